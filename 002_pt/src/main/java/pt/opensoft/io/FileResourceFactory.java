package pt.opensoft.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileResourceFactory implements ResourceFactory {
    private File root;

    public InputStream openStream(String path) throws ResourceNotFoundException {
        InputStream is = null;
        try {
            File file = (root != null) ? new File(root, path) : new File(path);
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new ResourceNotFoundException("[ResourceLoader] Resource "+path+" not found in file system.");
        }
        return is;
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
        return (root == null) ?
            getClass().getName().hashCode() :
            getClass().getName().hashCode() + root.getPath().hashCode();
    }
}
