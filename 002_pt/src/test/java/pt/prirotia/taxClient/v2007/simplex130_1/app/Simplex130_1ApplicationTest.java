/*
 * Drives the running Simplex130_1Application window through its menus, dialogs and keys, and
 * checks the declaration model, the files written and the addresses opened. One window is started
 * in start() and shared by every test. Before each test, novaDeclaracao uses Ficheiro > Novo to
 * give it a new, unchanged Rosto. Because the program acts on the event thread, helpers poll in
 * 100 ms steps and flush the event queue before asserting. Dialogs are answered by a
 * GuiTestUtil.Answer made before the action that opens them.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import pt.opensoft.util.DateTime;
import pt.prirotia.taxClient.v2007.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.ErrorPanel;
import pt.prirotia.taxClient.v2007.common.gui.GUIManager;
import pt.prirotia.taxClient.v2008.common.app.ProxyParameters;
import pt.prirotia.taxClient.v2008.modelo37.GuiTestUtil;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2a;
import pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto.UITable_1a;
import pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto.UITable_2a;

/**
 * The jobs of the Simplex 130_1 program (type a), tried in its window (run under Xvfb).
 */
public class Simplex130_1ApplicationTest {
    /**
     * The OK text comes from the look and feel, so the button is found in whatever locale the run
     * uses.
     */
    private static final String OK = UIManager.getString("OptionPane.okButtonText");
    private static final String INFORMACAO = "Informa\u00e7\u00e3o";
    private static final String CONFIRMACAO = "Confirma\u00e7\u00e3o";

    /** each job, with the new declaration before it, has a minute */
    @Rule
    public Timeout limit = Timeout.seconds(60);

    /**
     * The single application window, found by start() and used by all tests and helpers.
     */
    private static Simplex130_1Application frame;
    /**
     * The log that GuiTestUtil.fakeBrowser returns. GuiTestUtil.browsed reads it to learn which
     * address the program opened.
     */
    private static File browserLog;

    @BeforeClass
    public static void start() throws Exception {
        // These properties are set before main. ApplicationParameters.getString prefers a system
        // property over the file, and its URL constants are read once when the class loads.
        System.setProperty("prod", "false");
        // the version check at start goes where nothing answers
        ServerSocket free = new ServerSocket(0);
        System.setProperty("version.check.tests.url", "http://127.0.0.1:" + free.getLocalPort() + "/pt/checkVersion.jsp");
        free.close();
        browserLog = GuiTestUtil.fakeBrowser();
        Simplex130_1Application.main(new String[0]);
        // main may return before the window shows, so frames are polled for up to 10 s (100 × 100
        // ms).
        for (int i = 0; i < 100 && frame == null; i++) {
            Thread.sleep(100);
            Frame[] frames = Frame.getFrames();
            for (int j = 0; j < frames.length; j++) {
                if (frames[j] instanceof Simplex130_1Application && frames[j].isShowing())
                    frame = (Simplex130_1Application) frames[j];
            }
        }
        waitClean();
    }

    @Before
    public void novaDeclaracao() throws Exception {
        // Runs notifyIfChanged on the event thread and waits for it to finish before Novo is
        // clicked.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { decl().notifyIfChanged(); } });
        // The old Rosto and table are kept, so the loop below can tell when Novo has replaced
        // both.
        EnhancedRosto old = rosto();
        Object oldTable = table(UITable_2a.class);
        click("Ficheiro", "Novo");
        // the new Rosto is set before its form is built on the event thread
        for (int i = 0; i < 50 && (rosto() == old || table(UITable_2a.class) == oldTable); i++)
            Thread.sleep(100);
        waitClean();
    }

    /**
     * The shared tree model that holds the open declaration's forms, file and changed flag.
     */
    private static DeclaracaoTreeModel decl() {
        return DeclaracaoTreeModel.sharedInstance;
    }

    /** the Rosto, or null while Novo or Abrir build a new declaration */
    private static EnhancedRosto rosto() {
        // Each step is null-checked, because while Novo or Abrir is working the forms map or the
        // Rosto entry may be missing.
        java.util.Map forms = decl().getForms();
        java.util.Map rosto = forms == null ? null : (java.util.Map) forms.get(DeclaracaoSimplex130_1Params.ROSTO);
        return rosto == null ? null : (EnhancedRosto) rosto.get("#");
    }

