/*
 * Builds the bottom area of the window as one panel switched by a CardLayout, with cards for field
 * help, help search results, help by themes, the declaration errors, the wizard and the IRS
 * simulator, each wrapped in a titled panel with a scroll pane. The constructor creates every card
 * at once. The show methods fill a card's content and then bring it to the front by its PANEL_
 * name. Field help and search read the current form through the CardLayoutManager, so
 * setCardLayoutManager must be called before them. As a ChangeListener it refreshes field help
 * when the selected form changes while the bottom panel is visible.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import org.jdom.Document;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.gui.actions.CloseBottomPanelAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.PrintSimulationAction;
import pt.prirotia.taxClient.v2008.common.util.IndexerSearch;
import pt.prirotia.taxClient.v2008.common.util.ProcessResultadoXmlToHtml;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.ScrollableHtmlPane;
import pt.opensoft.swing.SimpleTextAction;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.swing.Util;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.UITable;
import pt.opensoft.util.SimpleLog;
import pt.opensoft.util.StringUtil;

/**
 * Responsável pela gestão dos ecrans de ajuda e de erros.
 * 
 */
public class HelpManager implements ChangeListener {
    /**
     * Card names under which each titled panel is registered in _mainPanel and later passed to
     * CardLayout.show; PANEL_AJUDA is also the text of the SimpleTextAction whose focused field
     * gets selected.
     */
    public static final String PANEL_ERROS = "Erros";
    public static final String PANEL_WIZARD = "Facilitador";
    public static final String PANEL_AJUDA = "Ajuda";
    public static final String PANEL_AJUDA_TEMAS = "AjudaTemas";
    public static final String PANEL_PESQUISA_AJUDA = "PesquisaAjuda";
    public static final String PANEL_SIMULADOR = "Simulador";

    /**
     * Titled panel that wraps the search results pane, kept as a field so updateSearchHelp can
     * reset its title with the result count.
     */
    protected TitledPanel2 _titledHelpPanel;  // Painel restultados pesquisa Ajuda

    protected JEditorPane _helpPane;
    protected HtmlLinksPanel _themesHelpPanel;
    protected JEditorPane _searchHelpPanel;   // Restultados pesquisa Ajuda
    protected JEditorPane _simulatorPane;

    /**
     * Only one of these two is created, chosen by ApplicationParameters.USE_TREE_FOR_ERRORS. Every
     * method that touches them tests the same flag, so the other stays null and the flag must not
     * change after construction.
     */
    protected ErrorPanel _errorPanel;
    protected ErrorTreePanel _errorTreePanel;

    protected WizardPanel _wizardPanel;

    protected JPanel _mainPanel;

    protected CardLayout _cardLayout;
    protected CardLayoutManager _cardLayoutManager;

    /**
     * Search inputs stored by showSearchHelp and read by updateSearchHelp: the keywords, the list
     * of paths to search and the stop words path.
     */
    protected String _text;                // Texto a procurar

    protected List  _list_path_to_search;
    protected String _path_stop_words;

    protected DeclaracaoTreeModel _declaration;

    /**
     * _declaration is set first because the panel builders use its internal version and tax to
     * locate style sheets and pages.
     */
    public HelpManager(DeclaracaoTreeModel declaration) {
        _declaration = declaration;
        _cardLayout = new CardLayout();
        _mainPanel = new JPanel(_cardLayout);
        createPanels();
    }

    /**
     * Builds every card and registers it under its card name; the CardLayout shows the first card
     * added, the field help, until a show method picks another.
     */
    protected void createPanels() {
        TitledPanel2 titledHelpPanel = createHelpPanel();
        TitledPanel2 titledSearchHelpPanel = createSearchHelpPanel(_text);
        TitledPanel2 titledThemesHelpPanel = createThemesHelpPanel();
        TitledPanel2 titledErrorsPanel;

        if (ApplicationParameters.USE_TREE_FOR_ERRORS) {
            // arvore de erros
            titledErrorsPanel = createErrorTreePanel();
        } else {
            // quadro de erros
            titledErrorsPanel = createErrorPanel();
        }

        TitledPanel2 titledWizardPanel = createWizardPanel();

        
        TitledPanel2 titledSimulatorPanel = createSimulatorPanel();

        _mainPanel.add(titledHelpPanel, PANEL_AJUDA);
        _mainPanel.add(titledSearchHelpPanel, PANEL_PESQUISA_AJUDA);
        _mainPanel.add(titledThemesHelpPanel, PANEL_AJUDA_TEMAS);
        _mainPanel.add(titledErrorsPanel, PANEL_ERROS);

        _mainPanel.add(titledWizardPanel, PANEL_WIZARD);


        _mainPanel.add(titledSimulatorPanel, PANEL_SIMULADOR);
    }

