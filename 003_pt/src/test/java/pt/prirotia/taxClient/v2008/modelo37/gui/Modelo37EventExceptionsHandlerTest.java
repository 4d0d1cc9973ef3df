/*
 * Checks two paths into the "Erro grave" dialog. In the first, Modelo37EventExceptionsHandler
 * shows the dialog and, on "Enviar relatório", posts an error report that TaxServer saves as a
 * file. In the second, an exception thrown on the event thread after a Modelo37Application is
 * built reaches the same dialog. The @BeforeClass method picks one port and points both the
 * error-reporting and version-check URLs at it through system properties, which must be done
 * before the handler or program is created. Dialogs are found and clicked from the test thread
 * through GuiTestUtil while the code under test waits on them.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import pt.opensoft.swing.DialogFactory;
import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.modelo37.app.Modelo37Application;
import pt.prirotia.taxClient.v2008.modelo37.GuiTestUtil;
import standin.TaxServer;

public class Modelo37EventExceptionsHandlerTest {

    private static int port;

    /** the stand-in of the test and the program's version check go to a free port */
    @BeforeClass
    public static void freePort() throws Exception {
        // Binding to port 0 lets the system pick an unused port; the socket is closed at once so
        // TaxServer can bind that port later.
        ServerSocket free = new ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        System.setProperty("error.reporting.url", "http://127.0.0.1:" + port + TaxServer.ERROR_PATH);
        System.setProperty("version.check.url", "http://127.0.0.1:" + port + TaxServer.VERSION_PATH);
    }

    @Test(timeout = 60000)
    public void enviarRelatorioReachesTheServer() throws Exception {
        ApplicationParameters.setProduction(false);
        DialogFactory.init(new JFrame());
        File data = new File(System.getProperty("java.io.tmpdir"), "err-" + System.nanoTime());
        TaxServer server = new TaxServer(port, "1.0", data);
        server.start();
        try {
            final Exception error = new IllegalStateException("Falha de teste 37");
            // handle runs on its own thread because it waits on the dialog it shows, while this
            // thread finds and clicks that dialog.
            new Thread() {
                public void run() {
                    new Modelo37EventExceptionsHandler().handle(error);
                }
            }.start();
            JDialog dialog = GuiTestUtil.waitDialog("Erro grave", 10000);
            assertNotNull(dialog);
            GuiTestUtil.click(dialog, "Enviar relat\u00f3rio");

            String report = null;
            // Polls every 100 ms for about 10 seconds until the data folder holds exactly one file
            // whose trimmed text ends with "*****", which marks a report written out to its end.
            for (int i = 0; i < 100 && report == null; i++) {
                Thread.sleep(100);
                File[] files = data.listFiles();
                if (files != null && files.length == 1) {
                    String s = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
                    report = s.trim().endsWith("*****") ? s : null;
                }
            }
            assertNotNull("no report reached the server", report);
            assertTrue(report, report.indexOf("[AppId=Modelo 37][AppInternalVersion=v2008]") >= 0);
            assertTrue(report, report.indexOf("ErrorMsg=Falha de teste 37") >= 0);
            // The exception is created in this test method, so its stack trace holds a frame of
            // this class.
            assertTrue(report, report.indexOf("at pt.prirotia.taxClient.v2008.modelo37.gui.Modelo37EventExceptionsHandlerTest") >= 0);
            // the handler reads the server's answer before the server stops
            Thread.sleep(1000);
        } finally {
            server.stop();
        }
    }

    @Test(timeout = 60000)
    public void anErrorOnTheEventThreadOfTheProgramReachesTheHandler() throws Exception {
        System.setProperty("prod", "false");
        Modelo37Application program = new Modelo37Application();
        // The exception is thrown on the event thread with no catch from the test, so only a
        // handler the program installed can turn it into the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                throw new IllegalStateException("Falha na thread de eventos");
            }
        });
        JDialog dialog = GuiTestUtil.waitDialog("Erro grave", 10000);
        assertNotNull("the error on the event thread did not reach the handler", dialog);
        GuiTestUtil.click(dialog, "Ignorar");
        // Waits up to about 5 seconds for the dialog to close before the program is disposed.
        for (int i = 0; i < 50 && dialog.isShowing(); i++) {
            Thread.sleep(100);
        }
        program.dispose();
    }
}
