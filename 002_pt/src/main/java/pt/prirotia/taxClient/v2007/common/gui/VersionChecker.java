/*
 * Asks a remote server whether a newer release of the application exists and tells the user if one
 * does. The constructor stores the application id and two version strings. checkVersion applies
 * proxy settings, POSTs those values as form fields to the test or production version URL, and
 * reads the first non-blank reply line as the available version. An information dialog appears
 * only when the comparison ranks the stored version lower; I/O failures are only logged.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;

import pt.prirotia.taxClient.v2007.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2007.common.util.SetSystemProxy;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.SwingWorker;
import pt.opensoft.util.SimpleLog;
import pt.opensoft.util.StringUtil;

public class VersionChecker
{

    /**
     * Sent as the AppId field; the three fields are set once by the constructor and only read
     * afterwards.
     */
    private String appId;
    private String internalVersion;
    private String version;

    /**
     * checks if newer version is available.
     */
    public void checkVersion()
    {
        // The whole exchange sits in the worker's construct and is launched by start(), so
        // checkVersion returns without waiting for the reply; construct returns null on every
        // path.
        new SwingWorker()
        {

            public final Object construct()
            {
                try
                {
                    // Proxy settings are applied before the connection is opened so the request
                    // can go through the configured proxy.
                    SetSystemProxy.applyProxySettings();

                    String urlStr = ApplicationParameters.isTestEnvironment()?ApplicationParameters.TEST_VERSION_URL:ApplicationParameters.VERSION_URL;
                    // Create a urlconnection object for communicating with
                    // the CGI script
                    URL url = new URL(urlStr);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Output must be enabled before getOutputStream is called, which is what
                    // allows the form body to be written.
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");

                    // get an output stream for writing POST data
                    OutputStream outstr = connection.getOutputStream();
                    PrintWriter output = new PrintWriter(new OutputStreamWriter(outstr));

                    try
                    {
                        // A failed local host lookup skips the whole IP pair, its trailing &
                        // included, so the body then starts at AppId.
                        try
                        {
                            //envia o IP da máquina cliente
                            String ip = InetAddress.getLocalHost().getHostAddress();
                            output.print("IP=");
                            output.print(URLEncoder.encode(ip, "ISO-8859-1"));
                            output.print("&");
                        }
                        catch (Exception ignore)
                        {
                        }
                        output.print("AppId=");
                        output.print(URLEncoder.encode(appId, "ISO-8859-1"));
                        output.print("&InternalVersion=");
                        output.print(URLEncoder.encode(internalVersion, "ISO-8859-1"));
                        output.print("&Version=");
                        output.print(URLEncoder.encode(version, "ISO-8859-1"));

                        // Flushing pushes the buffered body to the connection before the response
                        // is requested.
                        output.flush();

                        // get the input stream from the connection to read
                        // the CGI script's output
                        InputStream instr = connection.getInputStream();
                        BufferedReader input = new BufferedReader(new InputStreamReader(instr));

                        String line = null;
                        // skip blank lines
                        while ((line = input.readLine()) != null && StringUtil.isBlank(line))
                        {

                        }
                        input.close();
                        if (line == null) return null;
                        String upgradeVersion = line;

                        // A negative result, the stored version ranking below the server's, shows
                        // the dialog naming the server's version.
                        if (StringUtil.compareVersions(version, upgradeVersion) < 0)
                        {
                            DialogFactory.instance().showInformationDialog(new StringBuffer("<html><h3>Nova versão da aplicação</h3>Encontra-se disponível para download uma versão mais actualizada da aplicação (v")
                                    .append(upgradeVersion).append(").<br>Aconselhamos a instalação da nova versão, de modo a usufruir das correcções e melhorias mais recentes.</html>")
                                    .toString());
                        }
                    }
                    finally
                    {
                        // The writer is closed in finally, so it is also closed when reading or
                        // showing the dialog throws.
                        output.close();
                    }
                    return null;
                }
                catch (IOException e)
                {
                    // Only IOException is caught here: connection, write and read failures are
                    // logged and construct returns null.
                    SimpleLog.log("Falhou o version check:" + e);
                }
                return null;
            }
        }.start();
    }

    public VersionChecker(String appId, String version, String internalVersion)
    {
        this.appId = appId;
        this.version = version;
        this.internalVersion = internalVersion;
    }
}
