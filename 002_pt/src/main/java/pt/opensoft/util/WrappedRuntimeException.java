/*
 * Turns any Throwable into an unchecked exception whose message, text form and stack traces all
 * come from the wrapped cause rather than from itself.
 */
package pt.opensoft.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * <p>Wraps a Throwable into a instance of an RuntimeException class.</p>
 */
public class WrappedRuntimeException extends RuntimeException {

  public Throwable cause = null;

  public WrappedRuntimeException(Throwable cause) {
    super();
    this.cause = cause;
  }

  /**
   * With a null cause, each of these delegating methods throws NullPointerException.
   */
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
