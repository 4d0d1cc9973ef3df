/*
 * Builds and switches the bottom panel: a CardLayout panel holding six titled cards, for field
 * help, help search results, help by themes, declaration errors, the wizard and the simulator. The
 * constructor creates every card up front, and the show* methods fill a card and then bring it to
 * the front. Help pages and style sheets come from classpath resources under "/<internal
 * version>/<tax>/ajuda/", taken from the declaration model. setCardLayoutManager must be called
 * before updateHelp, updateSearchHelp or transferFocusToTextfield run, because they ask it for the
 * selected form. stateChanged reloads field help while the bottom panel is visible.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
 * @see CardLayoutManager
 */

public class HelpManager implements ChangeListener {
  /**
   * Card names act as the CardLayout keys under which createPanels adds each card, and the show*
   * methods pass them to _cardLayout.show.
   */
  public static final String PANEL_ERROS        = "Erros";
  public static final String PANEL_WIZARD       = "Facilitador";
  public static final String PANEL_AJUDA        = "Ajuda";
  public static final String PANEL_AJUDA_TEMAS  = "AjudaTemas";
  public static final String PANEL_PESQUISA_AJUDA = "PesquisaAjuda";
  public static final String PANEL_SIMULADOR    = "Simulador";

  /* estes são os painéis que estão directamente ligados ao gestor de paineis */
  protected TitledPanel2  _titledHelpPanel;
  /**
   * Field help pane, reloaded by updateHelp for the selected form, table and field.
   */
  protected JEditorPane   _helpPane;
  /**
   * Themes page, loaded once when the card is built.
   */
  protected HtmlLinksPanel _themesHelpPanel;
  /**
   * Search results pane; its titled wrapper is kept in _titledHelpPanel so updateSearchHelp can
   * put the result count in the title.
   */
  protected JEditorPane   _searchHelpPanel;
  protected JEditorPane   _simulatorPane;

  /**
   * Only one of _errorPanel and _errorTreePanel is created, chosen by
   * ApplicationParameters.USE_TREE_FOR_ERRORS; the other stays null, so each access checks the
   * same flag.
   */
  protected ErrorPanel    _errorPanel;
  protected ErrorTreePanel _errorTreePanel;
  protected WizardPanel   _wizardPanel;

  protected JPanel        _mainPanel;
  protected CardLayout _cardLayout;
  /**
   * Null until setCardLayoutManager is called.
   */
  protected CardLayoutManager _cardLayoutManager;
  /**
   * Query text, index paths and stop-words path saved by showSearchHelp for updateSearchHelp to
   * read.
   */
  protected String _text ;
  protected List _list_path_to_search;
  protected String _path_stop_words;

  protected DeclaracaoTreeModel _declaration;

  public HelpManager(DeclaracaoTreeModel declaration) {
    _declaration = declaration;
    _cardLayout = new CardLayout();
    _mainPanel = new JPanel(_cardLayout);

    createPanels();
  }

  protected void createPanels() {
    TitledPanel2 titledHelpPanel = createHelpPanel();
    TitledPanel2 titledSearchHelpPanel = createSearchHelpPanel(_text);
    TitledPanel2 titledThemesHelpPanel = createThemesHelpPanel();
    TitledPanel2 titledErrorPanel;
    // The same flag decides which error panel setCardLayoutManager, showErrors and
    // addFormSelectedListener use later.
    if(ApplicationParameters.USE_TREE_FOR_ERRORS)
      titledErrorPanel = createErrorTreePanel();
    else
      titledErrorPanel = createErrorPanel();

    TitledPanel2 titledWizardPanel = createWizardPanel();
    TitledPanel2 titledSimulatorPanel = createSimulatorPanel();

    // CardLayout shows the first card added, so field help is the visible card until a show*
    // method is called.
    _mainPanel.add(titledHelpPanel, PANEL_AJUDA);
    _mainPanel.add(titledSearchHelpPanel, PANEL_PESQUISA_AJUDA);
    _mainPanel.add(titledThemesHelpPanel, PANEL_AJUDA_TEMAS);
    _mainPanel.add(titledErrorPanel, PANEL_ERROS);
    _mainPanel.add(titledWizardPanel, PANEL_WIZARD);
    _mainPanel.add(titledSimulatorPanel, PANEL_SIMULADOR);
  }

