/*
 * Builds a complete declaration-editing Swing panel inside its constructor by calling abstract and
 * overridable hooks in a fixed order, then starts an empty declaration. The constructor sets up
 * exception handling and a JVM check, creates the declaration model, and only then builds the help
 * manager, menus, navigation tree, form and help split panes, toolbars and footer. The model is
 * kept in _currentDeclaration and also published through the static DeclaracaoTreeModel.instance.
 * The hooks run while the superclass constructor is still executing, so subclass field
 * initialisers have not run yet when they are called.
 */
package pt.prirotia.taxClient.v2008.common.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeSelectionModel;

import pt.prirotia.taxClient.v2008.common.gui.AnexosMenu;
import pt.prirotia.taxClient.v2008.common.gui.CardLayoutManager;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.EditMenu;
import pt.prirotia.taxClient.v2008.common.gui.FileMenu;
import pt.prirotia.taxClient.v2008.common.gui.FormPanel;
import pt.prirotia.taxClient.v2008.common.gui.FormTree;
import pt.prirotia.taxClient.v2008.common.gui.FuncoesMenu;
import pt.prirotia.taxClient.v2008.common.gui.GUIManager;
import pt.prirotia.taxClient.v2008.common.gui.HelpManager;
import pt.prirotia.taxClient.v2008.common.gui.HelpMenu;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.prirotia.taxClient.v2008.common.gui.actions.DeleteCurrentNode;
import pt.prirotia.taxClient.v2008.common.gui.actions.ExitAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.NewFileAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.NovoAnexoAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.OpenDeclsElectronicasAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.SaveFileAction;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedSplitPane;
import pt.opensoft.swing.EnhancedToolBar;
import pt.opensoft.swing.SeparatorAction;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.swing.plaf.TabbedPaneUI;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.ListHashMap;
import pt.opensoft.util.ListMap;
import pt.opensoft.util.SimpleLog;

abstract public class TaxClientGUI extends JPanel {
	private static final long serialVersionUID = 1307648880104996437L;

	/**
	 * Set once in the constructor before any hook that needs it, such as getHelpManager and
	 * createDeleteCurrentNodeAction, both of which read this field.
	 */
	protected DeclaracaoTreeModel _currentDeclaration;
	protected JMenuBar _menuBar;
	protected Titleable _parent;
	protected ExitAction _exitAction;
	/**
	 * A non-null value marks an embedded start: an unsupported JVM then stops setup without
	 * exiting the process, and the map is checked for the read-only flag.
	 */
	protected Map _initialValues;
	static {
		int i = 11;
		new DateTime();
	}

	public TaxClientGUI(Titleable parent, Map initialValues) {
		// The default client name ends up only in the footer label.
		this(parent, initialValues, "AT");
	}
	public TaxClientGUI(Titleable parent, Map initialValues, String clientName) {
		_parent = parent;
		_initialValues = initialValues;
		setLayout(new BorderLayout());
		// Any exception from the steps below goes to handleEventException, so a failure part-way
		// leaves later fields such as _menuBar and _exitAction unset.
		try {
			// enable logging
			SimpleLog.setEnabled(ApplicationParameters.LOGGING);
			System.setProperty("sun.awt.exception.handler",getEventExceptionHandler());
			// o Java 7+ ignora a propriedade: o mesmo handler recebe as excepcoes nao apanhadas (thread de eventos)
			final String eventExceptionHandler = getEventExceptionHandler();
			// On every uncaught exception the handler class named by getEventExceptionHandler is
			// instantiated through its no-argument constructor and its public handle(Throwable) is
			// invoked; if that lookup or call fails, the original error's stack trace is printed
			// instead.
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				public void uncaughtException(Thread thread, Throwable error) {
					try {
						Object handler = Class.forName(eventExceptionHandler).newInstance();
						handler.getClass().getMethod("handle", new Class[] { Throwable.class }).invoke(handler, new Object[] { error });
					} catch (Exception e) {
						error.printStackTrace();
					}
				}
			});

			// check the JVM version for its compatibility with the application
			String jvmVersion = System.getProperty("java.version");
			// Plain string comparison: "1.4.1" sorts before "1.4.2" and is rejected, exactly
			// "1.6.0" is rejected, while "1.6.0_01" is longer than "1.6.0" and sorts after
			// "1.4.2", so it is accepted.
			if (jvmVersion.compareTo("1.4.2") < 0 || jvmVersion.equals("1.6.0")) {
				JOptionPane.showMessageDialog(this,
				"<html>Detect\u00e1mos que est\u00e1 a utilizar uma vers\u00e3o da m\u00e1quina virtual Java n\u00e3o suportada por esta aplica\u00e7\u00e3o.<br>Dever\u00e1 utilizar a vers\u00e3o 1.4.2, 1.5.x, 1.6.0_01 ou superior.</b></html>",
				"Informa\u00e7\u00e3o", JOptionPane.INFORMATION_MESSAGE);
				if (_initialValues != null)
					return;   // stop initializing but don't close the app
				else
					System.exit(1);
			}

