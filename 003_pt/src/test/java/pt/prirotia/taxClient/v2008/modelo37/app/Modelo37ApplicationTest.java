/*
 * Drives the running Modelo 37 program through its menus and dialogs, then checks the declaration
 * model, files, clipboard, browser calls and proxy settings that result. start launches the
 * program once for the whole class through main and finds its newly shown frame and its
 * Modelo37GUI. Before every test, novaDeclaracao clears the dirty flag and clicks Ficheiro > Novo,
 * so each test starts from a fresh declaration with no save prompt. GuiTestUtil supplies the
 * clicks, the focus changes and the Answer objects that wait for a titled dialog and press a
 * button; each Answer is created before the click that opens its dialog. Waits poll with short
 * sleeps and with an empty invokeAndWait, so pending event-thread work has finished before values
 * are read.
 */
package pt.prirotia.taxClient.v2008.modelo37.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.StyleSheet;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.app.ProxyParameters;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.ErrorPanel;
import pt.prirotia.taxClient.v2008.common.gui.ErrorTreePanel;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.GuiTestUtil;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_7;
import pt.prirotia.taxClient.v2008.modelo37.filereader.Modelo37File;
import pt.prirotia.taxClient.v2008.modelo37.ui.rosto.UITable_1;
import pt.prirotia.taxClient.v2008.modelo37.ui.rosto.UITable_6;
import pt.prirotia.taxClient.v2008.modelo37.ui.rosto.UITable_7;

/**
 * The jobs of the Modelo 37 program, tried in its window (run under Xvfb).
 */
public class Modelo37ApplicationTest
{
    /** each job, with the new declaration before it, has a minute */
    @Rule
    public Timeout limit = Timeout.seconds(60);

    /**
     * The one application window, shared by all tests; it stays null if no new Modelo37Application
     * frame shows within ten seconds, and every later lookup then fails.
     */
    private static Modelo37Application frame;
    private static Modelo37GUI gui;
    /**
     * File from GuiTestUtil.fakeBrowser; GuiTestUtil.browsed reads from it the URL the program
     * last handed to the browser.
     */
    private static File browserLog;

    @BeforeClass
    public static void start() throws Exception
    {
        // Set before main, so the value is in place when the program starts.
        System.setProperty("prod", "false");
        // the version check at start goes where nothing answers
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        System.setProperty("version.check.url", "http://127.0.0.1:" + free.getLocalPort() + "/pt/checkVersion.jsp");
        // Port 0 only served to get a number the system saw as free; closing the socket before
        // main leaves nothing listening on it.
        free.close();
        browserLog = GuiTestUtil.fakeBrowser();

        // Frames that existed before main are remembered, so an older window is never taken for
        // the program's frame.
        java.util.List before = java.util.Arrays.asList(Frame.getFrames());
        Modelo37Application.main(new String[0]);
        // Polls up to 100 times at 100 ms, about 10 s, until a new and showing Modelo37Application
        // frame appears.
        for (int i = 0; i < 100 && frame == null; i++) {
            Thread.sleep(100);
            Frame[] frames = Frame.getFrames();
            for (int j = 0; j < frames.length; j++) {
                if (frames[j] instanceof Modelo37Application && frames[j].isShowing() && !before.contains(frames[j]))
                    frame = (Modelo37Application) frames[j];
            }
        }
        // The GUI object holds the current declaration that decl, rosto and the waits read.
        gui = (Modelo37GUI) first(frame.getContentPane(), Modelo37GUI.class);
        // Waits until the first declaration's Rosto exists and is clean before any test runs.
        waitClean();
    }

    @Before
    public void novaDeclaracao() throws Exception
    {
        newDeclaration();
    }

    /** the first visible component of the type */
    private static Component first(Container c, Class type)
    {
        // Returns null instead of throwing when no visible match exists, which lets quadros poll
        // until one appears.
        java.util.List found = GuiTestUtil.find(c, type);
        for (int i = 0; i < found.size(); i++) {
            if (((Component) found.get(i)).isVisible())
                return (Component) found.get(i);
        }
        return null;
    }

    private static DeclaracaoTreeModel decl()
    {
        return gui.getCurrentDeclaration();
    }

