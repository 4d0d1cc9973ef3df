package pt.opensoft.text;

import java.io.IOException;
import java.util.Map;

/**
 * Re-renders the contents of <code>target</code>, replacing delimited variable names with their values in
 * <code>variables</code>.
 * <p>
 * A name that starts with the <code>prefixChar</code> is looked up without this character and, when its value is not
 * blank, is written with the <code>value="<i>value</i>"</code> notation.
 * 
 * @see DefaultRenderer
 */
public class LazyRenderer extends DefaultRenderer {
  public String openDelimiter = "${";
  public String closeDelimiter = "}";
  public char prefixChar = '#';

  /**
   * The variables that will be used to replace the variable delimiters in this string. They are cleared after each
   * rendering; while they are <code>null</code>, the contents are returned unchanged.
   */
  public Map variables;
  public boolean keepUnknown = true;

  /**
   * Creates a new instance of this class with a <code>StringAppender</code> target.
   * 
   * @see StringAppender
   */
  public LazyRenderer() {
    super();
  }

  /**
   * Creates a new instance of this class with a <code>StringAppender</code> target with the specified internal buffer
   * size.
   * 
   * @param bufferSize The initial internal buffer size.
   * 
   * @see StringAppender
   */
  public LazyRenderer(int bufferSize) {
    super(bufferSize);
  }

  /**
   * Creates a new instance of this class with the contents of <code>fileName</code>.
   * 
   * @param fileName The filename to be read.
   */
  public LazyRenderer(String fileName) throws IOException {
    saveToFile(fileName);
  }

  /**
   * @see AbstractAppender#getAndKeepCapacity()
   */
  public String getAndKeepCapacity() {
    // The target is emptied here and then refilled with the rendered text, so the same buffer
    // holds the output.
    String contents = target.getAndClear();
    // With no variables the raw contents are returned, and the target is left empty rather than
    // refilled.
    if (variables == null) return contents;
    int pos = 0;

    int next, invLen = openDelimiter.length(), endLen = closeDelimiter.length();
    while ((next = contents.indexOf(openDelimiter, pos)) != -1) {
      // fetches the position where the ${inv is closed (read "}")
      int end = contents.indexOf(closeDelimiter, next + invLen);
      // An opening delimiter with no closing one ends the scan. Everything from pos onward is
      // copied unchanged by the final append.
      if (end == -1) break;

      target.appendString(contents.substring(pos, next)); // appends the non invocations to the buffer

      // reads the name of this invocation
      String invName = contents.substring(next + invLen, end);
      // determines if invocation is a tag type invocation: ${#<tagName>}
      boolean keepNameAsX = (invName.charAt(0) == prefixChar);

      // gets the element named <invName>
      String inserter;
      // A prefixed name is looked up without its prefix. For example, "${#id}" with id = "7"
      // writes value="7" in place of the placeholder.
      if (keepNameAsX) inserter = (String) variables.get(invName.substring(1)); // removes the # and gets inserter content
      else inserter = (String) variables.get(invName);
      // An unknown name is copied back verbatim only when keepUnknown is set; otherwise the
      // placeholder is dropped.
      if (inserter != null) { // if this element was found in variables
        if (keepNameAsX) { // name of the tag has to be kept
          // A blank value writes nothing, so the placeholder disappears entirely.
          if (inserter.trim().length() != 0) {
            // appends a value attribute
            target.appendString("value=\"").appendString(inserter).appendString("\"");
          }
        } else { // default variable insertion
          target.appendString(inserter);
        }
      } else if (keepUnknown) {
        // if the variable was not found and #keepUnknown is set to true, just keep the name of the variable
        target.appendString(contents.substring(next, end + endLen));
      }

      // moves past the closing delimiter
      pos = end + endLen;
    }
    target.appendString(contents.substring(pos)); // appends the non invocations to the buffer

    // Variables apply to one rendering only. The next call returns contents unchanged unless a new
    // map is assigned.
    variables = null;
    // This lets the target's capacity grow to fit the rendered result before it is returned.
    return target.getAndKeepCapacity();
  }
}
