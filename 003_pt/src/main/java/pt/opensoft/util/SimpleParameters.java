package pt.opensoft.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/** Understand this class as a client to java.util.Properties.  */

public class SimpleParameters {
  protected Properties values;

  private String encoding;

  public SimpleParameters() {
    encoding = null;
  }

  public SimpleParameters(String encoding) {
    this.encoding = encoding;
  }

  /**
   * Reads properties file from the current directory.
   * If file does not exist, it is ignored.
   */
  public void read(String filename) {
    read(".", filename);
  }

  /**
   * Reads parameters file from the specified path.
   */
  public void read(String rootdir, String filename) {
    read(new File(rootdir), filename);
  }

  public void read(File rootdir, String filename) {
    read(new File(rootdir, filename));
  }

  /**
   * Reads parameters file.
   * If file does not exist, it is ignored.
   */

  public void read(File file) {
    try {
      if (!file.exists()) {
        System.out.println("WARNING: PARAMETER FILE NOT FOUND: " + file);
        return;
      }

      FileInputStream input = new FileInputStream(file);
      try {
        read(input);
      } finally {
        input.close();
      }
    } catch (IOException exc) {
      throw new Error(exc.toString());
    }
  }

  public void read(InputStream input) {
    if (values == null)
      values = new Properties();

    try {
      if (encoding != null) {
        InputStreamReader reader = new InputStreamReader(input, encoding);
        values.load(reader);
      } else {
        values.load(input);
      }
    } catch (IOException exc) {
      throw new Error(exc.toString());
    }
  }

  public Object getValue(String fieldName) {
    if (values == null)
      return null;
    else
    	return values.get(fieldName);
  }

  public Object remove(String name) {
    return values.remove(name);
  }

	public Object setValue(String fieldName, Object fieldValue) {
    if (values == null)
      values = new Properties();
    values.put(fieldName, fieldValue);
    return fieldValue;
  }

  /**
   * Get a parameter for this application / job.
   *
   * @param name the name of the configuration field
   * @return    value of parameter or null if it does not exist
   */
  public String getString(String name) {
  	return getString(name, null);
  }

  public String getString(String name, String defaultValue) {
    Object obj = getValue(name);
    if (obj == null)
      return defaultValue;

    if (obj instanceof String) {
    	return (String)obj;
    } else {
    	return obj.toString();
    }
  }

  public String toString() {
    if (values != null) {
      return values.toString();
    } else {
      return null;
    }
  }

}
