package pt.prirotia.taxClient.v2008.common.gui;

import javax.swing.JMenu;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

public class DeclaracaoMenu extends JMenu {

    public DeclaracaoMenu(ListMap actions) {
        super("Declaracao");
        setMnemonic('d');

        EnhancedAction validateAction = (EnhancedAction) actions.get("Validar");
        EnhancedAction simulateAction = (EnhancedAction) actions.get("Simular");
        EnhancedAction printAction = (EnhancedAction) actions.get("Imprimir");

        this.add(new EnhancedMenuItem(validateAction));
        this.add(new EnhancedMenuItem(simulateAction));
        this.add(new EnhancedMenuItem(printAction));

    }
}
