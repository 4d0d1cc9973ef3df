/*
 * Has only a private constructor, so it cannot be instantiated or extended.
 */
package pt.opensoft.util;

/**
 * HashtableUtil
 */
public class HashtableUtil {
  private HashtableUtil() {
  }
}
