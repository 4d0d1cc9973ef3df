/*
 * Builds the Swing desktop client for the Modelo 37 declaration by overriding the hooks of the
 * shared tax client window. It loads this form's UI properties, then assembles the named action
 * maps for the file and functions menus and the help action, the form panel that wraps the card
 * layout of the single Rosto form, and the error, form and exception-handler registrations. The
 * entry map passed to the constructor is read in several places: its Applet entry hides proxy
 * configuration, and its ReadWrite entry decides read-only mode. Validation is built lazily and
 * cached in one field.
 */
package pt.prirotia.taxClient.v2008.modelo37.app;

import java.util.Map;

import javax.swing.Icon;
import javax.swing.UIManager;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.v2008.common.app.TaxClientGUI;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.prirotia.taxClient.v2008.common.gui.AnexosMenu;
import pt.prirotia.taxClient.v2008.common.gui.CardLayoutManager;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.FormPanel;
import pt.prirotia.taxClient.v2008.common.gui.FormTree;
import pt.prirotia.taxClient.v2008.common.gui.HelpManager;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.prirotia.taxClient.v2008.common.gui.actions.ConfigureProxyAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.HelpAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.NewFileAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.SaveFileAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.ValidateAction;
import pt.prirotia.taxClient.v2008.common.gui.pf.PFHelpManager;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.gui.Modelo37CardLayoutManager;
import pt.prirotia.taxClient.v2008.modelo37.gui.Modelo37EventExceptionsHandler;
import pt.prirotia.taxClient.v2008.modelo37.gui.actions.Modelo37NewFileAction;
import pt.prirotia.taxClient.v2008.modelo37.gui.actions.Modelo37OpenFileAction;
import pt.prirotia.taxClient.v2008.modelo37.gui.actions.Modelo37PrintAction;
import pt.prirotia.taxClient.v2008.modelo37.gui.actions.Modelo37SaveFileAction;
import pt.prirotia.taxClient.v2008.modelo37.gui.actions.Modelo37SaveFileAsAction;
import pt.prirotia.taxClient.v2008.modelo37.gui.actions.Modelo37SubmitAction;
import pt.prirotia.taxClient.v2008.modelo37.validator.Modelo37Validator;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedToolBar;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.util.ListHashMap;
import pt.opensoft.util.ListMap;

public class Modelo37GUI extends TaxClientGUI
{

	/**
	 * Holds the single validate action; it stays null until the protected
	 * getValidationAction(HelpManager) is first called, which happens when the functions actions
	 * are created.
	 */
	protected ValidateAction validationAction;

	public Modelo37GUI(Titleable parent, Map initialValues)
	{
		super(parent, initialValues);
	}

	@Override
	protected void initUIParameters()
	{
		super.initUIParameters();
		// Loaded after the shared parameters so that these form-specific values are added on top
		// of them.
		GUIParameters.load("/v2008/modelo37-app.properties");
	}

	@Override
	protected ListMap createActionsFile(DeclaracaoTreeModel currentDeclaration)
	{
		final ListMap actions = new ListHashMap();

		// The actions are built in dependency order: save needs save-as to fall back on, new needs
		// save, and open needs both save and new, so reordering these lines would pass in
		// variables that are not yet assigned.
		Modelo37SaveFileAsAction saveAsAction = new Modelo37SaveFileAsAction(_parent, _currentDeclaration);
		Modelo37SaveFileAction saveAction = new Modelo37SaveFileAction(_currentDeclaration, saveAsAction);
		NewFileAction newFile = getNewFileAction(currentDeclaration, saveAction);
		Modelo37OpenFileAction openFile = new Modelo37OpenFileAction(_parent, currentDeclaration, saveAction, newFile, _initialValues);

		actions.put("Novo", newFile);

		actions.put("Abrir", openFile);

		actions.put("Gravar", saveAction);

		actions.put("GravarComo", saveAsAction);

		// The null check comes first, so a missing entry map counts as not running as an applet;
		// applet mode needs the Applet entry to equal exactly "ON".
		final boolean applet = _initialValues != null && DeclaracaoModelo37Params.ON_FLAG.equals(_initialValues.get(DeclaracaoModelo37Params.APPLET));

		if (!applet)
		{
			actions.put("ConfigurarProxy", new ConfigureProxyAction());
		}

		actions.put("Imprimir", new Modelo37PrintAction(_currentDeclaration));

		return actions;
	}

	/**
	 * Overridable hook, so a subclass can supply a different new-file action while keeping the
	 * same save wiring.
	 */
	protected NewFileAction getNewFileAction(DeclaracaoTreeModel currentDeclaration, SaveFileAction saveAction)
	{
		return new Modelo37NewFileAction(_parent, currentDeclaration, saveAction, _initialValues);
	}

	@Override
	protected ListMap createFuncoesActions(HelpManager help)
	{
		final ListMap actions = new ListHashMap();

		actions.put("Validar", getValidationAction(help));

		final boolean applet = _initialValues != null && DeclaracaoModelo37Params.ON_FLAG.equals(_initialValues.get(DeclaracaoModelo37Params.APPLET));

		// The submit action is given its own Modelo37Validator, built here with the same
		// declaration and entry values, not the instance used by the validate action.
		actions.put("Submeter", new Modelo37SubmitAction(_currentDeclaration, new Modelo37Validator(_currentDeclaration, _initialValues)));

		return actions;
	}

