package pt.opensoft.util;

import java.util.Comparator;

/**
 * <p>Helper comparator to use with numerically named fields. Comparison between two elements is solved
 * as a string to integer conversion and posterior difference (a-b) between the integers.</p>
 */
public class ListUtilClosure implements Comparator {
    public int compare(Object o1, Object o2) {
      return Integer.parseInt((String) o1) - Integer.parseInt((String) o2);
    }
  }
