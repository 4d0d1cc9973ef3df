package pt.opensoft.io;

import java.io.InputStream;

public interface ResourceFactory {
    public InputStream openStream(String path) throws ResourceNotFoundException;
}
