/*
 * Cuts text from the focused text component to the clipboard; the action is bound to Ctrl+X.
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

public class CutAction extends EnhancedAction
{
  private SimpleTextAction textAction = new SimpleTextAction("Cortar");

  public void actionPerformed(ActionEvent ev)
  {
    JTextComponent textComp = textAction.getFocused();
    // With no focused text component the action does nothing.
    if(textComp != null)
    {
      // With no selection, start equals end, so the whole text is selected first and the cut takes
      // all of it.
      if(textComp.getSelectionStart() == textComp.getSelectionEnd())
        textComp.selectAll();
      textComp.cut();
      // Focus goes back to the component after the cut.
      textComp.requestFocus();
    }
  }

  public CutAction()
  {
    super("Cortar", IconFactory.getIconSmall(GUIParameters.ICON_CUT), IconFactory.getIconBig(GUIParameters.ICON_CUT), KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
  }
}
