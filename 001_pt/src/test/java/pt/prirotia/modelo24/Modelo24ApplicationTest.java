/*
 * Drives the running Modelo 24 application through its own menus, toolbar, dialogs and panels, and
 * checks the declaration model behind them after each action. One window is started for the whole
 * class and kept in a static field. Before each test, Ficheiro > Novo replaces the declaration so
 * that no test sees values left by another. Clicks that open a modal dialog are posted with
 * invokeLater so the test thread can answer the dialog afterwards through GuiTestUtil.Answer. The
 * model is always fetched again through Session, so each lookup follows whichever declaration is
 * current.
 */
package pt.prirotia.modelo24;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import pt.opensoft.io.FileUtil;
import pt.opensoft.swing.handlers.EmbeddedFileHandler;
import pt.opensoft.swing.handlers.FileHandlerModel;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;
import pt.opensoft.taxclient.gui.DeclValidationMessage;
import pt.opensoft.taxclient.ui.forms.Path;
import pt.opensoft.taxclient.util.Session;
import pt.prirotia.modelo24.actions.util.Modelo24SubmitPanelForm;
import pt.prirotia.modelo24.gui.Modelo24ApplicationMainFrame;
import pt.prirotia.modelo24.model.Modelo24Model;
import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.prirotia.modelo24.ui.rosto.Quadro01PanelExtension;
import pt.prirotia.taxClient.v2008.modelo37.GuiTestUtil;
import standin.TaxServer;

/**
 * The jobs of the Modelo 24 program, tried in the window that Modelo24Application.main opens (run under Xvfb).
 */
public class Modelo24ApplicationTest
{
    /**
     * The frame found among the open frames after main returns. It stays null if none of them is a
     * Modelo24Application.
     */
    private static Modelo24Application app;
    /**
     * Log file written by the fake browser that GuiTestUtil installs; it is read back to learn
     * which address the program opened.
     */
    private static File browserLog;

