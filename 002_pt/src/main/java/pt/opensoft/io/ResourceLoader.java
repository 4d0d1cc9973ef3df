package pt.opensoft.io;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;

import pt.opensoft.logging.Logger;
import pt.opensoft.util.FIFOSet;

/**
 * Utility for abstracting the means by which a resource is loaded. Resources are
 * looked up through the registered <code>ResourceFactory</code> instances, in the
 * order they were added. A <code>FileResourceFactory</code> is registered by default.
 */
public class ResourceLoader {
    private static Set factories = new FIFOSet();
    private static boolean debug = false;
    private static Logger logger = null;
    
    static {
        addFactory(new FileResourceFactory());
    }

    public static void addFactory(ResourceFactory factory) {
        factories.add(factory);
    }
    
    public static void setDebug(boolean value) {
        debug = value;
        logger = pt.opensoft.logging.Logger.getDefault();
    }

    private ResourceLoader() {}
    
    /** Open an <code>InputStream</code> from a <code>File</code>. */
    public static InputStream openFile(File file) throws ResourceNotFoundException {
        return openResource(file.getPath());
    }
    
    /**
     * Open an <code>InputStream</code> from a resource. The path is normalized to
     * forward slashes and each registered factory is tried in turn until one finds it.
     */
    public static InputStream openResource(String path) throws ResourceNotFoundException {
        if (debug) {
            logger.info("[ResourceLoader] Request resource: "+path);
        }

        if (path == null || path.length() == 0) {
            throw new ResourceNotFoundException("[ResourceLoader] Need to specify a file!");
        }

        path = FileUtil.normalizePath(path);
        InputStream is = null;

        Iterator i=factories.iterator();
        while (i.hasNext()) {
            ResourceFactory factory = (ResourceFactory)i.next();
            try {
                is = factory.getResourceStream(path);
                if (debug) logger.info("[ResourceLoader] Found resource (breaking): "+path + " using "+factory);
                break; // Stop as soon as we find it.
            } catch (ResourceNotFoundException e) {
                // Not found, let's try the next one.
                if (debug) logger.info("[ResourceLoader] Tried and failed to find resource: " + path + " using "+factory);
            }
        }

	if (is == null) {
            throw new ResourceNotFoundException("[ResourceLoader] Resource not found in any Resource Factory: " + path);
	}
        
        return is;
    }
}
