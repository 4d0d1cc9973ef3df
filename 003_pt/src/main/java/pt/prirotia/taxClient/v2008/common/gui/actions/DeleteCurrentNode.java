/*
 * Delete-key action for the node currently selected in a declaration tree. It removes only leaf
 * FormTreeNodes not named "Rosto", after a confirmation dialog, by removing the node's form id
 * from the DeclaracaoTreeModel. setTree must be called before actionPerformed because _tree is
 * used without a null check.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.FormTreeNode;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedJTree;
import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class DeleteCurrentNode extends EnhancedAction
{

  protected EnhancedJTree _tree;
  protected DeclaracaoTreeModel _declaracaoModel;

  public DeleteCurrentNode(DeclaracaoTreeModel currentDeclaraton)
  {
    super("Apagar", IconFactory.getIconSmall(GUIParameters.ICON_DELETE_ANEXO), IconFactory.getIconSmall(GUIParameters.ICON_DELETE_ANEXO), KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    _declaracaoModel = currentDeclaraton;
  }

  public DeleteCurrentNode(String name, Icon smallIcon, Icon bigIcon, KeyStroke accelerator, DeclaracaoTreeModel currentDeclaraton)
  {
    super(name, smallIcon, bigIcon, accelerator);
    _declaracaoModel = currentDeclaraton;
  }

  public void setTree(EnhancedJTree tree)
  {
    _tree = tree;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (!isEnabled())
    {
      return;  
    }
        
    try
    {
      super.actionPerformed(e);
    }
    catch (InvalidContextException ex)
    {
      return;
    }
    // Only the last component of the current selection path is considered.
    EnhancedTreeNode selNode = (EnhancedTreeNode)_tree.getSelectionPath().getLastPathComponent();

    // Nodes with children are ignored without any message.
    if (!selNode.isLeaf())
    {
      return;
    }
    
    // The node named "Rosto" can never be deleted through this action.
    if ("Rosto".equals(selNode.getName()))
    {
      return;
    }

    // Leaves of any other EnhancedTreeNode type are ignored, and declining the confirmation leaves
    // the model unchanged.
    if (selNode instanceof FormTreeNode)
    {
      if (DialogFactory.instance().showConfirmationDialog("Tem a certeza de que quer apagar o " + selNode.getName() + "?"))
      {
        delete(selNode);
      }
    }
  }

    /**
     * Subclasses may override this to change what deletion does. The cast relies on the instanceof
     * check in actionPerformed.
     */
    protected void delete(EnhancedTreeNode selNode) {
        _declaracaoModel.removeForm(((FormTreeNode)selNode).getFormId());
    }
}
