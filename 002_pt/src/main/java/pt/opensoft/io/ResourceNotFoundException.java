package pt.opensoft.io;

import java.io.IOException;

public class ResourceNotFoundException extends IOException {

    public ResourceNotFoundException() {
    }

    /** Creates a new instance of <code>ResourceNotFoundException</code> with the given detail message. */
    public ResourceNotFoundException(String msg) {
        super(msg);
    }
}
