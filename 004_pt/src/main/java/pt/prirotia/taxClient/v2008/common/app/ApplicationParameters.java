/*
 * Loads application settings once from the classpath file app.properties into a single shared
 * instance and exposes them as constants. A JVM system property with the same key overrides the
 * file value. The production flag and the form name can be changed at run time through static
 * setters.
 */
package pt.prirotia.taxClient.v2008.common.app;

import java.io.InputStream;

import pt.opensoft.util.SimpleParameters;

public class ApplicationParameters extends SimpleParameters {
  private final static String PARAMETERS_FILE_NAME = "/app.properties";

  /**
   * Must stay above the constants that use it, because static fields are initialized in source
   * order.
   */
  private final static ApplicationParameters instance = new ApplicationParameters();

  public final static boolean LOGGING = getBooleanValue(instance.getString("app.logging", "false"));

  public final static String MIN_JVM_VERSION = "1.4.2";

  public final static String UNSUPPORTED_JVM_VERSION = "1.6.0";

  public final static String PF_URL = instance.getString("pf.url", "http://www.portaldasfinancas.gov.pt");

  public final static String PF_AJUDA_URL = instance.getString("pf.ajuda.url",
      "http://www.portaldasfinancas.gov.pt/de/ajuda/DGCI/FAQ.htm");

  /**
   * Reads the same key as the production reporting URL, so setting that key overrides both.
   */
  public final static String ERROR_REPORTING_TESTES_URL = instance.getString("error.reporting.url",
      "http://testserver.example:19050/pt/errorReporting.action");

  public final static String ERROR_REPORTING_PROD_URL = instance.getString("error.reporting.url",
      "https://www.portaldasfinancas.gov.pt/pt/errorReporting.action");

  public final static String VERSION_CHECK_PROD_URL = instance.getString("version.check.url",
      "https://www.portaldasfinancas.gov.pt/pt/checkVersion.jsp");

  public final static String VERSION_CHECK_TESTES_URL = instance.getString("version.check.url",
      "http://testserver.example:19050/pt/checkVersion.jsp");

  public final static boolean USE_TREE_FOR_ERRORS = getBooleanValue(instance.getString("use.tree.for.errors", "false"));

  /**
   * Defaults to true until setProduction changes it.
   */
  private static boolean isProduction = true;

  private static String rostoFormName = instance.getString("rosto.form.name", "Rosto");

  /**
   * Reads the properties through SimpleParameters.read before any constant is computed from this
   * instance.
   */
  protected ApplicationParameters() {
    super();
    InputStream paramInput = ApplicationParameters.class.getResourceAsStream(PARAMETERS_FILE_NAME);
    read(paramInput);
  }

  /** Um parâmetro dado na linha de comandos (-Dchave=valor) prevalece sobre o do ficheiro */
  public String getString(String name, String defaultValue) {
    // The file or default value is looked up first and then used as the fallback; with
    // -Dapp.logging=true, LOGGING is true whatever the file says.
    return System.getProperty(name, super.getString(name, defaultValue));
  }

  /**
   * Only the exact string "true" is true; "TRUE" or "yes" give false.
   */
  protected static boolean getBooleanValue(String paramValue) {
    return paramValue.equals("true");
  }

  public static boolean isProduction() {
    return isProduction;
  }

  public static void setProduction(boolean production) {
    isProduction = production;
  }

  public static String getRostoFormName() {
    return rostoFormName;
  }

  public static void setRostoFormName(String formName) {
    rostoFormName = formName;
  }
}
