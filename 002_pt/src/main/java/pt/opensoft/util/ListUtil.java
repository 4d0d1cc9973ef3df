package pt.opensoft.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Provides static utility methods for use with Lists.
 */
public class ListUtil {
  /**
   * <p>Tests a list for the containment of an object using a comparator. This is useful in situations in
   * which the <code>equals()</code> method for an object isn't suitable.</p>
   *
   * @param list       List over which to iterate.
   * @param item       Object to search for.
   * @param comparator Comparator to use when searching for an equivalent object.
   * @return True if a "comparator.compare(list[i])" operation of the object with a element of the list returns 0,
   *         for any value i; false otherwise.
   */
  public static boolean containsWithComparator(List list, Object item, Comparator comparator) {
    Iterator it = list.iterator();

    while (it.hasNext()) {
      Object element = it.next();
      if (comparator.compare(element, item) == 0) {
        return true;
      }
    }

    return false;
  }

  /**
   * <p>Filters a list of elements based on a provided <code>Predicate</code>. Check each element against
   * the predicate and incorporate it in the new list if it qualifies.</p>
   *
   * @param list List over which to iterate.
   * @param rule Predicate to test the elements with.
   * @return Filtered list; returns null if the original list is null or empty. All returned elements are
   *         included in the original list.
   */
  public static List filter(List list, Predicate rule) {
    if ((list == null) || list.isEmpty()) {
      return null;
    }

    List newList = new ArrayList(list.size());
    Iterator it = list.iterator();

    while (it.hasNext()) {
      Object element = it.next();

      if (rule.test(element)) {
        newList.add(element);
      }
    }

    return newList;
  }

  // Make the constructor private so the class can't be instanciated
  private ListUtil() {
    super();
  }
}