			// Parameters and the look-and-feel come first so that every component created
			// afterwards uses them.
			initParameters();

			// Set the user defined look-and-feel to the interface
			initUIParameters();

			// Initialize declaration data and its menus
			_currentDeclaration = initDeclaracaoTreeModel("Vazio",getInternalVersion(),getTax());
			DeclaracaoTreeModel.instance = _currentDeclaration;

			// Help manager initialization
			HelpManager helpManager = getHelpManager();

			// Initialize other tool elements
			DeclaracaoTreeModel declaracaoGUI = _currentDeclaration;

			// Set the error parameters for displaying messages, sounds, ..
			setErrorsParameters();

			// Set the listeners of each form
			setFormParameters();

			// Create the menu bar
			// this is where the menu structure is defined
			_menuBar = new JMenuBar();
			// File menu
			ListMap actionsFile = createActionsFile(declaracaoGUI);
			// createActionsFile must store a SaveFileAction under "Gravar" and a NewFileAction
			// under "Novo"; both casts depend on it.
			SaveFileAction saveFileAction = (SaveFileAction) actionsFile.get("Gravar");
			_exitAction = new ExitAction(_currentDeclaration, saveFileAction);
			if (parent instanceof JFrame) {
				// Added to the same map the toolbar later reads, so the exit entry shows in both
				// the menu and the toolbar, and only when hosted in a JFrame.
				actionsFile.put("Sair", _exitAction);
			}
			_currentDeclaration.addDeclaracaoChangedListener(saveFileAction);
			JMenu menuFicheiro = new FileMenu(actionsFile);
			_menuBar.add(menuFicheiro);
			// Edit menu
			_menuBar.add(new EditMenu());
			// Funcoes menu
			ListMap actionsFuncoes = createFuncoesActions(helpManager);
			// Anexos menu
			ListMap actionsNovoAnexo =createNovoAnexoActions();
			DeleteCurrentNode deleteCurrentNodeAction = createDeleteCurrentNodeAction();
			FormTree tree = new FormTree(_currentDeclaration, actionsNovoAnexo, deleteCurrentNodeAction);
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			helpManager.addFormSelectedListener(tree);
			// The tree receives form-selection events from the help manager, the declaration and
			// each new-annex action.
			_currentDeclaration.addFormSelectedListener(tree);
			registerFormSelectedListeners(actionsNovoAnexo, tree);
			ToolTipManager.sharedInstance().registerComponent(tree);
			JScrollPane pane = new JScrollPane(tree);
			pane.setBorder(new EmptyBorder(1, 1, 0, 0));
			ListMap actionsDeleteAnexo = createDeleteAnexosAction(tree);
			JMenu menuDeclaracao = new FuncoesMenu(actionsFuncoes);
			AnexosMenu menuAnexos = createAnexosMenu(tree, actionsNovoAnexo, actionsDeleteAnexo);
			_menuBar.add(menuDeclaracao);
			// createAnexosMenu may return null; then there is no annex menu and the tree toolbar
			// stays empty.
			if (menuAnexos!=null) {
				_menuBar.add(menuAnexos);
			}
			// Ajuda menu
			ListMap actionsHelp = createHelpAction(helpManager);
			JMenu menuAjuda = new HelpMenu(actionsHelp, getAppTitle(), getAppVersion(), getInternalVersion(), getTax());
			_menuBar.add(menuAjuda);

			// Definicao da toolbar do painel esquerdo
			ListMap actionsTreeTollbar = new ListHashMap();
			if (menuAnexos!=null) {
				actionsTreeTollbar.put("novo.anexo", menuAnexos.getBtnNovoAnexo());
				actionsTreeTollbar.put("apagar.anexo", menuAnexos.getBtnApagarAnexo());
			}
			ListMap searchHelp = createSearchAction(helpManager);

			EnhancedToolBar toolbar = createLeftPanelToolbar(
				actionsTreeTollbar,
				null,
				1,
				0);
			TitledPanel2 leftPanel = getLeftPanel(toolbar);
			if (leftPanel != null) {
				leftPanel.addInternal(pane, getNavigationAlignment());
			}

			// Painel direito
			CardLayoutManager cardLayoutManager = createCardLayoutManager(_currentDeclaration, helpManager);
			FormPanel formPanel = createFormPanel(cardLayoutManager);
			// The form panel follows the tree's single selection.
			tree.addTreeSelectionListener(formPanel);
			EnhancedSplitPane rightSplit =
				EnhancedSplitPane.createStrippedSplitPane(
				SwingConstants.HORIZONTAL,
				formPanel,
				helpManager.getMainPanel());
			rightSplit.expandFirst();
			GUIManager.setSplitterBetweenFormAndHelp(rightSplit);

