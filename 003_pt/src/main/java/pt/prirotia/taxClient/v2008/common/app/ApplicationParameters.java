package pt.prirotia.taxClient.v2008.common.app;

import pt.opensoft.util.SimpleParameters;

public class ApplicationParameters extends SimpleParameters {
  private static final String PARAMETERS_FILE_NAME = "/app.properties";
  /** A protected constructor to avoid the direct creation of objects */
  protected ApplicationParameters() {
    super();
    read(ApplicationParameters.class.getResourceAsStream(PARAMETERS_FILE_NAME));
  }

  private static final ApplicationParameters instance = new ApplicationParameters();
  public static final boolean LOGGING = getBooleanValue(instance.getString("app.logging", "false"));

  public static final String MIN_JVM_VERSION = "1.4.2";
  public static final String UNSUPPORTED_JVM_VERSION = "1.6.0";

  public static final String PF_URL = instance.getString("pf.url", "http://www.portaldasfinancas.gov.pt");
  public static final String PF_AJUDA_URL = instance.getString("pf.ajuda.url", "http://www.portaldasfinancas.gov.pt/de/ajuda/DGCI/FAQ.htm");
  public static final String ERROR_REPORTING_TESTES_URL = instance.getString("error.reporting.url", "http://testhost.example:19050/pt/errorReporting.action");
  public static final String ERROR_REPORTING_PROD_URL = instance.getString("error.reporting.url", "https://www.portaldasfinancas.gov.pt/pt/errorReporting.action");
  public static final String VERSION_CHECK_PROD_URL = instance.getString("version.check.url", "https://www.portaldasfinancas.gov.pt/pt/checkVersion.jsp");
  public static final String VERSION_CHECK_TESTES_URL = instance.getString("version.check.url", "http://testhost.example:19050/pt/checkVersion.jsp");

  // Obter arvore de elementos de erro, ao inves de uma lista de strings.
  public static final boolean USE_TREE_FOR_ERRORS = getBooleanValue(instance.getString("use.tree.for.errors", "false"));

  private static boolean isProduction = true;

  private static String rostoFormName = instance.getString("rosto.form.name", "Rosto");

  /**
   * @return Whether this is a production environment
   */
  public static boolean isProduction() {
    return isProduction;
  }

  /**
   * @param prod is this a production environment?
   */
  public static void setProduction(boolean prod) {
    isProduction = prod;
  }

  /**
   * @return the name of the form to be used as Rosto
   */
  public static String getRostoFormName() {
    return rostoFormName;
  }

  /**
   * @param rostoFormName the name of the form to be used as Rosto
   */
  public static void setRostoFormName(String rostoFormName) {
    ApplicationParameters.rostoFormName = rostoFormName;
  }

  /**
   * Returns the boolean true or false depending on the string representation.
   * 
   * @param value The string representation of the value
   * @return The resulting boolean representation of the value.
   */
  protected static boolean getBooleanValue(String value) {
    return value.equals("true");
  }

}
