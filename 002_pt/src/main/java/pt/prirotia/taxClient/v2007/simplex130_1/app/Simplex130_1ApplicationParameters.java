/*
 * Reads this declaration type's settings from the classpath resource
 * /v2007/simplex130_1-app.properties into a private singleton, then exposes them as static
 * constants. The JVM runs static initializers in source order, so the instance is built and the
 * file is read before any of the getString calls below. The schema constants feed buildSchemaInfo.
 * applicationType stays null until applyApplicationType is called.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.app;

import pt.prirotia.taxClient.v2007.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2007.common.util.SchemaInfoPair;

public class Simplex130_1ApplicationParameters extends ApplicationParameters {

  /**
   * This must stay the first static field, because every constant below reads from it during class
   * initialization.
   */
  private static final Simplex130_1ApplicationParameters instance = new Simplex130_1ApplicationParameters();

  /*
   * Propriedades de configuração globais
   */
  public static final boolean loggingEnabled = instance.getString(
      "simplex130_1.app.logging", "false").equals("true");

  /**
   * Only the exact lowercase "true" turns this on; "TRUE" gives false, unlike the Boolean.valueOf
   * parsing used for showSubmit.
   */
  public static final boolean resourceLoaderLogging = instance.getString(
      "simplex130_1.app.resourceloader.logging", "false").equals("true");

  public static final String testVersion = instance.getString("simplex130_1.app.test.version", "");
  
  // versão da aplicação
  public static final String appVersion = instance.getString(
      "simplex130_1.app.version", "");

  // data da aplicação
  public static final String appDate = instance.getString(
      "simplex130_1.app.date", "");

  // imposto ao qual a declaração se refere.
  public static final String impostoId = instance.getString(
      "simplex130_1.imposto.id", "SIMPLEX130_1");

  /**
   * The default applies only when the key is absent from the properties file.
   */
  public static final String testSubmitUrl = instance
      .getString("simplex130_1.submit.tests.url",
          "http://devserver.example:19050/pt/de/v2007/EntregaRestIVAService.jsp");

  // URL de submissão
  public static final String submitUrl = instance
      .getString("simplex130_1.submit.url", "https://www.portaldasfinancas.gov.pt/pt/de/v2007/EntregaRestIVAService.jsp");

  /**
   * Private, so the static instance is the only object; the properties are loaded once, when the
   * class is initialized.
   */
  private Simplex130_1ApplicationParameters() {
    read(Simplex130_1ApplicationParameters.class
        .getResourceAsStream("/v2007/simplex130_1-app.properties"));
  }

  public static final String schemaLocation = instance
      .getString("simplex130_1.schema.location");

  public static final String schemaNamespace = instance
      .getString("simplex130_1.schema.namespace");

  public static final String schemaVersion = instance
      .getString("simplex130_1.schema.version");

  public static final boolean showErrors = instance.getString(
      "simplex130_1.app.showErrors").indexOf("@SHOW-ERRORS@") != -1 ? true
      : Boolean.valueOf(
          instance.getString("simplex130_1.app.showErrors")).booleanValue();

  public static final boolean showSubmit = Boolean.valueOf(
      instance.getString("simplex130_1.show.submit", "true")).booleanValue();
  
  public static final String portalUrl = instance.getString("simplex130_1.url",
      "http://www.portaldasfinancas.gov.pt");
  
  public static SchemaInfoPair getSchemaInfo() {
    return buildSchemaInfo(schemaVersion);
  }

  /**
   * Builds the space-separated namespace and location pair. For example, namespace "urn:a" and
   * location "/s/" give "urn:a /s/Simplex130_1.xsd", and the root stays "/s/".
   */
  public static SchemaInfoPair buildSchemaInfo(String schemaVersion) {
    String schemaRoot = schemaLocation;
    String schemaLocations =
    // namespace da declaração
        Simplex130_1ApplicationParameters.schemaNamespace + " "
            + schemaRoot + "Simplex130_1.xsd";
   
    return new SchemaInfoPair(schemaRoot, schemaLocations);
  }

  /**
   * Stays null until applyApplicationType copies the "application.type" property into it.
   */
  public static String applicationType = null; 

  public static Simplex130_1ApplicationParameters getInstance() {
    return instance;
  }

  public static void applyApplicationType() {
    applicationType = instance.getString("application.type");
  }
}
