/*
 * Serves resources from the file system, resolving each path against root when it is set and
 * otherwise against the working directory. Streams, folder listings and modification times all use
 * that same resolution. Equality depends on the class name plus the root path, so two factories
 * with the same root compare equal.
 */
package pt.opensoft.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class FileResourceFactory implements ResourceFactory {
    private File root;

    public InputStream getResourceStream(String path) throws ResourceNotFoundException {
        InputStream is = null;
        try {
            // A root of null means the path is used as given, relative or absolute.
            File file = (root != null) ? new File(root, path) : new File(path);
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // FileInputStream also throws this exception for a directory or a file it cannot open,
            // so those cases are reported as not found too.
            throw new ResourceNotFoundException("[ResourceLoader] Resource "+path+" not found in file system.");
        }
        return is;
    }

    public Set getResourcePaths(String path) {
        File dir = (root != null) ? new File(root, path) : new File(path);
        String[] names = dir.list();
        // File.list gives null when the path is not a directory or cannot be read; that null is
        // passed on to the caller.
        if (names == null) return null;

        // The caller's path is the prefix, so "conf/" and "conf" both yield entries like
        // "conf/a.xml".
        String base = path.endsWith("/") ? path : path + "/";
        Set paths = new HashSet();
        for (int i = 0; i < names.length; i++) {
            paths.add(base + names[i]);
        }
        return paths;
    }

    public long lastModified(File resource) {
        File file = (root != null) ? new File(root, resource.getPath()) : resource;
        // File.lastModified returns 0 for a missing file.
        return file.lastModified();
    }

    public String toString() {
        return "FileResourceFactory";
    }

    public boolean equals(Object object) {
        if (object instanceof FileResourceFactory) {
            return hashCode() == object.hashCode();
        } else {
            return super.equals(object);
        }
    }

    public int hashCode() {
        // Adding the root path's hash makes factories with different roots unequal, since equals
        // compares these values.
        return (root == null) ?
            getClass().getName().hashCode() :
            getClass().getName().hashCode() + root.getPath().hashCode();
    }
}
