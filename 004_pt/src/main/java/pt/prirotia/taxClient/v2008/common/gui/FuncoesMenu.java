/*
 * Builds the "Funções" menu, with mnemonic 'u', from the shared action map by looking up the
 * "Validar", "Simular" and "Submeter" actions and wrapping each one in a menu item.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import javax.swing.JMenu;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

public class FuncoesMenu extends JMenu {

  public FuncoesMenu(ListMap actions) {
    super("Funções");
    setMnemonic('u');
    EnhancedAction validateAction = (EnhancedAction)actions.get("Validar");
    EnhancedAction simulateAction = (EnhancedAction)actions.get("Simular");
    EnhancedAction submitAction = (EnhancedAction)actions.get("Submeter");

    // Validar is added without a null check, while the Simular and Submeter items appear only when
    // the map holds those actions, so the menu has one to three items.
    add(new EnhancedMenuItem(validateAction));
    if (simulateAction != null) add(new EnhancedMenuItem(simulateAction));
    if (submitAction != null) add(new EnhancedMenuItem(submitAction));
  }

}
