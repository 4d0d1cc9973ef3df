/*
 * Abstract menu that carries an open action, a close action and two popup menus, plus two action
 * classes that display those popups. Each action reaches its popup through its public menu field,
 * so that field must be set before the action fires. The event source must be a Component, or the
 * cast fails.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuListener;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.Refreshable;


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


  public static final class ShowPopup extends EnhancedAction {

    public AnexosMenu menu;

    // refreshes the popup's items and shows it beside the source component
    public final void actionPerformed(ActionEvent e) {
      int n = menu.popupMenu.getComponentCount();
      for (int i = 0; i < n; i++) {
        if (menu.popupMenu.getComponent(i) instanceof Refreshable) {
          ((Refreshable) menu.popupMenu.getComponent(i)).refreshEnabled();
        }
      }

      Component c = (Component) e.getSource();
      // Anchors the popup 5 pixels inside the source's right edge and 5 pixels down; for example,
      // a 100-pixel-wide button puts it at x 95, y 5.
      menu.popupMenu.show(c, c.getWidth() - 5, 5);
    }
  }

  public static final class ShowSecondaryPopup extends EnhancedAction {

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
      // Uses the same placement as the primary popup.
      menu.secondaryPopup.show(c, c.getWidth() - 5, 5);
    }
  }


}
