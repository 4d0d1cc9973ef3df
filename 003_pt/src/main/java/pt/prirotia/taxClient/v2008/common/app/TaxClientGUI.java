/*
 * Builds the main window panel of a declaration-editing client, following a fixed sequence that
 * subclasses customise through abstract and overridable hooks. The constructor checks the Java
 * version, creates the declaration model and publishes it in DeclaracaoTreeModel.instance, then
 * builds the help manager, menus, navigation tree, form panel and split panes around that model.
 * Action maps built by subclasses are passed through to menus and toolbars, and can be collected
 * again for read-only mode. Listeners are wired so that selecting a tree node drives the form
 * panel and card layout, and a new declaration is started as the last step.
 */
package pt.prirotia.taxClient.v2008.common.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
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

/**
 * Classe configuravel com os parametros respeitantes aos componentes e à parametrização da
 * interface grafica.
 * 
 */
@SuppressWarnings("all")
public abstract class TaxClientGUI extends JPanel
{
  private static final long serialVersionUID = 1307648880104996437L;

  static
  {
    // Creates a DateTime once when the class loads and discards it, so only the side effects of
    // its construction matter.
    new DateTime();
  }

  /**
   * Built in the constructor and exposed through getMenuBar so the hosting container can install
   * it.
   */
  protected JMenuBar _menuBar;
  /**
   * Kept so closeApplication can run the same exit logic as the file menu entry.
   */
  protected ExitAction _exitAction;
  protected Titleable _parent;
  /**
   * The declaration being edited; the help manager, tree, actions and card layout are all wired to
   * this single model.
   */
  protected DeclaracaoTreeModel _currentDeclaration;
  /**
   * Non-null values mean a host supplied start-up data; this changes the unsupported-version path
   * and enables the read-only check.
   */
  protected Map _initialValues;

  public TaxClientGUI( Titleable parent, Map initialValues )
  {
    // Uses the company string "AT", which later appears in the footer label.
    this( parent, initialValues, "AT" );
  }

