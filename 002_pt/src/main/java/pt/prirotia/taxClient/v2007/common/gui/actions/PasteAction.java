/*
 * Handles Ctrl+V by pasting the clipboard into whichever text component SimpleTextAction reports
 * as focused.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.SimpleTextAction;

public class PasteAction extends EnhancedAction
{
    private SimpleTextAction textAction;

    public PasteAction()
    {
        super("Colar", IconFactory.getIconSmall( GUIParameters.ICON_PASTE), 
        			   IconFactory.getIconBig( GUIParameters.ICON_PASTE), KeyStroke
                                                        .getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
        // The helper is kept only to look up the focused text component at the moment of each
        // paste.
        this.textAction = new SimpleTextAction("Colar");
    }

    public void actionPerformed(ActionEvent evt)
    {
        // With no focused text component, the action does nothing.
        if (textAction.getFocused() != null)
            textAction.getFocused().paste();
    }
}
