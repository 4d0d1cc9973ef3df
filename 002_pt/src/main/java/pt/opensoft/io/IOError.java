/*
 * Wraps an IOException in an unchecked WrappedError so methods without throws clauses can report
 * it.
 */
package pt.opensoft.io;

import java.io.IOException;

import pt.opensoft.util.WrappedError;

public class IOError extends WrappedError {
    public IOError(IOException e) {
	super(e);
    }
}
