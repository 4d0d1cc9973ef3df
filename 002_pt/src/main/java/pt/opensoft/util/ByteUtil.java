package pt.opensoft.util;

import java.io.UnsupportedEncodingException;

/**
 * Constant and static members related to bytes.
 */
public class ByteUtil {
  //~ Constructor ________________________________________________________________________________

  private ByteUtil() {
  }

  //~ Methods ____________________________________________________________________________________

  /**
   * Returns a <code>char</code> from <code>b</code>. Java bytes are signed, so for instance <code>(byte)193</code> is
   * <code>-63</code> to Java; as a <code>char</code>, it should be <code>(char)193</code>.
   *
   * @param  b A byte value.
   *
   * @return The <code>char</code> that <code>b</code> represents.
   */
  public static char toUnsignedChar(byte b) {
    return (b < 0) ? (char) (b + 256) : (char) b;
  }

  public static char[] toChars(final byte[] buff) {
    return toChars(buff, 0, buff.length);
  }

  public static char[] toChars(final byte[] buff, final int offset, final int nbytes) {
    char[] chars = new char[nbytes];
    for (int i = 0; i < nbytes; i++) {
      chars[i] = ByteUtil.toUnsignedChar(buff[offset + i]);
    }

    return chars;
  }

  public static String toDefaultString(final byte[] bytes) {
    return new String(toChars(bytes));
  }

  public static String decodeWith(final byte[] bytes, final String encName) {
    try {
      return new String(bytes, encName);
    } catch (final UnsupportedEncodingException ex) {
      //Encoding Scheme not supported. Trying with default
      return toDefaultString(bytes);
    }
  }
}
