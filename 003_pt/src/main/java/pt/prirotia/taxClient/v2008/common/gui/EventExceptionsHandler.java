/*
 * Shows a modal error dialog for a Throwable and, if the user picks the first option, builds a
 * URL-encoded report of system, application and stack-trace details and POSTs it inside a
 * SwingWorker. Subclasses supply the application title and versions through the three abstract
 * getters, which getErrorReport encodes. The endpoint is chosen by
 * ApplicationParameters.isProduction. If any IOException occurs while sending, the same encoded
 * report is written to a local text file named from the current time.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JOptionPane;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.util.SetSystemProxy;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.SwingWorker;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.SimpleLog;


public abstract class EventExceptionsHandler
{

	public EventExceptionsHandler()
	{
	}

	public void handle(final Throwable error)
	{
		error.printStackTrace();
		// The dialog returns the index of the chosen option, so only 0 (the first button) sends a
		// report. Choosing "Ignorar" returns 1 and closing the window returns -1; neither does
		// anything more.
		if(JOptionPane.showOptionDialog(DialogFactory.getDummyFrame(), "<html><h3>Ocorreu um erro grave.</h3><b>Se o problema persistir, reinicie a aplica\347\343o.</b><hr><br>Cri\341mos um relat\363rio que nos poder\341 ajudar a determinar a causa do erro<br>e melhorar o comportamento da aplica\347\343o.<br>Este relat\363rio ser\341 tratado de forma confidencial e an\363nima.<br></html>", "Erro grave", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, new Object[] {
	"Enviar relat\363rio", "Ignorar"
}

		, "Ignorar") == 0)
		{
			new SwingWorker() {

				public Object construct()
				{
					try
					{
						// The proxy is set before the connection is opened so that the connection
						// uses it.
						SetSystemProxy.setSystemProxy();
						String urlDestino = ApplicationParameters.isProduction() ? ApplicationParameters.ERROR_REPORTING_PROD_URL : ApplicationParameters.ERROR_REPORTING_TESTES_URL;
						HttpURLConnection cx = (HttpURLConnection)(new URL(urlDestino)).openConnection();
						cx.setDoOutput(true);
						cx.setRequestMethod("POST");
						OutputStream outputStream = cx.getOutputStream();
						// The body is pure URL-encoded ASCII, so the platform default charset of
						// this writer does not change the bytes.
						PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream));
						try
						{
							try
							{
								// The IP field is optional. Any failure to resolve the local
								// address is swallowed and the body then starts at OS=, with no
								// leading "&".
								String ip = InetAddress.getLocalHost().getHostAddress();
								writer.print("IP=");
								writer.print(URLEncoder.encode(ip, "ISO-8859-1"));
								writer.print("&");
							}
							catch(Exception e) { }
							writer.print(getErrorReport(error));
							writer.flush();
							// Asking for the response stream is what completes the request. An
							// HTTP error status surfaces here as an IOException, which leads to
							// the file fallback. The response body is discarded.
							new BufferedReader(new InputStreamReader(cx.getInputStream())).close();
						}
						finally
						{
							writer.close();
						}
					}
					catch(IOException e)
					{
						// Reached on connect, write or response failure, and also on
						// UnsupportedEncodingException from getErrorReport, which is an
						// IOException.
						SimpleLog.log((new StringBuffer("Falhou o envio do relat\363rio de erro:")).append(e).toString());
						try
						{
							// The name uses day, hour, minute and second; for example, the 5th at
							// 14:30:22 gives relatorio_erro_05143022.txt in the working directory.
							// The content is the same URL-encoded string that would have been
							// posted.
							FileWriter writer = new FileWriter((new StringBuffer("relatorio_erro_")).append((new DateTime()).format("ddHHmmss")).append(".txt").toString());
							writer.write(getErrorReport(error));
							writer.close();
						}
						catch(IOException e2)
						{
							SimpleLog.log((new StringBuffer("Falhou a escrita do ficheiro de relat\363rio:")).append(e2).toString());
						}
					}
					return null;
				}

			}.start();
		}
	}

	/**
	 * Joins seven name=value fields with "&", each value encoded as ISO-8859-1. ErrorMessage falls
	 * back to error.toString() when getMessage() is null.
	 */
	private String getErrorReport(Throwable error)
		throws UnsupportedEncodingException
	{
		return (new StringBuffer("OS=")).append(URLEncoder.encode(System.getProperty("os.name"), "ISO-8859-1")).append("&").append("AppId=").append(URLEncoder.encode(getAppTitle(), "ISO-8859-1")).append("&").append("AppVersion=").append(URLEncoder.encode(getAppVersion(), "ISO-8859-1")).append("&").append("AppInternalVersion=").append(URLEncoder.encode(getAppInternalVersion(), "ISO-8859-1")).append("&").append("ErrorMessage=").append(URLEncoder.encode(error.getMessage() != null ? error.getMessage() : error.toString(), "ISO-8859-1")).append("&").append("FullProperties=").append(URLEncoder.encode(System.getProperties().toString(), "ISO-8859-1")).append("&").append("StackTrace=").append(URLEncoder.encode(toString(error), "ISO-8859-1")).toString();
	}

	protected abstract String getAppTitle();

	protected abstract String getAppVersion();

	protected abstract String getAppInternalVersion();

	/**
	 * Captures printStackTrace output into a string. The catch is there because StringWriter.close
	 * declares IOException; any exception makes the result null.
	 */
	private static String toString(Throwable error)
	{
		String result;
		try
		{
			StringWriter sw = new StringWriter();
			try
			{
				PrintWriter pw = new PrintWriter(sw);
				try
				{
					error.printStackTrace(pw);
				}
				finally
				{
					pw.close();
				}
			}
			finally
			{
				sw.close();
			}
			result = sw.toString();
		}
		catch(Exception e)
		{
			result = null;
		}
		return result;
	}
}
