package pt.prirotia.taxClient.v2008.common.gui;

import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import pt.prirotia.taxClient.v2008.common.gui.actions.DeleteCurrentNode;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.util.ListMap;

/** 
 * Menu popup que contem as opções de acção sobre os formulários da árvore de formulários
 */
public class TreePopupMenu extends JPopupMenu implements MenuListener {
  private JMenu _itemNovoAnexo = new JMenu("Novo Anexo... ");
  protected DeleteCurrentNode _deleteCurrentNodeAction;
  

  public TreePopupMenu(ListMap assocAnexosActions, DeleteCurrentNode deleteCurrentNodeAction) {
    super();

    _itemNovoAnexo.setIcon(IconFactory.getIconSmall(GUIParameters.ICON_NOVO_ANEXO));
    _itemNovoAnexo.addMenuListener(this);
    add(_itemNovoAnexo);

    // As acções colocadas no popup são enhanced acções que sabem calcular se são elegiveis ou não através
    // do método refreshEnabled()
    Iterator iter = ((List) assocAnexosActions.elements()).iterator();
    while (iter.hasNext()) {
      EnhancedAction action = (EnhancedAction)iter.next();
      EnhancedMenuItem menuItem = new EnhancedMenuItem(action);
      _itemNovoAnexo.add(menuItem);
    }
    
    add(new JSeparator());

    _deleteCurrentNodeAction = deleteCurrentNodeAction;
    add(_deleteCurrentNodeAction);
  }

  // This method is called when the selection of an JMenu
  // changes (the menu is posted or removed).
  public void menuSelected(MenuEvent menuEvent) {
    int numVociAnexos = _itemNovoAnexo.getItemCount();
    for (int i = 0; i < numVociAnexos; i++) {
      ((EnhancedMenuItem)_itemNovoAnexo.getItem(i)).refreshEnabled();
    }
  }

  // This method is called before a JMenu's menu is removed
  // from the screen. 
  public void menuDeselected(MenuEvent menuEvent) {}

  // This method is called if a JMenu's menu is cancelled.  A 
  // JMenu's menu can be cancelled by selecting another JMenu
  // before the first JMenu's menu is removed from the screen.
  public void menuCanceled(MenuEvent menuEvent) {}

  public void enableNovoAnexo(boolean enable) {
    _itemNovoAnexo.setEnabled(enable);
  }

  public void enableDelete(boolean enable) {
    _deleteCurrentNodeAction.setEnabled(enable);
  }

}
