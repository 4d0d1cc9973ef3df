package pt.prirotia.taxClient.v2007.common.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import pt.prirotia.taxClient.v2007.common.gui.actions.CloseBottomPanelAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.PrintSimulationAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.ScrollableHtmlPane;
import pt.opensoft.swing.SimpleTextAction;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.swing.Util;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.UITable;
import pt.opensoft.util.SimpleLog;

/**
 * Controla e instancia todos os painéis utilizados na ajuda
 */
public class HelpManager implements ChangeListener {
	
    public JEditorPane helpPane;
    public HtmlLinksPanel topicsPane;
    public JEditorPane simulatorPane;
    public ErrorPanel errorPanel;


    public JPanel cardPanel;
    public CardLayout cardLayout;
    public CardLayoutManager layoutManager;
    public DeclaracaoTreeModel declarationModel;

    /**
     * errorPanel exists only after the constructor has run createErrorPanel, so this is only valid
     * on a constructed manager.
     */
    public void setLayoutManager(CardLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        errorPanel.setCardLayoutManager(layoutManager);
    }

    /**
     * Cria o painel horizontal e o botão de fecho para o painel
     * de ajuda ao preenchimento.
     * @return Painel de ajuda
     */
    private final TitledPanel2 createHelpPanel() {
        TitledPanel2 helpPanel = new TitledPanel2(
                IconFactory.getIconBig(GUIParameters.ICON_AJUDA_CAMPOS),
                "Ajuda no preenchimento",
                new CloseBottomPanelAction("Fechar painel de ajuda"), GUIParameters.TITLED_PANEL_TITLE_COLOR, null);

        helpPane = new HtmlLinksPanel("<html><body><h1>Ajuda</h1></body></html>");
        helpPane.setEditable(false);

        HTMLEditorKit editorKit = new HTMLEditorKit();
        StyleSheet styleSheet = new StyleSheet();

        // The style sheet is skipped only when java.version is exactly "1.6.0"; a value such as
        // "1.6.0_10" still imports it.
        if (!System.getProperty("java.version").equals("1.6.0")) {
            styleSheet.importStyleSheet(Util.class.getResource("/" + declarationModel.getYear() + '/' + declarationModel.getTaxType() + "/ajuda/ajuda.css"));
        }

        editorKit.setStyleSheet(styleSheet);
        helpPane.setEditorKit(editorKit);
        HTMLDocument defaultDocument = new HTMLDocument(styleSheet);
        helpPane.setDocument(defaultDocument);

        JScrollPane helpScrollPane = new JScrollPane(helpPane);
        JScrollBar helpBar = helpScrollPane.getVerticalScrollBar();
        // Setting the unit increment to the block increment makes one arrow click or wheel step
        // scroll as far as a page step.
        helpBar.setUnitIncrement(helpBar.getBlockIncrement());

        helpPanel.addInternal(helpScrollPane, BorderLayout.CENTER);
        return helpPanel;
    }

    /**
     * Cria o painel horizontal e o botão de fecho para o painel
     * de ajuda com os diversos temas.
     * Depende de constantes não parametrizadas.
     * @return Painel de ajuda
     */
    private final TitledPanel2 createTopicsPanel() {
        // pageLocation must end in '/', because HtmlLinksPanel appends page names to it directly,
        // e.g. "/2007/T/ajuda/" + "temas.htm".
        String pageLocation = "/" + declarationModel.getYear() + '/' + declarationModel.getTaxType() + "/ajuda/";
        String pageName = "temas.htm";

        TitledPanel2 topicsPanel = new TitledPanel2(
                IconFactory.getIconBig(GUIParameters.ICON_AJUDA_TEMAS),
                "Ajuda por Temas",
                new CloseBottomPanelAction("Fechar painel de ajuda"), GUIParameters.TITLED_PANEL_TITLE_COLOR, null);

        topicsPane = new HtmlLinksPanel(pageLocation, pageName, "<html><body><h1>Ajuda por Temas</h1></body></html>");

        topicsPane.setEditable(false);
        HTMLEditorKit editorKit = new HTMLEditorKit();
        final StyleSheet styleSheet = new StyleSheet();
        if (!System.getProperty("java.version").equals("1.6.0")) {
            styleSheet.importStyleSheet(Util.class.getResource("/" + declarationModel.getYear() + '/' + declarationModel.getTaxType() + "/ajuda/ajuda.css"));
        }

        editorKit.setStyleSheet(styleSheet);
        topicsPane.setEditorKit(editorKit);
        HTMLDocument defaultDocument = new HTMLDocument(styleSheet);
        topicsPane.setDocument(defaultDocument);

        JScrollPane scrollPane = new JScrollPane(topicsPane);
        JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
        scrollBar.setUnitIncrement(scrollBar.getBlockIncrement());

        topicsPanel.addInternal(scrollPane, BorderLayout.CENTER);

        // A missing topics page leaves the panel usable, showing a fixed notice instead of failing
        // construction.
        try {
            SimpleLog.log("showing html: pageLocation = " + pageLocation + pageName);
            Util.loadAndShowHtml(topicsPane, pageLocation + pageName, null);
        } catch (IOException e) {
            topicsPane.setText("<html><p><i>Página não disponível</i></p></html>");
        }

        return topicsPanel;
    }

