/*
 * Loads configuration key/value pairs into one Properties object, from a file, a classpath
 * resource or a stream, and then expands them. Each static load method builds an instance, calls
 * read and then parse. The parse step runs in a fixed order: it merges the files listed under
 * include.files, then replaces $include{file} markers with file text, then replaces ${name}
 * markers with other parameters' values. The values field is created lazily by read or setValue
 * and is shared by every step, so later reads and expansions overwrite keys in place.
 */
package pt.opensoft.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import pt.opensoft.field.NamedSetter118;
import pt.opensoft.io.FileUtil;
import pt.opensoft.io.IOError;
import pt.opensoft.io.ResourceLoader;
import pt.opensoft.io.ResourceNotFoundException;

/**    This class wraps a java.util.Properties object and has the following aditional features:
  *    	a) Can change the file root directory;
  *	b) Implements the field "include.files" wich allows to
    * 	   specify one or more files to inport;
  *     	c) Implements the "$include{filename}" variable wich allow
    *	   to specify a file to be loaded to that variable
    *            e.g., query = $include{file.sql} *
  *	d) Implements the "${parameter.name}" variable wich allow
    *	   to specify a value deffined like a previous conf field
    * 	   e.g., rootdir = /var/...
    *            tmpdir  = ${rootdir}/tmp
  */
public class Parameters extends NamedSetter118 {
  protected Properties values;

  protected String root = ".";

  private String includePath;

  public Parameters(String resourceName) {
    super(resourceName);
  }

  public Parameters(String resourceName, String rootdir) {
    super(resourceName);
    root = rootdir;
  }

  protected Parameters(String resourceName, Properties values) {
    super(resourceName);
    this.values = values;
  }

  public static Parameters load(String filename) {
    return load(".", filename);
  }

  public String getString(String fieldName) {
  	return getString(fieldName, null);
  }

  public String getString(String fieldName, String defaultValue) {
    return getString(fieldName, defaultValue, true);
  }

  public String getString(String fieldName, boolean trim) {
    return getString(fieldName, null, trim);
  }

  /**
   * Trimming is the default for the shorter overloads, so "  /var  " comes back as "/var". A value
   * equal to the default, or a null value, returns the default itself, which is never trimmed.
   */
  public String getString(String fieldName, String defaultValue, boolean trim){
    String tmp = super.getString(fieldName, defaultValue);
    if (   (tmp != null)
        && !tmp.equals(defaultValue)
       ) {
      if (trim) {
        return tmp.trim();
      } else {
        return tmp;
      }
    } else {
      return defaultValue;
    }
  }

	public static Parameters load(String rootdir, String parameterFileName) {
    return load(new File(rootdir), parameterFileName);
  }

  public static Parameters load(File rootdir, String parameterFileName) {
    return load(new File(rootdir, parameterFileName));
  }

  /**
   * The stream is closed in finally even when loading fails, and an IOException from close is
   * rethrown as IOError.
   */
  public static Parameters load(Class classRef, String parameterFileName) {
  	InputStream input = classRef.getResourceAsStream(parameterFileName);
  	try {
  		return load(parameterFileName, input);
  	} finally {
  		try {
  			input.close();
  		} catch (IOException exc) {
  			throw new IOError(exc);
  		}
  	}
  }

  /**
   * Includes and $include markers are resolved against the file's directory. A bare name such as
   * "app.conf" has no parent, so root is used instead.
   */
  public static Parameters load(File configurationFile) {
  	Parameters prop = new Parameters(configurationFile.toString());
  	prop.read(configurationFile);

  	if (configurationFile.getParent() == null) {
  		prop.parse(prop.root);
  	} else {
  		prop.parse(configurationFile.getParent());
  	}
  	return prop;
  }

  public static Parameters load(String resourceName, String path, InputStream input) {
  	Parameters prop = new Parameters(resourceName);
    prop.read(input);
  	prop.parse(path);
  	return prop;
  }

	public static Parameters load(String resourceName, InputStream input) {
  	Parameters prop = new Parameters(resourceName);
    prop.read(input);
  	prop.parse(prop.root);
  	return prop;
  }

  /**
   * includePath must be set before readVariableIncludes runs, because that method uses it to
   * resolve relative names.
   */
  protected void parse(String path) {
  	readIncludes(path);
  	includePath = path;
  	readVariableIncludes();
  	parseVariables();
  }

  /**
   * Replaces "${name}" references with the values of the named parameters.
   */
  protected void parseVariables() {
    // Keys are listed once here, so a key added during substitution is not visited.
    Vector key = getNamesVector();
    if (key == null) {
      return;
    }
    int changes = 0;
    // Each pass replaces only the last ${...} in each value, so passes repeat until one makes no
    // change. For example, with rootdir = /var and tmpdir = ${rootdir}/tmp, the first pass sets
    // tmpdir to /var/tmp.
    do {
      changes = 0;
      for (Enumeration keys = key.elements(); keys.hasMoreElements();) {
        String conf = (String)keys.nextElement();
        String value = getString(conf);
        int initIndex = value.lastIndexOf("${");
        if (initIndex != -1) {
          int endIndex = value.indexOf("}", initIndex);
          if (endIndex != -1) {
            String parameterConf = value.substring(initIndex + 2, endIndex);
            String parameterValue = getString(parameterConf);
            // A referenced value that contains its own marker is not substituted, so a = ${a}x is
            // left unchanged instead of growing on every pass.
            if (parameterValue == null || parameterValue.indexOf("${" + parameterConf + "}") == -1) {
              changes++;
              value = StringUtil.replace(
                value,
                "${" + parameterConf + "}",
                parameterValue
              );
              setValue(conf, value);
            }
          }
        }
      }
    } while (changes > 0);
  }