    /** waits for the Rosto of a new declaration and its form */
    private static void waitClean() throws Exception {
        // This waits up to 5 s until a Rosto exists, the declaration is unchanged and the Quadro
        // 02 table exists. It then flushes the events that are still queued.
        for (int i = 0; i < 50 && (rosto() == null || decl().isChanged() || table(UITable_2a.class) == null); i++)
            Thread.sleep(100);
        flush();
    }

    private static void flush() throws Exception {
        // invokeAndWait with an empty Runnable returns only after the events queued before it have
        // run.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /**
     * Returns the first showing component of the type, or else the last one found, or null if
     * there are none.
     */
    private static Object table(Class type) {
        List found = GuiTestUtil.find(frame.getContentPane(), type);
        for (int i = 0; i < found.size(); i++) {
            if (((java.awt.Component) found.get(i)).isShowing() || i == found.size() - 1)
                return found.get(i);
        }
        return null;
    }

    /** A request of type a with no errors: the representative and one invoice, with the given number */
    static void fillRight(EnhancedRosto r, String invoice) {
        r.t1a.setFQ01a_nif_representante_legal(500000000L);
        r.t1a.setFQ01a_renuncia_a_consignacao((byte) 0);
        // The list is cleared first, so the request holds exactly one invoice.
        r.t2a.lQ02a_lista.clear();
        Table_2a.Line_Q02a_lista l = new Table_2a.Line_Q02a_lista();
        l.setFQ02a_1_num_factura(invoice);
        l.setFQ02a_2_data_factura(new DateTime().addDays(-10));
        l.setFQ02a_3_nif_factura(100000002L);
        l.setFQ02a_4_cod_identificativo((short) 302);
        l.setFQ02a_4a_importado((byte) 0);
        l.setFQ02a_5_valor_do_iva(23000L);
        l.setFQ02a_6_valor_total_fac(123000L);
        r.t2a.lQ02a_lista.add(l);
        // The sums equal the single line's IVA (23000) and total (123000), so they agree with the
        // lines.
        r.t2a.setFQ02a_soma_dos_ivas(23000L);
        r.t2a.setFQ02a_soma_das_facturas(123000L);
    }

    private static void click(String menu, String item) throws Exception {
        GuiTestUtil.doClick(GuiTestUtil.menuItem(frame.getJMenuBar(), menu, item));
    }

    /** Clicks the menu item and answers the dialog it shows by the button: @return what the dialog said */
    private static String clickAndAnswer(String menu, String item, String title, String button) throws Exception {
        // The Answer is made before the click, so it is already waiting for the dialog the click
        // opens. shown() then gives that dialog's text.
        GuiTestUtil.Answer answer = new GuiTestUtil.Answer(title, button);
        click(menu, item);
        return answer.shown();
    }

    /** Abrir or Gravar como of the file chosen in the file chooser: @return what the dialog with the title after said */
    private static String clickAndChoose(String item, File file, String title) throws Exception {
        // The chooser's title comes from the UIManager open or save key, depending on the item.
        // The Answer types the file into the chooser.
        GuiTestUtil.Answer chooser = new GuiTestUtil.Answer(UIManager.getString(item.equals("Abrir")
            ? "FileChooser.openDialogTitleText" : "FileChooser.saveDialogTitleText"), file);
        // With a null title, only the chooser is answered and null is returned.
        GuiTestUtil.Answer after = title == null ? null : new GuiTestUtil.Answer(title, OK);
        click("Ficheiro", item);
        chooser.shown();
        return after == null ? null : after.shown();
    }

    private static String read(File file) throws Exception {
        // ISO-8859-1 maps each byte to one char, so comparing two reads of the file compares it
        // byte for byte.
        return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
    }

    private static JTextField nifField() throws Exception {
        // Tab 0 is selected on the event thread, so that the UITable_1a with the NIF field is the
        // one showing.
        final JTabbedPane quadros = (JTabbedPane) GuiTestUtil.find(frame.getContentPane(), JTabbedPane.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                quadros.setSelectedIndex(0);
            }
        });
        return (JTextField) ((UITable_1a) table(UITable_1a.class)).nifField.component;
    }

    private static String shownHtml() {
        // Joins the text of the editor panes that are showing, such as the help page.
        StringBuffer sb = new StringBuffer();
        List panes = GuiTestUtil.find(frame.getContentPane(), JEditorPane.class);
        for (int i = 0; i < panes.size(); i++) {
            if (((JEditorPane) panes.get(i)).isShowing())
                sb.append(((JEditorPane) panes.get(i)).getText());
        }
        return sb.toString();
    }

    @Test
    public void startShowsTheImpressosTreeAndBothQuadrosOfTheType() throws Exception {
        assertEquals("Restitui\u00e7\u00e3o de IVA - Outros Regimes", frame.getTitle());
        String menus = "";
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
            menus += frame.getJMenuBar().getMenu(i).getText() + ",";
        assertEquals("Ficheiro,Editar,Fun\u00e7\u00f5es,Ajuda,", menus);
        JTree tree = (JTree) GuiTestUtil.find(frame.getContentPane(), JTree.class).get(0);
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        assertEquals("Pedido de Restitui\u00e7\u00e3o", root.toString());
        assertEquals("Rosto", root.getChildAt(0).toString());
        JTabbedPane quadros = (JTabbedPane) GuiTestUtil.find(frame.getContentPane(), JTabbedPane.class).get(0);
        assertEquals("Quadro 01", quadros.getTitleAt(0));
        assertEquals("Quadro 02", quadros.getTitleAt(1));
        assertNotNull(table(UITable_1a.class));
        assertNotNull(table(UITable_2a.class));
        // A new declaration has no NIF for the legal representative.
        assertFalse(rosto().t1a.hasFQ01a_nif_representante_legal);
    }

    @Test
    public void novoAsksToSaveWhenChanged() throws Exception {
        EnhancedRosto old = rosto();
        // Setting a field makes the declaration changed, so Novo asks first. Answering "Não"
        // discards the change.
        old.t1a.setFQ01a_nif_representante_legal(500000000L);
        assertTrue(clickAndAnswer("Ficheiro", "Novo", CONFIRMACAO, "N\u00e3o").contains("Quer gravar as altera\u00e7\u00f5es"));
        waitClean();
        assertNotSame(old, rosto());
        assertFalse(rosto().t1a.hasFQ01a_nif_representante_legal);
        assertFalse(decl().isChanged());
    }

    @Test
    public void gravarComoAppendsXmlAsksBeforeOverwritingAndGravarWritesAgain() throws Exception {
        fillRight(rosto(), "F/1");
        // createTempFile followed by delete gives an unused name with no extension. The program
        // adds ".xml", as the xml file below expects.
        File file = File.createTempFile("simplex", "");
        file.delete();
        File xml = new File(file.getPath() + ".xml");
        assertTrue(clickAndChoose("Gravar como", file, INFORMACAO).contains("Ficheiro gravado com sucesso"));
        assertEquals(xml, decl().getFile());
        assertFalse(decl().isChanged());
        String written = read(xml);
        assertTrue(written, written.contains("500000000") && written.contains("F/1"));

        // The overwrite confirmation is prepared before the second Gravar como, which chooses the
        // .xml file that now exists.
        GuiTestUtil.Answer overwrite = new GuiTestUtil.Answer(CONFIRMACAO, OK);
        clickAndChoose("Gravar como", xml, INFORMACAO);
        assertTrue(overwrite.shown().contains("gravar por cima do ficheiro " + xml.getName()));

        // Gravar reuses the declaration's file without a chooser, and the new NIF fully replaces
        // the old one.
        rosto().t1a.setFQ01a_nif_representante_legal(100000002L);
        assertTrue(clickAndAnswer("Ficheiro", "Gravar", INFORMACAO, OK).contains("Ficheiro gravado com sucesso"));
        written = read(xml);
        assertTrue(written, written.contains("100000002") && !written.contains("500000000"));
        assertFalse(decl().isChanged());
    }

    @Test
    public void abrirBringsBackEveryFieldAndLineAndRefusesAFileThatBreaksTheSchema() throws Exception {
        EnhancedRosto written = rosto();
        fillRight(written, "F/1");
        // The partial line tests escaping of & and <, Importados set to 1 and a negative IVA, with
        // its other cells empty.
        Table_2a.Line_Q02a_lista partial = new Table_2a.Line_Q02a_lista();
        partial.setFQ02a_1_num_factura("IMP<1>&2");
        partial.setFQ02a_4a_importado((byte) 1);
        partial.setFQ02a_5_valor_do_iva(-5L);
        written.t2a.lQ02a_lista.add(new Table_2a.Line_Q02a_lista());   // an empty line is not written
        written.t2a.lQ02a_lista.add(partial);
        // 22995 is 23000 + (-5), the IVA of both written lines. The total sum stays at 123000,
        // since the partial line has no total.
        written.t2a.setFQ02a_soma_dos_ivas(22995L);
        File file = File.createTempFile("simplex", ".xml");
        file.delete();
        clickAndChoose("Gravar como", file, INFORMACAO);
        String xml = read(file);
        // The IVA of 23000 is written as 230.00, with two decimals.
        assertTrue(xml, xml.contains("versao=\"" + Simplex130_1ApplicationParameters.schemaVersion + "\"")
            && xml.contains("nif=\"500000000\"") && xml.contains(" Simplex130_1.xsd\"")
            && xml.contains("<Q02a-5-valor-do-iva>230.00</Q02a-5-valor-do-iva>"));

        clickAndChoose("Abrir", file, null);
        EnhancedRosto r = rosto();
        assertNotSame(written, r);
        assertEquals(500000000L, r.t1a.getFQ01a_nif_representante_legal());
        assertEquals(0, r.t1a.getFQ01a_renuncia_a_consignacao());
        // Two lines come back, because the empty line was not written.
        assertEquals(2, r.t2a.lQ02a_lista.size());
        Table_2a.Line_Q02a_lista l = (Table_2a.Line_Q02a_lista) r.t2a.lQ02a_lista.get(0);
        assertEquals("F/1", l.getFQ02a_1_num_factura());
        assertEquals(new DateTime().addDays(-10).formatDate(), l.getFQ02a_2_data_factura().formatDate());
        assertEquals(100000002L, l.getFQ02a_3_nif_factura());
        assertEquals(302, l.getFQ02a_4_cod_identificativo());
        assertEquals(0, l.getFQ02a_4a_importado());
        assertEquals(23000L, l.getFQ02a_5_valor_do_iva());
        assertEquals(123000L, l.getFQ02a_6_valor_total_fac());
        // the line with & and < in its number and empty cells
        l = (Table_2a.Line_Q02a_lista) r.t2a.lQ02a_lista.get(1);
        assertEquals("IMP<1>&2", l.getFQ02a_1_num_factura());
        assertFalse(l.fQ02a_2_data_factura != null || l.hasFQ02a_3_nif_factura || l.hasFQ02a_4_cod_identificativo
            || l.hasFQ02a_6_valor_total_fac);
        assertEquals(1, l.getFQ02a_4a_importado());
        assertEquals(-5L, l.getFQ02a_5_valor_do_iva());
        assertEquals(22995L, r.t2a.getFQ02a_soma_dos_ivas());
        assertEquals(123000L, r.t2a.getFQ02a_soma_das_facturas());
        // The quadros of the other request types stay empty.
        assertFalse(r.t1c.hasFQ01c_nif_organismo || r.t1d.hasFQ01d_nif_funcionario || r.t2b.hasFQ02b_soma_dos_ivas);
        assertEquals(file, decl().getFile());
        // The title is updated later on the event thread, so it is polled for up to 5 s.
        for (int i = 0; i < 50 && !frame.getTitle().endsWith(file.getAbsolutePath()); i++)
            Thread.sleep(100);
        assertTrue(frame.getTitle(), frame.getTitle().endsWith(file.getAbsolutePath()));
        // what was read is written again as it was
        clickAndAnswer("Ficheiro", "Gravar", INFORMACAO, OK);
        // Saving what was read reproduces the file exactly.
        assertEquals(xml, read(file));

        FileWriter broken = new FileWriter(file);
        // A letter in a NIF makes the file fail the schema. Abrir then shows an "Erro" dialog that
        // quotes the bad value.
        broken.write(xml.replace(">100000002<", ">10000000x<"));
        broken.close();
        String shown = clickAndChoose("Abrir", file, "Erro");
        assertTrue(shown, shown.contains("10000000x"));
    }

    @Test
    public void imprimirHandsThePrintableHtmlToTheBrowser() throws Exception {
        fillRight(rosto(), "F/1");
        // Imprimir first shows an information dialog that mentions landscape, then hands a file
        // URL to the browser.
        assertTrue(clickAndAnswer("Ficheiro", "Imprimir", INFORMACAO, OK).contains("landscape"));
        String url = GuiTestUtil.browsed(browserLog);
        assertTrue(url, url.startsWith("file:///"));
        String html = read(new File(url.substring("file://".length())));
        assertTrue(html, html.contains("500000000") && html.contains("F/1") && html.contains("100000002"));
    }

    @Test
    public void validarListsTheErrorsWithLinksToTheirCellsOrSaysThereAreNone() throws Exception {
        fillRight(rosto(), "F/1");
        ((Table_2a.Line_Q02a_lista) rosto().t2a.lQ02a_lista.get(0)).hasFQ02a_5_valor_do_iva = false;
        click("Fun\u00e7\u00f5es", "Validar");
        flush();
        final ErrorPanel errors = (ErrorPanel) GuiTestUtil.find(frame.getContentPane(), ErrorPanel.class).get(0);
        for (int i = 0; i < 50 && errors.getText().indexOf("Rosto.t2a") < 0; i++)
            Thread.sleep(100);
        String html = errors.getText();
        // The link runs from the cell id to the next double quote, which closes the href value in
        // the error panel's HTML.
        final String link = html.substring(html.indexOf("Rosto.t2a.fQ02a_lista.l0.cQ02a_5_valor_do_iva"),
            html.indexOf('"', html.indexOf("Rosto.t2a.fQ02a_lista.l0.cQ02a_5_valor_do_iva")));
        assertFalse(GUIManager.isBottomPanelHidden());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Activating the link should open editing on that cell: row 0, column 5 (IVA).
                errors.hyperlinkUpdate(new HyperlinkEvent(errors, HyperlinkEvent.EventType.ACTIVATED, null, link));
            }
        });
        final JTable lista = ((UITable_2a) table(UITable_2a.class)).lista.getJTable();
        for (int i = 0; i < 30 && lista.getEditingRow() != 0; i++)
            Thread.sleep(100);
        assertEquals(0, lista.getEditingRow());
        assertEquals(5, lista.getEditingColumn());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The edit is cancelled rather than stopped, so the editor's empty value is
                // discarded and not written over the IVA set next.
                lista.getCellEditor().cancelCellEditing();
            }
        });
        ((Table_2a.Line_Q02a_lista) rosto().t2a.lQ02a_lista.get(0)).setFQ02a_5_valor_do_iva(23000L);
        rosto().t2a.setFQ02a_soma_dos_ivas(23000L);
        // With the IVA and its sum restored to 23000, Validar reports no errors in an information
        // dialog.
        assertTrue(clickAndAnswer("Fun\u00e7\u00f5es", "Validar", INFORMACAO, OK).contains("n\u00e3o apresenta erros"));
    }

    @Test
    public void configurarProxyKeepsWhatWasTyped() throws Exception {
        // fill runs on the open Proxy dialog before Aplicar is pressed. It ticks the checkbox if
        // needed and types the host and port into the first two text fields.
        GuiTestUtil.Answer apply = new GuiTestUtil.Answer("Proxy", "Aplicar") {
            protected void fill(JDialog d) {
                JCheckBox use = (JCheckBox) GuiTestUtil.find(d, JCheckBox.class).get(0);
                if (!use.isSelected())
                    use.doClick();
                List fields = GuiTestUtil.find(d, JTextField.class);
                ((JTextField) fields.get(0)).setText("127.0.0.1");
                ((JTextField) fields.get(1)).setText("3128");
            }
        };
        click("Ficheiro", "Configurar Proxy");
        apply.shown();
        assertEquals("127.0.0.1", ProxyParameters.getProxyHost());
        assertEquals("3128", ProxyParameters.getProxyPort());
        assertTrue(ProxyParameters.getUseProxy());
    }

    @Test
    public void ajudaShowsThePageOfTheFocusedFieldAndTheBrowserActionsOpenTheirSites() throws Exception {
        // The help page follows the focused field, so the NIF field is focused first. Its page
        // contains the field's id.
        GuiTestUtil.focus(frame, nifField());
        click("Ajuda", "Ajuda no preenchimento");
        for (int i = 0; i < 30 && shownHtml().indexOf("fQ01a_nif_representante_legal") < 0; i++)
            Thread.sleep(100);
        assertTrue(shownHtml(), shownHtml().indexOf("fQ01a_nif_representante_legal") >= 0);

        click("Ajuda", "Ajuda Online");
        assertEquals(ApplicationParameters.ONLINE_HELP_URL, GuiTestUtil.browsed(browserLog));
        List buttons = GuiTestUtil.find(frame.getContentPane(), AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            AbstractButton b = (AbstractButton) buttons.get(i);
            // Buttons are matched by tooltip. Each matching button must open its own site; if no
            // button matches, nothing is asserted for it.
            if (b.getToolTipText() != null && b.getToolTipText().contains("Declara\u00e7\u00f5es Electr\u00f3nicas")) {
                GuiTestUtil.doClick(b);
                assertEquals(ApplicationParameters.DECLARACOES_ELECTRONICAS_URL, GuiTestUtil.browsed(browserLog));
            }
            if (b.getToolTipText() != null && b.getToolTipText().contains("Simplex 130-131")) {
                GuiTestUtil.doClick(b);
                assertEquals(Simplex130_1ApplicationParameters.portalUrl, GuiTestUtil.browsed(browserLog));
            }
        }
    }

    @Test
    public void acercaDeAndDadosDaVersaoShowTheirPages() throws Exception {
        String shown = clickAndAnswer("Ajuda", "Acerca de", "Outros Regimes", "Fechar");
        assertTrue(shown, shown.contains("Outros Regimes") && shown.contains(Simplex130_1ApplicationParameters.appVersion));
        shown = clickAndAnswer("Ajuda", "Dados da Vers", "Outros Regimes", "Fechar");
        // The version page is shown with its #VERSAO# marker replaced.
        assertTrue(shown, shown.contains("Preenchimento do Rosto") && !shown.contains("#VERSAO#"));
    }

    @Test
    public void cortarCopiarColarInAField() throws Exception {
        final JTextField nif = nifField();
        GuiTestUtil.focus(frame, nif);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                nif.setText("123456789");
                // With "123" selected, Copiar puts "123" on the clipboard and Cortar leaves
                // "456789". Colar then inserts "123" at the start again.
                nif.select(0, 3);
            }
        });
        click("Editar", "Copiar");
        assertEquals("123", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        click("Editar", "Cortar");
        assertEquals("456789", nif.getText());
        click("Editar", "Colar");
        assertEquals("123456789", nif.getText());
    }

    @Test
    public void deleteOnTheTreeRefusesRostoAndEscClosesTheBottomPanel() throws Exception {
        final JTree tree = (JTree) GuiTestUtil.find(frame.getContentPane(), JTree.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Row 1 is Rosto, under the root. Pressing Delete on it must leave the Rosto in
                // place and keep it selected.
                tree.setSelectionRow(1);
            }
        });
        GuiTestUtil.focus(frame, tree);
        new java.awt.Robot().keyPress(java.awt.event.KeyEvent.VK_DELETE);
        new java.awt.Robot().keyRelease(java.awt.event.KeyEvent.VK_DELETE);
        Thread.sleep(500);
        flush();
        assertNotNull(rosto());
        assertEquals("Rosto", ((TreePath) tree.getSelectionPath()).getLastPathComponent().toString());

        click("Fun\u00e7\u00f5es", "Validar");
        for (int i = 0; i < 50 && GUIManager.isBottomPanelHidden(); i++)
            Thread.sleep(100);
        assertFalse(GUIManager.isBottomPanelHidden());
        // Escape hides the bottom panel that Validar opened.
        new java.awt.Robot().keyPress(java.awt.event.KeyEvent.VK_ESCAPE);
        new java.awt.Robot().keyRelease(java.awt.event.KeyEvent.VK_ESCAPE);
        for (int i = 0; i < 50 && !GUIManager.isBottomPanelHidden(); i++)
            Thread.sleep(100);
        assertTrue(GUIManager.isBottomPanelHidden());
    }

    @Test
    public void sairAndClosingTheWindowAskToSaveWhenChanged() throws Exception {
        rosto().t1a.setFQ01a_nif_representante_legal(500000000L);
        // Cancelar on the save question keeps the window open.
        assertTrue(clickAndAnswer("Ficheiro", "Sair", CONFIRMACAO, "Cancelar").contains("Quer gravar as altera\u00e7\u00f5es"));
        assertTrue(frame.isShowing());

        GuiTestUtil.Answer ask = new GuiTestUtil.Answer(CONFIRMACAO, "Cancelar");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // WINDOW_CLOSING is dispatched on the event thread, and the Answer prepared above
                // catches the same question.
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertTrue(ask.shown().contains("Quer gravar as altera\u00e7\u00f5es"));
        assertTrue(frame.isShowing());
        decl().notifyIfChanged();
    }
}
