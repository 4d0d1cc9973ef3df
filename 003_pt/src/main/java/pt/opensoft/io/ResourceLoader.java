package pt.opensoft.io;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;

import pt.opensoft.logging.Logger;
import pt.opensoft.util.FIFOSet;

/**
 * This acts as a Factory class for ResourceFactory instances.
 *
 * Before trying to access/get any resource you must first add at least
 * 1 ResourceFactory to process the request. This is done by:
 *
 * <pre>
 * RFactory rfactory = new ....ResourceFactory();
 * ResourceLoader.addResourceFactory(rfactory);
 * </pre>
 *
 * After adding several ResourceFactory instances to this class you may access
 * a resource (to get a resources' InputStream) by using:
 *
 * <pre>
 * InputStream is = ResourceLoader.getResourceStream(resourcePath);
 * </pre>
 *
 * The factories will be queried, as they were added (FIFOSet), for the one that
 * will be able to find and get an InputStream to the resource. If no resource is
 * found in any of the factories, a ResourceNotFoundException will be thrown.
 *
 * If needed, you can also get a Set of all the resources paths in a resource path:
 *
 * <pre>
 * Set allResources = ResourceLoader.getResourcePaths(resourcePath);
 * </pre>
 *
 *
 */
public class ResourceLoader
{
	/**
	 * The ResourceFactories set.
	 */
	private static Set resourceFactories = new FIFOSet();

	/**
	 * Flag for log debug output
	 */
	private static boolean debug = false;
	/**
	 * Where to log the debug output
	 */
	private static Logger logger;

	static
	{
		addResourceFactory(new FileResourceFactory());
	}

	/**
	 * Adds a new ResourceFactory to our factories' Set.
	 * @param resourceFactory the factory to add.
	 */
	public static void addResourceFactory (ResourceFactory resourceFactory)
	{
		resourceFactories.add(resourceFactory);
	}

	/**
	 * Sets the debug mode of the ResourceLoader: If set, all resource requests
	 * and "not found" exceptions, plus the providing factory, will be logged.
	 *
	 * @param flag boolean value that will set the debug mode state
	 */
	public static void setDebug(boolean flag)
	{
		debug = flag;
		logger = Logger.getDefault();
	}

	/**
	 * Sets the debug mode of the ResourceLoader: If set, all resource requests
	 * and "not found" exceptions, plus the providing factory, will be logged.
	 *
	 * @param flag boolean value that will set the debug mode state
	 * @param l the Logger to which the debug requests and exceptions will be logged
	 * @exception IllegalArgumentException if debug is set and the Logger is null
	 */
	public static void setDebug(boolean flag, Logger l)
	{
		debug = flag;

		if (debug && l==null)
			throw new IllegalArgumentException("logger can't be null");

		logger = l;
	}

	/**
	 * ResourceLoader private constructor to prevent instantiation.
	 */
	private ResourceLoader ()
	{
	}

	/**
	 * Returns an InputStream to the given resource/file.
	 * This is a convenience method to account for getResourceStream(String)
	 * where the File object's path is passed
	 * @param file the File object we want the InputStream to
	 * @return an InputStream of the resource (File)
	 * @throws ResourceNotFoundException thrown when no such resource can be
	 * found by any of our factories.
	 */
	public static InputStream getResourceStream (File file)
		throws ResourceNotFoundException
	{
		return getResourceStream(file.getPath());
	}

	/**
	 * Returns an InputStream to the given resource/file.
	 * This method iterates through the Factories' Set and queries them
	 * for an InputStream to the given resource path. If available, the stream
	 * will be returned. Otherwise a ResourceNotFoundException is thrown.
	 *
	 * @param resourcePath - the path to look for
	 * @return an InputStream of the resource being looked for
	 * @throws ResourceNotFoundException thrown when no such resource can be
	 * found by any of our factories.
	 */
	public static InputStream getResourceStream(String resourcePath)
		throws ResourceNotFoundException
	{
		if (debug)
			logger.info("[ResourceLoader] Request resource: " + resourcePath);

		if ((resourcePath == null) || (resourcePath.length() == 0))
			throw new ResourceNotFoundException("[ResourceLoader] Need to specify a file!");

		resourcePath = FileUtil.normalizePath(resourcePath);
		InputStream is = null;

		Iterator iter = resourceFactories.iterator();

		while (iter.hasNext())
		{
			ResourceFactory rf = (ResourceFactory) iter.next();

			try
			{
				is = rf.getResourceStream(resourcePath);

				if (debug)
					logger.info("[ResourceLoader] Found resource (breaking): " + resourcePath + " using " + rf);

				break;
			}
			catch (ResourceNotFoundException rnfe)
			{
				if (debug)
					logger.info("[ResourceLoader] Tried and failed to find resource: " + resourcePath + " using " + rf);
			}
		}

		if (is == null)
			throw new ResourceNotFoundException("[ResourceLoader] Resource not found in any Resource Factory: "+resourcePath);

		return is;
	}

	/**
	 * Returns a Set with all the resource paths available using this
	 * resourcePath as base. For example, if you are loading the resource classes
	 * and want to know all classes in the com.opensof.core.util package, you
	 * can do a getResourcePaths ("com/opensoft/core/util/");
	 *
	 * @param resourcePath the base path of the resources to be found
	 * @return a Set with all available resources' paths
	 * @exception ResourceNotFoundException thrown when no such resource can be
	 * found by any of our factories.
	 */
	public static Set getResourcePaths(String resourcePath)
		throws ResourceNotFoundException
	{
		try
		{
			//try to load with all our factories until succeed or end
			Iterator iter = resourceFactories.iterator();

			while (iter.hasNext())
			{
				ResourceFactory rf = (ResourceFactory) iter.next();

				Set resources = rf.getResourcePaths(resourcePath);

				if (resources != null)
					return resources;
			}
		} catch (Exception e)
		{
			throw new ResourceNotFoundException("[ResourceLoader] Can't get resource paths for " + resourcePath + " not found in any resource factory: " + e.getMessage());
		}

		throw new ResourceNotFoundException("[ResourceLoader] Can't get resource paths for " + resourcePath + " not found in any resource factory");
	}

	/**
	 * Returns the last modified system time of a resource.
	 *
	 * If more than 1 factory can access this resource, this will return
	 * the time provided by the first factory found, and not any others.
	 *
	 * @param resource the resource to query for it's time
	 * @return a long with the last modified for this resource
	 */
	public static long lastModified(File resource)
	{
		long lastModified = 0;

		Iterator iter = resourceFactories.iterator();

		while (iter.hasNext())
		{
			ResourceFactory rf = (ResourceFactory) iter.next();

			lastModified = rf.lastModified(resource);

			if (lastModified != 0)
				return lastModified;
		}

		return lastModified;
	}

}
