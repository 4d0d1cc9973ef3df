/*
 * Deletes an annex through the inherited delete action, then selects that annex's form in the tree
 * and schedules removal of the current tree node on the Swing event queue. If the inherited action
 * throws InvalidContextException, the method returns before the selection or the node removal
 * happens.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions.w3;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.FormTree;
import pt.prirotia.taxClient.v2008.common.gui.actions.DeleteAnexoAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.DeleteCurrentNode;
import pt.opensoft.swing.InvalidContextException;

public class W3DeleteAnexoAction extends DeleteAnexoAction
{
    public W3DeleteAnexoAction( FormId formId, FormTree tree, DeclaracaoTreeModel currentDeclaration )
    {
        super(formId, tree, currentDeclaration);
    }

    public void actionPerformed( ActionEvent e )
    {
        try
        {
            super.actionPerformed( e );
        }
        catch (InvalidContextException ignored)
        {
            // An invalid context ends the action here, so the tree is left exactly as the
            // inherited action left it.
            return;
        }

        // Selecciona o modelo do anexo que foi apagado
        _tree.formSelected( _formId );

        // Apaga o nó corrente da árvore
        SwingUtilities.invokeLater(
            new Runnable () {public void run ()
            {
                // This runs after pending events, and formSelected has already run synchronously,
                // so the node removal acts on the tree with the deleted annex's form selected. The
                // tree must be set before actionPerformed is called, which is why setTree comes
                // first; the event passed is null.
                DeleteCurrentNode action = new W3DeleteCurrentNode(_currentDeclaration);
                action.setTree(_tree);
                action.actionPerformed(null);
            }});
    }
}