  public TaxClientGUI( Titleable parent, Map initialValues, String company )
  {
    _parent = parent;
    _initialValues = initialValues;

    setLayout( new BorderLayout() );

    try
    {
      SimpleLog.setEnabled( ApplicationParameters.LOGGING );

      String exceptionHandler = getEventExceptionHandler();
      System.setProperty( "sun.awt.exception.handler", exceptionHandler );

      String version = System.getProperty( "java.version" );
      // Plain string comparison: "1.3.1" sorts before "1.4.2" and is rejected, and exactly "1.6.0"
      // is rejected, while "1.6.0_01" differs from it and passes.
      if ( version.compareTo( "1.4.2" ) < 0 || version.equals( "1.6.0" ) )
      {
        JOptionPane.showMessageDialog(
            this,
            "<html>Detectámos que está a utilizar uma versão da máquina virtual Java não suportada por esta aplicação."
                + "<br>Deverá utilizar a versão 1.4.2, 1.5.x, 1.6.0_01 ou superior.</b></html>",
            "Informação",
            JOptionPane.INFORMATION_MESSAGE );

        // If initialValues were supplied, the constructor returns and leaves the panel empty;
        // otherwise the JVM stops with status 1.
        if ( _initialValues != null ) return;
        System.exit( 1 );
      }

      // Both hooks run before the model is created, so subclasses can set up anything the model or
      // UI defaults depend on.
      initParameters();
      initUIParameters();

      _currentDeclaration = initDeclaracaoTreeModel( "Vazio", getInternalVersion(), getTax() );
      // Published as a static so other classes can reach the model; this must happen before the
      // help manager and actions are built.
      DeclaracaoTreeModel.instance = _currentDeclaration;

      // The default getHelpManager reads _currentDeclaration, so it can only run after the model
      // assignment above.
      HelpManager helpManager = getHelpManager();

      DeclaracaoTreeModel decModel = _currentDeclaration;

      setErrorsParameters();
      setFormParameters();

      _menuBar = new JMenuBar();

      // Menu Ficheiro e seus Actions
      ListMap fileActions = createActionsFile( decModel );
      // The subclass's file actions must hold a SaveFileAction under "Gravar" and a NewFileAction
      // under "Novo", because both are cast here and at the end of the constructor.
      SaveFileAction saveAction = (SaveFileAction) fileActions.get( "Gravar" );
      _exitAction = new ExitAction( _currentDeclaration, saveAction );
      // "Sair" is added only for a JFrame host, but _exitAction is always created so
      // closeApplication still works.
      if ( parent instanceof JFrame ) fileActions.put( "Sair", _exitAction );

      // Registar o SaveAction como DeclaracaoChangedListener
      _currentDeclaration.addDeclaracaoChangedListener( saveAction );

      FileMenu fileMenu = new FileMenu( fileActions );
      _menuBar.add( fileMenu );

      // Menu Editar
      EditMenu editMenu = new EditMenu();
      _menuBar.add( editMenu );

      // Menu Funcoes e seus Actions
      ListMap funcoesActions = createFuncoesActions( helpManager );

      // Every value in this map must be a NovoAnexoAction, because registerFormSelectedListeners
      // casts each one.
      ListMap novoAnexoActions = createNovoAnexoActions();
      DeleteCurrentNode deleteCurrentNodeAction = createDeleteCurrentNodeAction();

      FormTree tree = new FormTree( _currentDeclaration, novoAnexoActions, deleteCurrentNodeAction );
      tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );

      // The tree listens for form selections from the help manager, the model and each new-annex
      // action, so any of them can move the tree's selection.
      helpManager.addFormSelectedListener( tree );
      _currentDeclaration.addFormSelectedListener( tree );

      registerFormSelectedListeners( novoAnexoActions, tree );

      ToolTipManager.sharedInstance().registerComponent( tree );
      JScrollPane treePanel = new JScrollPane( tree );
      treePanel.setBorder( new EmptyBorder( 1, 1, 0, 0 ) );

      ListMap deleteAnexosActions = createDeleteAnexosAction( tree );

      FuncoesMenu funcoesMenu = new FuncoesMenu( funcoesActions );

      // Obter menu dos anexos (opcional)
      AnexosMenu anexosMenu =
          createAnexosMenu( tree, novoAnexoActions, deleteAnexosActions );

      _menuBar.add( funcoesMenu );

      if ( anexosMenu != null ) _menuBar.add( anexosMenu );

      ListMap helpActions = createHelpAction( helpManager );

      HelpMenu helpMenu =
          new HelpMenu(
              helpActions,
              getAppTitle(),
              getAppVersion(),
              getInternalVersion(),
              getTax() );

      _menuBar.add( helpMenu );

      ListMap leftPanelToolbarActions = new ListHashMap();

      if ( anexosMenu != null )
      {
        leftPanelToolbarActions.put( "novo.anexo", anexosMenu.getBtnNovoAnexo() );
        leftPanelToolbarActions.put( "apagar.anexo", anexosMenu.getBtnApagarAnexo() );
      }

      // Defaults to null; the result goes only to the top toolbar, while the left toolbar always
      // gets null for its search actions.
      ListMap searchAction = createSearchAction( helpManager );

      EnhancedToolBar navToolBar =
          createLeftPanelToolbar( leftPanelToolbarActions, null, SwingConstants.VERTICAL, 0 );

      // When the subclass returns null, the tree scroll pane is never placed and the outer split
      // pane gets null as its first component.
      TitledPanel2 navigationPanel = getLeftPanel( navToolBar );
      if ( navigationPanel != null )
      {
        navigationPanel.addInternal( treePanel, getNavigationAlignment() );
      }

      CardLayoutManager cardLayoutManager =
          createCardLayoutManager( _currentDeclaration, helpManager );
      FormPanel formPanel = createFormPanel( cardLayoutManager );
      // Each tree selection reaches the form panel; the card layout manager is attached only at
      // the end of construction.
      tree.addTreeSelectionListener( formPanel );

      // Form above, help below, with the form taking the space when expanded.
      EnhancedSplitPane homeSplitPane =
          EnhancedSplitPane.createStrippedSplitPane( JSplitPane.VERTICAL_SPLIT,
                                                     formPanel,
                                                     helpManager.getMainPanel() );
      homeSplitPane.expandFirst();
      // Registered with GUIManager before hideBottomPanel is called further down.
      GUIManager.setSplitterBetweenFormAndHelp( homeSplitPane );

      int unidadeDeInformacaoOrientacao = getPanelsOrientation();

      // With the default HORIZONTAL_SPLIT, navigation sits on the left and the form/help area on
      // the right.
      JSplitPane splitPane =
          EnhancedSplitPane.createStrippedSplitPane( unidadeDeInformacaoOrientacao,
                                                     navigationPanel,
                                                     homeSplitPane );
      // With the default 0.15, the navigation side receives 15% of any extra width when the window
      // is resized.
      splitPane.setResizeWeight( getResizeWeight() );
      // Sets a minimum width of 600, using whatever height the pane has at this point, before it
      // has been laid out.
      homeSplitPane.setMinimumSize( new Dimension( 600, homeSplitPane.getHeight() ) );

      EnhancedToolBar toolBar =
          createTopToolbar( fileActions, funcoesActions, helpActions, searchAction, parent );

      if ( toolBar != null ) add( toolBar, BorderLayout.NORTH );

      add( splitPane, BorderLayout.CENTER );

      GUIManager.hideBottomPanel();

      JPanel footer = createFooter( company );

      if ( footer != null ) add( footer, BorderLayout.SOUTH );

      // Read-only mode gathers the file, new-annex, delete-annex and function actions and the
      // delete-node action into one map so the subclass can disable them together.
      if ( initialValues != null && hasReadOnlyFlag( initialValues ) )
      {
        ListMap readOnlyActions = new ListHashMap();
        readOnlyActions.addAll( fileActions );
        readOnlyActions.addAll( novoAnexoActions );
        readOnlyActions.addAll( deleteAnexosActions );
        readOnlyActions.addAll( funcoesActions );
        readOnlyActions.put( "DeleteCurrentNode", deleteCurrentNodeAction );

        disableActionsWhenReadOnly( readOnlyActions );
      }

      tree.getModel().addTreeModelListener( cardLayoutManager );
      // Attached just before the "Novo" action starts a fresh declaration, so the card layout sees
      // model and selection changes from then on.
      tree.addTreeSelectionListener( cardLayoutManager );

      ((NewFileAction) fileActions.get( "Novo" )).initDeclaration();
    }
    catch ( Exception e )
    {
      // Any failure during construction goes to the subclass handler, possibly leaving the panel
      // partly built.
      handleEventException( e );
    }
  }

  abstract public void disableActionsWhenReadOnly( ListMap readOnlyActions );

  abstract protected boolean hasReadOnlyFlag( Map map );

  abstract protected TitledPanel2 getLeftPanel( EnhancedToolBar navToolBar );

  /**
   * Placement of the tree scroll pane inside the left panel, passed to addInternal.
   */
  protected String getNavigationAlignment()
  {
    return BorderLayout.CENTER;
  }

  abstract protected void handleEventException( Exception e );

  abstract protected String getEventExceptionHandler();

  abstract protected void setErrorsParameters();

  abstract protected void setFormParameters();

  abstract protected ListMap createActionsFile( DeclaracaoTreeModel decModel );

  abstract protected ListMap createFuncoesActions( HelpManager helpManager );

  abstract protected ListMap createNovoAnexoActions();

  abstract protected ListMap createDeleteAnexosAction( FormTree tree );

  abstract protected AnexosMenu createAnexosMenu( FormTree tree,
                                                  ListMap novoAnexoActions,
                                                  ListMap deleteAnexosActions );

  abstract protected ListMap createHelpAction( HelpManager helpManager );

  abstract protected FormPanel createFormPanel( CardLayoutManager cardLayoutManager );

  abstract protected CardLayoutManager createCardLayoutManager( DeclaracaoTreeModel declaracaoTreeModel,
                                                                HelpManager helpManager );

  /**
   * Defaults to no search; an override's map supplies its first element as the toolbar search
   * action.
   */
  protected ListMap createSearchAction( HelpManager helpManager )
  {
    return null;
  }

  protected int getPanelsOrientation()
  {
    return JSplitPane.HORIZONTAL_SPLIT;
  }

  /**
   * The constructor calls this with vertical orientation, no search actions and display mode 0.
   */
  protected EnhancedToolBar createLeftPanelToolbar( ListMap actions,
                                                    EnhancedAction[] searchAction,
                                                    int orientation,
                                                    int defaultDisplayMode )
  {
    return new EnhancedToolBar( actions, searchAction, orientation, defaultDisplayMode );
  }

  protected EnhancedToolBar createTopToolbar( ListMap fileActions,
                                              ListMap funcoesActions,
                                              ListMap helpActions,
                                              ListMap searchActions,
                                              Titleable parent )
  {
    // The file, function and help actions are joined in that order, with two named separators
    // between the groups.
    ListMap topToolbarActions = new ListHashMap();

    topToolbarActions.addAll( fileActions );
    topToolbarActions.put( "separator1", new SeparatorAction() );
    topToolbarActions.addAll( funcoesActions );
    topToolbarActions.put( "separator2", new SeparatorAction() );
    topToolbarActions.addAll( helpActions );

    EnhancedAction searchAction = null;

    if ( searchActions != null )
      searchAction = (EnhancedAction) searchActions.getElement( 0 );

    EnhancedAction openDeclsElectronicasAction = null;

    // Esta action só é criada quando a aplicação corre num JFrame
    if ( parent instanceof JFrame )
    {
      openDeclsElectronicasAction = new OpenDeclsElectronicasAction();
    }

    // The extra-actions array can hold nulls when there is no search action or the host is not a
    // JFrame.
    return new EnhancedToolBar( topToolbarActions,
                                new EnhancedAction[] {searchAction, openDeclsElectronicasAction},
                                3 );
  }

  /**
   * Same layout as the overload above, but without a search action; the constructor calls the
   * five-argument version.
   */
  protected EnhancedToolBar createTopToolbar( ListMap fileActions,
                                              ListMap funcoesActions,
                                              ListMap helpActions,
                                              Titleable parent )
  {
    ListMap topToolbarActions = new ListHashMap();

    topToolbarActions.addAll( fileActions );
    topToolbarActions.put( "separator1", new SeparatorAction() );
    topToolbarActions.addAll( funcoesActions );
    topToolbarActions.put( "separator2", new SeparatorAction() );
    topToolbarActions.addAll( helpActions );

    EnhancedAction openDeclsElectronicasAction = null;

    // Esta action só é criada quando a aplicação corre num JFrame
    if ( parent instanceof JFrame )
    {
      openDeclsElectronicasAction = new OpenDeclsElectronicasAction();
    }

    return new EnhancedToolBar( topToolbarActions,
                                new EnhancedAction[] {openDeclsElectronicasAction},
                                3 );
  }

  protected JPanel createFooter( String company )
  {
    JPanel footer = new JPanel( new BorderLayout() );
    JLabel copyright = new JLabel( "© 2012 " + company
                                   + " (v" + getAppVersion() + ")" );
    copyright.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
    footer.add( copyright, BorderLayout.WEST );

    Component filler = Box.createHorizontalGlue();
    footer.add( filler, BorderLayout.CENTER );

    // A second, empty label on the right, padded like the first.
    copyright = new JLabel( "" );
    copyright.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
    footer.add( copyright, BorderLayout.EAST );

    return footer;
  }

  abstract protected String getAppVersion();

  abstract protected String getAppTitle();

  abstract protected String getInternalVersion();

  abstract protected String getTax();

  /**
   * Empty hook, called before the model exists.
   */
  protected void initParameters()
  {
  }

  protected DeclaracaoTreeModel initDeclaracaoTreeModel( String declarationNamespace,
                                                         String internalVersion,
                                                         String tax )
  {
    return new DeclaracaoTreeModel( declarationNamespace, internalVersion, tax );
  }

  protected void initUIParameters()
  {
    // Maps the Plastic tabbed-pane UI key to TabbedPaneUI so tabbed panes use that class.
    UIManager.put( "com.jgoodies.plaf.plastic.PlasticTabbedPaneUI", TabbedPaneUI.class );
  }

  protected HelpManager getHelpManager()
  {
    return new HelpManager( _currentDeclaration );
  }

  protected double getResizeWeight()
  {
    return 0.15;
  }

  protected DeleteCurrentNode createDeleteCurrentNodeAction()
  {
    return new DeleteCurrentNode( _currentDeclaration );
  }

  private void registerFormSelectedListeners( ListMap novoAnexoActions, FormTree tree )
  {
    // Registers the tree as a form-selected listener on each new-annex action; a value of any
    // other type raises ClassCastException.
    Iterator keyIterator = novoAnexoActions.keySet().iterator();

    while ( keyIterator.hasNext() )
    {
      String key = (String) keyIterator.next();
      NovoAnexoAction novoAnexoAction = (NovoAnexoAction) novoAnexoActions.get( key );

      novoAnexoAction.addFormSelectedListener( tree );
    }
  }

  public DeclaracaoTreeModel getCurrentDeclaration()
  {
    return _currentDeclaration;
  }

  public JMenuBar getMenuBar()
  {
    return _menuBar;
  }

  /**
   * Passes a null event to the exit action; _exitAction is set only after the constructor has
   * built the file actions, so this is not usable if construction failed before that step.
   */
  public void closeApplication()
  {
    _exitAction.actionPerformed( null );
  }
}
