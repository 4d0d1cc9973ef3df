/*
 * Action bound to the Delete key that removes the selected form from the declaration tree model
 * after the user confirms. The tree must be set through setTree before use, and the removal goes
 * through the model by FormId.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.FormTreeNode;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedJTree;
import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class DeleteCurrentNode extends EnhancedAction
{
  public EnhancedJTree tree;
  public DeclaracaoTreeModel treeModel;

  public void setTree(EnhancedJTree tree)
  {
    this.tree = tree;
  }

  private static final String ROSTO = "Rosto";

  public void actionPerformed(ActionEvent ev)
  {
    if (!isEnabled())
      return;
    try
    {
      // The parent check may throw InvalidContextException, in which case the deletion is dropped
      // without any message.
      super.actionPerformed(ev);
    }
    catch (InvalidContextException ex)
    {
      return;
    }

    // Requires that the tree has a current selection.
    EnhancedTreeNode node = (EnhancedTreeNode) tree.getSelectionPath().getLastPathComponent();
    // Only a leaf not named Rosto that is a FormTreeNode is deleted, and only when the user
    // answers yes.
    if (node.isLeaf())
    {
      if (!ROSTO.equals(node.getName()))
      {
      if (node instanceof FormTreeNode && DialogFactory.instance().showYesNoDialog(new StringBuffer("Tem a certeza de que quer apagar o ").append(node.getName()).append('?').toString()))
        deleteNode(node);
      }
    }
  }

  /**
   * Callers must pass a FormTreeNode, since the node is cast to read its FormId.
   */
  public void deleteNode(EnhancedTreeNode node)
  {
        DeclaracaoTreeModel treeModul = treeModel;
      FormId formId = ((FormTreeNode) node).getFormId();
      treeModul.removeValue(formId);
  }

 public DeleteCurrentNode(DeclaracaoTreeModel treeModel)
  {
    super("Apagar", IconFactory.getIconBig("DeleteAnexo.png"), IconFactory.getIconBig("DeleteAnexo.png"), KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    this.treeModel = treeModel;
  }
}
