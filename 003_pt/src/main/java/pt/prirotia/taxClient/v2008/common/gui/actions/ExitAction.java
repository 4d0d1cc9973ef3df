/*
 * "Sair" action that ends the JVM with System.exit(0). If the declaration is dirty, it first
 * offers to save through the shared SaveFileAction.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;

public class ExitAction extends EnhancedAction
{

  protected DeclaracaoTreeModel _declaration;
  protected SaveFileAction _saveFileAction;

  public ExitAction(DeclaracaoTreeModel declaration, SaveFileAction saveFileAction)
  {
    super("Sair", IconFactory.getBlankIcon(), IconFactory.getBlankIcon(), null);

    _declaration = declaration;
    _saveFileAction = saveFileAction;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (_declaration.isDirty())
    {
      String msg;

      if (_declaration.getFile() != null)
      {
        msg = "Quer gravar as alterações efectuadas no ficheiro " + _declaration.getFile().getPath() + "?";
      }
      else
      {
        msg = "Quer gravar as alterações efectuadas?";
      }

      int sel = DialogFactory.instance().showConfirmationDialog2(msg);

      // A result of 2 or -1 cancels the exit. A result of 0 saves and stops if the save was
      // cancelled. Any other value exits and discards the changes.
      if (sel == 2 || sel == -1)
      {
        return;
      }
      else if (sel == 0)
      {
        _saveFileAction.actionPerformed(e);
        if (_saveFileAction.wasCanceled())
        {
          return;
        }
      }
    }
    // Also reached directly when the declaration is not dirty.
    System.exit(0);
  }


  public boolean showInToolbar()
  {
    return false;
  }

}