			// Criacao do splitPane
			JSplitPane splitPane = EnhancedSplitPane.createStrippedSplitPane(getPanelsOrientation(), leftPanel, rightSplit);
			splitPane.setResizeWeight(getResizeWeight());
			// garantir que o split pane e o painel de ajuda abrem directamente principalmente para o formulario
			rightSplit.setMinimumSize(new Dimension(600, rightSplit.getHeight()));
			// Criacao da toolbar
			EnhancedToolBar topToolbar = createTopToolbar(actionsFile, actionsFuncoes, actionsHelp, searchHelp, parent);
			if (topToolbar != null)
				add(topToolbar, BorderLayout.NORTH);
			add(splitPane, BorderLayout.CENTER);

			// Esconder o painel do erros de validacao
			GUIManager.hideBottomPanel();
			// Preparando o rodape
			JPanel footer = createFooter(clientName);
			if (footer != null) {
				add(footer, BorderLayout.SOUTH);
			}
			// desactiva as accoes quando a declaracao e so de leitura
			if (_initialValues != null) {
				// Merges all file, annex, function and delete actions into one map for the
				// subclass to disable; help actions are left out and stay enabled.
				if (hasReadOnlyFlag(_initialValues)) {
					ListMap allActions = new ListHashMap();
					allActions.addAll(actionsFile);
					allActions.addAll(actionsNovoAnexo);
					allActions.addAll(actionsDeleteAnexo);
					allActions.addAll(actionsFuncoes);
					allActions.put("DeleteCurrentNode", deleteCurrentNodeAction);
					disableActionsWhenReadOnly(allActions);
				}
			}
			// Registered just before the declaration is initialised, so tree model and selection
			// events raised by that initialisation reach the card layout.
			tree.getModel().addTreeModelListener(cardLayoutManager);
			tree.addTreeSelectionListener(cardLayoutManager);
			NewFileAction newFileAction = (NewFileAction) actionsFile.get("Novo");
			// Inicializacao normal da declaracao
			newFileAction.initDeclaration();
	  }
	  catch (Exception e) {
		handleEventException(e);
	  }
   }
	protected EnhancedToolBar createTopToolbar(ListMap actionsFile, ListMap actionsFuncoes, ListMap actionsHelp, Titleable parent) {
		ListMap actionsToolbar = new ListHashMap();
		actionsToolbar.addAll(actionsFile);
		actionsToolbar.put("separator1", new SeparatorAction());
		actionsToolbar.addAll(actionsFuncoes);
		actionsToolbar.put("separator2", new SeparatorAction());
		actionsToolbar.addAll(actionsHelp);
		EnhancedAction openDeclsElectronicasAction = null;
		if (parent instanceof JFrame) {
			openDeclsElectronicasAction = new OpenDeclsElectronicasAction();
		}
		// Left side: file, funcoes and help actions separated twice; right side: the
		// electronic-declarations action, or a null entry when the parent is not a JFrame.
		return new EnhancedToolBar(actionsToolbar, new EnhancedAction[] { openDeclsElectronicasAction }, 3);
	}

	protected EnhancedToolBar createTopToolbar(ListMap actionsFile, ListMap actionsFuncoes, ListMap actionsHelp, ListMap searchHelp, Titleable parent) {
		ListMap actionsToolbar = new ListHashMap();
		actionsToolbar.addAll(actionsFile);
		actionsToolbar.put("separator1", new SeparatorAction());
		actionsToolbar.addAll(actionsFuncoes);
		actionsToolbar.put("separator2", new SeparatorAction());
		actionsToolbar.addAll(actionsHelp);
		EnhancedAction openDeclsElectronicasAction = null;
		EnhancedAction searchHelpAction = null;
		if (searchHelp != null) {
			// Only the first element of the search map is used; either right-aligned entry may be
			// null.
			searchHelpAction = (EnhancedAction)searchHelp.getElement(0);
		}
		if (parent instanceof JFrame) {
			openDeclsElectronicasAction = new OpenDeclsElectronicasAction();
		}
		return new EnhancedToolBar(actionsToolbar, new EnhancedAction[] { searchHelpAction, openDeclsElectronicasAction }, 3);
	}

	protected HelpManager getHelpManager() {
		// Creates a new manager on each call; it depends on _currentDeclaration already being set.
		return new HelpManager(_currentDeclaration);
	}

	protected double getResizeWeight() {
		// Gives the left navigation panel 15% of any extra width when the outer split pane
		// resizes.
		return 0.15;
	}

	protected DeleteCurrentNode createDeleteCurrentNodeAction() {
		return new DeleteCurrentNode(_currentDeclaration);
	}

	/**
	 * Only called when initial values are non-null.
	 */
	abstract protected boolean hasReadOnlyFlag(Map initialValues);
	/**
	 * May return null; the tree is then not added to any panel.
	 */
	abstract protected TitledPanel2 getLeftPanel(EnhancedToolBar toolbar);
	protected String getNavigationAlignment() {
		return BorderLayout.CENTER;
	}
	abstract protected void handleEventException(Exception ex);
	/**
	 * Must return the fully qualified name of a class with a public no-argument constructor and a
	 * public handle(Throwable) method; it is read twice during construction.
	 */
	abstract protected String getEventExceptionHandler();
	abstract protected void setErrorsParameters();
	abstract protected void setFormParameters();
	abstract protected AnexosMenu createAnexosMenu(FormTree tree, ListMap actionsNovoAnexo, ListMap actionsDeleteAnexo);
	abstract protected FormPanel createFormPanel(CardLayoutManager cardLayoutManager);
	abstract protected CardLayoutManager createCardLayoutManager(DeclaracaoTreeModel declaracao, HelpManager helpManager);
	/**
	 * The map is shared by the file menu, the top toolbar and the read-only handling.
	 */
	abstract protected ListMap createActionsFile(DeclaracaoTreeModel declaracaoGUI);
	abstract protected ListMap createFuncoesActions(HelpManager helpManager);
	/**
	 * Keys must be strings and values NovoAnexoAction instances, because
	 * registerFormSelectedListeners casts both.
	 */
	abstract protected ListMap createNovoAnexoActions();
	abstract protected ListMap createDeleteAnexosAction(FormTree tree);
	abstract protected ListMap createHelpAction(HelpManager helpManager);
	protected ListMap createSearchAction(HelpManager helpManager) {
		// Null means the top toolbar gets no search button.
		return null;
	}
	protected int getPanelsOrientation() {
		return JSplitPane.HORIZONTAL_SPLIT;
	}

	protected EnhancedToolBar createLeftPanelToolbar(ListMap leftAlignedActions, EnhancedAction[] rightAlignedActions, int orientation, int textOrientation) {
		return new EnhancedToolBar(leftAlignedActions, rightAlignedActions, orientation, textOrientation);
	}

	protected JPanel createFooter(String clientName) {
		JPanel footer = new JPanel(new BorderLayout());
		JLabel footerLabel = new JLabel("\u00a9 2012 " + clientName + " (v" + getAppVersion() + ")");
		footerLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		footer.add(footerLabel, BorderLayout.WEST);
		footer.add(Box.createHorizontalGlue(), BorderLayout.CENTER);

		JLabel memoryLabel = new JLabel("");
		memoryLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		footer.add(memoryLabel, BorderLayout.EAST);
		return footer;
	}

	abstract protected String getAppVersion();
	abstract protected String getAppTitle();
	abstract protected String getInternalVersion();
	abstract protected String getTax();
	/**
	 * No-op hook, run before the look-and-feel setup and before the model is created.
	 */
	protected void initParameters() {
	}
	protected DeclaracaoTreeModel initDeclaracaoTreeModel(String name, String modelVersion,String tax) {
		return new DeclaracaoTreeModel(name, modelVersion,tax);
	}
	protected void initUIParameters() {
		// Overrides the Swing defaults entry for this key with TabbedPaneUI for components created
		// afterwards.
		UIManager.put("com.jgoodies.plaf.plastic.PlasticTabbedPaneUI", TabbedPaneUI.class);
	}

	/**
	 * Registers the tree as form selection listener of each new annex action.
	 */
	private void registerFormSelectedListeners(ListMap actionsNovoAnexo, FormTree tree) {
	   for (Iterator ia = actionsNovoAnexo.keySet().iterator(); ia.hasNext();){
		 String anexoId = (String) ia.next();
		 // A value that is not a NovoAnexoAction fails here with a ClassCastException.
		 NovoAnexoAction action = (NovoAnexoAction) actionsNovoAnexo.get(anexoId);
		 action.addFormSelectedListener(tree);
	   }
	}

	public DeclaracaoTreeModel getCurrentDeclaration() {
		return _currentDeclaration;
	}

	public JMenuBar getMenuBar() {
		return _menuBar;
	}
	public void closeApplication() {
		// Runs the exit action with a null event, which needs the constructor to have reached the
		// point where _exitAction is created.
		_exitAction.actionPerformed(null);
	}

	/**
	 * Receives the merged map of every action except the help ones, not only file actions.
	 */
	abstract public void disableActionsWhenReadOnly(ListMap actionsFile);
}