    /**
     * Cria o painel de mensagens de erro.
     *
     * @return Painel de erros
     */
    private final TitledPanel2 createErrorPanel() {
        TitledPanel2 errorsPanel = createErrorPanelFrame();

        errorPanel = new ErrorPanel();

        HTMLEditorKit editorKit = new HTMLEditorKit();
        StyleSheet styleSheet = new StyleSheet();

        if (!System.getProperty("java.version").equals("1.6.0")) {
            // The error panel uses errors.css, not the ajuda.css shared by the help and topics
            // panes.
            styleSheet.importStyleSheet(Util.class.getResource("/" + declarationModel.getYear() + '/' + declarationModel.getTaxType() + "/ajuda/errors.css"));
        }

        editorKit.setStyleSheet(styleSheet);
        errorPanel.setEditorKit(editorKit);
        HTMLDocument defaultDocument = new HTMLDocument(styleSheet);
        errorPanel.setDocument(defaultDocument);

        JScrollPane scrollPane = new JScrollPane(errorPanel);
        JScrollBar verticalScroll = scrollPane.getVerticalScrollBar();
        verticalScroll.setUnitIncrement(verticalScroll.getBlockIncrement());

        errorsPanel.addInternal(scrollPane, BorderLayout.CENTER);

        return errorsPanel;
    }

