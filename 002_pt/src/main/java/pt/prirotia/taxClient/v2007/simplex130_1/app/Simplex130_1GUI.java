/*
 * Swing front end for this declaration type, built by overriding the TaxClientGUI factory methods.
 * Each create method returns a ListMap of actions keyed by names such as "Novo" or "Validar", and
 * createToolBar joins those maps into one toolbar. disableActions later looks actions up by the
 * same keys, so the keys tie the methods together. The parameters map passed to the constructor
 * controls behavior: "onOffLine" decides the proxy action, "Applet" decides submission, and
 * "readWrite" decides read-only mode.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.app;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JFrame;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.v2007.common.app.TaxClientGUI;
import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.prirotia.taxClient.v2007.common.gui.AnexosMenu;
import pt.prirotia.taxClient.v2007.common.gui.CardLayoutManager;
import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.FormPanel;
import pt.prirotia.taxClient.v2007.common.gui.FormTree;
import pt.prirotia.taxClient.v2007.common.gui.HelpManager;
import pt.prirotia.taxClient.v2007.common.gui.Titleable;
import pt.prirotia.taxClient.v2007.common.gui.actions.ConfigureProxyAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.HelpAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.OpenDeclsElectronicasAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.ValidateAction;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.Simplex130_1CardLayoutManager;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.Simplex130_1EventExceptionsHandler;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.actions.OpenSimplex130_1InBrowserAction;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.actions.Simplex130_1NewFileAction;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.actions.Simplex130_1OpenFileAction;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.actions.Simplex130_1PrintAction;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.actions.Simplex130_1SaveFileAction;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.actions.Simplex130_1SaveFileAsAction;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.actions.Simplex130_1SubmitAction;
import pt.prirotia.taxClient.v2007.simplex130_1.validator.Simplex130_1Validator;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedToolBar;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.SeparatorAction;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.util.ListHashMap;
import pt.opensoft.util.ListMap;

public class Simplex130_1GUI extends TaxClientGUI {
    
	public Simplex130_1GUI(Titleable titleable, Map parameters) {
		super(titleable, parameters);
	}

	@Override
	public void initialize() {
		super.initialize();
	}

	@Override
	public void configureResources() {
		super.configureResources();

		// Loads the same properties resource that Simplex130_1ApplicationParameters reads, this
		// time into GUIParameters, after the superclass has set up its own resources.
		GUIParameters
				.load("/v2007/simplex130_1-app.properties");
	}

	@Override
	public ListMap createMenuActions(DeclaracaoTreeModel treeModel) {
		ListMap menuActions = new ListHashMap();

		// The construction order follows dependencies: save wraps save-as, new takes save, and
		// open takes both save and new. All of them share the inherited declaration.
		Simplex130_1SaveFileAsAction saveFileAsAction = new Simplex130_1SaveFileAsAction(
				titleable, declaration);

		Simplex130_1SaveFileAction saveFileAction = new Simplex130_1SaveFileAction(
				declaration, saveFileAsAction);

		Simplex130_1NewFileAction newFileAction = new Simplex130_1NewFileAction(titleable,
				treeModel, saveFileAction, parameters);

		Simplex130_1OpenFileAction openFileAction = new Simplex130_1OpenFileAction(
				titleable, treeModel, saveFileAction, newFileAction, parameters);

		Simplex130_1PrintAction printFileAction = new Simplex130_1PrintAction(
				declaration);

		menuActions.put("Novo", newFileAction);
		menuActions.put("Abrir", openFileAction);
		menuActions.put("Gravar", saveFileAction);
		menuActions.put("GravarComo", saveFileAsAction);
		menuActions.put("Imprimir", printFileAction);
		
		// The proxy action is added when there are no parameters or when onOffLine is anything
		// other than exactly "ON"; for example, "on" still adds it.
		if ((parameters == null) || (!"ON".equals(parameters.get("onOffLine"))))
			menuActions.put("ConfigurarProxy", new ConfigureProxyAction());
		
		return menuActions;
	}
	
	public CardLayoutManager createCardLayoutManager(DeclaracaoTreeModel treeModel, HelpManager helpManager) {
		return new Simplex130_1CardLayoutManager(treeModel, helpManager, parameters);
	}
	
	public FormPanel createFormPanel(CardLayoutManager cardManager) {
		FormPanel utilPanel = new FormPanel("Restituição de IVA - Outros Regimes",
				DeclaracaoSimplex130_1Params.instance());

		// The card manager's container fills the center of the panel, beneath the same title that
		// getTitle returns.
		utilPanel.addInternal(cardManager.getContainer(), BorderLayout.CENTER);
		return utilPanel;

	}

	public String getTitle() {
		return "Restituição de IVA - Outros Regimes";
	}

	public String getVersion(){
		// Comes from "simplex130_1.app.version" and is empty when that key is missing.
		return Simplex130_1ApplicationParameters.appVersion;
	}
	
	public String getVersionName() {
		return "v2007";
	}

	@Override
	public String getAppName() {
		return "simplex130_1";
	}

	/**
	 * Each key is cast and disabled directly, so the map passed in must hold all four keys as
	 * EnhancedAction instances, or a null lookup fails.
	 */
	@Override	
	public void disableActions(ListMap actions) {
        ((EnhancedAction)actions.get("Novo")).setEnabled(false);
        ((EnhancedAction)actions.get("Abrir")).setEnabled(false);    
        ((EnhancedAction)actions.get("DeleteCurrentNode")).setEnabled(false);
        ((EnhancedAction)actions.get("Validar")).setEnabled(false);
	}

	public void registerErrorsParameters() {
		DeclError.setParameters(Simplex130_1ErrorsParameters
				.getInstance());
	}
	
	public void registerFormId() {
		// Registers the form table under "simplex130_1", the same string that getAppName returns.
		FormId.registerTable("simplex130_1",
				DeclaracaoSimplex130_1Params.instance());
	}

	@Override
	public String getExceptionsHandlerName() {
		
		// Only the class name is returned here; handleException, by contrast, creates a fresh
		// handler for each exception.
		return Simplex130_1EventExceptionsHandler.class.getName();
	}

	@Override
	public void handleException(Exception e) {
		new Simplex130_1EventExceptionsHandler().handle(e);
	}

	@Override
	public TitledPanel2 createFormsPanel(EnhancedToolBar toolBar) {
        // Forms panel titled "Impressos" that holds the given toolbar, with a 4-pixel left inset.
        return new TitledPanel2(
                null,
                "Impressos",
                null,
                GUIParameters.TITLED_PANEL_TITLE_COLOR,
                toolBar,
                new Insets(0, 4, 0, 0));
		}

	@Override
	public boolean isReadOnly(Map parameters) {
		// Read-only only when readWrite is exactly "N". Unlike the other methods, this one calls
		// get on parameters without a null check.
		return ("N".equals(parameters.get("readWrite")));
	}

	@Override
	public AnexosMenu createAnexosMenu(FormTree formTree, ListMap treeActions, ListMap validationActions) {
		// No annexes menu is supplied for this declaration type.
		return null;
	}
        
	@Override
	public ListMap createTreeActions(FormTree formTree) {
		// With no tree actions, the toolbar's middle section holds only its two separators.
		return new ListHashMap();
	}

	@Override
	public ListMap createValidationActions(HelpManager helpManager) {
        ListMap validationActions = new ListHashMap();

        // Validation and submission each get their own validator instance. Submission is added
        // only when Applet is not "ON" and the showSubmit setting is true.
        validationActions.put("Validar", new ValidateAction(new Simplex130_1Validator(declaration, parameters), helpManager));

		if (!(parameters != null && "ON".equals(parameters.get("Applet"))) &&
		Simplex130_1ApplicationParameters.showSubmit)
			validationActions.put("Submeter", new Simplex130_1SubmitAction(declaration, new Simplex130_1Validator(declaration, parameters)));
        
        return validationActions;
	}

	@Override
	public ListMap createHelpActions(HelpManager helpManager) {
		ListMap helpActions = new ListHashMap();
		helpActions.put("AjudaPreenchimento", new HelpAction(helpManager));
		return helpActions;
	}

	@Override
	public ListMap createExtraActions() {
		return new ListHashMap();
	}
	
    public EnhancedToolBar createToolBar(
            ListMap menuActions,
            ListMap treeActions,
            ListMap validationActions,
            Titleable titleable) {
    	// Toolbar order is menu actions, a separator, tree actions, a separator, then validation
    	// actions.
    	ListMap toolActions = new ListHashMap();		
    	toolActions.addAll(menuActions);
    	toolActions.put("separator1", new SeparatorAction());
		toolActions.addAll(treeActions);
		toolActions.put("separator2", new SeparatorAction());
		toolActions.addAll(validationActions);
		OpenDeclsElectronicasAction openDeclsFrame = null;
		OpenSimplex130_1InBrowserAction openSimplex130_1Browser = null;
		// Both trailing actions are created only for a JFrame host; otherwise the array passed on
		// holds two nulls.
		if (titleable instanceof JFrame)
			openDeclsFrame = new OpenDeclsElectronicasAction();
		if (titleable instanceof JFrame)
			openSimplex130_1Browser = new OpenSimplex130_1InBrowserAction();		
		return new EnhancedToolBar(
				toolActions, 
				new EnhancedAction[]{openDeclsFrame, openSimplex130_1Browser}, 
				3);
    }
}
