/*
 * Loads the Modelo 37 application settings once from the resource /v2008/modelo37-app.properties
 * into a single shared instance, and exposes them as static constants with fallbacks where a key
 * has a default. getSubmitURL picks the production or test submission address using the base
 * class's production flag.
 */
package pt.prirotia.taxClient.v2008.modelo37.app;

import java.util.Map;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.opensoft.util.MapUtil;
import pt.opensoft.util.Year;

public class Modelo37ApplicationParameters extends ApplicationParameters {
  public static final String APP_TITLE = "Modelo 37";
  public static final String APP_INTERNAL_VERSION = "v2008";
  public static final String PARAMETERS_FILE_NAME = "/" + APP_INTERNAL_VERSION + "/modelo37-app.properties";
  /**
   * This must stay above the constants that read from it. Static fields initialise in textual
   * order, so moving it lower would leave instance null when those initialisers run.
   */
  private final static Modelo37ApplicationParameters instance = new Modelo37ApplicationParameters();
  public final static String APP_VERSION = instance.getString("modelo37.app.version", "0.1");
  public final static String URL_SUBMIT_PROD = instance.getString("url.submit.prod", "");
  public final static String URL_REDIRECT_PROD = instance.getString("url.redirect.prod", "");
  public final static String URL_SUBMIT_TESTS = instance.getString("url.submit.tests",
      "http://submit-tests.example/pt/de/ot/modelo37/entregaModelo37Offline.jsp");
  public final static Map VALID_Q06_CODES = MapUtil.toMap(instance.getString("modelo37.q06.validcodes"));
  public final static Map VALID_Q07_CODES = MapUtil.toMap(instance.getString("modelo37.q07.validcodes"));
  /**
   * Without the key, the default is the current year followed by ".1".
   */
  public final static String DECL_VERSION = instance.getString("modelo37.decl.version", String.valueOf(Year
      .getCurrentYear()) + ".1");
  public static final String APP_BUILD_DATE = instance.getString("modelo37.app.date");
  public static final boolean SHOW_SUBMIT = true;
  /**
   * A value that is not a long makes Long.parseLong throw during class loading, so the class fails
   * to initialise.
   */
  public static final long VALIDATE_MAX_ERRORS = Long.parseLong(instance.getString("validate.max.errors", "100"));

  private Modelo37ApplicationParameters() {
    read(Modelo37ApplicationParameters.class.getResourceAsStream(PARAMETERS_FILE_NAME));
  }

  public static Modelo37ApplicationParameters getInstance() {
    return instance;
  }

  public static String getSubmitURL() {
    return isProduction() ? URL_SUBMIT_PROD : URL_SUBMIT_TESTS;
  }

}
