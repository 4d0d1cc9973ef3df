/*
 * Loads key-value pairs from streams into a lazily created Properties table and reads them back as
 * strings, falling back to a default when a key is absent or nothing was loaded.
 */
package pt.opensoft.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * <p>Very simple properties access.</p>
 */
public class SimpleParameters {
  public Properties properties;

  public void load(InputStream inputStream) {
    // Creating the table only when it is absent lets repeated loads merge, with later streams
    // overriding earlier keys.
    if (properties == null) {
      properties = new Properties();
    }
    try {
      properties.load(inputStream);
    } catch (IOException ioe) {
      throw new Error(ioe.toString());
    }
  }

  public Object get(String name) {
    if (properties == null) {
      return null;
    } else {
      return properties.get(name);
    }
  }

  public String getString(String name) {
    return getStringOrDefault(name, null);
  }

  public String getStringOrDefault(String name, String defaultValue) {
    Object value = get(name);
    if (value == null) {
      return defaultValue;
    }
    return (value instanceof String) ? (String) value : value.toString();
  }

  public String toString() {
    return properties != null ? properties.toString() : null;
  }
}
