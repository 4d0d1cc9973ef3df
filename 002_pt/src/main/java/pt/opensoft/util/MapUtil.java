package pt.opensoft.util;

/**
 * Provides static utility methods for use with Map objects.
 */
public class MapUtil {

  /**
   * Constructor made private to prevent instantiation.
   */
  private MapUtil() {
    super();
  }


}
