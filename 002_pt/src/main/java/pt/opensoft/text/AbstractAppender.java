package pt.opensoft.text;

/**
 * Provides basic infrastructure for fluid appends to a <code>String</code> stream.
 */
public abstract class AbstractAppender implements Appender {
  private String initialText = null;
  private int capacity = 2048;

  /**
   * Creates a new instance of this class with the internal capacity set to <code>2048</code> characters.
   */
  public AbstractAppender() {
    this(2048);
  }

  /**
   * Creates a new instance of this class with the specified internal capacity.
   * 
   * @param capacity The initial internal capacity.
   */
  public AbstractAppender(int capacity) {
    if (capacity < 1) throw new IllegalArgumentException("size must be > 0");
    this.capacity = capacity;
    allocate(this.capacity);
  }

  /**
   * Creates a new instance of this class with the specified initial text.
   * 
   * @param initialText The initial text content.
   */
  public AbstractAppender(String initialText) {
    this(Math.max(initialText.length(), 1));

    this.initialText = initialText;
    reset(this.initialText);
  }

  public abstract Appender appendChar(char ch1);

  public Appender appendChars(char chars[], int offset, int size) {
    for (int i = 0; i < size; i++) {
      appendChar(chars[offset + i]);
    }
    return this;
  }

  public Appender appendString(String string) {
    char[] content = string.toCharArray();
    return appendChars(content, 0, string.length());
  }

  public String getAndClear() {
    int previousCapacity = capacity;
    String result = toString();
    allocate(previousCapacity);
    return result;
  }

  public Appender appendNewline() {
    return appendString(LINE_SEPARATOR);
  }

  public String getAndKeepCapacity() {
    String result = toString();

    if (initialText != null && capacity < initialText.length()) {
      capacity = initialText.length();
    }
    if (result != null && capacity < result.length()) {
      capacity = result.length();
    }

    reset(initialText);

    return result;
  }

  public abstract void allocate(int newCapacity);

  public void reset(String initialText) {
    int size = (initialText != null) ? initialText.length() : 0;
    allocate(Math.max(capacity, size));
    if (initialText != null) appendString(initialText);
  }
}
