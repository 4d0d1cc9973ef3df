package pt.prirotia.taxClient.v2007.common.gui;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuListener;

import pt.opensoft.swing.EnhancedAction;


public abstract class AnexosMenu extends JMenu implements MenuListener {


  public EnhancedAction openAction;
  public EnhancedAction closeAction;
  public JPopupMenu popupMenu;
  public JPopupMenu secondaryPopup;

  public EnhancedAction getOpenAction() {
    return openAction;
  }

  public EnhancedAction getCloseAction() {
    return closeAction;
  }


}