  /**
   * Define o gestor de painéis principal, para que o painel de erros possa informar do formulário selecionado.
   */
  public void setCardLayoutManager(CardLayoutManager cardLayoutManager) {
    // Passes the manager to whichever error panel exists and to the wizard, so they can report the
    // selected form.
    _cardLayoutManager = cardLayoutManager;
    if(ApplicationParameters.USE_TREE_FOR_ERRORS)
      _errorTreePanel.setCardLayoutManager(cardLayoutManager);
    else
      _errorPanel.setCardLayoutManager(cardLayoutManager);
    _wizardPanel.setCardLayoutManager(cardLayoutManager);
  }

  /**
   * Suffix added after "/<internal version>/<tax>"; with tax "IRS" it resolves to
   * ".../IRS/ajuda/errors.css".
   */
  protected String getErrorsStyleSheet() {
    return "/ajuda/errors.css";
  }

  protected String getHelpStyleSheet() {
    return "/ajuda/ajuda.css";
  }

  protected TitledPanel2 createHelpPanel() {
    TitledPanel2 titledHelpPanel = getHelpPanel();

    _helpPane = new HtmlLinksPanel("<html><body><h1>Ajuda</h1></body></html>");
    _helpPane.setEditable(false);

    StyleSheet css = new StyleSheet();
    // The test is an exact string match: a version string such as "1.6.0_10" still imports the
    // sheet, and only "1.6.0" leaves css empty.
    if(!System.getProperty("java.version").equals("1.6.0"))// devido ao Java SE 6
    {
      // Absolute classpath path, e.g. "/<internal version>/IRS/ajuda/ajuda.css".
      java.net.URL url = Util.class.getResource("/"+_declaration.getInternalVersion()+"/"+_declaration.getTax() + getHelpStyleSheet());
      css.importStyleSheet(url);
    }
    HTMLEditorKit edtKit= new HTMLEditorKit();
    edtKit.setStyleSheet( css );
    _helpPane.setEditorKit(edtKit);

    // The document is built on the same StyleSheet so its rules also apply to HTML loaded into the
    // pane later.
    _helpPane.setDocument(new HTMLDocument(css));
    JScrollPane scrollPane = new JScrollPane(_helpPane);
    // Sets the unit increment to the block increment, so each arrow click or wheel step scrolls as
    // far as a block step.
    scrollPane.getVerticalScrollBar().setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
    titledHelpPanel.addInternal(scrollPane, BorderLayout.CENTER);

    return titledHelpPanel;
  }