    /**
     * Hands the same manager to the error panel in use and to the wizard, so they and updateHelp
     * all read the same selected form; call it before any help update.
     */
    public void setCardLayoutManager(CardLayoutManager cardLayoutManager) {
        _cardLayoutManager = cardLayoutManager;
        if (ApplicationParameters.USE_TREE_FOR_ERRORS) {
            _errorTreePanel.setCardLayoutManager(cardLayoutManager);
        } else {
            _errorPanel.setCardLayoutManager(cardLayoutManager);
        }

        _wizardPanel.setCardLayoutManager(cardLayoutManager);
    }

    /**
     * Suffix appended to /<internal version>/<tax> to find the style sheet; for tax IRS this gives
     * /<internal version>/IRS/ajuda/errors.css, and subclasses can override it.
     */
    protected String getErrorsStyleSheet() {
        return "/ajuda/errors.css";
    }

    protected String getHelpStyleSheet() {
        return "/ajuda/ajuda.css";
    }

    // *** Help Panels ***

    protected TitledPanel2 createHelpPanel() {
        TitledPanel2 panel = getHelpPanel();

        // This initial text is dropped when setDocument installs an empty HTMLDocument below; real
        // content arrives through updateHelp.
        _helpPane = new HtmlLinksPanel("<html><body><h1>Ajuda</h1></body></html>");
        _helpPane.setEditable(false);
        StyleSheet ss = new StyleSheet();
        // The import is skipped only when java.version is exactly 1.6.0, so a value such as
        // 1.6.0_10 still imports the sheet.
        if (!System.getProperty("java.version").equals("1.6.0")) {
            // Na JVM 1.6.0 a folha de estilos não é importada
            ss.importStyleSheet(Util.class.getResource(
               "/" + _declaration.getInternalVersion() +
                    "/" + _declaration.getTax() + getHelpStyleSheet()));
        }
        HTMLEditorKit kit = new HTMLEditorKit();
        kit.setStyleSheet(ss);
        _helpPane.setEditorKit(kit);
        // The document is built on the same StyleSheet as the kit, so the help rules apply to
        // loaded pages.
        HTMLDocument doc = new HTMLDocument(ss);
        _helpPane.setDocument(doc);
        JScrollPane scrollPane = new JScrollPane(_helpPane);
        // Makes one arrow click on the scroll bar move as far as one page step.
        scrollPane.getVerticalScrollBar().
                setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
        panel.addInternal(scrollPane, BorderLayout.CENTER);
        return panel;
    }

