package pt.opensoft.io;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

public interface ResourceFactory {
    public InputStream getResourceStream(String path) throws ResourceNotFoundException;

    /** The paths of the resources under <code>path</code>, or <code>null</code> if this factory can't list it. */
    public Set getResourcePaths(String path);

    /** The last modified time of <code>resource</code>, or 0 if this factory doesn't know it. */
    public long lastModified(File resource);
}
