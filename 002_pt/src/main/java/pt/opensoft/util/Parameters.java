/*
 * Wraps a Properties table for named, typed lookup. String reads pass through the inherited
 * getString and are trimmed, while get and getNames read the table directly and yield null when no
 * table is set.
 */
package pt.opensoft.util;

import java.util.Properties;
import java.util.Vector;

import pt.opensoft.field.NamedSetter118;

/**
 * <p>Provides typed access to properties.</p>
 */
public class Parameters extends NamedSetter118 {
  public Properties properties;
  public String separator = ".";

  /**
   * Without a table, properties stays null, so get and getNames return null until the field is
   * assigned.
   */
  public Parameters(String name) {
    super(name);
  }

  public Parameters(String name, Properties props) {
    super(name);
    properties = props;
  }

  // Type of access

  public String getString(String name) {
    return getString(name, null);
  }

  public String getString(String name, String defaultValue) {
    return getTrimmedString(name, defaultValue, true);
  }

  public String getTrimmedString(String name, String defaultValue,
                                    boolean trim) {
    String val = super.getString(name, defaultValue);
    // A missing value, or one equal to the default, returns the default itself untrimmed: with
    // default " a ", a stored " a " comes back as " a ", while a stored " b " becomes "b".
    if (val == null || val.equals(defaultValue)) {
      return defaultValue;
    }
    if (trim) {
      val = val.trim();
    }
    return (val);
  }

  public Vector getNames() {
    if (properties == null) {
      return null;
    } else {
      return VectorUtil.toVector(properties.keys());
    }
  }

  public Object get(String name) {
    if (properties == null) {
      return null;
    } else {
      return properties.get(name);
    }
  }

  /**
   * <p>Simply invokes super method.</p>
   */
  public String toString() {
    return dump(" = ", SystemParameters.LINE_SEPARATOR);
  }
}