    @BeforeClass
    public static void start() throws Exception
    {
        // Installed before main runs, so any browser the program launches writes to this log.
        browserLog = GuiTestUtil.fakeBrowser();
        // Set before main runs, so the value is already in place while the application starts.
        System.setProperty("prod", "false");

        Modelo24Application.main(new String[0]);
        // main does not return its window, so every Frame the JVM has created is searched; if
        // several match, the last one is kept.
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof Modelo24Application)
                app = (Modelo24Application) frames[i];
        }
    }

    @Before
    public void novo() throws Exception
    {
        // Unlike click, this does not post the click through invokeLater. It is used only for menu
        // items that open no dialog to answer.
        clickAndWait("Ficheiro", "Novo");
    }

    private static Modelo24Model model()
    {
        // Session holds the current declaration. Novo and Abrir replace the model object, so
        // callers must not keep it across those actions.
        return (Modelo24Model) Session.getCurrentDeclaracao().getDeclaracaoModel();
    }

    private static Quadro01 quadro01()
    {
        // The Rosto annex stores this quadro under the key "Quadro01"; the cast fails if another
        // type is stored there.
        return (Quadro01) model().getAnexo(RostoModel.class).getQuadro("Quadro01");
    }

    private static Quadro01PanelExtension panel()
    {
        // Searched again on every call, so it returns the first Quadro01PanelExtension in the
        // content pane as it stands now.
        return (Quadro01PanelExtension) GuiTestUtil.find(app.getContentPane(), Quadro01PanelExtension.class).get(0);
    }

    /** Clicks a button that shows a dialog: the click returns at once, the dialog is answered after. */
    private static void clickLater(final AbstractButton b)
    {
        // Posting the click lets this method return before a modal dialog opened by the button
        // blocks the event thread. The caller then answers that dialog from the test thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    private static void click(String menu, String item)
    {
        // The item is looked up by the text of its menu and the text of the item in the
        // application's menu bar.
        clickLater(GuiTestUtil.menuItem(app.getJMenuBar(), menu, item));
    }

    private static void clickAndWait(String menu, String item) throws Exception
    {
        GuiTestUtil.doClick(GuiTestUtil.menuItem(app.getJMenuBar(), menu, item));
    }

    private static JDialog dialog(String title) throws InterruptedException
    {
        // Waits up to 10000 ms; the assertion turns a missing dialog into a failure that names the
        // title.
        JDialog dialog = GuiTestUtil.waitDialog(title, 10000);
        assertNotNull("no dialog " + title, dialog);
        return dialog;
    }

    private static String answer(String title) throws Exception
    {
        // Uses the look and feel's own OK text, so the button is found whatever that text is.
        return answer(title, UIManager.getString("OptionPane.okButtonText"));
    }

    /** Answers the dialog with the title by the button, and returns what it said. */
    private static String answer(String title, String button) throws Exception
    {
        // shown() gives the dialog's texts, or null when no dialog with that title appeared.
        String texts = new GuiTestUtil.Answer(title, button).shown();
        assertNotNull("no dialog " + title, texts);
        return texts;
    }

    /** Chooses the file in the file chooser (of opening or of saving) that comes up. */
    private static void choose(String titleKey, File file) throws Exception
    {
        // titleKey is a UIManager key, so the chooser is recognised by the open or save title of
        // the current look and feel.
        assertNotNull("no file chooser", new GuiTestUtil.Answer(UIManager.getString(titleKey), file).shown());
    }

    /** Types a text in a field, and leaves it for the next field as the user does. */
    private static void type(JTextComponent field, String text, Component next) throws Exception
    {
        // The field is focused first and then left, because typed text reaches the model only when
        // focus leaves the field.
        GuiTestUtil.focus(app, field);
        GuiTestUtil.setText(field, text);
        GuiTestUtil.focus(app, next);
    }

    private static File keyFile() throws Exception
    {
        // A new temporary .txt file each time; "txt" is the extension the tests expect back from
        // the attachment.
        File key = File.createTempFile("chave", ".txt");
        // Fixed content, so the bytes restored from a saved declaration can be compared with what
        // was written.
        byte[] content = new byte[272];
        for (int i = 0; i < content.length; i++)
            content[i] = (byte) (i * 7);
        FileUtil.writeBinaryFile(key, content);
        return key;
    }

    /** A declaration with no errors. @return the attached file */
    private static File fillRight(Quadro01 q) throws Exception
    {
        // Sets a value in every kind of field of Quadro 01; Validar is expected to report no
        // errors on the result.
        q.setQ01c01(500000000L);
        q.setQ02B1("2");
        q.setQ03C4("Faturador");
        q.setQ03C5("1.0");
        q.setQ04C7(Boolean.TRUE);
        q.setQ04C8(1L);
        File key = keyFile();
        // The arguments are the name without extension, the extension, the full path, the
        // attachment date text, "1" and the handler class name.
        q.setQ04FileChooser(new FileHandlerModel(FileUtil.getFilenameOnly(key.getName()), "txt", key.getAbsolutePath(),
            "2009-07-15 10:20:30", "1", EmbeddedFileHandler.class.getName()));
        q.setQ05C9(Boolean.TRUE);
        q.setQ06C10(123456789L);
        // Returned so that the caller can read the file's bytes or delete it.
        return key;
    }

    @Test(timeout = 30000)
    public void startShowsTheWindowWithMenusToolBarTreeAndQuadro01() throws Exception
    {
        // The window must be on screen as soon as main returns.
        assertTrue(app.isShowing());
        // Xvfb has no window manager to maximise windows
        if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH))
            assertEquals(Frame.MAXIMIZED_BOTH, app.getExtendedState() & Frame.MAXIMIZED_BOTH);
        assertEquals("Modelo 24", app.getTitle());
        // Each menu text is followed by a comma, so the expected string also checks the order and
        // the number of menus (four).
        String menus = "";
        for (int i = 0; i < app.getJMenuBar().getMenuCount(); i++)
            menus += app.getJMenuBar().getMenu(i).getText() + ",";
        assertEquals("Ficheiro,Editar,Funções,Ajuda,", menus);
        // getTopMenuToolbarl is called by its name as it stands.
        assertTrue(((Modelo24ApplicationMainFrame) Session.getMainFrame()).getTopMenuToolbarl().isShowing());

        // The first JTree and the first JTabbedPane in the content pane are taken to be the
        // declaration tree and the quadro tabs.
        JTree tree = (JTree) GuiTestUtil.find(app.getContentPane(), JTree.class).get(0);
        assertEquals("Modelo 24", tree.getModel().getRoot().toString());
        assertEquals("Rosto", tree.getSelectionPath().getLastPathComponent().toString());
        JTabbedPane quadros = (JTabbedPane) GuiTestUtil.find(app.getContentPane(), JTabbedPane.class).get(0);
        assertEquals("Quadro 01", quadros.getTitleAt(quadros.getSelectedIndex()));
        assertTrue(panel().isShowing());
        // The first field must be both enabled and editable on a new declaration.
        assertTrue(panel().getQ01c01().isEnabled() && panel().getQ01c01().isEditable());
    }

    @Test(timeout = 30000)
    public void novoGivesAnEmptyDeclaration() throws Exception
    {
        Modelo24Model old = model();
        // Setting the model directly, with no typing, must update the panel's text.
        quadro01().setQ01c01(500000000L);
        assertEquals("500000000", panel().getQ01c01().getText());
        clickAndWait("Ficheiro", "Novo");
        // Novo builds a new model object rather than clearing the old one.
        assertNotSame(old, model());
        assertNull(quadro01().getQ01c01());
        assertEquals("", panel().getQ01c01().getText());
        // The panel is rebound to the quadro of the new model.
        assertSame(quadro01(), panel().getModel());
    }

    @Test(timeout = 30000)
    public void fillingQuadro01SetsEveryKindOfField() throws Exception
    {
        Quadro01PanelExtension p = panel();
        GuiTestUtil.focus(app, p.getQ01c01());
        // The text is set while the field keeps focus, so the model has not received it yet.
        GuiTestUtil.setText(p.getQ01c01(), "500000000");
        assertNull("only when the field is left", quadro01().getQ01c01());
        // Moving focus to this field left the first one, which commits 500000000. Each later call
        // leaves its field for the next, and the last returns to the first field so that the
        // Q06C10 value is committed too.
        type(p.getQ03C4(), "Faturador", p.getQ03C5());
        type(p.getQ03C5(), "1.0", p.getQ03C6());
        type(p.getQ03C6(), "ABC-123", p.getQ04C8());
        type(p.getQ04C8(), "12", p.getQ06C10());
        type(p.getQ06C10(), "123456789", p.getQ01c01());
        // Clicks on the radio button and check boxes run on the event thread and complete before
        // the asserts read the model.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                panel().getQ02B1OP3().doClick();
                panel().getQ04C7().doClick();
                panel().getQ05C9().doClick();
            }
        });
        Quadro01 q = quadro01();
        assertEquals(Long.valueOf(500000000L), q.getQ01c01());
        // The third option of Q02B1 stores "3".
        assertEquals("3", q.getQ02B1());
        assertEquals("Faturador", q.getQ03C4());
        assertEquals("1.0", q.getQ03C5());
        assertEquals("ABC-123", q.getQ03C6());
        assertEquals(Boolean.TRUE, q.getQ04C7());
        assertEquals(Long.valueOf(12L), q.getQ04C8());
        assertEquals(Boolean.TRUE, q.getQ05C9());
        assertEquals(Long.valueOf(123456789L), q.getQ06C10());

        // Choosing option 2 clears option 3, and a second click on Q05C9 stores FALSE rather than
        // null.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                panel().getQ02B1OP2().doClick();
                panel().getQ05C9().doClick();
            }
        });
        // Emptying a number field and leaving it stores null.
        type(p.getQ04C8(), "", p.getQ06C10());
        assertEquals("2", q.getQ02B1());
        assertFalse(p.getQ02B1OP3().isSelected());
        assertEquals(Boolean.FALSE, q.getQ05C9());
        assertNull("an emptied number field is no number", q.getQ04C8());

        File key = keyFile();
        // Presses the Anexar button inside the file chooser component; the chooser dialog it opens
        // is answered by choose.
        GuiTestUtil.click(p.getQ04FileChooser(), "Anexar");
        choose("FileChooser.openDialogTitleText", key);
        // The attachment reaches the model after the dialog closes, so this polls up to 50 × 100
        // ms = 5 s.
        for (int i = 0; i < 50 && q.getQ04FileChooser() == null; i++)
            Thread.sleep(100);
        FileHandlerModel attached = (FileHandlerModel) q.getQ04FileChooser();
        assertEquals(key.getAbsolutePath(), attached.getPathname());
        assertEquals("txt", attached.getExtension());
        // Remover clears the attachment; the model is polled the same way until it is null.
        GuiTestUtil.click(p.getQ04FileChooser(), "Remover");
        for (int i = 0; i < 50 && q.getQ04FileChooser() != null; i++)
            Thread.sleep(100);
        assertNull(q.getQ04FileChooser());
    }

    @Test(timeout = 40000)
    public void gravarComoGravarAndAbrirBringEveryValueBack() throws Exception
    {
        File key = fillRight(quadro01());
        quadro01().setQ03C4("Faturação & <Companhia>");   // escaped in the file
        quadro01().setQ03C6("ABC-123");
        // Created empty; Gravar como is then pointed at it.
        File file = File.createTempFile("modelo24", ".xml");
        // Posted with click because the save chooser and the message that follows are modal.
        click("Ficheiro", "Gravar como");
        choose("FileChooser.saveDialogTitleText", file);
        assertTrue(answer("Informação").contains("Ficheiro gravado com sucesso"));
        // After saving, the model remembers the path and the title shows it after " - ".
        assertEquals(file.getAbsolutePath(), model().getDeclaracaoFilePath());
        assertEquals("Modelo 24 - " + file.getAbsolutePath(), app.getTitle());

        // what is being typed is saved too
        GuiTestUtil.focus(app, panel().getQ03C5());
        // The field keeps focus here, unlike in type, so the value is committed only by what
        // Gravar does.
        GuiTestUtil.setText(panel().getQ03C5(), "2.0");
        click("Ficheiro", "Gravar");
        assertTrue(answer("Informação").contains("Ficheiro gravado com sucesso"));
        // Read as UTF-8 so that the accented text compares as written.
        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Checks the root element with its namespace, a number field, the value saved while it was
        // still being typed, and the escaped special characters.
        assertTrue(xml, xml.contains("<Modelo24 xmlns=\"http://www.dgci.gov.pt/2009/Modelo24\">")
            && xml.contains("<q01c01>500000000</q01c01>") && xml.contains("<q03C5>2.0</q03C5>")
            && xml.contains("<q03C4>Faturação &amp; &lt;Companhia&gt;</q03C4>"));

        // the attached file comes back from the declaration's file alone
        byte[] content = FileUtil.readBinaryFile(key);
        // The bytes were read just before, so the later comparison still has the original content.
        key.delete();
        // Novo and then Validar on the empty declaration make the error list show, so the test can
        // see that Abrir hides it.
        clickAndWait("Ficheiro", "Novo");
        clickAndWait("Funções", "Validar");
        click("Ficheiro", "Abrir");
        choose("FileChooser.openDialogTitleText", file);
        // Reading happens after the chooser closes, so this polls up to 5 s for a value to appear.
        for (int i = 0; i < 50 && quadro01().getQ03C4() == null; i++)
            Thread.sleep(100);
        // An empty invokeAndWait returns only after the events already queued on the event thread
        // have run, so the panel and list reflect the loaded declaration.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        // the errors of the declaration before are no longer listed
        assertFalse(((JList) GuiTestUtil.find(app.getContentPane(), JList.class).get(0)).isShowing());
        Quadro01 q = quadro01();
        assertEquals(Long.valueOf(500000000L), q.getQ01c01());
        assertEquals("2", q.getQ02B1());
        // The escaped characters come back as the original text.
        assertEquals("Faturação & <Companhia>", q.getQ03C4());
        assertEquals("2.0", q.getQ03C5());
        assertEquals("ABC-123", q.getQ03C6());
        assertEquals(Boolean.TRUE, q.getQ04C7());
        assertEquals(Long.valueOf(1L), q.getQ04C8());
        FileHandlerModel attached = (FileHandlerModel) q.getQ04FileChooser();
        // Only the name is restored, not the deleted file's path.
        assertEquals(FileUtil.getFilenameOnly(key.getName()), attached.getFilename());
        assertEquals("txt", attached.getExtension());
        // a summer date: the file keeps it in UTC, the program shows it in Lisbon time
        assertEquals("2009-07-15 10:20:30", attached.getAttachmentDate());
        // The restored attachment lives at a new path, and its bytes must equal those of the
        // deleted key file.
        assertArrayEquals(content, FileUtil.readBinaryFile(new File(attached.getPathname())));
        assertEquals(Boolean.TRUE, q.getQ05C9());
        assertEquals(Long.valueOf(123456789L), q.getQ06C10());
        Quadro01PanelExtension p = panel();
        assertEquals("500000000", p.getQ01c01().getText());
        assertTrue(p.getQ02B1OP2().isSelected());
        assertEquals("2.0", p.getQ03C5().getText());
        assertTrue(p.getQ05C9().isSelected());
        // The panel shows the very same FileHandlerModel object that the model holds.
        assertSame(q.getQ04FileChooser(), p.getQ04FileChooser().getValue());
        assertEquals("Modelo 24 - " + file.getAbsolutePath(), app.getTitle());

        // what was read is whole: it has no errors, and Gravar writes the same file
        click("Funções", "Validar");
        // A declaration that has just been read must pass validation.
        assertTrue(answer("Informação").contains("não tem erros"));
        click("Ficheiro", "Gravar");
        answer("Informação");
        // Saving again must give exactly the text saved before, so a read followed by a write
        // loses nothing.
        assertEquals(xml, new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        clickAndWait("Ficheiro", "Novo");
        // Novo drops the file path from the title.
        assertEquals("Modelo 24", app.getTitle());
    }

    @Test(timeout = 30000)
    public void abrirOfAFileThatIsNotADeclarationShowsTheErrorAndFallsBackToNovo() throws Exception
    {
        File file = File.createTempFile("outro", ".xml");
        FileWriter w = new FileWriter(file);
        // Well-formed XML, but with a different root element and namespace.
        w.write("<Modelo37 xmlns=\"http://www.dgci.gov.pt/2008/Modelo37\"><Rosto/></Modelo37>");
        w.close();
        quadro01().setQ01c01(500000000L);
        Modelo24Model old = model();
        click("Ficheiro", "Abrir");
        choose("FileChooser.openDialogTitleText", file);
        // The error message must name both the file's path and the expected root Modelo24.
        String shown = answer("Erro");
        assertTrue(shown, shown.contains(file.getAbsolutePath()) && shown.contains("Modelo24"));
        // Lets the queued events run before the fallback to a new declaration is checked.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        // The fallback is a new, empty model with no file path and the plain title.
        assertNotSame(old, model());
        assertNull(quadro01().getQ01c01());
        assertNull(model().getDeclaracaoFilePath());
        assertEquals("Modelo 24", app.getTitle());
    }

    @Test(timeout = 40000)
    public void validarListsTheErrorsEachLinkGoingToItsFieldAndNoneOnAGoodDeclaration() throws Exception
    {
        // Validar on the empty declaration that Novo left.
        clickAndWait("Funções", "Validar");
        final JList errors = (JList) GuiTestUtil.find(app.getContentPane(), JList.class).get(0);
        assertTrue(errors.isShowing());
        String codes = "";
        for (int i = 0; i < errors.getModel().getSize(); i++)
            codes += ((DeclValidationMessage) errors.getModel().getElementAt(i)).getCode() + ",";
        // The exact codes in the order they are listed; adding or reordering rules changes this
        // string.
        assertEquals("E01,E03,E05,E07,E10,E21,E11,E13,", codes);

        for (int i = 0; i < errors.getModel().getSize(); i++) {
            // A point five pixels right of and two pixels below the cell's corner, in the list's
            // own coordinates, falls inside the cell.
            final Rectangle cell = errors.getCellBounds(i, i);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // A single MOUSE_CLICKED event, with click count 1 and no press or release, is
                    // sent straight to the list.
                    errors.dispatchEvent(new MouseEvent(errors, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + 5, cell.y + 2, 1, false));
                }
            });
            // Only the first field path of each message is checked.
            String path = ((DeclValidationMessage) errors.getModel().getElementAt(i)).getFieldPaths()[0];
            // The component is found from the Rosto annex's form key and the field name taken from
            // the path.
            JComponent field = Session.getMainFrame().getDeclarationDisplayer().getComponent(
                model().getAnexo(RostoModel.class).getFormKey(), Path.extractField(Path.buildPathFromString(path)));
            // Waits up to 30 × 100 ms for focus, but only on a focusable field; a field that
            // cannot take focus need only be visible.
            for (int t = 0; t < 30 && field.isFocusable() && !field.isFocusOwner(); t++)
                Thread.sleep(100);
            assertTrue(path, !field.isFocusable() || field.isFocusOwner());
            // The field must also be scrolled into view, so that its visible rectangle is not
            // empty.
            assertFalse(path, field.getVisibleRect().isEmpty());
        }

        // With every field filled in, Validar gives a message instead of a list, and the list is
        // hidden.
        fillRight(quadro01());
        click("Funções", "Validar");
        assertTrue(answer("Informação").contains("não tem erros"));
        assertFalse(errors.isShowing());
    }

    @Test(timeout = 30000)
    public void cortarCopiarColarInAField() throws Exception
    {
        final JTextComponent nome = panel().getQ03C4();
        GuiTestUtil.focus(app, nome);
        // Sets the text and selects its first four characters on the event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                nome.setText("Faturador");
                nome.select(0, 4);
            }
        });
        clickAndWait("Editar", "Copiar");
        // Copiar puts the selection on the system clipboard.
        assertEquals("Fatu", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        clickAndWait("Editar", "Cortar");
        // Cortar removes the selected "Fatu".
        assertEquals("rador", nome.getText());
        clickAndWait("Editar", "Colar");
        // After the cut the caret sits at 0, so Colar puts "Fatu" back in front.
        assertEquals("Faturador", nome.getText());
    }

    @Test(timeout = 30000)
    public void ajudaDePreenchimentoShowsTheHelpOfQuadro01() throws Exception
    {
        clickAndWait("Ajuda", "Ajuda de Preenchimento");
        JEditorPane help = (JEditorPane) GuiTestUtil.find(app.getContentPane(), JEditorPane.class).get(0);
        // The help text may load after the click, so this polls up to 5 s.
        for (int i = 0; i < 50 && !help.getText().contains("Produtor do software"); i++)
            Thread.sleep(100);
        assertTrue(help.isShowing());
        assertTrue(help.getText(), help.getText().contains("Produtor do software"));
    }

    private static AbstractButton toolBarButton(String action)
    {
        // The buttons are compared with the shared Action by identity; a button with an equal but
        // different Action object would not match.
        List buttons = GuiTestUtil.find(((Modelo24ApplicationMainFrame) Session.getMainFrame()).getTopMenuToolbarl(), AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            if (((AbstractButton) buttons.get(i)).getAction() == ActionsTaxClientManager.getAction(action))
                return (AbstractButton) buttons.get(i);
        }
        // Fails the test when no toolbar button carries that action.
        throw new AssertionError("no button " + action);
    }

    private static Modelo24SubmitPanelForm submitPanel(JDialog dialog)
    {
        // The first submit form inside the dialog.
        return (Modelo24SubmitPanelForm) GuiTestUtil.find(dialog, Modelo24SubmitPanelForm.class).get(0);
    }

    /** Submeter with the producer's NIF and password; the dialog of the answer follows. */
    private static void submeter(String nif, String password) throws Exception
    {
        // Posted because the submit dialog is modal. Its fields are filled and its own Submeter
        // button is pressed, and the caller answers the dialog that follows.
        clickLater(toolBarButton("Submeter"));
        JDialog panel = dialog("Submissão do Modelo 24");
        GuiTestUtil.setText(submitPanel(panel).getNifSujPass(), nif);
        GuiTestUtil.setText(submitPanel(panel).getPassSujPass(), password);
        GuiTestUtil.click(panel, "Submeter");
    }

    @Test(timeout = 90000)
    public void submeterStopsOnErrorsAndShowsTheAnswerOfTheTaxServer() throws Exception
    {
        // Port 0 gives a free port, which is freed again so that TaxServer can bind to it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        // A unique path that is deleted at once, so it does not exist and can serve as the
        // server's data directory.
        File data = File.createTempFile("taxserver", "");
        data.delete();
        TaxServer server = new TaxServer(port, "1.0", data);
        server.start();
        // Points the program's submissions at the local server, with TaxServer's submit path.
        System.setProperty("url.submit.test", "http://127.0.0.1:" + port + TaxServer.M24_SUBMIT_PATH);
        try {
            // a declaration with errors does not go: the errors are listed
            click("Funções", "Submeter");
            assertTrue(answer("Erro").contains("erros de preenchimento"));
            JList errors = (JList) GuiTestUtil.find(app.getContentPane(), JList.class).get(0);
            assertTrue(errors.isShowing() && errors.getModel().getSize() > 0);

            // a good one: an empty password is refused, then the receipt with the server's id
            fillRight(quadro01());
            // An empty password is refused, and the submit dialog comes back for another try.
            submeter("500000000", "");
            assertTrue(answer("Erro").contains("Password do Produtor"));
            JDialog panel = dialog("Submissão do Modelo 24");
            GuiTestUtil.setText(submitPanel(panel).getPassSujPass(), "segredo123");
            GuiTestUtil.click(panel, "Submeter");
            String receipt = answer("Comprovativo");
            // Each accepted submission is stored as one file in the declaracoes directory.
            String[] stored = new File(data, "declaracoes").list();
            assertEquals(1, stored.length);
            // The receipt must show the stored file's name without .xml, and the NIF.
            assertTrue(receipt, receipt.contains(stored[0].replace(".xml", "")) && receipt.contains("500000000"));
            String sent = new String(Files.readAllBytes(new File(data, "declaracoes/" + stored[0]).toPath()), "UTF-8");
            assertTrue(sent, sent.contains("<q03C4>Faturador</q03C4>"));

            // the same program again: the server's warning, and the resend passes it
            submeter("500000000", "segredo123");
            // A second submission of the same data draws a warning dialog; Continuar resends it
            // and a second file is stored.
            assertTrue(answer("Avisos do Servidor", "Continuar").contains(stored[0].replace(".xml", "")));
            answer("Comprovativo");
            assertEquals(2, new File(data, "declaracoes").list().length);

            // a NIF that is not the producer's of Quadro 01: the server's errors
            submeter("123456789", "segredo123");
            String texts = answer("Falha na Submissão");
            assertTrue(texts, texts.contains("123456789") && texts.contains("produtor do software (quadro 01"));

            // server down: said, and the program goes on
            server.stop();
            // Nulled so that the finally block does not stop the server twice.
            server = null;
            submeter("500000000", "segredo123");
            assertTrue(answer("Erro").contains("Problemas de comunicação"));
            // The Submeter button must become enabled again after the failure; polls up to 5 s.
            for (int i = 0; i < 50 && !toolBarButton("Submeter").isEnabled(); i++)
                Thread.sleep(100);
            assertTrue(toolBarButton("Submeter").isEnabled());
        }
        finally {
            // Stops the server even when an assertion fails partway through.
            if (server != null)
                server.stop();
        }
    }

    @Test(timeout = 30000)
    public void infoShowsTheInformationPage() throws Exception
    {
        clickLater(toolBarButton("Info"));
        assertTrue(answer("Info", "Fechar").contains("Modelo 24"));
    }

    @Test(timeout = 30000)
    public void abrirPFOpensThePortalInTheBrowser() throws Exception
    {
        // Waits for the click itself; the fake browser then logs the address it was asked to open.
        GuiTestUtil.doClick(toolBarButton(Modelo24Parameters.ABRIR_AJUDA_PF));
        assertEquals(Modelo24Parameters.URL_PF, GuiTestUtil.browsed(browserLog));
    }

    @Test(timeout = 30000)
    public void acercaDeAndDadosDaVersaoShowTheVersion() throws Exception
    {
        click("Ajuda", "Acerca de");
        String texts = answer("Acerca de", "Fechar");
        assertTrue(texts, texts.contains("Modelo 24") && texts.contains("Versão 1.0") && texts.contains("2009-01-01"));

        click("Ajuda", "Dados da Versão");
        texts = answer("Dados da Versão", "Fechar");
        assertTrue(texts, texts.contains("Modelo 24") && texts.contains("Versão 1.0"));
        // A 500 ms wait that finds no dialog shows that Fechar closed it.
        assertNull("Fechar closes it", GuiTestUtil.waitDialog("Dados da Versão", 500));
    }

    @Test(timeout = 30000)
    public void sairClosesTheWindowAsItsCloseButtonDoes() throws Exception
    {
        // the program's own listener ends the JVM on closing: the test listens in its place
        final WindowListener[] program = app.getWindowListeners();
        // A one-element array lets the anonymous listener set a flag that the test method can
        // read.
        final boolean[] closing = { false };
        WindowAdapter test = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closing[0] = true;
            }
        };
        // Every listener of the program is removed, so only the test's listener sees the closing.
        for (int i = 0; i < program.length; i++)
            app.removeWindowListener(program[i]);
        app.addWindowListener(test);
        try {
            clickAndWait("Ficheiro", "Sair");
            assertTrue(closing[0]);
        }
        finally {
            // The program's listeners are restored even when the assertion fails.
            app.removeWindowListener(test);
            for (int i = 0; i < program.length; i++)
                app.addWindowListener(program[i]);
            // The window is shown again on the event thread, so later tests still find it showing.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    app.setVisible(true);
                }
            });
        }
    }
}
