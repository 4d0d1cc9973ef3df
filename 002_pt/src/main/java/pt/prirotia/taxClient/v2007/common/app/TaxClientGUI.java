/*
 * Builds the main panel of a v2007 tax application, all inside its constructor and in a fixed
 * order. It sets up exception handling and look-and-feel resources first. Then come the shared
 * declaration model, the menus, the form tree, the split panes and the tool bar, and a new
 * declaration is created last. Subclasses supply names, actions, menus and panels through the
 * abstract methods; these run from this constructor, before any subclass field is initialised. The
 * constructor looks actions up by name, so createMenuActions must map "Gravar" to a SaveFileAction
 * and "Novo" to a NewFileAction. Any exception goes to handleException and leaves the panel partly
 * built.
 */
package pt.prirotia.taxClient.v2007.common.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeSelectionModel;

import pt.prirotia.taxClient.v2007.common.gui.AnexosMenu;
import pt.prirotia.taxClient.v2007.common.gui.CardLayoutManager;
import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.EditMenu;
import pt.prirotia.taxClient.v2007.common.gui.FileMenu;
import pt.prirotia.taxClient.v2007.common.gui.FormPanel;
import pt.prirotia.taxClient.v2007.common.gui.FormTree;
import pt.prirotia.taxClient.v2007.common.gui.FuncoesMenu;
import pt.prirotia.taxClient.v2007.common.gui.GUIManager;
import pt.prirotia.taxClient.v2007.common.gui.HelpManager;
import pt.prirotia.taxClient.v2007.common.gui.HelpMenu;
import pt.prirotia.taxClient.v2007.common.gui.Titleable;
import pt.prirotia.taxClient.v2007.common.gui.actions.DeleteCurrentNode;
import pt.prirotia.taxClient.v2007.common.gui.actions.ExitAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.NewFileAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.SaveFileAction;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedSplitPane;
import pt.opensoft.swing.EnhancedToolBar;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.swing.plaf.TabbedPaneUI;
import pt.opensoft.util.ListHashMap;
import pt.opensoft.util.ListMap;

/**
 * Janela base das aplicações v2007: menus, barra de ferramentas, árvore dos impressos,
 * formulários e painel de ajuda e erros. As aplicações definem as acções e os formulários.
 */
abstract public class TaxClientGUI extends JPanel {

	/**
	 * When this is a JFrame, the Sair action is added to the file menu; other containers get no
	 * exit entry.
	 */
	protected Titleable titleable;
	protected DeclaracaoTreeModel declaration;
	/**
	 * May be null, and then the read-only check is skipped.
	 */
	protected Map parameters;
	protected JMenuBar menuBar;
	/**
	 * closeWindow delegates to this action.
	 */
	protected ExitAction exitAction;

	public TaxClientGUI(Titleable titleable, Map parameters) {
		this.titleable = titleable;
		this.parameters = parameters;
		setLayout(new BorderLayout());
		try {
			initialize();
			configureResources();

			// declaração e árvore dos impressos
			declaration = new DeclaracaoTreeModel("Vazio", getVersionName(), getAppName());
			// Each construction replaces the shared instance, so code that reads sharedInstance
			// sees the most recently built panel.
			DeclaracaoTreeModel.sharedInstance = declaration;

			HelpManager helpManager = new HelpManager(declaration);
			registerErrorsParameters();
			registerFormId();

			// menus Ficheiro e Editar
			menuBar = new JMenuBar();
			ListMap menuActions = createMenuActions(declaration);
			// If the "Gravar" entry is of another type, the cast throws ClassCastException, which
			// reaches handleException.
			SaveFileAction saveFileAction = (SaveFileAction) menuActions.get("Gravar");
			exitAction = new ExitAction(declaration, saveFileAction);
			if (titleable instanceof JFrame) {
				menuActions.put("Sair", exitAction);
			}
			// The save action becomes a change listener of the declaration.
			declaration.addChangeListener(saveFileAction);
			menuBar.add(new FileMenu(menuActions));
			menuBar.add(new EditMenu());

			// árvore, menus Funções, Anexos e Ajuda
			ListMap validationActions = createValidationActions(helpManager);
			DeleteCurrentNode deleteCurrentNode = new DeleteCurrentNode(declaration);
			FormTree formTree = new FormTree(declaration, new ListHashMap(), deleteCurrentNode);
			// Single selection keeps the form panel and the card manager following one node at a
			// time.
			formTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			ListMap treeActions = createTreeActions(formTree);
			// The tree is told of form selections both by the help manager and by the declaration.
			helpManager.addFormSelectedListener(formTree);
			declaration.addFormSelectedListener(formTree);
			// A JTree shows tooltips only after it is registered with the ToolTipManager.
			ToolTipManager.sharedInstance().registerComponent(formTree);
			JScrollPane treePane = new JScrollPane(formTree);
			treePane.setBorder(new EmptyBorder(1, 1, 0, 0));
			menuBar.add(new FuncoesMenu(validationActions));
			AnexosMenu anexosMenu = createAnexosMenu(formTree, treeActions, validationActions);
			// createAnexosMenu may return null, and then no such menu is added.
			if (anexosMenu != null) {
				menuBar.add(anexosMenu);
			}
			ListMap helpActions = createHelpActions(helpManager);
			menuBar.add(new HelpMenu(helpActions, getTitle(), getVersion(), getVersionName(), getAppName()));
			// Actions with no menu are reachable only through their key bindings.
			registerExtraActions(createExtraActions());

			// painel esquerdo
			TitledPanel2 formsPanel = createFormsPanel(new EnhancedToolBar(treeActions, null, SwingConstants.VERTICAL, 0));
			formsPanel.addInternal(treePane, BorderLayout.CENTER);

			// painel direito: formulários em cima, ajuda e erros em baixo
			CardLayoutManager cardLayoutManager = createCardLayoutManager(declaration, helpManager);
			FormPanel formPanel = createFormPanel(cardLayoutManager);
			formTree.addTreeSelectionListener(formPanel);
			EnhancedSplitPane rightSplit = EnhancedSplitPane.createStrippedSplitPane(JSplitPane.VERTICAL_SPLIT, formPanel,
					helpManager.getCardPanel());
			rightSplit.expandFirst();
			// Stored in GUIManager so that hideBottomPanel below can act on this split.
			GUIManager.setSplitter(rightSplit);
			JSplitPane splitPane = EnhancedSplitPane.createStrippedSplitPane(JSplitPane.HORIZONTAL_SPLIT, formsPanel, rightSplit);
			// When the window grows, 15% of the extra width goes to the tree side; for example,
			// 200 more pixels give the tree 30 and the forms 170.
			splitPane.setResizeWeight(0.15);
			rightSplit.setMinimumSize(new Dimension(600, rightSplit.getHeight()));

			EnhancedToolBar toolBar = createToolBar(menuActions, treeActions, validationActions, titleable);
			if (toolBar != null) {
				add(toolBar, BorderLayout.NORTH);
			}
			add(splitPane, BorderLayout.CENTER);
			GUIManager.hideBottomPanel();

			// declaração só de leitura
			if (parameters != null && isReadOnly(parameters)) {
				// Reached only when parameters is non-null and isReadOnly is true.
				// DeleteCurrentNode is in none of the maps, so it is added by hand and disabled
				// with the rest.
				ListMap allActions = new ListHashMap();
				allActions.addAll(menuActions);
				allActions.addAll(treeActions);
				allActions.addAll(validationActions);
				allActions.put("DeleteCurrentNode", deleteCurrentNode);
				disableActions(allActions);
			}
			// These listeners are added last, after the read-only step and just before the new
			// declaration is created, so the card manager already follows the tree when that
			// declaration appears.
			formTree.getModel().addTreeModelListener(cardLayoutManager);
			formTree.addTreeSelectionListener(cardLayoutManager);

			((NewFileAction) menuActions.get("Novo")).createDeclaration();
		} catch (Exception e) {
			// Nothing is rethrown; the subclass decides how to report the failure.
			handleException(e);
		}
	}

