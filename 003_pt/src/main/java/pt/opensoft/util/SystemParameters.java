/*
 * Exposes JVM system properties as a read-only Parameters singleton and derives static constants
 * from them, each with a fallback default. Static fields initialize in textual order, so instance
 * must come first, and the tolerating threshold reads the satisfied threshold declared above it.
 * The static block then makes DEFAULT_LOCALE the JVM default locale.
 */
package pt.opensoft.util;

import java.util.Locale;

/**
 *	Esta classe consulta as propriedades do sistema.
 */

public class SystemParameters extends Parameters {
  public static final SystemParameters instance = new SystemParameters();

  public static final String LINE_SEPARATOR = instance.getString("line.separator");
  public static final int FILE_BLOCK_SIZE = instance.getIntValue("file.block.size", 8 * 1024); // Default: 8KB
  public static final int DEFAULT_STATS_INTERVAL = instance.getIntValue("default.stats.interval", 1000);
  public static final int DEFAULT_SATISFIED_THRESHOLD = instance.getIntValue("default.stats.satisfied.threshold", 500);
  /**
   * With no properties set, this defaults to 4 * 500 = 2000.
   */
  public static final int DEFAULT_TOLERATING_THRESHOLD = instance.getIntValue("default.stats.tolerating.threshold", 4 * DEFAULT_SATISFIED_THRESHOLD);
  public static final String PT_LANGUAGE = "PT";
  public static final String PT_COUNTRY = "pt";
	public static final Locale PT_LOCALE = new Locale(PT_LANGUAGE, PT_COUNTRY);
  public static final String DEFAULT_LOCALE_LANGUAGE = instance.getString("default.locale.language", PT_LANGUAGE);
  public static final String DEFAULT_LOCALE_NAME = instance.getString("default.locale.country", PT_COUNTRY);
  public static final Locale DEFAULT_LOCALE = new Locale(DEFAULT_LOCALE_LANGUAGE, DEFAULT_LOCALE_NAME);
  public static final String JAVA_VERSION = instance.getString("java.version");
  /**
   * Keeps at most the first three characters, so "1.8.0_292" becomes "1.8".
   */
  public static final String JAVA_MAJOR_VERSION = JAVA_VERSION.substring(0, Math.min(3, JAVA_VERSION.length()));
  public static final String DEFAULT_ENCODING = instance.getString("default.encoding", "ISO8859_1");
  public static final String OS_NAME = instance.getString("os.name");

  static {
  	Locale.setDefault(DEFAULT_LOCALE);
  }

  private SystemParameters() {
    // The protected constructor wraps the system Properties directly and never calls parse, so no
    // include or ${} expansion happens here.
    super("SystemParameters", System.getProperties());
  }

  /**
   * The comparison is by String order, not by number: "1.8".compareTo("1.6") > 0, so
   * isJavaVersionLessThan("1.6") returns false.
   */
  public static boolean isJavaVersionLessThan(String version) {
    return (JAVA_MAJOR_VERSION.compareTo(version) < 0);
  }

  public static boolean isJavaVersionGreaterThan(String version) {
    return (JAVA_MAJOR_VERSION.compareTo(version) > 0);
  }

  public static boolean isWindows() {
    return OS_NAME.indexOf("Windows") != -1;
  }

	/**
	 * getProperty returns only String values and also consults the Properties defaults.
	 */
	public Object getValue(String fieldName) {
    if (values == null)
      return null;
    else
    	return values.getProperty(fieldName);
  }

  public Object remove(String fieldName) {
  	throw new UnsupportedOperationException();
  }

	public Object setValue(String fieldName,Object value) {
  	throw new UnsupportedOperationException();
  }

  /**
   * Unlike Parameters, values are returned untrimmed.
   */
  public String getString(String name, String defaultValue) {
  	return getString(name, defaultValue, false);
  }
}
