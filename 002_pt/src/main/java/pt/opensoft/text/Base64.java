package pt.opensoft.text;

import pt.opensoft.util.ByteUtil;

/**
 * Base64 Content Encode/Decoder.
 */
public abstract class Base64 extends StringAppender {
  public int count = 0;
  public int index = 0;

  /**
   * Creates a new instance of this class.
   */
  public Base64() {}

  /**
   * Creates a new instance of this class with the specified initial capacity of its internal buffer.
   * 
   * @param size The internal buffer's initial capacity.
   */
  public Base64(int size) {
    super(size);
  }

  /**
   * Creates a new instance of this class and appends the specified <code>String</code> to it.
   * 
   * @param message the <code>String</code> to be appended.
   */
  public Base64(String message) {
    super(message.length());
    appendString(message);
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
    for (int i = offset; i < offset + size; i++) {
      this.appendChar(chars[i]);
    }
    return this;
  }

  public Appender appendString(String string) {
    for (int i = 0; i < string.length(); i++) {
      this.appendChar(string.charAt(i));
    }
    return this;
  }

  public static String decodeString(String encodedString) {
    return decode(encodedString, false);
  }

  public static String decode(String encodedString, boolean safeApplet) {
    return new Base64Decoder(encodedString, safeApplet).toString();
  }

  public static String encode(String message) {
    return new Base64Encoder(message).toString();
  }

  /**
   * Encodes a byte[] using the Base64 algorithm.
   * 
   * @param message The byte[] to be encoded.
   * 
   * @return The Base64 encoded version of <code>message</code>.
   */
  public static String encodeBytes(byte[] message) {
    return new Base64Encoder(ByteUtil.toDefaultString(message)).toString();
  }

  /**
   * Returns the length of the <code>String</code> that is stored in this appender.
   * <p>
   * 
   * @return length of the appender
   */
  public int getLength() {
    return toString().length();
  }
}