	/**
	 * Entrega ao tratador de excepções da aplicação as excepções não apanhadas,
	 * também as da thread de eventos.
	 */
	public void initialize() {
		final String handlerName = getExceptionsHandlerName();
		// The AWT event thread uses this property to create the named class and call its
		// handle(Throwable) method for errors it does not catch.
		System.setProperty("sun.awt.exception.handler", handlerName);
		// For other threads, a new handler instance is created by reflection on every error. The
		// class needs a public no-argument constructor and a public handle(Throwable) method.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable error) {
				try {
					Object handler = Class.forName(handlerName).newInstance();
					handler.getClass().getMethod("handle", new Class[] { Throwable.class }).invoke(handler, new Object[] { error });
				} catch (Exception e) {
					// If the handler cannot be loaded or it fails, only the original error's stack
					// trace is printed.
					error.printStackTrace();
				}
			}
		});
	}

	/** Recursos da interface: os separadores do look and feel Plastic */
	public void configureResources() {
		// Registers the application's own TabbedPaneUI class under the JGoodies Plastic tabbed
		// pane key.
		UIManager.put("com.jgoodies.plaf.plastic.PlasticTabbedPaneUI", TabbedPaneUI.class);
	}

	/** As acções sem menu respondem às suas teclas em toda a janela */
	private void registerExtraActions(ListMap extraActions) {
		for (Iterator i = extraActions.keySet().iterator(); i.hasNext();) {
			String name = (String) i.next();
			EnhancedAction action = (EnhancedAction) extraActions.get(name);
			// Actions without a shortcut are skipped. WHEN_IN_FOCUSED_WINDOW makes a key work
			// wherever the focus is in the window, and the action name links the input map entry
			// to the action map entry.
			if (action.getShortcut() != null) {
				getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(action.getShortcut(), name);
				getActionMap().put(name, action);
			}
		}
	}

	public JMenuBar getMenuBar() {
		return menuBar;
	}

	/** Fecha a janela, perguntando antes se as alterações devem ser gravadas */
	public void closeWindow() {
		// Passes a null event, so ExitAction must not depend on it.
		exitAction.actionPerformed(null);
	}

	abstract public String getTitle();
	abstract public String getVersion();
	abstract public String getVersionName();
	abstract public String getAppName();
	abstract public String getExceptionsHandlerName();
	abstract public void handleException(Exception e);
	abstract public void registerErrorsParameters();
	abstract public void registerFormId();
	abstract public ListMap createMenuActions(DeclaracaoTreeModel treeModel);
	abstract public ListMap createTreeActions(FormTree formTree);
	abstract public ListMap createValidationActions(HelpManager helpManager);
	abstract public ListMap createHelpActions(HelpManager helpManager);
	abstract public ListMap createExtraActions();
	abstract public AnexosMenu createAnexosMenu(FormTree formTree, ListMap treeActions, ListMap validationActions);
	abstract public TitledPanel2 createFormsPanel(EnhancedToolBar toolBar);
	abstract public CardLayoutManager createCardLayoutManager(DeclaracaoTreeModel treeModel, HelpManager helpManager);
	abstract public FormPanel createFormPanel(CardLayoutManager cardManager);
	abstract public EnhancedToolBar createToolBar(ListMap menuActions, ListMap treeActions, ListMap validationActions,
			Titleable titleable);
	abstract public boolean isReadOnly(Map parameters);
	abstract public void disableActions(ListMap actions);
}
