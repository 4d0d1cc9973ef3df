/*
 * Static helpers convert between delimited strings, Vectors and String arrays, with split and
 * toString acting as rough inverses; every method that takes an array, list or Vector returns null
 * for null input.
 */
package pt.opensoft.util;

import java.util.Vector;
import java.util.StringTokenizer;

/**
 * Utils for Arrays
 */
public class ArrayUtil {
  private ArrayUtil() {}

  public static String[] split(String list) {
    return split(list, ",");
  }

  public static String[] split(String list, String delim) {
    if (list == null) return null;
    // Each character of delim is a separate separator and empty tokens are skipped, so "a,,b" with
    // "," gives {"a", "b"}.
    StringTokenizer st = new StringTokenizer(list, delim);
    int n = st.countTokens();
    String s[] = new String[n];
    for (int i = 0; i < n; i++) {
      s[i] = st.nextToken();
    }
    return s;
  }

  public static boolean isEmpty(Object[] array) {
    return array == null || array.length == 0;
  }

  public static String[] toStringArray(Vector vector) {
    if (vector == null) return null;
    String s[] = new String[vector.size()];
    // Fails with ArrayStoreException if any element is not a String.
    vector.copyInto(s);
    return s;
  }

  public static String toString(String[] array, String delim) {
    if (array == null) return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < array.length; i++) {
      if (i > 0) sb.append(delim);
      sb.append(array[i]);
    }
    return sb.toString();
  }
}
