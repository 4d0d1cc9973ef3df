package pt.opensoft.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * <p>Wraps a Throwable into a instance of an Error class.</p>
 */
public class WrappedError extends Error {

  public Throwable cause = null;

  /**
	 * <p>Constructor.</p>
	 *
	 * @param cause The cause of the Error.
	 */
	public WrappedError(Throwable cause) {
    super(cause.toString());
    this.cause = cause;
  }

  public String getLocalizedMessage() {
    return cause.getLocalizedMessage();
  }

  public String getMessage() {
    return cause.getMessage();
  }

  public void printStackTrace(PrintStream s) {
    cause.printStackTrace(s);
  }

  public void printStackTrace(PrintWriter s) {
    cause.printStackTrace(s);
  }

  public String toString() {
    return cause.toString();
  }

}
