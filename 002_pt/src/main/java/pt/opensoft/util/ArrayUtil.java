package pt.opensoft.util;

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
}