	protected Modelo37Validator getValidator()
	{
		return new Modelo37Validator(_currentDeclaration, _initialValues);
	}

	protected Icon getIconSmall()
	{
		return IconFactory.getIconSmall(GUIParameters.ICON_VALIDAR);
	}

	protected Icon getIconBig()
	{
		return IconFactory.getIconBig(GUIParameters.ICON_VALIDAR);
	}

	/**
	 * Returns the cached action once one exists, so on later calls the help argument is ignored
	 * and the first caller's help manager stays in effect.
	 */
	protected ValidateAction getValidationAction(HelpManager help)
	{
		if (validationAction != null)
		{
			return validationAction;
		}
		else
		{
			validationAction = new ValidateAction(getValidator(), help, getIconSmall(), getIconBig());
			return validationAction;
		}
	}

	/**
	 * Returns null if the actions have not been built yet, because this getter never creates the
	 * action.
	 */
	public ValidateAction getValidationAction()
	{
		return validationAction;
	}

	@Override
	protected ListMap createNovoAnexoActions()
	{
		return new ListHashMap();
	}

	@Override
	protected ListMap createDeleteAnexosAction(FormTree tree)
	{
		return new ListHashMap();
	}

	@Override
	protected ListMap createHelpAction(HelpManager help)
	{
		final ListMap map = new ListHashMap();
		map.put("AjudaPreenchimento", new HelpAction(help));
		return map;
	}

	@Override
	protected CardLayoutManager createCardLayoutManager(DeclaracaoTreeModel currentDeclaration, HelpManager help)
	{
		return new Modelo37CardLayoutManager(currentDeclaration, help, _initialValues);
	}

	@Override
	protected FormPanel createFormPanel(CardLayoutManager cardLayoutManager)
	{
		// The four-argument constructor with the colour and false is used only when the look and
		// feel defines the "FormPanelNomeAnexo.background" key; otherwise the two-argument
		// constructor is used.
		FormPanel formPanel = UIManager.getColor("FormPanelNomeAnexo.background") != null ? new FormPanel("Modelo 37", DeclaracaoModelo37Params.instance(), UIManager
				.getColor("FormPanelNomeAnexo.background"), false) : new FormPanel("Modelo 37", DeclaracaoModelo37Params.instance());
		// Places the component that owns the card layout in the centre of the form panel.
		formPanel.addInternal(cardLayoutManager.getOwner(), "Center");

		return formPanel;
	}

	@Override
	protected String getAppTitle()
	{
		return "Modelo 37";
	}

	@Override
	protected String getAppVersion()
	{
		return Modelo37ApplicationParameters.APP_VERSION;
	}

	@Override
	protected String getInternalVersion()
	{
		return "v2008";
	}

	@Override
	protected String getTax()
	{
		return DeclaracaoModelo37Params.TAX;
	}

	@Override
	public void disableActionsWhenReadOnly(ListMap actionsName2ActionMap)
	{
		// nop
	}

	@Override
	protected AnexosMenu createAnexosMenu(FormTree formTree, ListMap anexosMap, ListMap arquivosMap)
	{
		return null;
	}

	@Override
	protected void setErrorsParameters()
	{
		DeclError.setParameters(Modelo37ErrorsParameters.getInstance());
	}

	@Override
	protected void setFormParameters()
	{
		// Registers "Modelo37" with the params singleton as the table that FormId uses to look up
		// names and designations.
		FormId.addFormDesignation("Modelo37", DeclaracaoModelo37Params.instance());
	}

	@Override
	protected String getEventExceptionHandler()
	{
		// Returns the handler's class name as a string; handleEventException below creates a fresh
		// handler for each exception instead.
		return Modelo37EventExceptionsHandler.class.getName();
	}
	
	@Override
	protected void handleEventException(Exception e) {
		(new Modelo37EventExceptionsHandler()).handle(e);
	}

	@Override
	protected int getPanelsOrientation()
	{
		return 0;
	}

	@Override
	protected EnhancedToolBar createLeftPanelToolbar(ListMap fileMap, EnhancedAction[] rightMenuAction, int anexosActionIndex, int anexosMenuActionIndex)
	{
		return null;
	}

	@Override
	protected TitledPanel2 getLeftPanel(EnhancedToolBar toolBar)
	{
		return null;
	}

	@Override
	protected boolean hasReadOnlyFlag(Map initialValues)
	{
		// Read-only mode means the ReadWrite entry equals "N". Unlike the applet checks, this line
		// does not test the map for null before reading it.
		return DeclaracaoModelo37Params.READ_ONLY_FLAG.equals(initialValues.get(DeclaracaoModelo37Params.READ_WRITE));
	}

	@Override
	protected HelpManager getHelpManager()
	{
		return new PFHelpManager(_currentDeclaration);
	}

}
