/*
 * Abstract Ctrl+N "Novo" action that starts a new declaration through the subclass's
 * initDeclaration. If the current declaration is dirty, it first offers to save it with the shared
 * SaveFileAction and may stop there. The prompt flow matches ExitAction and GetDeclAction, and
 * subclasses receive the declaration, parent frame and initial values map through protected
 * fields.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public abstract class NewFileAction extends EnhancedAction
{

  protected final DeclaracaoTreeModel _declaration;
  protected final Titleable _parentFrame;
  private final SaveFileAction _saveFileAction;
  protected final Map _initialValues;

  public NewFileAction( final Titleable parentFrame, DeclaracaoTreeModel declaration, SaveFileAction saveFileAction, final Map initialValues )
  {
    super( "Novo", IconFactory.getIconSmall( GUIParameters.ICON_NOVO ), IconFactory.getIconBig( GUIParameters.ICON_NOVO ), "Nova declaração", KeyStroke.getKeyStroke( KeyEvent.VK_N, KeyEvent.CTRL_MASK ) );
    _declaration = declaration;
    _parentFrame = parentFrame;
    _saveFileAction = saveFileAction;
    _initialValues = initialValues;
  }

  public void actionPerformed( ActionEvent e )
  {

    // A clean declaration skips the prompt entirely.
    if( _declaration.isDirty() )
    {
      String msg;

      if( _declaration.getFile() != null )
      {
        msg = "Quer gravar as alterações efectuadas no ficheiro " + _declaration.getFile().getPath() + "?";
      }
      else
      {
        msg = "Quer gravar as alterações efectuadas?";
      }

      int sel = DialogFactory.instance().showConfirmationDialog2( msg );

      // A result of 2 or -1 leaves the current declaration untouched. A result of 0 runs the save
      // and stops if that save was cancelled. Any other value goes on and discards the unsaved
      // changes.
      if( sel == 2 || sel == -1 )
      {
        return;
      }
      else if( sel == 0 )
      {
        _saveFileAction.actionPerformed( e );
        if( _saveFileAction.wasCanceled() )
        {
          return;
        }
      }
    }

    // Runs only after the save question is resolved. System.gc afterwards is just a request to the
    // JVM to collect garbage.
    initDeclaration();
    System.gc();
  }

  /**
   * Called by actionPerformed only after the save prompt allows it to proceed.
   */
  public abstract void initDeclaration();
}
