package pt.opensoft.http;

import java.io.IOException;

/**
 * Thrown when an HTTP request does not complete within its timeout.
 */

public class ConnectionTimeoutException extends IOException {
    public ConnectionTimeoutException() {}
    public ConnectionTimeoutException(String message) {
    	super(message);
    }

}
