package pt.prirotia.taxClient.v2007.common.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.Refreshable;

public final class AnexosMenuClosure2 extends EnhancedAction {

  public AnexosMenu menu;

  // refreshes the popup's items and shows it beside the source component
  public final void actionPerformed(ActionEvent e) {
    int n = menu.secondaryPopup.getComponentCount();
    for (int i = 0; i < n; i++) {
      if (menu.secondaryPopup.getComponent(i) instanceof Refreshable) {
        ((Refreshable) menu.secondaryPopup.getComponent(i)).refreshEnabled();
      }
    }

    Component c = (Component) e.getSource();
    menu.secondaryPopup.show(c, c.getWidth() - 5, 5);
  }
}
