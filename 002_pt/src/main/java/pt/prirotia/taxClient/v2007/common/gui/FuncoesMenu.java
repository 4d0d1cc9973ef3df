/*
 * Builds the "Funções" menu from actions looked up by key in a shared action table, adding one
 * item each for validate, simulate and submit, in that order.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import javax.swing.JMenu;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

/**
 * Menu de funções (validar, simular e submeter).
 */
public class FuncoesMenu extends JMenu {

    public FuncoesMenu(ListMap functionsMenuTable) {
        super("Funções");

        setMnemonic('u');

        EnhancedAction validateAction = (EnhancedAction) functionsMenuTable.get("Validar");
        EnhancedAction simulateAction = (EnhancedAction) functionsMenuTable.get("Simular");
        EnhancedAction submitAction = (EnhancedAction) functionsMenuTable.get("Submeter");

        EnhancedMenuItem mi = new EnhancedMenuItem(validateAction);
        add(mi);
        // Simulate and submit are optional: when the lookup yields null, no item is added, so the
        // menu may hold only the validate item.
        if (simulateAction != null) {
            mi = new EnhancedMenuItem(simulateAction);
            add(mi);
        }

        if (submitAction != null) {
            mi = new EnhancedMenuItem(submitAction);
            add(mi);
        }
    }
}
