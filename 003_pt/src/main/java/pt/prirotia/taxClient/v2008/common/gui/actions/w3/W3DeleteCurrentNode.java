/*
 * Configures the inherited current-node delete action with the label "Apagar", blank icons and the
 * Delete key, bound to the given declaration tree model.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions.w3;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.actions.DeleteCurrentNode;
import pt.opensoft.swing.IconFactory;

public class W3DeleteCurrentNode extends DeleteCurrentNode
{
    public W3DeleteCurrentNode( DeclaracaoTreeModel model )
    {
        // A modifier mask of 0 means the plain Delete key, with no Shift or Ctrl, triggers the
        // action.
        super( "Apagar",
               IconFactory.getBlankIcon(),
               IconFactory.getBlankIcon(),
               KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
               model);
    }
}