    private static Rosto rosto()
    {
        // rosto gives null while getForms is null, and waitClean and newDeclaration poll on that.
        return decl().getForms() == null ? null : (Rosto) decl().getForm(DeclaracaoModelo37Params.ROSTO_ID);
    }

    private static void waitClean() throws Exception
    {
        // Waits up to 50 times at 100 ms, about 5 s, for a Rosto that is not dirty; after that it
        // returns anyway and leaves any failure to the asserts.
        for (int i = 0; i < 50 && (rosto() == null || decl().isDirty()); i++)
            Thread.sleep(100);
        // An empty task queued and awaited on the event thread, so every event posted before it
        // has been handled.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /** A declaration with no errors. */
    private static void fillRight(Rosto r)
    {
        r.t1.setFQ01_Declarante(500000000L);
        // The current year minus one; the Abrir test reads the same value back.
        r.t2.setFQ02_Ano((short) (Calendar.getInstance().get(Calendar.YEAR) - 1));
        r.t3.setFQ03_SF((short) 1234);
        r.t5.setFQ05_Tipo((byte) 1);
        Table_6.Line_Q06_01 l6 = new Table_6.Line_Q06_01();
        l6.setFQ06_01_06(100000002L);
        l6.setFQ06_01_08((short) 1);
        // Stored as 150000 and printed as 1.500,00, so amounts are held in hundredths.
        l6.setFQ06_01_10(150000L);
        r.t6.lQ06_01.add(l6);
    }

    private static void click(String menu, String item) throws Exception
    {
        // The menu and item are found by their texts in the frame's own menu bar, so a renamed
        // item breaks the lookup here.
        GuiTestUtil.doClick(GuiTestUtil.menuItem(frame.getJMenuBar(), menu, item));
    }

    private static void focus(JTextComponent c) throws Exception
    {
        GuiTestUtil.focus(frame, c);
    }

    private static JTabbedPane quadros() throws Exception
    {
        Component quadros = null;
        // Up to 50 rounds, flushing the event queue each time, until a visible tabbed pane exists;
        // after about 5 s it returns null.
        for (int i = 0; i < 50 && quadros == null; i++) {
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
            quadros = first(frame.getContentPane(), JTabbedPane.class);
            if (quadros == null)
                Thread.sleep(100);
        }
        return (JTabbedPane) quadros;
    }

    private static JTextField nifField() throws Exception
    {
        final JTabbedPane quadros = quadros();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The tab is selected first because first skips hidden components, so Quadro 1's
                // table is found only once its tab shows.
                quadros.setSelectedIndex(quadros.indexOfTab("Quadro 1"));
            }
        });
        UITable_1 t1 = (UITable_1) first(frame.getContentPane(), UITable_1.class);
        // The first visible text field in Quadro 1's table is taken as the declarant NIF field.
        return (JTextField) first(t1, JTextField.class);
    }

    @Test
    public void startShowsEmptyRostoWithMenusAndToolbar() throws Exception
    {
        JMenuBar bar = frame.getJMenuBar();
        String menus = "";
        for (int i = 0; i < bar.getMenuCount(); i++)
            menus += bar.getMenu(i).getText() + ",";
        // Each menu text is followed by a comma, so the expected string ends with one too.
        assertEquals("Ficheiro,Editar,Funções,Ajuda,", menus);
        assertNotNull(first(frame.getContentPane(), JToolBar.class));
        JTabbedPane quadros = quadros();
        // 8 tabs means indexes 0 to 7; tab 7's title is trimmed because it may carry padding.
        assertEquals(8, quadros.getTabCount());
        assertEquals("Quadro 7", quadros.getTitleAt(7).trim());
        assertNotNull(first((Container) quadros.getComponentAt(7), UITable_7.class));
        // A fresh declaration has no declarant and no Quadro 6 lines.
        assertFalse(rosto().t1.hasFQ01_Declarante);
        assertTrue(rosto().t6.lQ06_01.isEmpty());
    }

    @Test
    public void novoAsksToSaveThenClears() throws Exception
    {
        Rosto old = rosto();
        // The change must leave the declaration dirty for Novo to ask about saving.
        old.t1.setFQ01_Declarante(500000000L);
        // Answering Não discards the change; the Answer is set up before the click so it is
        // already waiting when the dialog opens.
        GuiTestUtil.Answer robot = new GuiTestUtil.Answer("Confirma\u00e7\u00e3o", "N\u00e3o");
        click("Ficheiro", "Novo");
        assertTrue(robot.shown().contains("Quer gravar as alterações"));
        waitClean();
        // assertNotSame shows that Novo built a new Rosto object instead of clearing the old one.
        assertNotSame(old, rosto());
        assertFalse(rosto().t1.hasFQ01_Declarante);
        assertFalse(decl().isDirty());
    }

    @Test
    public void gravarComoAndGravarWriteAFileTheSchemaAccepts() throws Exception
    {
        fillRight(rosto());
        Table_7.Line_Q07_01 l7 = new Table_7.Line_Q07_01();
        l7.setFQ07_01_11(100000002L);
        l7.setFQ07_01_12((short) 8);
        l7.setFQ07_01_13("AP-1");
        // A Quadro 7 line is added, so the written file holds both line tables.
        rosto().t7.lQ07_01.add(l7);
        File file = File.createTempFile("modelo37", ".xml");
        // createTempFile only provides a unique name; the file is deleted so the chooser is given
        // a path that does not yet exist.
        file.delete();
        // The dialog title and the OK button text come from UIManager, so they match the look and
        // feel's own wording.
        GuiTestUtil.Answer chooser = new GuiTestUtil.Answer(UIManager.getString("FileChooser.saveDialogTitleText"), file);
        GuiTestUtil.Answer info = new GuiTestUtil.Answer("Informa\u00e7\u00e3o", UIManager.getString("OptionPane.okButtonText"));
        click("Ficheiro", "Gravar como");
        // The chooser is awaited before the information message, in the order the two dialogs
        // appear.
        chooser.shown();
        assertTrue(info.shown().contains("Ficheiro gravado com sucesso"));
        // The declaration now remembers this file, which the later Gravar writes to without a
        // chooser.
        assertEquals(file, decl().getFile());
        assertFalse(decl().isDirty());
        validate(file);

        // Changing Quadro 3 makes the later check prove the file was rewritten, not just left as
        // it was.
        rosto().t3.setFQ03_SF((short) 4321);
        info = new GuiTestUtil.Answer("Informa\u00e7\u00e3o", UIManager.getString("OptionPane.okButtonText"));
        click("Ficheiro", "Gravar");
        assertTrue(info.shown().contains("Ficheiro gravado com sucesso"));
        // Read as ISO-8859-1 so the bytes are compared as single characters.
        String xml = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        assertTrue(xml, xml.contains("<Q03-SF>4321</Q03-SF>"));
        assertTrue(xml, xml.contains("<Q07-01-13>AP-1</Q07-01-13>"));
        validate(file);
    }

    private static void validate(File file) throws Exception
    {
        // Validates against Modelo37.xsd from the classpath; any schema violation throws
        // SAXException and fails the test.
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
            .newSchema(Modelo37ApplicationTest.class.getResource("/v2008/xsd/Modelo37.xsd"))
            .newValidator().validate(new StreamSource(file));
    }

    @Test
    public void abrirReadsEveryValueAndRefusesAFileThatBreaksTheSchema() throws Exception
    {
        fillRight(rosto());
        // A Quadro 4 value is added beyond fillRight, so Abrir is checked on one more table.
        rosto().t4.setFQ04_TOC(200000004L);
        File file = File.createTempFile("modelo37", ".xml");
        FileWriter w = new FileWriter(file);
        // The file is written directly with Modelo37File, not through the menus, so only Abrir is
        // under test.
        new Modelo37File(decl()).write(w);
        w.close();
        // Clearing the dirty flag lets Abrir go straight to the chooser.
        decl().resetDirty();

        GuiTestUtil.Answer chooser = new GuiTestUtil.Answer(UIManager.getString("FileChooser.openDialogTitleText"), file);
        click("Ficheiro", "Abrir");
        chooser.shown();
        waitClean();
        Rosto r = rosto();
        assertEquals(500000000L, r.t1.getFQ01_Declarante());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1, r.t2.getFQ02_Ano());
        assertEquals(1234, r.t3.getFQ03_SF());
        assertEquals(200000004L, r.t4.getFQ04_TOC());
        assertEquals(1, r.t5.getFQ05_Tipo());
        Table_6.Line_Q06_01 l6 = (Table_6.Line_Q06_01) r.t6.lQ06_01.get(0);
        assertEquals(100000002L, l6.getFQ06_01_06());
        assertEquals(1, l6.getFQ06_01_08());
        assertEquals(150000L, l6.getFQ06_01_10());
        // A Quadro 6 field that was left empty is still unset after reading.
        assertFalse(l6.hasFQ06_01_07);
        assertEquals(file, decl().getFile());

        String xml = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        FileWriter broken = new FileWriter(file);
        // Only Quadro 3's value is spoiled, 1234 becoming 12x, so the error should name that
        // value.
        broken.write(xml.replace("<Q03-SF>1234</Q03-SF>", "<Q03-SF>12x</Q03-SF>"));
        broken.close();
        chooser = new GuiTestUtil.Answer(UIManager.getString("FileChooser.openDialogTitleText"), file);
        GuiTestUtil.Answer error = new GuiTestUtil.Answer("Erro", UIManager.getString("OptionPane.okButtonText"));
        click("Ficheiro", "Abrir");
        chooser.shown();
        String shown = error.shown();
        assertTrue(shown, shown.contains("12x"));
        waitClean();
        // After the refused file, Quadro 3's code is unset, so the 1234 read earlier does not
        // remain.
        assertFalse(rosto().t3.hasFQ03_SF);
    }

    @Test
    public void quadro6KeepsTheLineWhenTheFocusGoesToRemover() throws Exception
    {
        fillRight(rosto());
        final JTabbedPane quadros = quadros();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                quadros.setSelectedIndex(quadros.indexOfTab("Quadro 6"));
            }
        });
        UITable_6 t6 = (UITable_6) first(frame.getContentPane(), UITable_6.class);
        final JTable table = t6.fQ06_01.getJTable();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(0, 0);
                // Row 0 is selected and column 3 is put into editing, so an editor component
                // exists to take the focus.
                table.editCellAt(0, 3);
            }
        });
        GuiTestUtil.focus(frame, table.getEditorComponent());
        GuiTestUtil.focus(frame, t6.fQ06_01.getRemoveButton());
        Table_6.Line_Q06_01 l6 = (Table_6.Line_Q06_01) rosto().t6.lQ06_01.get(0);
        assertEquals(100000002L, l6.getFQ06_01_06());
        assertEquals(150000L, l6.getFQ06_01_10());
    }

    @Test
    public void validarListsTheErrorsWithLinksOrSaysThereAreNone() throws Exception
    {
        // Validar on a fresh declaration: the empty declarant field gives E01, with a link that
        // names the field's path.
        click("Funções", "Validar");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        final ErrorPanel errors = (ErrorPanel) first(frame.getContentPane(), ErrorPanel.class);
        String html = errors.getText();
        assertTrue(html, html.contains("E01"));
        assertTrue(html, html.contains("deve ser preenchido com um NIF"));
        assertTrue(html, html.contains("Rosto.t1.fQ01_Declarante"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The link is activated on the event thread with the field path as its
                // description; the test then expects the focus on that field.
                errors.hyperlinkUpdate(new HyperlinkEvent(errors, HyperlinkEvent.EventType.ACTIVATED, null, "Rosto.t1.fQ01_Declarante"));
            }
        });
        JTextField nif = nifField();
        // Up to 30 rounds of 100 ms for the focus to arrive.
        for (int i = 0; i < 30 && !nif.isFocusOwner(); i++)
            Thread.sleep(100);
        // On failure, the message shows which component holds the focus instead.
        assertTrue(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() + "", nif.isFocusOwner());

        // at the limit of errors shown, the Rosto's own error (E99) is still listed, in the panel and in the tree
        final ErrorTreePanel tree = new ErrorTreePanel();
        // The tree panel gets its own style sheet before it is filled.
        tree.setStyleSheet(new StyleSheet());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                errors.fillErrorsList(decl(), 3, 1);
                tree.fillErrorsList(decl(), 3, 1);
            }
        });
        assertTrue(errors.getText(), errors.getText().contains("E99"));
        // The first child of the tree's root is read as the group that holds the Rosto's own
        // errors, and the text of its first node must contain E99.
        TreeNode globais = ((TreeNode) tree.getModel().getRoot()).getChildAt(0);
        String e99 = ((JEditorPane) ((DefaultMutableTreeNode) globais.getChildAt(0)).getUserObject()).getText();
        assertTrue(e99, e99.contains("E99"));

        fillRight(rosto());
        GuiTestUtil.Answer info = new GuiTestUtil.Answer("Informa\u00e7\u00e3o", UIManager.getString("OptionPane.okButtonText"));
        click("Funções", "Validar");
        // With a correct declaration, Validar shows an information dialog instead of an error
        // list.
        assertTrue(info.shown().contains("não apresenta erros"));
    }

    private static void newDeclaration() throws Exception
    {
        Rosto old = rosto();
        // Clearing the dirty flag first means Novo opens no save prompt, since no Answer is
        // waiting for one here.
        decl().resetDirty();
        click("Ficheiro", "Novo");
        // Waits up to 5 s for Novo to replace the Rosto object, then for the new declaration to be
        // clean.
        for (int i = 0; i < 50 && rosto() == old; i++)
            Thread.sleep(100);
        waitClean();
    }

    @Test
    public void imprimirHandsThePrintableHtmlToTheBrowser() throws Exception
    {
        fillRight(rosto());
        click("Ficheiro", "Imprimir");
        String url = GuiTestUtil.browsed(browserLog);
        assertTrue(url, url.startsWith("file:///"));
        String html = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), "ISO-8859-1");
        // The printable page calls print() when it loads.
        assertTrue(html.contains("onload=\"print()\""));
        assertTrue(html.contains("value=\"500000000\""));
        assertTrue(html.contains("value=\"100000002\""));
        // The amount 150000 shows as 1.500,00, in the same hundredths that fillRight stores.
        assertTrue(html.contains("1.500,00"));
    }

    @Test
    public void cortarCopiarColarInAField() throws Exception
    {
        final JTextField nif = nifField();
        focus(nif);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                nif.setText("123456789");
                // Selects the first three characters, "123".
                nif.select(0, 3);
            }
        });
        click("Editar", "Copiar");
        assertEquals("123", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        click("Editar", "Cortar");
        // Cortar removes the selection and leaves the caret at 0, so Colar puts 123 back at the
        // start.
        assertEquals("456789", nif.getText());
        click("Editar", "Colar");
        assertEquals("123456789", nif.getText());
    }

    @Test
    public void ajudaShowsThePageOfTheTableAndOnlineLinksGoToTheBrowser() throws Exception
    {
        // The focus is put in the NIF field first, so the help opens on that table's page.
        focus(nifField());
        click("Ajuda", "Ajuda no preenchimento");
        boolean shown = false;
        for (int i = 0; i < 30 && !shown; i++) {
            Thread.sleep(100);
            // All showing editor panes are searched, so the help text is found wherever the window
            // puts it.
            shown = helpText().contains("entidade declarante");
        }
        assertTrue(helpText(), shown);

        click("Ajuda", "Ajuda Online");
        assertEquals(ApplicationParameters.PF_AJUDA_URL, GuiTestUtil.browsed(browserLog));
        JToolBar toolbar = (JToolBar) first(frame.getContentPane(), JToolBar.class);
        // Clicks every toolbar button whose tooltip mentions Declarações Electrónicas; if none
        // matches, the next assert fails.
        for (int i = 0; i < toolbar.getComponentCount(); i++) {
            Component c = toolbar.getComponent(i);
            if (c instanceof AbstractButton && ((AbstractButton) c).getToolTipText() != null
                && ((AbstractButton) c).getToolTipText().contains("Declarações Electrónicas"))
                GuiTestUtil.doClick((AbstractButton) c);
        }
        assertEquals(ApplicationParameters.PF_URL, GuiTestUtil.browsed(browserLog));
    }

    private static String helpText()
    {
        StringBuffer sb = new StringBuffer();
        collectHtml(frame.getContentPane(), sb);
        return sb.toString();
    }

    private static void collectHtml(java.awt.Container c, StringBuffer sb)
    {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (child instanceof JEditorPane && child.isShowing())
                sb.append(((JEditorPane) child).getText());
            // JEditorPane is also a Container, so its children are searched too.
            if (child instanceof java.awt.Container)
                collectHtml((java.awt.Container) child, sb);
        }
    }

    @Test
    public void acercaDeAndDadosDaVersaoShowTheirDialogs() throws Exception
    {
        // Both dialogs are titled Modelo 37 and closed with Fechar.
        GuiTestUtil.Answer robot = new GuiTestUtil.Answer("Modelo 37", "Fechar");
        click("Ajuda", "Acerca de");
        String about = robot.shown();
        assertTrue(about, about.contains("Modelo 37") && about.contains(Modelo37ApplicationParameters.APP_VERSION));
        robot = new GuiTestUtil.Answer("Modelo 37", "Fechar");
        click("Ajuda", "Dados da Vers");
        String notes = robot.shown();
        // The #VERSAO# placeholder must have been replaced in the notes shown.
        assertTrue(notes, notes.contains("Modelo 37") && !notes.contains("#VERSAO#"));
    }

    @Test
    public void configurarProxyKeepsWhatWasTyped() throws Exception
    {
        GuiTestUtil.Answer robot = new GuiTestUtil.Answer("Proxy HTTP", "Aplicar") {
            protected void fill(JDialog d) {
                // The use-proxy box is ticked only if it is not already, so a click never unticks
                // it.
                JCheckBox use = (JCheckBox) first(d, JCheckBox.class);
                if (!use.isSelected())
                    use.doClick();
                // The host goes into the first text field and the port into the second, in the
                // order collectFields finds them.
                JTextField[] fields = fields(d);
                fields[0].setText("127.0.0.1");
                fields[1].setText("3128");
            }
        };
        click("Ficheiro", "Configurar Proxy");
        robot.shown();
        assertEquals("127.0.0.1", ProxyParameters.getProxyHost());
        assertEquals("3128", ProxyParameters.getProxyPort());
        assertTrue(ProxyParameters.getUseProxy());

        GuiTestUtil.Answer again = new GuiTestUtil.Answer("Proxy HTTP", "Aplicar") {
            protected void fill(JDialog d) {
                ((JCheckBox) first(d, JCheckBox.class)).doClick();
            }
        };
        click("Ficheiro", "Configurar Proxy");
        String shown = again.shown();
        assertTrue(shown, shown.contains("127.0.0.1") && shown.contains("3128"));
        assertFalse(ProxyParameters.getUseProxy());
    }

    private static JTextField[] fields(JDialog d)
    {
        java.util.List list = new java.util.ArrayList();
        collectFields(d.getContentPane(), list);
        return (JTextField[]) list.toArray(new JTextField[list.size()]);
    }

    private static void collectFields(java.awt.Container c, java.util.List list)
    {
        for (int i = 0; i < c.getComponentCount(); i++) {
            // Text fields are collected but not searched inside; other containers are searched
            // depth first, so fields come out in component order.
            if (c.getComponent(i) instanceof JTextField)
                list.add(c.getComponent(i));
            else if (c.getComponent(i) instanceof java.awt.Container)
                collectFields((java.awt.Container) c.getComponent(i), list);
        }
    }

    @Test
    public void sairAsksToSaveThenEnds() throws Exception
    {
        rosto().t1.setFQ01_Declarante(500000000L);
        // Cancelar must stop Sair, so the window stays showing.
        GuiTestUtil.Answer robot = new GuiTestUtil.Answer("Confirma\u00e7\u00e3o", "Cancelar");
        click("Ficheiro", "Sair");
        assertTrue(robot.shown().contains("Quer gravar as alterações"));
        assertTrue(frame.isShowing());

        // A one-element array lets the anonymous security manager record the exit status.
        final int[] status = { -1 };
        SecurityManager previous = System.getSecurityManager();
        // Every permission is allowed except exit, which is turned into a SecurityException after
        // recording its status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) { }
            public void checkExit(int s) {
                status[0] = s;
                throw new SecurityException("exit");
            }
        });
        try {
            robot = new GuiTestUtil.Answer("Confirma\u00e7\u00e3o", "N\u00e3o");
            try {
                // The refused exit may come back out through click; it is caught because refusing
                // the exit is the point.
                click("Ficheiro", "Sair");
            }
            catch (Exception expected) {
                // System.exit was refused by the test's security manager
            }
            robot.shown();
        }
        finally {
            // Restored in finally, so a failing step still puts the previous security manager
            // back.
            System.setSecurityManager(previous);
        }
        // Sair, answered Não, asked for exit status 0.
        assertEquals(0, status[0]);
        decl().resetDirty();
    }
}
