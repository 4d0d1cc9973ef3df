/*
 * Loads resources through a Class's classpath lookup, so the same code can reach files in folders
 * or in jars. Each public method first maps the caller's path through classpathPath and then asks
 * resourceClass for a stream or a URL. Plain Class lookups treat a path without a leading slash as
 * relative to that class's package, which is why the absolutePaths switch exists. Folder listing
 * works only for resources that resolve to file URLs, and modification times come from the URL
 * connection. Equality ignores the settings: any two instances of the same class compare equal.
 */
package pt.opensoft.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class ClasspathResourceFactory implements ResourceFactory {
    private boolean absolutePaths;
    private Class resourceClass = null;

    public ClasspathResourceFactory() {
        this(false, null);
    }

    public ClasspathResourceFactory(boolean absolutePaths, Class resourceClass) {
        this.absolutePaths = absolutePaths;
        // A null class falls back to this factory's own class, so relative paths then resolve
        // against this package.
        this.resourceClass = (resourceClass == null) ? getClass() : resourceClass;
    }

    private String classpathPath(String path) {
        // "./x" becomes "/x"; other relative paths get a leading slash when absolute paths are on
        if (path.startsWith("./")) {
            // Only the dot is dropped, so "./conf/a.xml" becomes "/conf/a.xml" and is looked up
            // from the classpath root even when absolutePaths is off.
            path = path.substring(1);
        } else if (absolutePaths && !path.startsWith("/")) {
            path = "/" + path;
        }
        return path;
    }

    public InputStream getResourceStream(String path) throws ResourceNotFoundException {
        path = classpathPath(path);

        InputStream is = null;

	try {
            is = resourceClass.getResourceAsStream(path);
	} catch(Exception e) {
            throw new ResourceNotFoundException("[ResourceLoader] Resource "+path+" not found in classpath: "+e.getMessage());
	}

	// A null stream is how the class lookup reports that nothing matched the path.
	if (is == null) {
            throw new ResourceNotFoundException("[ResourceLoader] Resource "+path+" not found in classpath.");
	}
        
        return is;
    }

    /** Lists only resource folders that lie in the file system (not inside jars). */
    public Set getResourcePaths(String path) {
        URL url = resourceClass.getResource(classpathPath(path));
        // Missing folders and resources inside jars give null, not an empty set.
        if (url == null || !"file".equals(url.getProtocol())) return null;

        String[] names = new File(url.getPath()).list();
        if (names == null) return null;

        // Entries are built from the caller's unmapped path, so "conf" with a child "a.xml" yields
        // "conf/a.xml".
        String base = path.endsWith("/") ? path : path + "/";
        Set paths = new HashSet();
        for (int i = 0; i < names.length; i++) {
            paths.add(base + names[i]);
        }
        return paths;
    }

    public long lastModified(File resource) {
        // Backslashes become slashes so a Windows-style File path forms a valid resource path; an
        // unknown resource or a connection failure gives 0.
        URL url = resourceClass.getResource(classpathPath(resource.getPath().replace('\\', '/')));
        if (url == null) return 0;
        try {
            return url.openConnection().getLastModified();
        } catch (IOException e) {
            return 0;
        }
    }

    public boolean equals(Object object) {
        if (object instanceof ClasspathResourceFactory) {
            return hashCode() == object.hashCode();
        } else {
            return super.equals(object);
        }
    }

    /**
     * Depends only on the class name, so absolutePaths and resourceClass never affect equality.
     */
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
