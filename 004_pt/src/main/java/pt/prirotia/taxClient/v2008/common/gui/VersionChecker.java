/*
 * Checks in a background SwingWorker whether a newer release is available, and shows an
 * information dialog when it is. The worker sets the system proxy and picks the production or test
 * URL. It then POSTs a form-encoded body with the local IP when known, the title, the internal
 * version and the version, and reads the first non-empty response line as the latest version.
 * checkVersion returns at once. An IOException is only logged, and a response with no non-empty
 * line ends the check with no message.
 */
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

/** * * Used to verify if a new version is available. */ 
public class VersionChecker
{

  /**
   * The three values are set once by the constructor and sent as AppId, Version and
   * InternalVersion. appVersion is also the local side of the comparison.
   */
  private String appTitle;
  private String appVersion;
  private String appInternalVersion;

  public VersionChecker( String appTitle, String appVersion, String appInternalVersion)
  {
    super();
    this.appTitle = appTitle;
    this.appVersion = appVersion;
    this.appInternalVersion = appInternalVersion;
  }


  public void checkVersion()
  {
    SwingWorker worker = new SwingWorker()
    {
      public Object construct()
      {
        try
        {
          // Runs before the connection is opened, so the proxy settings apply to it.
          SetSystemProxy.setSystemProxy();
          String url = ApplicationParameters.isProduction() ? 
                       ApplicationParameters.VERSION_CHECK_PROD_URL : ApplicationParameters.VERSION_CHECK_TESTES_URL;
          HttpURLConnection con = ( HttpURLConnection ) new URL( url ).openConnection();
          // Output must be enabled before getOutputStream, or the request body cannot be written.
          con.setDoOutput( true );
          con.setRequestMethod( "POST" );
          OutputStream out = con.getOutputStream();
          PrintWriter writer = new PrintWriter( new OutputStreamWriter( out ) );
          try
          {
            // Send the IP address if it is possible to determine it.
            try
            {
              // If the local address can't be found, the exception is swallowed and both "IP=" and
              // its "&" are left out, so the body then starts with "AppId=".
              String ipAddress = InetAddress.getLocalHost().getHostAddress();
              writer.print( "IP=" );
              writer.print( URLEncoder.encode( ipAddress, "ISO-8859-1" ) );
              writer.print( "&" );
            }
            catch ( Exception e )
            {
            }

            // Send the app and version
            writer.print( "AppId=" );
            writer.print( URLEncoder.encode( appTitle, "ISO-8859-1" ) );

            writer.print( "&InternalVersion=" );
            writer.print( URLEncoder.encode( appInternalVersion, "ISO-8859-1" ) );

            writer.print( "&Version=" );
            writer.print( URLEncoder.encode( appVersion, "ISO-8859-1" ) );

            // Flushes the buffered body before getInputStream, so the whole request is sent before
            // the response is read.
            writer.flush();

            BufferedReader reader = new BufferedReader( new InputStreamReader( con.getInputStream() ) );
            // The loop below skips empty lines and leaves currentVersion at the first non-empty
            // line, or null at end of stream.
            String currentVersion;
            while ( ( ( currentVersion = reader.readLine() ) != null ) && ( StringUtil.isEmpty( currentVersion ) ) );

            reader.close();

            if ( currentVersion == null )
              return null;

            // A negative result is taken to mean the local version is older than the server's. The
            // dialog then shows the server's version.
            if ( StringUtil.compareVersions( VersionChecker.this.appVersion, currentVersion ) < 0 ) {
              DialogFactory.instance().showInformationDialog("<html><h3>Nova versão da aplicação</h3>" +
                "Encontra-se disponível para download uma versão mais actualizada da aplicação (v"+ currentVersion +").<br>"+
                "Aconselhamos a instalação da nova versão, de modo a usufruir das correcções e melhorias mais recentes.</html>");
            }
          }
          finally
          {
            // Closes the writer even when reading the response or comparing the versions throws.
            writer.close();
          }
          return null;
        }
        catch ( IOException e )
        {
          // Logs the failure and ends the worker with null, so the user sees no error.
          SimpleLog.log( "Falhou o version check:" + e );
          return null;
        }
      }
    };
    // Starts the background work and returns without waiting for the result.
    worker.start();
  }
}
