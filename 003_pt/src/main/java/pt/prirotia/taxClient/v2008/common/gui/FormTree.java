/*
 * Tree view of a declaration model whose selection can be driven by form ids, with a popup menu
 * and the Delete key both removing the current node through one shared action. The constructor
 * hands the tree to that action so it knows what to delete, and installs a popup only when actions
 * exist. Gaining focus hides the help area while its splitter is disabled.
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


public class FormTree extends EnhancedJTree
	implements FormSelectedListener, FocusListener
{

	protected DeclaracaoTreeModel _declaracaoModel;
	protected DeleteCurrentNode _deleteCurrentNodeAction;

	public FormTree(DeclaracaoTreeModel declaracao, ListMap actions,DeleteCurrentNode deleteCurrentNode)
	{
		super(declaracao.getModel(), null);
		_declaracaoModel = declaracao;
		_deleteCurrentNodeAction=deleteCurrentNode;
		_deleteCurrentNodeAction.setTree(this);
		if(actions.size() > 0)
			setPopupMenu(new TreePopupMenu(actions,_deleteCurrentNodeAction));
		addFocusListener(this);
	}
	
	public void treeStructureChanged(TreeModelEvent e){
		SimpleLog.log((new StringBuffer("EnhancedJTree.treeStructureChanged: ")).append(e).toString());
		// When a structure change leaves nothing selected, the Rosto form is selected, deferred
		// with invokeLater so it runs after the current event has finished.
		if (getSelectionPath() == null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					selectNode(ApplicationParameters.getRostoFormName());
				}
			});
		}
	}
	
	public void formSelected(final FormId formId)
	{
		SwingUtilities.invokeLater(new Runnable() {

			public void run()
			{
				SimpleLog.log((new StringBuffer("FormTree.formSelected: ")).append(formId).toString());
				selectNode(formId.toTreeNode());
			}

		}
);
	}

	public void keyReleased(KeyEvent evt)
	{
		// Delete key removes the selected node
		if(evt.getKeyCode() == 127)
			_deleteCurrentNodeAction.actionPerformed(null);
	}

	
	protected void showPopupMenu(TreePath path, int x, int y)
	{
		EnhancedTreeNode node = (EnhancedTreeNode)path.getLastPathComponent();
		TreePopupMenu pmenu = (TreePopupMenu)_popupMenu;
		// Adding an annex is offered only on branch nodes, and deletion only on leaves other than
		// the one named Rosto, so that node cannot be removed from this menu.
		pmenu.enableNovoAnexo(!node.isLeaf());
		pmenu.enableDelete(node.isLeaf() && !"Rosto".equals(node.getName()));
		super.showPopupMenu(path, x, y);
	}

	public void focusGained(FocusEvent arg0){
		if(!GUIManager.isEnabled())
			GUIManager.hideBottomPanel();
	}

	public void focusLost(FocusEvent arg0){
	}
	
}
