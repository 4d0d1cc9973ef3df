/*
 * Drives the Submeter flow of Modelo37SubmitAction against a local TaxServer in three rounds on
 * one declaration. The first round is an accepted submission with its receipt and printout. The
 * second is a refusal sent with a TOC whose NIF differs from Quadro 04, and the third is a
 * submission after the server is stopped. The test fills a Rosto just far enough for
 * Modelo37Validator to find no errors. Each round then calls submit(), which works the password
 * and confirmation dialogs from the test thread and returns whatever result dialog appears. The
 * rounds share the server, frame and action, so they must run in this order, and each must close
 * its result dialog before the next starts.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pt.opensoft.swing.DialogFactory;
import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.prirotia.taxClient.v2008.modelo37.GuiTestUtil;
import pt.prirotia.taxClient.v2008.modelo37.app.Modelo37GUI;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6;
import pt.prirotia.taxClient.v2008.modelo37.validator.Modelo37Validator;
import standin.TaxServer;

public class Modelo37SubmitActionTest {

    private static final String PASSWORD_DIALOG = "Submiss\u00e3o de Modelo 37";

    /**
     * Adds only the Titleable interface to a plain JFrame, so the frame handed to DialogFactory
     * and Modelo37GUI is a Titleable.
     */
    static class Janela extends JFrame implements Titleable {
    }

    @Test(timeout = 120000)
    public void submeterAcceptedRefusedAndServerDown() throws Exception {
        // A fresh temporary folder serves as user.home; the printed receipt is later looked for
        // here as a file whose name starts with printComp.
        File home = new File(System.getProperty("java.io.tmpdir"), "m37-" + System.nanoTime());
        home.mkdirs();
        System.setProperty("user.home", home.getPath());
        // BrowserControl runs this command with the URL as its argument; the Unix command true
        // exits at once, so printing opens no browser.
        System.setProperty("browser.command", "true");
        ApplicationParameters.setProduction(false);
        File data = new File(home, "server");
        // Binding port 0 picks a free port; the socket is closed so TaxServer can take it, and the
        // submit URL is pointed at it before the GUI is built.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        System.setProperty("url.submit.tests", "http://127.0.0.1:" + port + TaxServer.SUBMIT_PATH);
        TaxServer server = new TaxServer(port, "1.0", data);
        server.start();

        Map initialValues = new HashMap();
        initialValues.put("Nif", "503504564");
        initialValues.put("Exerc", "2007");
        initialValues.put("RepFin", "3085");
        final Janela frame = new Janela();
        DialogFactory.init(frame);
        final Modelo37GUI gui = new Modelo37GUI(frame, initialValues);
        DeclaracaoTreeModel decl = gui.getCurrentDeclaration();
        // The Rosto form shows up in the declaration some time after the GUI is built, so this
        // polls for up to about 10 seconds until it is there.
        for (int i = 0; i < 100 && decl.getForm(DeclaracaoModelo37Params.ROSTO_ID) == null; i++) {
            Thread.sleep(100);
        }
        Rosto rosto = (Rosto) decl.getForm(DeclaracaoModelo37Params.ROSTO_ID);
        // Type 1 plus one Quadro 06 line of code 1 with a value is enough for validate below to
        // return 0 errors.
        rosto.t5.setFQ05_Tipo((byte) 1);
        Table_6.Line_Q06_01 line = new Table_6.Line_Q06_01();
        line.setFQ06_01_06(198765436L);
        line.setFQ06_01_08((short) 1);
        line.setFQ06_01_10(150000L);
        rosto.t6.lQ06_01.add(line);
        Modelo37Validator validator = new Modelo37Validator(decl, initialValues);
        assertEquals(0, validator.validate());
        final Modelo37SubmitAction action = new Modelo37SubmitAction(decl, validator);

        try {
            // accepted: password, confirmation, receipt with the stand-in's id, Imprimir
            JDialog receipt = submit(action, "segredo123", null);
            assertEquals("Dados de Declara\u00e7\u00e3o Modelo 37", receipt.getTitle());
            // TaxServer stores each accepted declaration under declaracoes as its id plus .xml, so
            // the single file there gives the id the receipt must show.
            String[] stored = new File(data, "declaracoes").list();
            assertEquals(1, stored.length);
            String declId = stored[0].replaceAll("\\.xml$", "");
            String shown = GuiTestUtil.texts(receipt);
            assertTrue(shown, shown.indexOf(declId) >= 0 && shown.indexOf("2007") >= 0 && shown.indexOf("503504564") >= 0);
            // After Imprimir the test waits for this dialog to close and then for a receipt dialog
            // to show again before it reads the printComp file.
            GuiTestUtil.click(receipt, "Imprimir");
            for (int i = 0; i < 100 && receipt.isShowing(); i++) {
                Thread.sleep(100);
            }
            receipt = GuiTestUtil.waitDialog("Dados de Declara", 10000);
            File[] printed = home.listFiles();
            String html = null;
            for (int i = 0; i < printed.length; i++) {
                if (printed[i].getName().startsWith("printComp")) {
                    html = new String(Files.readAllBytes(printed[i].toPath()), StandardCharsets.ISO_8859_1);
                }
            }
            assertNotNull("no receipt printed", html);
            assertTrue(html.indexOf(declId) >= 0);
            GuiTestUtil.click(receipt, "Fechar");
            for (int i = 0; i < 100 && receipt.isShowing(); i++) {
                Thread.sleep(100);
            }

            // refused: delivered by a TOC that is not the one of Quadro 04: the server's errors
            JDialog errors = submit(action, "segredo123", "212121219");
            assertEquals("Submiss\u00e3o Falhou", errors.getTitle());
            assertTrue(GuiTestUtil.texts(errors).indexOf("quadro 04") >= 0);
            GuiTestUtil.click(errors, "Cancelar");

            // server down: the connection message
            server.stop();
            // Cleared so the finally block does not stop the server a second time.
            server = null;
            JDialog down = submit(action, "segredo123", null);
            assertTrue(GuiTestUtil.texts(down).indexOf("Problemas de comunica") >= 0);
            GuiTestUtil.click(down, "OK");
        } finally {
            if (server != null) {
                server.stop();
            }
            frame.dispose();
        }
    }

    /** Submeter, the password (and TOC) dialog, the confirmation; @return the dialog with the result */
    private static JDialog submit(final Modelo37SubmitAction action, String password, String nifToc) throws Exception {
        // A short pause so that the dialog closed in the previous round is gone before new dialogs
        // are looked for.
        Thread.sleep(300);
        // invokeLater rather than invokeAndWait, because actionPerformed does not return while its
        // dialogs are open, and this thread has to answer them.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(null);
            }
        });
        JDialog dialog = GuiTestUtil.waitDialog(PASSWORD_DIALOG, 10000);
        assertNotNull("no password dialog", dialog);
        GuiTestUtil.setText((JPasswordField) GuiTestUtil.find(dialog, JPasswordField.class).get(0), password);
        if (nifToc != null) {
            final JCheckBox toc = (JCheckBox) GuiTestUtil.find(dialog, JCheckBox.class).get(0);
            // Clicked on the event thread and waited for, so the TOC fields are visible and
            // editable before the loop below looks for them.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    toc.doClick();
                }
            });
            java.util.List fields = GuiTestUtil.find(dialog, JTextField.class);
            for (int i = 0; i < fields.size(); i++) {
                JTextField f = (JTextField) fields.get(i);
                // JPasswordField extends JTextField, so this loop also reaches the password
                // fields: they get the TOC password, and every other visible editable field gets
                // the TOC NIF.
                if (f.isEditable() && f.isVisible()) {
                    GuiTestUtil.setText(f, f instanceof JPasswordField ? "senhatoc12" : nifToc);
                }
            }
            // The loop above overwrote the first password field with the TOC password, so the
            // user's password is set again.
            GuiTestUtil.setText((JPasswordField) GuiTestUtil.find(dialog, JPasswordField.class).get(0), password);
        }
        GuiTestUtil.click(dialog, "Submeter");
        JDialog confirm = GuiTestUtil.waitDialog("Confirma", 10000);
        assertNotNull("no confirmation", confirm);
        GuiTestUtil.click(confirm, "Sim");
        Thread.sleep(500);
        // Polls for about 20 seconds for any showing dialog whose title does not start with "Em
        // Submiss" and takes it as the result; the extra 300 ms lets it finish building before its
        // texts are read.
        for (int i = 0; i < 200; i++) {
            java.awt.Window[] windows = java.awt.Window.getWindows();
            for (int w = 0; w < windows.length; w++) {
                if (windows[w] instanceof JDialog && windows[w].isShowing()
                        && !((JDialog) windows[w]).getTitle().startsWith("Em Submiss")) {
                    Thread.sleep(300);
                    return (JDialog) windows[w];
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no result shown");
    }
}
