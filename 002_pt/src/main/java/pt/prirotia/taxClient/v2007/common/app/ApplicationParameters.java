package pt.prirotia.taxClient.v2007.common.app;

import java.io.InputStream;

import pt.opensoft.util.SimpleLog;
import pt.opensoft.util.SimpleParameters;

/**
 * Parâmetros comuns das aplicações v2007, lidos de /v2007/app.properties:
 * endereços do Portal das Finanças, da verificação de versão e do relatório de erros,
 * e o modo de testes (-Dprod=false), que escolhe os endereços de testes.
 * Um parâmetro dado na linha de comandos (-Dchave=valor) prevalece sobre o do ficheiro,
 * também nos parâmetros de cada aplicação.
 */
public class ApplicationParameters extends SimpleParameters {
  private final static String PARAMETERS_FILE_NAME = "/v2007/app.properties";

  private final static ApplicationParameters common = new ApplicationParameters();

  static {
    InputStream paramInput = ApplicationParameters.class.getResourceAsStream(PARAMETERS_FILE_NAME);
    if (paramInput != null)
      common.read(paramInput);
    setLogging(common.getString("app.logging", "false").equals("true"));
  }

  public final static String DECLARACOES_ELECTRONICAS_URL = common.getString("pf.url", "http://www.portaldasfinancas.gov.pt");

  public final static String ONLINE_HELP_URL = common.getString("pf.ajuda.url",
      "http://www.portaldasfinancas.gov.pt/de/ajuda/DGCI/FAQ.htm");

  public final static String VERSION_URL = common.getString("version.check.url",
      "https://www.portaldasfinancas.gov.pt/pt/checkVersion.jsp");

  public final static String TEST_VERSION_URL = common.getString("version.check.tests.url",
      "http://testserver.example:19050/pt/checkVersion.jsp");

  public final static String reportUrl = common.getString("error.reporting.url",
      "https://www.portaldasfinancas.gov.pt/pt/errorReporting.action");

  public final static String alternativeReportUrl = common.getString("error.reporting.tests.url",
      "http://testserver.example:19050/pt/errorReporting.action");

  private static boolean production = true;

  private static String defaultFormName = common.getString("rosto.form.name", "Rosto");

  public String getString(String name, String defaultValue) {
    return System.getProperty(name, super.getString(name, defaultValue));
  }

  public static void setLogging(boolean logging) {
    SimpleLog.setEnabled(logging);
  }

  public static boolean isProduction() {
    return production;
  }

  public static void setProduction(boolean isProduction) {
    production = isProduction;
  }

  /** em testes a verificação de versão vai para o servidor de testes */
  public static boolean isTestEnvironment() {
    return !production;
  }

  /** em testes o relatório de erros vai para o servidor de testes */
  public static boolean useAlternativeReportUrl() {
    return !production;
  }

  /** o formulário seleccionado quando a árvore não tem selecção */
  public static String getDefaultFormName() {
    return defaultFormName;
  }
}
