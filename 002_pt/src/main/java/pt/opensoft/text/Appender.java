package pt.opensoft.text;

import pt.opensoft.util.SystemParameters;

/**
 * Defines a <code>String</code> specific stream appender.
 */
public interface Appender {
  public final String LINE_SEPARATOR = SystemParameters.LINE_SEPARATOR;

  public Appender append(char c);

  /**
   * Appends <code>size</code> chars of <code>chars</code> to the current <code>String</code> starting at
   * <code>offset</code>.
   * 
   * @param chars characters to be appended
   * @param offset offset to start appending from
   * @param size number of characters to append
   */
  public Appender append(char chars[], int offset, int size);

  public Appender append(String string);

  public Appender append(String string, int offset, int size);

  public Appender append(Object o);

  public String clear();

  public String reset();

  public int length();

  public Appender newLine();
}
