/*
 * Runs the Simplex 130_1 application once for the whole class against a TaxServer on a local port,
 * and drives its Swing windows through GuiTestUtil. start() points user.home at a new temp
 * directory and starts the server with version "1.1" and a data directory. It then sets the
 * properties that send submission, version check and error reporting to that server, and only then
 * calls main; the notice shown during startup is kept for the first test. The tests share the
 * running application, the server, its data directory and the static DeclaracaoTreeModel. So the
 * later Submeter steps depend on the first accepted request stored under data/declaracoes.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.VersionChecker;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.prirotia.taxClient.v2008.modelo37.GuiTestUtil;
import standin.TaxServer;

/**
 * The Simplex 130_1 program against the stand-in tax server, started here on a free port with a newer version
 * than the client's: the version notice, Submeter and the error report.
 */
public class Simplex130_1ServicesTest {
    /**
     * The look and feel's own text for the option pane OK button, so the Answer helpers find that
     * button under whatever locale the UI uses.
     */
    private static final String OK = UIManager.getString("OptionPane.okButtonText");
    /**
     * Title of the password dialog, as waited for in password(); it is not a password value.
     */
    private static final String PASSWORD = "Submiss\u00e3o do pedido";

    /**
     * Caps each test at 120 seconds, so a dialog nobody answers fails the test instead of hanging
     * the run.
     */
    @Rule
    public Timeout limit = Timeout.seconds(120);

    private static TaxServer server;
    private static int port;
    private static File data;
    private static File browserLog;
    private static String startNotice;

    @BeforeClass
    public static void start() throws Exception {
        // nanoTime in the name gives each run its own home directory, so nothing the application
        // writes under user.home carries over from an earlier run.
        File home = new File(System.getProperty("java.io.tmpdir"), "simplex-" + System.nanoTime());
        home.mkdirs();
        // Must be set before main runs so the application works under the temp home.
        System.setProperty("user.home", home.getPath());
        data = new File(home, "server");
        // Port 0 lets the system choose a free port; the socket is closed right away so the
        // TaxServer can bind that same port.
        ServerSocket free = new ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        // The server announces version 1.1, which the startup notice must name and which the
        // same-version check must not report.
        server = new TaxServer(port, "1.1", data);
        server.start();
        String host = "http://127.0.0.1:" + port;
        System.setProperty("prod", "false");
        System.setProperty("simplex130_1.submit.tests.url", host + TaxServer.SIMPLEX_SUBMIT_PATH);
        System.setProperty("version.check.tests.url", host + TaxServer.VERSION_PATH);
        System.setProperty("error.reporting.tests.url", host + TaxServer.ERROR_PATH);
        // browserLog is where browsed() later reads the address the application asked to open
        // after Imprimir.
        browserLog = GuiTestUtil.fakeBrowser();

        // The Answer is created before main so it is ready for the notice raised during startup;
        // shown() gives that notice's text, and the first test asserts it is not null.
        GuiTestUtil.Answer notice = new GuiTestUtil.Answer("Informa\u00e7\u00e3o", OK);
        Simplex130_1Application.main(new String[0]);
        startNotice = notice.shown();
    }

    @AfterClass
    public static void stop() {
        // server is null if start() failed before creating it.
        if (server != null)
            server.stop();
    }

    /**
     * Static model set by the running application; it can be null until the application has loaded
     * a declaration.
     */
    private static DeclaracaoTreeModel decl() {
        return DeclaracaoTreeModel.sharedInstance;
    }

    /** A request of type a that the program validates without errors, with one invoice */
    private static void fill(String invoice) throws Exception {
        // Polls at most 100 times at 100 ms, about 10 seconds, until the model and its Rosto
        // exist, then goes on either way.
        for (int i = 0; i < 100 && (decl() == null || decl().getValue(DeclaracaoSimplex130_1Params.ROSTO_ID) == null); i++)
            Thread.sleep(100);
        // The invoice number is the only input the tests vary between requests.
        Simplex130_1ApplicationTest.fillRight((EnhancedRosto) decl().getValue(DeclaracaoSimplex130_1Params.ROSTO_ID), invoice);
    }

