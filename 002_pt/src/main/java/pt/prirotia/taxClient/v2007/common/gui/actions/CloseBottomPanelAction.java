/*
 * Action that hides the bottom panel through GUIManager, bound to the Escape key.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2007.common.gui.GUIManager;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;

public class CloseBottomPanelAction extends EnhancedAction
{
  public void actionPerformed(ActionEvent ev)
  {
    GUIManager.hideBottomPanel();
  }

  public CloseBottomPanelAction(String label)
  {
    // Uses the same big Down.gif icon for both the small and the large icon.
    this(label, IconFactory.getIconBig("Down.gif"), IconFactory.getIconBig("Down.gif"));
  }

  public CloseBottomPanelAction(String label, Icon smallIcon, Icon largeIcon)
  {
    super(label, smallIcon, largeIcon, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
  }
}
