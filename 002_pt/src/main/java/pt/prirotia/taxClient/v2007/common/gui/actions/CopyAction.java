/*
 * Action labelled Copiar, bound to Ctrl+C, that copies the selection of the focused text component
 * to the clipboard.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.SimpleTextAction;

public class CopyAction extends EnhancedAction
{
  private SimpleTextAction textAction = new SimpleTextAction("Copiar");

  public void actionPerformed(ActionEvent ev)
  {
    // When getFocused returns null, the action does nothing.
    JTextComponent textComp = textAction.getFocused();
    if(textComp != null)
    {
      textComp.copy();
      // Gives focus back to the text component after the copy.
      textComp.requestFocus();
    }
  }

  public CopyAction()
  {
    super("Copiar", IconFactory.getIconSmall(GUIParameters.ICON_COPY), IconFactory.getIconBig(GUIParameters.ICON_COPY), KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
  }
}
