/*
 * Functions menu, titled "Funções" with mnemonic u, that fetches validate, simulate and submit
 * actions by name and adds a menu item for each. The validate item is added without a check, while
 * simulate and submit are added only when their lookup returned an action. The getters return the
 * fetched actions, so callers can reach them whether or not an item was added.
 */
package pt.opensoft.taxclient.ui.menus;

import javax.swing.JMenu;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;

public class FuncoesMenu extends JMenu {

    protected EnhancedAction validateAction;
    protected EnhancedAction simulateAction;
    protected EnhancedAction submitAction;

    public FuncoesMenu() {
        super("Funções");
        setMnemonic('u');
        validateAction = ActionsTaxClientManager.getAction("Validar");
        simulateAction = ActionsTaxClientManager.getAction("Simular");
        submitAction = ActionsTaxClientManager.getAction("Submeter");
        addActionsToMenu();
    }

    protected void addActionsToMenu() {
        add(new EnhancedMenuItem(validateAction));
        if (simulateAction != null) {
            add(new EnhancedMenuItem(simulateAction));
        }
        if (submitAction != null) {
            add(new EnhancedMenuItem(submitAction));
        }
    }

    public EnhancedAction getValidateAction() {
        return validateAction;
    }

    public EnhancedAction getSimulateAction() {
        return simulateAction;
    }

    public EnhancedAction getSubmitAction() {
        return submitAction;
    }
}
