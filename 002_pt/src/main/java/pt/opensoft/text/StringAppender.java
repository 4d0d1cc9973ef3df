package pt.opensoft.text;

/**
 * StringAppender is a class that allows strings to be appended with readability.
 */
public class StringAppender extends AbstractAppender {
  public StringBuffer buffer;

  /**
   * Creates a new instance of this class.
   */
  public StringAppender() {
    super(2048);
  }

  /**
   * Creates a new instance of this class with the specified initial capacity of its internal buffer.
   * 
   * @param initialCapacity The internal buffer's initial capacity.
   */
  public StringAppender(int initialCapacity) {
    super(initialCapacity);
  }

  /**
   * Creates a new instance of this class with the specified initial text.
   * 
   * @param initialText The initial text content
   */
  public StringAppender(String initialText) {
    super(initialText);
  }

  /**
   * @see Appender#appendChar(char)
   */
  public Appender appendChar(char ch) {
    buffer.append(ch);
    return this;
  }

  /**
   * Appends <code>size</code> chars of <code>chars</code> to the current <code>String</code> starting at
   * <code>offset</code>.
   * 
   * @param chars characters to be appended
   * @param offset offset to start appending from
   * @param size number of characters to append
   */
  public Appender appendChars(char chars[], int offset, int size) {
    buffer.append(chars, offset, size);
    return this;
  }

  /**
   * Appends <code>string</code> to the current <code>String</code>.
   * 
   * @param string characters to be appended
   */
  public Appender appendString(String string) {
    buffer.append(string);
    return this;
  }

  /**
   * Returns the length of the <code>String</code> that is stored in this appender.
   * <p>
   * 
   * @return length of the appender
   */
  public int getLength() {
    return buffer.length();
  }

  /**
   * Allocates a new, empty internal buffer with an initial capacity of <code>newCapacity</code> characters.
   * 
   * @param newCapacity The initial capacity of the internal buffer.
   */
  public void allocate(int newCapacity) {
    buffer = new StringBuffer(newCapacity);
  }

  /**
   * Returns the representation of this object as a <code>String</code>. This <code>String</code> is the concatenation of
   * everything appended since the internal buffer was last allocated (including the initial text).
   * <p>
   * 
   * @return the representation of this object as a <code>String</code>.
   */
  public String toString() {
    return buffer.toString();
  }
}