  public void read(String filename) {
    read(".", filename);
  }

	public void read(String rootdir, String filename) {
    read(new File(rootdir), filename);
  }

  public void read(File rootdir, String filename) {
  	read(new File(rootdir, filename));
  }

  /**
   * A missing resource only prints a warning and leaves the current values as they are. Other I/O
   * failures become an Error.
   */
  public void read(File file) {
    try {
      InputStream input = ResourceLoader.getResourceStream(file);
      try {
        read(input);
      } finally {
        input.close();
      }
    } catch(ResourceNotFoundException exc) {
      System.err.println("WARNING: PARAMETER FILE NOT FOUND: " + file);
    } catch (IOException exc) {
      throw new Error(exc.toString());
    }
  }

  /**
   * Successive reads merge into the same Properties, and a repeated key takes the later file's
   * value.
   */
  public void read(InputStream input) {

    if (values == null)
      values = new Properties();

    try {
      values.load(input);
    } catch (IOException exc) {
      throw new Error(exc.toString());
    }
  }

  protected void readIncludes(String rootdir) {
    Vector files = getVector("include.files");
    if (files == null) {
      return;
    }
    // The key is blanked before the listed files are read, so the recursive call at the next step
    // sees only an include.files that a just-read file declared. This lets nested includes chain.
    setValue("include.files", "");
    for (Enumeration includes = files.elements(); includes.hasMoreElements();) {
      read(rootdir, (String) includes.nextElement());
      readIncludes(rootdir);
    }
  }

  protected void readVariableIncludes() {
    Vector key = getNamesVector();
    if (key == null) {
      return;
    }

    int changes = 0;
    do {
      changes = 0;
      for (Enumeration keys = key.elements(); keys.hasMoreElements();) {
        String conf = (String)keys.nextElement();
        String value = getString(conf);
        // The offset 9 used below is the length of "$include{". Every marker found counts as a
        // change, so a marker that appears inside included text is expanded on a later pass.
        int initIndex = value.lastIndexOf("$include{");
        if (initIndex != -1) {
          int endIndex = value.indexOf("}", initIndex);
          if (endIndex != -1) {
            changes++;
            String filename = value.substring(initIndex + 9, endIndex);
            try {
              File include = new File(filename);
              // A relative name is resolved against includePath, which parse sets to the
              // configuration file's directory.
              if (!include.isAbsolute() && includePath != null) {
                include = new File(includePath, filename);
              }
              String file = FileUtil.readFile(include.getPath());
              value = StringUtil.replace(value, "$include{" + filename + "}", file);
              setValue(conf, value);
            } catch(IOException exc){
              throw new Error(exc.toString());
            }
          }
        }
      }
    } while (changes > 0);
  }

	public Vector getNamesVector() {
  	if (values == null)
      return null;
    else
    	return VectorUtil.toVector(values.keys());
  }

  public Object getValue(String fieldName) {
    if (values == null)
      return null;
    else
    	return values.get(fieldName);
  }

  public Vector getValuesVector() {
  	return VectorUtil.toVector(values.elements());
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
   * Copies every key from params into this object, overwriting any key that is already present,
   * and returns this so calls can be chained.
   */
  public Parameters addParameters(Parameters params) {
    for (Enumeration keys = params.values.keys(); keys.hasMoreElements(); ) {
      String key = (String)keys.nextElement();
      setValue(key, params.getValue(key));
    }
    return this;
  }

  public String toString() {
    return this.toString(" = ", SystemParameters.LINE_SEPARATOR);
  }

  /**
   * The stored value may be a Class or a class name. Creating the instance needs an accessible
   * no-argument constructor, and reflective failures are rethrown as IllegalArgumentException.
   */
  public Object getInstance(String name) {
  	try {
  		Object arg = getValue(name);
  		if (arg == null) return null;

  		Class clazz = getClazz(arg);
			return clazz.newInstance();
		} catch (InstantiationException exc) {
			throw new IllegalArgumentException(exc.getMessage());
		} catch (IllegalAccessException exc) {
  		throw new IllegalArgumentException(exc.getMessage());
		}
  }

  private Class getClazz(Object arg) {
		Class clazz;
		if (arg instanceof Class) {
			clazz = (Class)arg;
		} else {
			try {
				// A ClassLoader stored under the key "ClassLoader" takes precedence for resolving
				// class names.
				ClassLoader loader = (ClassLoader)getValue("ClassLoader");
				if (loader != null) {
					clazz = Class.forName(arg.toString(), true, loader);
				} else {
					clazz = Class.forName(arg.toString());
				}
			} catch (ClassNotFoundException exc) {
				throw new WrappedRuntimeException(exc);
			}
		}
		return clazz;
	}
}
