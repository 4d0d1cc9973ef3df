/*
 * Builds the main panel of the program. A W3UsabilitySkeleton lays out this panel and receives
 * three parts: the navigation tree, the declaration displayer, and a hidden CardLayout panel that
 * holds the validation and help displayers. The tree is registered with the declaration displayer,
 * so navigation reaches it. Both card displayers share one close action bound to Escape, which
 * hides the card panel. The show methods switch the card, make the panel visible and move the
 * split-pane divider. A listener on the session's current declaration hides the panel whenever the
 * declaration model changes.
 */
package pt.opensoft.taxclient.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.NavigationModel;
import pt.opensoft.taxclient.ui.forms.DeclarationDisplayer;
import pt.opensoft.taxclient.ui.forms.impl.DefaultDeclarationDisplayer;
import pt.opensoft.taxclient.ui.help.HelpDisplayer;
import pt.opensoft.taxclient.ui.help.impl.HtmlHelpDisplayer;
import pt.opensoft.taxclient.ui.layout.Skeleton;
import pt.opensoft.taxclient.ui.layout.impl.W3UsabilitySkeleton;
import pt.opensoft.taxclient.ui.menus.ClassicMenuBar;
import pt.opensoft.taxclient.ui.navigation.impl.tree.TaxNavigationTree;
import pt.opensoft.taxclient.ui.validation.ValidationDisplayer;
import pt.opensoft.taxclient.ui.validation.impl.DeclValidationDisplayer;
import pt.opensoft.taxclient.util.Session;

/**
 * A janela principal de um programa, montada pelo {@link W3UsabilitySkeleton}: a navegação pela
 * declaração, a declaração e, por baixo dela quando é pedida, a área
 * polivalente com os erros da validação ou a ajuda. Tem também a barra de menus com os menus
 * Ficheiro, Editar e Funções, que o programa coloca na sua janela.
 */
public class MainFrame extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Card name; it must match between the add call in the constructor and
     * showValidationDisplayer.
     */
    private static final String VALIDATION = "validacao";

    /**
     * Card name for help, used both when adding the card and in showHelpDisplayer.
     */
    private static final String HELP = "ajuda";

    /**
     * Created at field initialization, so it already exists when the constructor adds the File,
     * Edit and Declaração menus.
     */
    protected ClassicMenuBar menuBar = new ClassicMenuBar();

    private final DefaultDeclarationDisplayer declarationDisplayer = new DefaultDeclarationDisplayer();

    /**
     * CardLayout shows one of its two cards at a time; the panel starts hidden.
     */
    private final JPanel multiPurposeDisplayer = new JPanel(new CardLayout());

    private final DeclValidationDisplayer validationDisplayer;

    private final HtmlHelpDisplayer helpDisplayer;

    public MainFrame(DeclaracaoModel declaracaoModel, NavigationModel navigationModel) {
        super(new BorderLayout());
        Skeleton skeleton = new W3UsabilitySkeleton();
        // The skeleton lays out this panel before the plugin calls below place each part.
        skeleton.build(this);

        TaxNavigationTree navigationDisplayer = new TaxNavigationTree();
        navigationDisplayer.setModel(navigationModel);
        // The declaration displayer listens to the navigation tree.
        navigationDisplayer.registerListener(declarationDisplayer);
        skeleton.pluginNavigationDisplayer(new JScrollPane(navigationDisplayer));

        declarationDisplayer.setModel(declaracaoModel);
        // Called after setModel, so the listeners are registered once the model is in place.
        declarationDisplayer.registerListeners();
        skeleton.pluginDeclarationDisplayer(declarationDisplayer);

        // One action object serves both displayers. The same big icon is passed twice, and the
        // Escape key with no modifiers triggers it.
        EnhancedAction closeAction = new EnhancedAction("Fechar", IconFactory.getIconBig(GUIParameters.ICON_FECHAR_PAINEL),
                IconFactory.getIconBig(GUIParameters.ICON_FECHAR_PAINEL), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                hideMultiPurposeDisplayer();
            }
        };
        validationDisplayer = new DeclValidationDisplayer(closeAction);
        helpDisplayer = new HtmlHelpDisplayer(closeAction);
        multiPurposeDisplayer.add(validationDisplayer, VALIDATION);
        multiPurposeDisplayer.add(helpDisplayer, HELP);
        // The panel stays hidden until showValidationDisplayer or showHelpDisplayer is called.
        multiPurposeDisplayer.setVisible(false);
        skeleton.pluginMultiPurposeDisplayer(multiPurposeDisplayer);

        menuBar.initFileMenu();
        menuBar.initEditMenu();
        menuBar.initDeclaracaoMenu();

        // os erros e a ajuda de outra declaração deixam de se mostrar
        Session.getCurrentDeclaracao().addPropertyChangeListener("declaracaoModel", new PropertyChangeListener() {
            // Fires on every change of the current declaration's "declaracaoModel" property,
            // whatever the new value is.
            public void propertyChange(PropertyChangeEvent evt) {
                hideMultiPurposeDisplayer();
            }
        });
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }

    public DeclarationDisplayer getDeclarationDisplayer() {
        return declarationDisplayer;
    }

    public ValidationDisplayer getValidationDisplayer() {
        return validationDisplayer;
    }

    public HelpDisplayer getHelpDisplayer() {
        return helpDisplayer;
    }

    public void showValidationDisplayer() {
        showMultiPurposeDisplayer(VALIDATION);
    }

    public void showHelpDisplayer() {
        showMultiPurposeDisplayer(HELP);
    }

    public void hideMultiPurposeDisplayer() {
        multiPurposeDisplayer.setVisible(false);
        // The parent is validated again so the layout frees the space of the hidden panel;
        // getParent must not be null here.
        multiPurposeDisplayer.getParent().validate();
    }

    private void showMultiPurposeDisplayer(String displayer) {
        ((CardLayout) multiPurposeDisplayer.getLayout()).show(multiPurposeDisplayer, displayer);
        multiPurposeDisplayer.setVisible(true);
        // The skeleton must place this panel directly inside a JSplitPane, or this cast throws
        // ClassCastException.
        JSplitPane splitPane = (JSplitPane) multiPurposeDisplayer.getParent();
        // Sets the divider proportionally: at 0.6 on a split pane 1000 pixels high, the divider
        // lands at about 600, giving the declaration 60% and the card panel the rest.
        splitPane.setDividerLocation(0.6);
    }
}
