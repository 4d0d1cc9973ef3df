package pt.opensoft.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Runtime exception that wraps another Throwable and delegates
 * messages and stack traces to it.
 */
public class WrappedRuntimeException extends RuntimeException {

  protected Throwable thrown = null;

  /**
   * CTOR.
   *
   * @param thrown The actual Throwable exception
   */
  public WrappedRuntimeException(final Throwable thrown) { this.thrown = thrown; }

  @Override
  public String getLocalizedMessage() {
    return thrown.getLocalizedMessage();
  }

  @Override
  public String getMessage() {
    return thrown.getMessage();
  }

  @Override
  public void printStackTrace(final PrintStream stream) {
    thrown.printStackTrace(stream);
  }

  @Override
  public void printStackTrace(final PrintWriter writer) {
    thrown.printStackTrace(writer);
  }

  @Override
  public String toString() {
    return thrown.toString();
  }
}
