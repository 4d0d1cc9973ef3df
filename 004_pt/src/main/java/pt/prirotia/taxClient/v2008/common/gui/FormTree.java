/*
 * A tree over a declaration model's forms that keeps its selection in step with form-selected
 * events and offers a popup with add-form and delete actions. The constructor hands the delete
 * action a reference back to this tree. Both the Delete key and the popup trigger that same
 * action. When the structure changes with nothing selected, and on each formSelected call, node
 * selection is queued with invokeLater so it runs later on the Swing event thread.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.prirotia.taxClient.v2008.common.gui.actions.DeleteCurrentNode;
import pt.opensoft.swing.EnhancedJTree;
import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.util.ListMap;
import pt.opensoft.util.SimpleLog;

/**
 * Tree of the declaration's forms.
 */
public class FormTree extends EnhancedJTree implements FormSelectedListener, FocusListener
{

    protected DeclaracaoTreeModel _declaracaoModel;

    protected DeleteCurrentNode _deleteCurrentNodeAction;

    /**
     *  Builds the tree over the declaration model, with a popup menu when
     *  there are actions to add new forms.
     *
     */
    public FormTree(DeclaracaoTreeModel declaracaoModel,
            ListMap actionsNovoAnexo, DeleteCurrentNode deleteCurrentNodeAction)
    {
        super(declaracaoModel.getModel(), null);
        this._declaracaoModel = declaracaoModel;
        this._deleteCurrentNodeAction = deleteCurrentNodeAction;
        // Links the shared delete action to this tree before any key or popup event can fire it.
        this._deleteCurrentNodeAction.setTree(this);
        // The popup is only built when at least one add-new action exists.
        if (actionsNovoAnexo.size() > 0) {
            setPopupMenu(new TreePopupMenu(actionsNovoAnexo,
                this._deleteCurrentNodeAction));
        }
        addFocusListener(this);
    }

    // When the tree structure changes and nothing is selected, select the cover form
    public void treeStructureChanged(TreeModelEvent e)
    {
        SimpleLog.log("EnhancedJTree.treeStructureChanged: " + e);
        if (getSelectionPath() == null)
        {
            // Deferring lets the current model event finish before the cover form named by
            // ApplicationParameters is selected.
            SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            selectNode(ApplicationParameters.getRostoFormName());
                        }
                    });
        }
    }
    
    public void formSelected(final FormId formId)
    {
        // The selection is queued on the event thread rather than run directly in the caller.
        SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        SimpleLog.log("FormTree.formSelected: " + formId);
                        selectNode(formId.toTreeNode());
                    }
                });
    }

    public void keyReleased(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_DELETE)
        {
            // Passes a null event, so the delete action is invoked the same way whether it comes
            // from the key or from elsewhere.
            _deleteCurrentNodeAction.actionPerformed(null);
        }
    }

    protected void showPopupMenu(TreePath path, int x, int y)
    {
        // Adding forms is enabled only on non-leaf nodes. Deleting is enabled only on leaves not
        // named "Rosto", so that node cannot be deleted from the popup.
        EnhancedTreeNode node = (EnhancedTreeNode) path.getLastPathComponent();
        ((TreePopupMenu)_popupMenu).enableNovoAnexo(!node.isLeaf());
        ((TreePopupMenu)_popupMenu).enableDelete(node.isLeaf() && !"Rosto".equals(node.getName()));
        super.showPopupMenu(path, x, y);
    }

    public void focusGained(FocusEvent e)
    {
        // When GUIManager reports it is disabled, focusing the tree hides the bottom panel.
        if (!GUIManager.isEnabled())
        	GUIManager.hideBottomPanel();
    }

	public void focusLost(FocusEvent e)
	{
	}
}
