package pt.opensoft.text;

import pt.opensoft.util.SystemParameters;

/**
 * Defines a <code>String</code> specific stream appender.
 */
public interface Appender {
  public final String lineSeparator = SystemParameters.LINE_SEPARATOR;

  public Appender appendChar(char ch);

  /**
   * Appends <code>size</code> chars of <code>chars</code> to the current <code>String</code> starting at
   * <code>offset</code>.
   * 
   * @param chars characters to be appended
   * @param offset offset to start appending from
   * @param size number of characters to append
   */
  public Appender appendChars(char chars[], int offset, int size);

  public Appender appendString(String string);

  public String getAndClear();

  public Appender appendNewline();

  public String getAndKeepCapacity();
}
