package pt.prirotia.taxClient.v2008.common.gui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.util.SetSystemProxy;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.SwingWorker;
import pt.opensoft.util.SimpleLog;
import pt.opensoft.util.StringUtil;

/**
 * Faz o version check para saber se existe uma versão mais recente da aplicação
 * Envia através de um POST HTTP para o endereço configurado através das constantes 
 * ApplicationParameters.VERSION_CHECK_XXX_URL os seguintes parametros attibuto/valor:
 * - IP - IP onde a máquina está ligada
 * - AppId - Título da aplicação
 * - InternalVersion - Indicação do número interno da versão
 * - Version - Versão da aplicação em formato visivel (ex. 1.1.7)
 * 
 * @see ApplicationParameters#VERSION_CHECK_PROD_URL
 * @see ApplicationParameters#VERSION_CHECK_TESTES_URL
 */
public class VersionChecker {
  private String appTitle;
  private String appVersion;
  private String appInternalVersion;

  /**
   * Constroi o VersionChecker com os dados actuais da aplicação
   */
  public VersionChecker(String appTitle, String appVersion, String appInternalVersion) {
    this.appTitle = appTitle;
    this.appVersion = appVersion;
    this.appInternalVersion = appInternalVersion;
  }

  /**
   * Executa o version Check e apresenta a mensagem, se for encontrado uma versão posterior
   * É feito numa thread independente para evitar congelamento do interface
   */
  public void checkVersion() {
    // The request and the reply handling run on a background worker, so a slow or unreachable
    // server does not freeze the interface.
    SwingWorker sw = new SwingWorker() {
      public Object construct() {
        try {
          // Faz o set do proxy do sistema
          SetSystemProxy.setSystemProxy();

          String url = ApplicationParameters.isProduction() ? ApplicationParameters.VERSION_CHECK_PROD_URL :  ApplicationParameters.VERSION_CHECK_TESTES_URL;
          URL servletUrl = new URL(url);
          HttpURLConnection conn = (HttpURLConnection)servletUrl.openConnection();
          // Must be set before getOutputStream, which otherwise refuses to return a stream.
          conn.setDoOutput(true);
          // Force POST, bypassing default GET method used by URLConnection
          conn.setRequestMethod("POST");

          OutputStream os = conn.getOutputStream();
          PrintWriter out = new PrintWriter(new OutputStreamWriter(os));
          try {
            // O IP é apenas informativo
            try {
              String localHostName = InetAddress.getLocalHost().getHostAddress();
              out.print("IP=");
              out.print(URLEncoder.encode(localHostName, "ISO-8859-1"));
              out.print("&");
            } catch(Exception exc) {
              // ignorar
            }
            out.print("AppId=");
            out.print(URLEncoder.encode(appTitle, "ISO-8859-1"));
            out.print("&InternalVersion=");
            out.print(URLEncoder.encode(appInternalVersion, "ISO-8859-1"));
            out.print("&Version=");
            out.print(URLEncoder.encode(appVersion, "ISO-8859-1"));
            // The flush pushes the buffered parameters into the connection before the reply is
            // requested; without it the body could be sent incomplete.
            out.flush();

            // Read response, ignoring blank lines
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            // Only the first non-blank line of the reply is used as the latest version. An empty
            // or all-blank reply ends the check without a message.
            while ((line = reader.readLine()) != null) {
              if (!StringUtil.isEmpty(line)) {
                break;
              }
            }
            reader.close();
            if (line == null) {
              return null;
            }
            // Se versão da aplicação for inferior à última versão informar o utilizador
            if (StringUtil.compareVersions(appVersion, line) < 0) {
              DialogFactory.instance().showInformationDialog(
                  "<html><h3>Nova versão da aplicação</h3>Encontra-se disponível para download uma versão mais actualizada da aplicação (v" + line + ").<br>" +
                  "Aconselhamos a instalação da nova versão, de modo a usufruir das correcções e melhorias mais recentes.</html>");
              
            }
          } finally {
            // Closing the writer also closes the connection's output stream it wraps.
            out.close();
          }
        } catch (IOException exc) {
          // Apanhar a exception para garantir que não provoca uma excepção não detectada
          SimpleLog.log("Falhou o version check:" + exc);
        }
        return null;
      }
    };
    sw.start();
  }

}
