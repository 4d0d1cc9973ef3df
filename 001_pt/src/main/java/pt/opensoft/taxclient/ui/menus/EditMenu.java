/*
 * Edit menu, titled "Editar" with mnemonic e, that looks up cut, copy and paste actions by name
 * from the shared action manager and adds one item for each, in that order.
 */
package pt.opensoft.taxclient.ui.menus;

import javax.swing.JMenu;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;

public class EditMenu extends JMenu{
  
  protected EnhancedAction cutAction;
  protected EnhancedAction copyAction;
  protected EnhancedAction pasteAction;

  public EditMenu() {
    super("Editar");
    setMnemonic('e');
    cutAction = ActionsTaxClientManager.getAction("Cortar");
    copyAction = ActionsTaxClientManager.getAction("Copiar");
    pasteAction = ActionsTaxClientManager.getAction("Colar");
    // Runs from the constructor, so an override sees its subclass's fields still at their default
    // values.
    addActionsToMenu();
  }
  
  protected void addActionsToMenu() {
    add(new EnhancedMenuItem(cutAction));
    add(new EnhancedMenuItem(copyAction));
    add(new EnhancedMenuItem(pasteAction));
  }

}
