/*
 * Action for one form id that deletes that form from the declaration through the normal delete
 * path. It first selects the form's node in the tree, then, on a later event-queue turn, runs a
 * DeleteCurrentNode on that tree so its leaf, "Rosto" and confirmation checks apply to the node
 * just selected. It is enabled only while the declaration holds that form.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.FormTree;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class DeleteAnexoAction extends EnhancedAction
{

  protected FormTree _tree;
  protected DeclaracaoTreeModel _currentDeclaration;
  protected FormId _formId;

  public DeleteAnexoAction(FormId formId, FormTree tree, DeclaracaoTreeModel currentDeclaraton)
  {
    super(formId.toTreeNode(), IconFactory.getBlankIcon(), IconFactory.getBlankIcon(), null);

    _tree = tree;
    _currentDeclaration = currentDeclaraton;

    _formId = formId;
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      super.actionPerformed(e);
    }
    catch (InvalidContextException ex)
    {
      return;
    }

    _tree.formSelected(_formId);
    // The delete runs on a later event-queue turn, after formSelected has returned.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // A fresh DeleteCurrentNode with the default name and icon. A null event is passed, and it
        // still checks its own isEnabled and base context before deleting.
        DeleteCurrentNode delNode = new DeleteCurrentNode(_currentDeclaration);
        delNode.setTree(_tree);
        delNode.actionPerformed(null);
      }
    });
  }

  private boolean existentForm(FormId formId)
  {
    return (_currentDeclaration != null && _currentDeclaration.getForm(formId) != null);
  }

  public boolean isEnabled()
  {
    return super.isEnabled() && existentForm(_formId);
  }
}
