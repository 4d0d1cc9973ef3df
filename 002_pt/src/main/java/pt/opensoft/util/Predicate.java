package pt.opensoft.util;

/**
 * <p>Interface for testing an object against a predicate.</p>
 *
 * <p><b><u>Example of Use:</u></b></p>
 *
 * <blockquote><pre>
 *   void method(List names) {
 *     List filteredList = ListUtil.filter(names, new Predicate() {
 *       public boolean test(Object item) {
 *         String name = (String) item;
 *         return name.length() == 5 && name.startsWith("K");
 *       }
 *     });
 *     ...
 *   }
 * </pre></blockquote>
 */
public interface Predicate {

  /**
   * <p>Tests this object against a predicate.</p>
   *
   * @param object Object to test.
   * @return True if the item belongs to the set defined by the predicate, false otherwise.
   */
  boolean test(Object object);

}
