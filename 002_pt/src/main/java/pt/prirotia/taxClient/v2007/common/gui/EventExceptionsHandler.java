/*
 * Reports unexpected errors. handle prints the stack trace, asks in a modal dialog whether to send
 * a report, and if so POSTs a URL-encoded form body to the configured report URL from a
 * SwingWorker. Subclasses supply the application id and versions included in the report. If
 * sending fails with an IOException, the same report, without the IP field, is written to a text
 * file in the working directory.
 */
package pt.prirotia.taxClient.v2007.common.gui;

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

import pt.prirotia.taxClient.v2007.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2007.common.util.SetSystemProxy;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.SwingWorker;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.SimpleLog;

/**
 * Class with helper methods for Exception event handling and reporting.
 * <p>When an exception event occurs a message is shown to inform the user
 * and allow him to send an error report. If sending the report fails it is
 * written to a local file.
 */
public abstract class EventExceptionsHandler {

    /**
     * Receives a throwable (an error or exception) and handles it. The user is
     * informed and can optionally send a report with information about the problem.
     */
    public void handle(final Throwable e) {
        e.printStackTrace();
        String msg = "<html>" +
                     "<h3>Ocorreu um erro grave.</h3>" +
                     "<b>Se o problema persistir, reinicie a aplicação.</b>" +
                     "<hr><br>" +
                     "Criámos um relatório que nos poderá ajudar a determinar a causa do erro<br>" +
                     "e melhorar o comportamento da aplicação.<br>" +
                     "Este relatório será tratado de forma confidencial e anónima.<br>" +
                     "</html>";
        String[] buttons = { "Enviar relatório", "Ignorar" };
        // The default button is "Ignorar". Option 0 is returned only for "Enviar relatório", so
        // closing the dialog (CLOSED_OPTION, -1) also skips the report.
        int option = JOptionPane.showOptionDialog(DialogFactory.getDummyFrame(), msg, "Erro grave",
                                                  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                                  null, buttons, buttons[1]);
        if (option != 0)
            return;

        // Mandar relatório
        new SwingWorker() {
            public Object construct() {
                try {
                    // Proxy settings are applied before the URL connection is opened, so they take
                    // effect for it.
                    SetSystemProxy.applyProxySettings();
                    // Connectar
                    String urlStr = ApplicationParameters.useAlternativeReportUrl() ? ApplicationParameters.alternativeReportUrl : ApplicationParameters.reportUrl;
                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    // Output must be enabled before getOutputStream can be used to send the POST
                    // body.
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    OutputStream out = conn.getOutputStream();

                    // Enviar dados
                    PrintWriter writer = new PrintWriter(new OutputStreamWriter(out));
                    try {
                        try {
                            // The IP field is best effort: if the local address lookup or its
                            // encoding fails, it is omitted and the body starts with "OS=".
                            String ip = InetAddress.getLocalHost().getHostAddress();
                            writer.print("IP=");
                            writer.print(URLEncoder.encode(ip, "ISO-8859-1"));
                            writer.print("&");
                        } catch (Exception iex) {
                            // Ignorar
                        }
                        // Appended after the optional "IP=...&" prefix, so the whole body forms
                        // one form-encoded string.
                        final String params = buildReport(EventExceptionsHandler.this, e);
                        writer.print(params);
                        // Flushing sends the body. Opening the input stream next completes the
                        // request, and for an error status HttpURLConnection throws an
                        // IOException, which leads to the file fallback.
                        writer.flush();

                        // Ler resposta
                        new BufferedReader(new InputStreamReader(conn.getInputStream())).close();

                    } finally {
                        // Closing the writer also closes the connection's output stream.
                        writer.close();
                    }
                } catch (IOException ex) {
                    // Não se conseguiu enviar o relatório de erro
                    SimpleLog.log("Falhou o envio do relatório de erro:" + ex);
                    // guardar o erro num ficheiro
                    try {
                        // The file name uses the day, hour, minute and second of the current time;
                        // the relative path resolves against the working directory.
                        FileWriter fw = new FileWriter("relatorio_erro_" + new DateTime().format("ddHHmmss") + ".txt");
                        fw.write(buildReport(EventExceptionsHandler.this, e));
                        fw.close();
                    } catch (IOException ex1) {
                        // não conseguimos escrever no disco!!!
                        SimpleLog.log("Falhou a escrita do ficheiro de relatório:" + ex1);
                    }
                }
                return null;
            }
        }.start();
    }

    /**
     * Joins fields with "&", each value URL-encoded as ISO-8859-1. ErrorMessage falls back to
     * toString() when the message is null, and FullProperties carries every system property.
     */
    private final String buildReportParams(Throwable e) throws UnsupportedEncodingException {
        final String params =
        "OS=" + URLEncoder.encode(System.getProperty("os.name"), "ISO-8859-1") +
        "&AppId=" + URLEncoder.encode(getAppId(), "ISO-8859-1") +
        "&AppVersion=" + URLEncoder.encode(getAppVersion(), "ISO-8859-1") +
        "&AppInternalVersion=" + URLEncoder.encode(getAppInternalVersion(), "ISO-8859-1") +
        "&ErrorMessage=" + URLEncoder.encode(e.getMessage() == null ? e.toString() : e.getMessage(), "ISO-8859-1") +
        "&FullProperties=" + URLEncoder.encode(System.getProperties().toString(), "ISO-8859-1") +
        "&StackTrace=" + URLEncoder.encode(stackTraceToString(e), "ISO-8859-1");
        return params;
    }

    /**
     * Subclasses supply these values; they are encoded into the AppId, AppVersion and
     * AppInternalVersion fields.
     */
    public abstract String getAppId();
    public abstract String getAppVersion();
    public abstract String getAppInternalVersion();

    /**
     * Returns the text printStackTrace would print, or null if anything throws. Closing a
     * StringWriter has no effect, so toString after close still returns the content.
     */
    private static final String stackTraceToString(final Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            try {
                PrintWriter pw = new PrintWriter(sw);
                try {
                    e.printStackTrace(pw);
                } finally {
                    pw.close();
                }
            } finally {
                sw.close();
            }
            return sw.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Static entry point used by handle for both the upload and the file fallback; it delegates to
     * the handler's private builder.
     */
    public static final String buildReport(EventExceptionsHandler handler, Throwable e) throws UnsupportedEncodingException {
        return handler.buildReportParams(e);
    }
}