    /**
     * Cria a moldura do painel de erros.
     *
     * @return Moldura do painel de erros
     */
    public TitledPanel2 createErrorPanelFrame() {
        return new TitledPanel2(
                IconFactory.getIconBig("Caution.gif"),
                "Erros da declaração",
                new CloseBottomPanelAction("Fechar painel de erros"), GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
    }

    /**
     * Cria o painel do simulador.
     *
     * @return Painel do simulador
     */
    private final TitledPanel2 createSimulatorPanel() {
        this.simulatorPane = new ScrollableHtmlPane("text/html", "<html><body><h1>Simulador</h1></body></html>");
        simulatorPane.setEditable(false);
        // The simulator panel has a print action besides the close action, and it prints this same
        // pane.
        TitledPanel2 simulatorPanel = new TitledPanel2(
                IconFactory.getIconBig("Calculator.gif"),
                "Simulador",
                new PrintSimulationAction(simulatorPane),
                new CloseBottomPanelAction("Fechar simulador"),
                GUIParameters.TITLED_PANEL_TITLE_COLOR, null);

        JScrollPane scrollPane = new JScrollPane(simulatorPane);
        JScrollBar verticalScroll = scrollPane.getVerticalScrollBar();
        verticalScroll.setUnitIncrement(verticalScroll.getBlockIncrement());

        simulatorPanel.addInternal(scrollPane, BorderLayout.CENTER);
        return simulatorPanel;
    }

    /**
     * Retorna o painel central de ajuda ( JPanel )
     *
     * @return Componente de ajuda
     */
    public JPanel getCardPanel() {
        return cardPanel;
    }

    /**
     * Ensures that the contents of the help pane are those of the currently selected page.
     *
     * @param stateChangeLogo Evento
     */
	public void stateChanged(ChangeEvent stateChangeLogo) {
		// Help is only reloaded while the bottom panel is visible, so hidden changes cost no page
		// load; showHelpPanel reloads on demand.
		if (!GUIManager.isBottomPanelHidden()) {
			/* if the panel is not hidden */
			showFieldHelp();
		}
	}
    
    /**
     * Ensures that when the focustraversal in cycle is performed, if the
     * currently selected component is the actual field, the help is shown
     * for the selected field.<p>
     * If the current table has no selected field, the help action becomes
     * the focused component.
     */
	public void initFieldHelp() {
		// Without an active form there is nothing to select, so the method returns without
		// changes.
		Form selectedForm = layoutManager.getActiveForm();
		UITable selectedTable;
		if (selectedForm == null) {
			return;
		}
		selectedTable = selectedForm.getTable(selectedForm.getSelectedTableId());
		// A table with no selected field is given the focused component of a new "Ajuda" action,
		// so later lookups have a field id.
		if (selectedTable.getSelectedFieldId() == null) {
			selectedTable.setSelectedField(new SimpleTextAction("Ajuda").getFocused());
		}
	}

    /**
     * Mostra o painel de ajuda no painel de baixo
     */
    public void showHelpPanel() {
        // Content is loaded before the card is shown, so the panel never appears with the previous
        // page.
        showFieldHelp();
        cardLayout.show(cardPanel, "Ajuda");
    }

    /**
     * Mostra a lista de erros no painel de baixo
     */
    public void showErrors(int logo, int posicaoRelativa) {
          // The list is rebuilt before switching to the "Erros" card.
          errorPanel.displayErrors(declarationModel, logo, posicaoRelativa);
          cardLayout.show(cardPanel, "Erros");
    }

    /**
     * Displays help for the selected field, or a "page not available"
     * message when the page cannot be loaded.
     */
	private final void showFieldHelp() {

		Form form = layoutManager.getActiveForm();
		UITable uiTable;
		if (form == null) {
			return;
		}
		// One page per table, e.g. year 2007, tax type "T", form "F", table "Q01" gives
		// "/2007/T/ajuda/F/Q01.html"; the field id is passed separately to pick the place within
		// it.
		String pageLocation = "/" + declarationModel.getYear() + '/'
				+ declarationModel.getTaxType() + "/ajuda/" + form.getId() + '/'
				+ form.getSelectedTableId() + ".html";

		// The fallback message is started before the field is known, and "Campo" is appended after
		// the closing heading only if a field id exists.
		String unavailableMessage = "<html><h3>"
				+ form.getDesc() + " > Quadro "
				+ form.getSelectedTableId() + "</h3>";
		uiTable = form.getTable(form.getSelectedTableId());
		// Same default as initFieldHelp, so a table without a selected field still gets a field id
		// when possible.
		if (uiTable.getSelectedFieldId() == null) {
			uiTable.setSelectedField(new SimpleTextAction("Ajuda").getFocused());
		}
		String selectedFieldId = uiTable.getSelectedFieldId();

		if (!(selectedFieldId == null)) {
			unavailableMessage += "Campo " + selectedFieldId;
		}
		unavailableMessage += "<p><i>Página não disponível</i></p></html>";

		try {
			SimpleLog.log("showing html: pageLocation = " + pageLocation
					+ "; selectedFieldId = " + selectedFieldId);
			Util.loadAndShowHtml(helpPane, pageLocation, selectedFieldId, true);
		} catch (IOException e) {
			helpPane.setText(unavailableMessage);
		}
	}

    /**
     * Permite que o HelpManager tenha conhecimento dos listeners registados nele.
     *
     * @param listener FormSelectedListener
     */
    public void addFormSelectedListener(FormSelectedListener listener) {
        errorPanel.addFormSelectedListener(listener);
    }

    /**
     * Constructor da classe
     *
     * @param model Modelo
     */
    public HelpManager(DeclaracaoTreeModel model) {
        this.declarationModel = model;

        // declarationModel must be set before the panels are built, because every create method
        // reads its year and tax type to build resource paths.
        TitledPanel2 helpPanel = createHelpPanel();
        TitledPanel2 helpTopicsPanel = createTopicsPanel();
        TitledPanel2 errorsPanel = createErrorPanel();
        TitledPanel2 simulatorPanel = createSimulatorPanel();

        // Each panel is added to the card layout under a name; showHelpPanel and showErrors switch
        // to a panel by that name, so "Ajuda" and "Erros" must match there.
        cardLayout = new java.awt.CardLayout();
        cardPanel = new JPanel(cardLayout);

        // Adiciona paineis ao mesmo card
        cardPanel.add(helpPanel, "Ajuda");
        cardPanel.add(helpTopicsPanel, "AjudaTemas");
        cardPanel.add(errorsPanel, "Erros");
        cardPanel.add(simulatorPanel, "Simulador");
    }

}
