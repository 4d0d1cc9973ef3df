package pt.opensoft.util;

import java.util.Locale;

/**
 * <p>System Wide properties.</p>
 */
public class SystemParameters extends Parameters {

  public static final SystemParameters INSTANCE = new SystemParameters();

  private SystemParameters() {
    super("SystemParameters", System.getProperties());
  }

  public Object get(String name) {
    if (properties == null) {
      return null;
    } else {
      return properties.getProperty(name);
    }
  }

  public String getString(String name, String defaultValue) {
    return getTrimmedString(name, defaultValue, false);
  }

  /**
   * <p>System Line separator</p>
   */
  public static final String LINE_SEPARATOR = INSTANCE.getString("line.separator");

  
  /**
	 * <p>Default file block size for use when scanning a file sequentially.</p>
	 */
	public static final int FILE_BLOCK_SIZE = INSTANCE.getInt("file.block.size", 8192);


  /**
   * <p>Default interval between stats dumps</p>
   */
  public static final int DEFAULT_STATS_INTERVAL  = INSTANCE.getInt("default.stats.interval", 1000);

  /**
   * <p>Portuguese Locale</p>
   */
  public static final Locale PORTUGUESE_LOCALE = new Locale("PT", "pt");

  /**
   * <p>Default Language</p>
   */
  public static final String DEFAULT_LANGUAGE = INSTANCE.getString("default.locale.language", "PT");

  /**
   * <p>Default Country</p>
   */
  public static final String DEFAULT_COUNTRY = INSTANCE.getString("default.locale.country", "pt");

  /**
   * <p>Default Locale. Defaults to Portuguese Locale</p>
   */
  public static final Locale DEFAULT_LOCALE = new Locale(DEFAULT_LANGUAGE, DEFAULT_COUNTRY);

  /**
   * <p>Java Version</p>
   */
  public static final String JAVA_VERSION = INSTANCE.getString("java.version");

  /**
   * <p>Java Version Prefix</p>
   */
  public static final String JAVA_VERSION_PREFIX = JAVA_VERSION.substring(0, Math.min(3, JAVA_VERSION.length()));

  /**
   * <p>OS Name</p>
   */
  public static final String OS_NAME = INSTANCE.getString("os.name");

  static {
    // Set the default locale to be the DEFAULT_LOCALE
    Locale.setDefault(DEFAULT_LOCALE);
  }

}
