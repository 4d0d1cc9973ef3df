/*
 * Loads the Modelo 37 error texts from /v2008/modelo37-errors.properties into a single shared
 * instance, created at class loading and returned by getInstance.
 */
package pt.prirotia.taxClient.v2008.modelo37.app;

import pt.prirotia.taxClient.common.app.ErrorsParameters;

public class Modelo37ErrorsParameters extends ErrorsParameters {
  public static final String ERRORS_PARAMETERS_FILE_NAME = "/v2008/modelo37-errors.properties";

  private final static Modelo37ErrorsParameters instance = new Modelo37ErrorsParameters();

  private Modelo37ErrorsParameters() {
    read(Modelo37ErrorsParameters.class.getResourceAsStream(ERRORS_PARAMETERS_FILE_NAME));
  }

  public static Modelo37ErrorsParameters getInstance() {
    return instance;
  }

}
