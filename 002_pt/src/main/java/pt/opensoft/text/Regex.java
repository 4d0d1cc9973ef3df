package pt.opensoft.text;

/**
 * Regular Expressions.
 */
public class Regex {
  /**
   * The regular expression pattern.
   */
  public String pattern;

  public String toString() {
    return pattern;
  }
}