  protected TitledPanel2 getHelpPanel()
  {
    return new TitledPanel2(IconFactory.getIconBig(GUIParameters.ICON_AJUDA_CAMPOS), "Ajuda no preenchimento", new CloseBottomPanelAction("Fechar painel de ajuda"), GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
  }

  protected TitledPanel2 createSearchHelpPanel(String text) {
    // Kept in a field instead of a local, unlike the other cards, because updateSearchHelp
    // retitles it after each search.
    _titledHelpPanel = getSearchHelpPanel();

    _searchHelpPanel = new HtmlLinksPanel("<html><body><h1>Ajuda</h1></body></html>");
    _searchHelpPanel.setEditable(false);

    StyleSheet css = new StyleSheet();
    if(!System.getProperty("java.version").equals("1.6.0"))// devido ao Java SE 6
    {
      java.net.URL url = Util.class.getResource("/"+_declaration.getInternalVersion()+"/"+_declaration.getTax() + getHelpStyleSheet());
      css.importStyleSheet(url);
    }
    HTMLEditorKit edtKit= new HTMLEditorKit();
    edtKit.setStyleSheet( css );
    _searchHelpPanel.setEditorKit(edtKit);

    _searchHelpPanel.setDocument(new HTMLDocument(css));
    JScrollPane scrollPane = new JScrollPane(_searchHelpPanel);
    scrollPane.getVerticalScrollBar().setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
    _titledHelpPanel.addInternal(scrollPane, BorderLayout.CENTER);

    return _titledHelpPanel;
  }

  protected TitledPanel2 getSearchHelpPanel()
  {
    return new TitledPanel2(IconFactory.getIconBig(GUIParameters.ICON_PESQUISA_AJUDA), "Resultados da Pesquisa na Ajuda",
                            new CloseBottomPanelAction("Fechar painel de ajuda"), GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
  }

  protected TitledPanel2 createThemesHelpPanel() {
    // Example: tax "IRS" gives "/<internal version>/IRS/ajuda/", to which "temas.htm" is added.
    String baseURL = "/"+_declaration.getInternalVersion()+"/"+_declaration.getTax()+"/ajuda/";
    String page = "temas.htm";
    TitledPanel2 titledHelpThemesPanel = getHelpThemesPanel();

    _themesHelpPanel = new HtmlLinksPanel(baseURL, page, "<html><body><h1>Ajuda por Temas</h1></body></html>");
    _themesHelpPanel.setEditable(false);

    StyleSheet css = new StyleSheet();
    if(!System.getProperty("java.version").equals("1.6.0"))// devido ao Java SE 6
    {
      java.net.URL url = Util.class.getResource("/"+_declaration.getInternalVersion()+"/"+_declaration.getTax() + getHelpStyleSheet());
      css.importStyleSheet(url);
    }
    HTMLEditorKit edtKit= new HTMLEditorKit();
    edtKit.setStyleSheet(css);
    _themesHelpPanel.setEditorKit(edtKit);

    _themesHelpPanel.setDocument(new HTMLDocument(css));

    JScrollPane scrollPane = new JScrollPane(_themesHelpPanel);
    scrollPane.getVerticalScrollBar().setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
    titledHelpThemesPanel.addInternal(scrollPane, BorderLayout.CENTER);

    // The page loads at construction, so showThemesHelp only switches cards; if loading throws
    // IOException, a "page not available" message is shown instead.
    try {
      SimpleLog.log("showing html: pageLocation = "+baseURL+page);
      Util.loadAndShowHtml(_themesHelpPanel, baseURL+page, null, true);
    } catch (IOException e) {
      _themesHelpPanel.setText("<html><p><i>Página não disponível</i></p></html>");
    }

    return titledHelpThemesPanel;
  }

  protected TitledPanel2 getHelpThemesPanel()
  {
    return new TitledPanel2(IconFactory.getIconBig(GUIParameters.ICON_AJUDA_TEMAS), "Ajuda por Temas", new CloseBottomPanelAction("Fechar painel de ajuda"), GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
  }

  protected TitledPanel2 createWizardPanel() {
    TitledPanel2 titledWizardPanel = getTitledWizardPanel();

    // Unlike the HTML panes, the wizard panel gets no editor kit here; it is only wrapped in a
    // scroll pane and the titled panel.
    _wizardPanel = new WizardPanel();

    StyleSheet css = new StyleSheet();
    if(!System.getProperty("java.version").equals("1.6.0"))// devido ao Java SE 6
    {
      java.net.URL url = Util.class.getResource("/"+_declaration.getInternalVersion()+"/"+_declaration.getTax() + getErrorsStyleSheet());
      css.importStyleSheet(url);
    }

    JScrollPane scrollPane = new JScrollPane(_wizardPanel);
    scrollPane.getVerticalScrollBar().setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
    titledWizardPanel.addInternal(scrollPane, BorderLayout.CENTER);

    return titledWizardPanel;
  }

  protected TitledPanel2 getTitledWizardPanel()
  {
    TitledPanel2 titledWizardPanel = new TitledPanel2(IconFactory.getIconBig(GUIParameters.ICON_FACILITADOR), "Facilitador", new CloseBottomPanelAction("Fechar facilitador"), GUIParameters.TITLED_PANEL_TITLE_COLOR, null);

    return titledWizardPanel;
  }

  protected TitledPanel2 createErrorPanel() {
    TitledPanel2 titledErrorPanel = getTitledPanel2();

    _errorPanel = new ErrorPanel();

    StyleSheet css = new StyleSheet();
    if(!System.getProperty("java.version").equals("1.6.0"))// devido ao Java SE 6
    {
      java.net.URL url = Util.class.getResource("/"+_declaration.getInternalVersion()+"/"+_declaration.getTax() + getErrorsStyleSheet());
      css.importStyleSheet(url);
    }
    HTMLEditorKit edtKit= new HTMLEditorKit();
    edtKit.setStyleSheet( css );
    _errorPanel.setEditorKit(edtKit);

    _errorPanel.setDocument(new HTMLDocument(css));

    JScrollPane scrollPane = new JScrollPane(_errorPanel);
    scrollPane.getVerticalScrollBar().setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
    titledErrorPanel.addInternal(scrollPane, BorderLayout.CENTER);

    return titledErrorPanel;
  }

  protected TitledPanel2 createErrorTreePanel() {
    TitledPanel2 titledErrorPanel = getTitledPanel2();

    _errorTreePanel = new ErrorTreePanel();

    StyleSheet css = new StyleSheet();
    // The tree variant always imports the errors style sheet, whatever the Java version, and
    // passes it through setStyleSheet instead of an editor kit.
    java.net.URL url = Util.class.getResource("/"+_declaration.getInternalVersion()+"/"+_declaration.getTax() + getErrorsStyleSheet());
    css.importStyleSheet(url);
    HTMLEditorKit edtKit= new HTMLEditorKit();
    edtKit.setStyleSheet( css );
    _errorTreePanel.setStyleSheet(css);

    JScrollPane scrollPane = new JScrollPane(_errorTreePanel);
    scrollPane.getVerticalScrollBar().setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
    titledErrorPanel.addInternal(scrollPane, BorderLayout.CENTER);

    return titledErrorPanel;
  }

  protected TitledPanel2 getTitledPanel2()
  {
    // Both error variants share this titled frame.
    return new TitledPanel2(IconFactory.getIconBig("Caution.gif"), "Erros da declaração", new CloseBottomPanelAction("Fechar painel de erros"), GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
  }

  protected TitledPanel2 createSimulatorPanel() {
    // The pane must exist before getSimulateTitledPanel2 runs, because that method hands
    // _simulatorPane to PrintSimulationAction; swapping these steps would pass null.
    _simulatorPane = new ScrollableHtmlPane("text/html", "<html><body><h1>Simulador</h1></body></html>");
    _simulatorPane.setEditable(false);

    TitledPanel2 titledSimulatorPanel = getSimulateTitledPanel2();

    JScrollPane scrollPane = new JScrollPane(_simulatorPane);
    scrollPane.getVerticalScrollBar().setUnitIncrement(scrollPane.getVerticalScrollBar().getBlockIncrement());
    titledSimulatorPanel.addInternal(scrollPane, BorderLayout.CENTER);

    return titledSimulatorPanel;
  }

  protected TitledPanel2 getSimulateTitledPanel2()
  {
    return new TitledPanel2(IconFactory.getIconBig("Calculator.gif"), "Simulador", new PrintSimulationAction(_simulatorPane), new CloseBottomPanelAction("Fechar simulador"), GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
  }

  public JPanel getMainPanel() {
    return _mainPanel;
  }

  /**
   * É o evento chamado pelo CardLayoutManager que interceta a mudança
   * de propriedade que ocorre quando é modificado o painel escolhido,
   * ie a mudança de um formulário para outro.
   */
  public void stateChanged(ChangeEvent e) {
    // While the bottom panel is hidden nothing is reloaded; showHelp calls updateHelp itself
    // before showing the card.
    if(GUIManager.isBottomPanelHidden() == false)
      updateHelp();
  }

  /**
   * Seleciona o campo com foco no quadro atual do formulário, caso nenhum campo esteja selecionado.
   */
  public void transferFocusToTextfield() {
    // Returns quietly when no form is selected; otherwise, if the current table has no selected
    // field, it selects the one returned by SimpleTextAction.getFocused, just as updateHelp does.
    Form form = _cardLayoutManager.getSelectedForm();

    if(form == null)
      return;

    UITable _table = form.getTable(form.getSelectedTableId());

    if(_table.getSelectedFieldId() == null) {
      _table.setSelectedField(new SimpleTextAction("Ajuda").getFocused());
    }
  }

  public void showHelp() {
    // Refreshes the content first, so the card never shows a page for an earlier selection.
    updateHelp();
    _cardLayout.show(_mainPanel, PANEL_AJUDA);
  }

  /**
   * The inputs are kept in fields because updateSearchHelp reads them from there; a failed search
   * is printed to the console and the card is still shown with its earlier content.
   */
  public void showSearchHelp(List toSearch, String stopWords, String text) {
    _text = text;
    _list_path_to_search = toSearch;
    _path_stop_words = stopWords;

    try {
      updateSearchHelp();
    } catch (Exception e) {
      e.printStackTrace();
    }
    _cardLayout.show(_mainPanel, PANEL_PESQUISA_AJUDA);
  }

  public void showThemesHelp() {
    _cardLayout.show(_mainPanel, PANEL_AJUDA_TEMAS);
  }

  public void showWizard() {
    _cardLayout.show(_mainPanel, PANEL_WIZARD);
  }

  /**
   * Fills whichever error panel exists with the declaration's errors, passing numErros and
   * maxErros through unchanged, then shows the errors card.
   */
  public void showErrors(int numErros, int maxErros) {
    if(ApplicationParameters.USE_TREE_FOR_ERRORS)
      _errorTreePanel.fillErrorsList(_declaration, numErros, maxErros);
    else
      _errorPanel.fillErrorsList(_declaration, numErros, maxErros);

    _cardLayout.show(_mainPanel, PANEL_ERROS);
  }

  protected String getURLSimulateHTMLPage() {
    return "/"+_declaration.getInternalVersion()+"/"+_declaration.getTax()+"/ajuda/simulador.htm";
  }

  public void showSimulator(Map values) throws IOException {
    // Only tax "IRS" has a simulator page; any other tax throws before anything is loaded.
    if(!_declaration.getTax().equals("IRS")) {
      throw new RuntimeException("Simulador não disponível para este imposto.");
    }

    String text = Util.getHtmlText(_simulatorPane, getURLSimulateHTMLPage());

    // Each key K fills the placeholder "#K#" with its value; e.g. entry total→"100" turns
    // "#total#" into "100". Values are cast to String, so a value of another type throws
    // ClassCastException.
    for(Iterator i = values.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry)i.next();
      text = StringUtil.replace(text, "#"+entry.getKey()+"#", (String)entry.getValue());
    }
    _simulatorPane.setText(text);
    _simulatorPane.requestFocus();

    _cardLayout.show(_mainPanel, PANEL_SIMULADOR);
  }

  protected void updateHelp() {
    Form form = _cardLayoutManager.getSelectedForm();

    if(form == null)
      return;

    // Example: form id "F1" with table "Q2" gives ".../ajuda/F1/Q2.html"; helpText is the fallback
    // heading with form, table and field, used only if loading fails.
    String pageLocation = "/"+_declaration.getInternalVersion()+"/"+_declaration.getTax()+"/ajuda/"+form.getId()+"/"+form.getSelectedTableId()+".html";
    String helpText = "<html><h3>"+form.getDesc()+" > Quadro "+form.getSelectedTableId()+"</h3>";

    UITable _table = form.getTable(form.getSelectedTableId());

    // When no field is selected, one is chosen before the lookup below, so the page can be loaded
    // for a specific field.
    if(_table.getSelectedFieldId() == null) {
      _table.setSelectedField(new SimpleTextAction("Ajuda").getFocused());
    }

    String selectedFieldId = _table.getSelectedFieldId();
    if(selectedFieldId != null)
      helpText += "Campo "+selectedFieldId;
    helpText += "<p><i>Página não disponível</i></p></html>";

    try {
      SimpleLog.log("showing html: pageLocation = "+pageLocation+"; selectedFieldId = "+selectedFieldId);
      // An IOException, such as a page missing for this table, is replaced by the fallback text
      // built above.
      Util.loadAndShowHtml(_helpPane, pageLocation, selectedFieldId, true);
    } catch (IOException e) {
      _helpPane.setText(helpText);
    }
  }

  protected void updateSearchHelp() throws Exception {
    Form form = _cardLayoutManager.getSelectedForm();
    if(form == null)
      return;

    // Searches the saved index paths with the stop-words file, then turns the XML result document
    // into HTML for the pane.
    IndexerSearch idxSearch = new IndexerSearch(_list_path_to_search, _path_stop_words, _text);
    Document resultadosPesquisa = idxSearch.processSearch();
    // Title shows count and query, e.g. "3 resultados para : imposto".
    _titledHelpPanel.setTitle(idxSearch.getNumResultados()+" resultados para : "+_text);
    ProcessResultadoXmlToHtml toHtml = new ProcessResultadoXmlToHtml(resultadosPesquisa);
    String fichHtml = toHtml.xmlToHtml();
    String helpText = "<html><p><i>Página não disponível</i></p></html>";

    // The placeholder is used only if setText itself throws; search errors propagate to
    // showSearchHelp.
    try {
      SimpleLog.log("showing result html: pageLocation");
      _searchHelpPanel.setText(fichHtml);
    } catch (Exception e) {
      _searchHelpPanel.setText(helpText);
    }
  }

  /**
   * Both targets exist from construction, so listeners can be added before setCardLayoutManager;
   * they go to the active error panel and to the wizard.
   */
  public void addFormSelectedListener(FormSelectedListener listener) {
    if(ApplicationParameters.USE_TREE_FOR_ERRORS)
      _errorTreePanel.addFormSelectedListener(listener);
    else
      _errorPanel.addFormSelectedListener(listener);
    _wizardPanel.addFormSelectedListener(listener);
  }
}
