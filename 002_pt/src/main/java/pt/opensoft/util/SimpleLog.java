/*
 * Writes messages tagged with the time and thread name to standard output, gated by one static
 * flag that starts off and is shared by all callers.
 */
package pt.opensoft.util;

/**
 * <p>Prints a simple log to System.out.</p>
 */
public class SimpleLog {

  private static boolean enabled = false;

  public static void setEnabled(boolean enabled) {
    SimpleLog.enabled = enabled;
  }

  public static void log(String msg) {
    if (enabled) {
      System.out.println("[" + new DateTime().format("HH:mm:ss,SSS") + "] [" + Thread.currentThread().getName() + "]" + " - " + msg);
    }
  }
}