    protected TitledPanel2 getHelpPanel() {
        return new TitledPanel2(IconFactory.getIconBig(GUIParameters.ICON_AJUDA_CAMPOS),
           "Ajuda no preenchimento", new CloseBottomPanelAction("Fechar painel de ajuda"),
           GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
    }

    protected TitledPanel2 createSearchHelpPanel(String text){
        // Built like the field help pane, except that the titled panel is kept in _titledHelpPanel
        // for later retitling.
        _titledHelpPanel = getSearchHelpPanel();

        _searchHelpPanel = new HtmlLinksPanel("<html><body><h1>Ajuda</h1></body></html>");
        _searchHelpPanel.setEditable(false);
        StyleSheet ss = new StyleSheet();
        if (!System.getProperty("java.version").equals("1.6.0")) {
            // Na JVM 1.6.0 a folha de estilos não é importada
            ss.importStyleSheet(Util.class.getResource(
               "/" + _declaration.getInternalVersion() +
                    "/" + _declaration.getTax() + getHelpStyleSheet()));
        }
        HTMLEditorKit kit = new HTMLEditorKit();
        kit.setStyleSheet(ss);
        _searchHelpPanel.setEditorKit(kit);
        HTMLDocument doc = new HTMLDocument(ss);
        _searchHelpPanel.setDocument(doc);
        JScrollPane scrollPane = new JScrollPane(_searchHelpPanel);
        scrollPane.getVerticalScrollBar().setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
        _titledHelpPanel.addInternal(scrollPane, BorderLayout.CENTER);
        return _titledHelpPanel;
    }

    protected TitledPanel2 getSearchHelpPanel() {
        return new TitledPanel2(IconFactory.getIconBig(GUIParameters.ICON_PESQUISA_AJUDA),
           "Resultados da Pesquisa na Ajuda", new CloseBottomPanelAction("Fechar painel de ajuda"),
           GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
    }

    protected TitledPanel2 createThemesHelpPanel() {
        // Theme help is one fixed page, /<internal version>/<tax>/ajuda/temas.htm, loaded once
        // here at construction; showThemesHelp only switches to this card.
        String pageLocation = "/" + _declaration.getInternalVersion() +
                "/" + _declaration.getTax() + "/ajuda/";
        String pageName = "temas.htm";
        TitledPanel2 panel = getHelpThemesPanel();

        _themesHelpPanel = new HtmlLinksPanel(pageLocation, pageName, "<html><body><h1>Ajuda por Temas</h1></body></html>");
        _themesHelpPanel.setEditable(false);
        StyleSheet ss = new StyleSheet();
        if (!System.getProperty("java.version").equals("1.6.0")) {
            // Na JVM 1.6.0 a folha de estilos não é importada
            ss.importStyleSheet(Util.class.getResource(
               "/" + _declaration.getInternalVersion() +
                    "/" + _declaration.getTax() + getHelpStyleSheet()));
        }
        HTMLEditorKit kit = new HTMLEditorKit();
        kit.setStyleSheet(ss);
        _themesHelpPanel.setEditorKit(kit);
        HTMLDocument doc = new HTMLDocument(ss);
        _themesHelpPanel.setDocument(doc);
        JScrollPane scrollPane = new JScrollPane(_themesHelpPanel);
        scrollPane.getVerticalScrollBar().
                setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
        panel.addInternal(scrollPane, BorderLayout.CENTER);
        // Loading happens only after the pane has its kit and document; if the page can't be read,
        // the IOException leaves a page-not-available message instead.
        try {
            SimpleLog.log("showing html: pageLocation = " +
                       pageLocation + pageName);
            Util.loadAndShowHtml(_themesHelpPanel, pageLocation + pageName, null, true);
        } catch (IOException ioe) {
            _themesHelpPanel.setText("<html><p><i>Página não disponível</i></p></html>");
        }
        return panel;
    }

    protected TitledPanel2 getHelpThemesPanel() {
        return new TitledPanel2(IconFactory.getIconBig(GUIParameters.ICON_AJUDA_TEMAS),
                "Ajuda por Temas", new CloseBottomPanelAction("Fechar painel de ajuda"),
                GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
    }

    protected TitledPanel2 createWizardPanel() {
        TitledPanel2 panel = getTitledWizardPanel();
        // Unlike the HTML panes, the WizardPanel is wrapped in the scroll pane as it is, with no
        // editor kit or document set here.
        _wizardPanel = new WizardPanel();
        StyleSheet ss = new StyleSheet();
        if (!System.getProperty("java.version").equals("1.6.0")) {
            // Na JVM 1.6.0 a folha de estilos não é importada
            ss.importStyleSheet(Util.class.getResource(
               "/" + _declaration.getInternalVersion() + "/" + _declaration.getTax() + getErrorsStyleSheet()));
        }

        JScrollPane scrollPane = new JScrollPane(_wizardPanel);
        scrollPane.getVerticalScrollBar().
                setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
        panel.addInternal(scrollPane, BorderLayout.CENTER);
        return panel;
    }

    protected TitledPanel2 getTitledWizardPanel() {
        return new TitledPanel2(IconFactory.getIconBig(GUIParameters.ICON_FACILITADOR),
                "Facilitador", new CloseBottomPanelAction("Fechar facilitador"),
                GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
    }

    // *** Error Panels ***
    protected TitledPanel2 createErrorPanel() {
        TitledPanel2 panel = getTitledPanel2();

        _errorPanel = new ErrorPanel();
        StyleSheet ss = new StyleSheet();
        if (!System.getProperty("java.version").equals("1.6.0")) {
            // Na JVM 1.6.0 a folha de estilos não é importada
            ss.importStyleSheet(Util.class.getResource(
               "/" + _declaration.getInternalVersion() + "/" + _declaration.getTax() + getErrorsStyleSheet()));
        }
        HTMLEditorKit kit = new HTMLEditorKit();
        kit.setStyleSheet(ss);
        _errorPanel.setEditorKit(kit);
        HTMLDocument doc = new HTMLDocument(ss);
        _errorPanel.setDocument(doc);
        JScrollPane scrollPane = new JScrollPane(_errorPanel);
        scrollPane.getVerticalScrollBar().
                setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
        panel.addInternal(scrollPane, BorderLayout.CENTER);
        return panel;
    }

    protected TitledPanel2 createErrorTreePanel() {
        TitledPanel2 panel = getTitledPanel2();

        _errorTreePanel = new ErrorTreePanel();
        StyleSheet ss = new StyleSheet();
        // Here the style sheet is imported with no java.version check and handed to the tree panel
        // through setStyleSheet.
        ss.importStyleSheet(Util.class.getResource(
           "/" + _declaration.getInternalVersion() + "/" + _declaration.getTax() + getErrorsStyleSheet()));
        HTMLEditorKit kit = new HTMLEditorKit();
        kit.setStyleSheet(ss);
        _errorTreePanel.setStyleSheet(ss);

        JScrollPane scrollPane = new JScrollPane(_errorTreePanel);
        scrollPane.getVerticalScrollBar().
                setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
        panel.addInternal(scrollPane, BorderLayout.CENTER);
        return panel;
    }

    protected TitledPanel2 getTitledPanel2() {
        return new TitledPanel2(IconFactory.getIconBig("Caution.gif"), "Erros da declaração",
                new CloseBottomPanelAction("Fechar painel de erros"),
                GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
    }

    protected TitledPanel2 createSimulatorPanel() {
        // The simulator pane gets no custom style sheet; showSimulator replaces its whole text.
        _simulatorPane = new ScrollableHtmlPane("text/html",
                        "<html><body><h1>Simulador</h1></body></html>");
        _simulatorPane.setEditable(false);
        TitledPanel2 panel = getSimulateTitledPanel2();
        JScrollPane scrollPane = new JScrollPane(_simulatorPane);
        scrollPane.getVerticalScrollBar().
                setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
        panel.addInternal(scrollPane, BorderLayout.CENTER);
        return panel;
    }

    protected TitledPanel2 getSimulateTitledPanel2() {
        // The print action receives _simulatorPane, so createSimulatorPanel must create the pane
        // before calling this.
        return new TitledPanel2(IconFactory.getIconBig("Calculator.gif"),
                "Simulador", new PrintSimulationAction(_simulatorPane),
                new CloseBottomPanelAction("Fechar simulador"),
                GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
    }

    public JPanel getMainPanel() {
        return _mainPanel;
    }
    
    /** Método para escutar a mudança de form e actualizar os paineis de ajuda a expor. */
    public void stateChanged(ChangeEvent e) {
        // Skipping the refresh while the bottom panel is hidden avoids loading pages nobody sees;
        // showHelp refreshes again before showing the card.
        if (!GUIManager.isBottomPanelHidden()) {
            updateHelp();
        }
    }

    public void transferFocusToTextfield() {
        // Does nothing when no form is selected. Otherwise, if the form's current table has no
        // selected field, it selects the field that SimpleTextAction reports as focused, the same
        // step updateHelp takes.
        Form form = _cardLayoutManager.getSelectedForm();
        if (form == null) {
            return;
        }
        UITable table = form.getTable(form.getSelectedTableId());
        if (table.getSelectedFieldId() == null) {
            table.setSelectedField(new SimpleTextAction(PANEL_AJUDA).getFocused());
        }
    }

    public void showHelp() {
        updateHelp();
        _cardLayout.show(_mainPanel, PANEL_AJUDA);
    }

    /** Método que permite chamar o painel de Pesquisa de Ajuda. */
    public void showSearchHelp(List path_List, String path_stop_words, String keywords) {
        // The inputs are stored before the search so updateSearchHelp can read them. Any failure
        // is only printed, and the card is still shown with whatever the pane held before.
        _text = keywords;
        _list_path_to_search = path_List;
        _path_stop_words = path_stop_words;
        try {
            updateSearchHelp();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        _cardLayout.show(_mainPanel, PANEL_PESQUISA_AJUDA);
    }

    /** Método que permite chamar o painel de Ajuda por Tema. */
    public void showThemesHelp() {
        // The theme page was loaded in createThemesHelpPanel, so no refresh is needed here.
        _cardLayout.show(_mainPanel, PANEL_AJUDA_TEMAS);
    }

    public void showWizard() {
        _cardLayout.show(_mainPanel, PANEL_WIZARD);
    }

    public void showErrors(int numVersao, int numSoftware) {
        // The error list is refilled from the declaration with the given version and software
        // numbers on each call, before the card is shown.
        if (ApplicationParameters.USE_TREE_FOR_ERRORS) {
            _errorTreePanel.fillErrorsList(_declaration, numVersao, numSoftware);
        } else {
            _errorPanel.fillErrorsList(_declaration, numVersao, numSoftware);
        }
        _cardLayout.show(_mainPanel, PANEL_ERROS);
    }

    protected String getURLSimulateHTMLPage() {
        return "/" + _declaration.getInternalVersion() +
                    "/" + _declaration.getTax() + "/ajuda/simulador.htm";
    }

    public void showSimulator(Map simulateOptions) throws IOException {
        // Only the IRS tax has a simulator; any other tax throws an unchecked exception before
        // anything is loaded.
        if (!_declaration.getTax().equals("IRS")) {
            throw new RuntimeException("Simulador não disponível para este imposto.");
        }
        String html = Util.getHtmlText(_simulatorPane, getURLSimulateHTMLPage());
        // Each option key K is a placeholder #K# in the page; for example, an entry with key total
        // and value 100 turns #total# into 100. Values must be Strings or the cast fails.
        for(Map.Entry entry : (Set<Map.Entry>) simulateOptions.entrySet()) {
            html = StringUtil.replace(html, "#" + entry.getKey() + "#",
                    (String) entry.getValue());
        }
        // The text is set before the card is shown, and focus is requested so the simulator pane
        // has the keyboard when it appears.
        _simulatorPane.setText(html);
        _simulatorPane.requestFocus();
        _cardLayout.show(_mainPanel, PANEL_SIMULADOR);
    }

    protected void updateHelp() {
        // Returns with no change when no form is selected, leaving the previous help in place.
        Form form = _cardLayoutManager.getSelectedForm();
        if (form == null) {
            return;
        }

        // The page path comes from the form id and the selected table id: form F with table T
        // gives /<internal version>/<tax>/ajuda/F/T.html.
        String pageLocation = "/" + _declaration.getInternalVersion() +
                "/" + _declaration.getTax() + "/ajuda/" + form.getId() +
                "/" + form.getSelectedTableId() + ".html";

        // Fallback heading naming the form and table, plus the field when one is selected; it is
        // shown only if loading the page fails.
        String pageAttributes = "<html><h3>" + form.getDesc() +
                " > Quadro " + form.getSelectedTableId() + "</h3>";

        UITable table = form.getTable(form.getSelectedTableId());
        // When no field is selected yet, the focused one is selected, so the field id sent with
        // the page can be non-null.
        if (table.getSelectedFieldId() == null) {
            table.setSelectedField(new SimpleTextAction(PANEL_AJUDA).getFocused());
        }
        // Verificar se existe campo seleccionado e apresenta-lo e anchor
        String selectedFieldId = table.getSelectedFieldId();
        if (selectedFieldId != null) {
            pageAttributes += "Campo " + selectedFieldId;
        }

        String html = pageAttributes +
                "<p><i>Página não disponível</i></p></html>";

        try {
            SimpleLog.log("showing html: pageLocation = " +
                       pageLocation + "; selectedFieldId = " + selectedFieldId);
            // The selected field id goes with the page location to loadAndShowHtml; on IOException
            // the heading built above replaces the pane text.
            Util.loadAndShowHtml(_helpPane, pageLocation, selectedFieldId, true);
        } catch (IOException ioe) {
            _helpPane.setText(html);
        }
    }

    protected void updateSearchHelp() throws Exception{
        // With no selected form the search is skipped and the pane keeps its old results.
        if (_cardLayoutManager.getSelectedForm() == null)
            return;

        // The search returns a JDOM Document. Its result count titles the panel, so 3 hits for
        // imposto gives "3 resultados para : imposto", and the document is then turned into HTML
        // for the pane.
        IndexerSearch isearch = new IndexerSearch(_list_path_to_search,_path_stop_words,_text);
        Document result = isearch.processSearch();

        _titledHelpPanel.setTitle(isearch.getNumResultados() + " resultados para : " + _text);

        ProcessResultadoXmlToHtml pxth = new ProcessResultadoXmlToHtml(result);
        String text = pxth.xmlToHtml();

        // If setting the HTML fails, a page-not-available message is shown instead.
        String html = "<html><p><i>Página não disponível</i></p></html>";
        try {
            SimpleLog.log("showing result html: pageLocation");
            _searchHelpPanel.setText(text);
        } catch (Exception e) {
            _searchHelpPanel.setText(html);
        }
    }

    public void addFormSelectedListener(FormSelectedListener listener) {
        // Registers the listener on the error panel in use and on the wizard, both of which can
        // select forms; both panels exist once createPanels has run.
        if (ApplicationParameters.USE_TREE_FOR_ERRORS) {
            _errorTreePanel.addFormSelectedListener(listener);
        } else {
            _errorPanel.addFormSelectedListener(listener);
        }
        _wizardPanel.addFormSelectedListener(listener);
    }
}
