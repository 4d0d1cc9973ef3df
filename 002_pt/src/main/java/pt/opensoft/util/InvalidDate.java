package pt.opensoft.util;

/**
 * Exception to be thrown when a invalid date is given.
 */
public class InvalidDate extends RuntimeException {
  /**
   * Creates a new instance of <code>InvalidDate</code> without detail message.
   */
  public InvalidDate() {
  }

  /**
   * Constructs an instance of <code>InvalidDate</code> with the specified detail message.
   *
   * @param msg the detail message.
   */
  public InvalidDate(String msg) {
    super(msg);
  }
}