    /** Funções > Submeter; the click returns at once, its dialogs are answered after */
    private static void submeter() {
        // main does not return the window, so the showing application frame is found among all
        // frames.
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof Simplex130_1Application && frames[i].isShowing()) {
                final AbstractButton submeter = GuiTestUtil.menuItem(((Simplex130_1Application) frames[i]).getJMenuBar(),
                    "Fun\u00e7\u00f5es", "Submeter");
                // invokeLater lets the click run on the event thread while this thread returns at
                // once; the modal dialogs the click opens would otherwise block the test before it
                // could answer them.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        submeter.doClick();
                    }
                });
                return;
            }
        }
        throw new AssertionError("no Simplex 130_1 window");
    }

    /** the password dialog: types the password and submits, then confirms the submission */
    private static void password(String password, boolean confirm) throws Exception {
        // Waits up to 10 seconds for the dialog.
        JDialog dialog = GuiTestUtil.waitDialog(PASSWORD, 10000);
        assertNotNull("no password dialog", dialog);
        // The first password field found in the dialog gets the text.
        GuiTestUtil.setText((JPasswordField) GuiTestUtil.find(dialog, JPasswordField.class).get(0), password);
        GuiTestUtil.click(dialog, "Submeter");
        // confirm is false when the dialog itself refuses the password, since no confirmation
        // follows then.
        if (confirm) {
            JDialog sure = GuiTestUtil.waitDialog("Confirma\u00e7\u00e3o", 10000);
            assertNotNull("no confirmation", sure);
            GuiTestUtil.click(sure, "Sim");
        }
    }

    /**
     * Polls for about 10 seconds at most and returns silently if the dialog is still showing.
     */
    private static void closed(JDialog dialog) throws Exception {
        for (int i = 0; i < 100 && dialog.isShowing(); i++)
            Thread.sleep(100);
    }

    @Test
    public void theNoticeOfANewerVersionAtStartAndNoneForTheSameVersion() throws Exception {
        // startNotice was captured in start(), so this check does not depend on the other tests.
        assertNotNull("no notice at start", startNotice);
        assertTrue(startNotice, startNotice.contains("Nova vers\u00e3o") && startNotice.contains("v1.1"));
        // A checker given the server's own version must show no notice; no Informação dialog
        // within 3 seconds counts as none.
        new VersionChecker("Restitui\u00e7\u00e3o de IVA - Outros Regimes", "1.1", "v2007").checkVersion();
        assertNull("notice shown for the same version", GuiTestUtil.waitDialog("Informa\u00e7\u00e3o", 3000));
    }

    @Test
    public void submeterStopsOnErrorsThenIsAcceptedWarnedRefusedAndSaysWhenTheServerIsDown() throws Exception {
        // errors: stopped before sending
        GuiTestUtil.Answer stopped = new GuiTestUtil.Answer("Erro", OK);
        // Nothing has been filled yet, so validation stops the submission with an Erro before
        // anything is sent.
        submeter();
        assertTrue(stopped.shown().contains("apresenta erros de preenchimento"));

        // accepted: a too short password is refused by the dialog, then the receipt and its Imprimir
        fill("F/1");
        submeter();
        // The Answer is made after the click but before password(), so it catches the error the
        // short password raises.
        GuiTestUtil.Answer shortPassword = new GuiTestUtil.Answer("Erro", OK);
        password("curta", false);
        assertTrue(shortPassword.shown().contains("Senha do Sujeito Passivo A inv\u00e1lida"));
        password("segredo123", true);
        JDialog receipt = GuiTestUtil.waitDialog("Dados do pedido", 20000);
        assertNotNull("no receipt", receipt);
        // The server keeps each accepted request as a file in data/declaracoes; exactly one exists
        // after the first acceptance, and its name without .xml is the request id the receipt must
        // show.
        String[] stored = new File(data, "declaracoes").list();
        assertEquals(1, stored.length);
        String id = stored[0].replaceAll("\\.xml$", "");
        String shown = GuiTestUtil.texts(receipt);
        assertTrue(shown, shown.contains(id) && shown.contains("500000000") && shown.contains("230,00"));
        GuiTestUtil.click(receipt, "Imprimir");
        String url = GuiTestUtil.browsed(browserLog);
        String html = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), "ISO-8859-1");
        assertTrue(html, html.contains(id));
        // The receipt is looked up again after Imprimir before Fechar is clicked.
        receipt = GuiTestUtil.waitDialog("Dados do pedido", 10000);
        GuiTestUtil.click(receipt, "Fechar");
        closed(receipt);

        // a second request of the same NIF: the warning, and Continuar sends it again
        fill("F/2");
        submeter();
        password("segredo123", true);
        // This request has the same NIF as the first, so the server answers with a warning that
        // must name the first request's id.
        JDialog warning = GuiTestUtil.waitDialog("Submiss\u00e3o do Pedido", 20000);
        assertNotNull("no warning", warning);
        assertTrue(GuiTestUtil.texts(warning), GuiTestUtil.texts(warning).contains(id));
        GuiTestUtil.click(warning, "Continuar");
        receipt = GuiTestUtil.waitDialog("Dados do pedido", 20000);
        assertNotNull("no receipt after Continuar", receipt);
        // Continuar makes the server store a second file.
        assertEquals(2, new File(data, "declaracoes").list().length);
        GuiTestUtil.click(receipt, "Fechar");
        closed(receipt);

        // refused: an invoice of a request already accepted
        fill("F/1");
        submeter();
        password("segredo123", true);
        JDialog refused = GuiTestUtil.waitDialog("Submiss\u00e3o Falhou", 20000);
        assertNotNull("no refusal", refused);
        assertTrue(GuiTestUtil.texts(refused), GuiTestUtil.texts(refused).contains("consta do pedido " + id));
        GuiTestUtil.click(refused, "Cancelar");
        closed(refused);

        // the server down
        server.stop();
        // Nulling the field keeps stop() from stopping it a second time if the test fails before
        // the restart below.
        server = null;
        submeter();
        GuiTestUtil.Answer down = new GuiTestUtil.Answer("Erro", OK);
        password("segredo123", true);
        assertTrue(down.shown().contains("Problemas de comunica"));
        // Restarted on the same port and data directory so the other tests still reach a running
        // server.
        server = new TaxServer(port, "1.1", data);
        server.start();
    }

    @Test
    public void anErrorOnTheEventThreadOffersTheReportThatReachesTheServer() throws Exception {
        // The exception is thrown on the event thread so the application's handler for errors
        // there shows the Erro grave dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                throw new IllegalStateException("Falha de teste do Simplex");
            }
        });
        JDialog dialog = GuiTestUtil.waitDialog("Erro grave", 10000);
        assertNotNull("the error on the event thread did not reach the handler", dialog);
        GuiTestUtil.click(dialog, "Enviar relat\u00f3rio");
        String report = null;
        // Polls up to 100 times at 100 ms for a file in the data directory named
        // taxserver-error-reporting whose trimmed text ends with *****, which counts as a complete
        // report.
        for (int i = 0; i < 100 && report == null; i++) {
            Thread.sleep(100);
            File[] files = data.listFiles();
            for (int j = 0; files != null && j < files.length; j++) {
                String s = new String(Files.readAllBytes(files[j].toPath()), "ISO-8859-1");
                if (files[j].getName().startsWith("taxserver-error-reporting") && s.trim().endsWith("*****"))
                    report = s;
            }
        }
        assertNotNull("no report reached the server", report);
        // The report must carry the application id, its internal version and the message of the
        // exception thrown above.
        assertTrue(report, report.contains("[AppId=Restitui\u00e7\u00e3o de IVA - Outros Regimes][AppInternalVersion=v2007]"));
        assertTrue(report, report.contains("ErrorMsg=Falha de teste do Simplex"));
    }
}
