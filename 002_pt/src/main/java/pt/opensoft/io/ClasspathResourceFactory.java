package pt.opensoft.io;

import java.io.InputStream;

public class ClasspathResourceFactory implements ResourceFactory {
    private boolean absolutePaths;
    private Class resourceClass = null;

    public ClasspathResourceFactory() {
        this(false, null);
    }

    public ClasspathResourceFactory(boolean absolutePaths, Class resourceClass) {
        this.absolutePaths = absolutePaths;
        this.resourceClass = (resourceClass == null) ? getClass() : resourceClass;
    }

    public InputStream openStream(String path) throws ResourceNotFoundException {
        // "./x" becomes "/x"; other relative paths get a leading slash when absolute paths are on
        if (path.startsWith("./")) {
            path = path.substring(1);
        } else if (absolutePaths && !path.startsWith("/")) {
            path = "/" + path;
        }

        InputStream is = null;

	try {
            is = resourceClass.getResourceAsStream(path);
	} catch(Exception e) {
            throw new ResourceNotFoundException("[ResourceLoader] Resource "+path+" not found in classpath: "+e.getMessage());
	}

	if (is == null) {
            throw new ResourceNotFoundException("[ResourceLoader] Resource "+path+" not found in classpath.");
	}
        
        return is;
    }

    public boolean equals(Object object) {
        if (object instanceof ClasspathResourceFactory) {
            return hashCode() == object.hashCode();
        } else {
            return super.equals(object);
        }
    }

    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
