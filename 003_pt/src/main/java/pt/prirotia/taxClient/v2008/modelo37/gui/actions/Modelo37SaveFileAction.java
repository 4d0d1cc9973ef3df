/*
 * Saves the current Modelo37 declaration to its existing file, and falls back to the Save As
 * action when there is no file yet or the file cannot be opened for writing. On success it writes
 * through Modelo37File, clears the dirty flag and shows a confirmation. Other IO errors go to
 * Modelo37EventExceptionsHandler. Cancel state is read from and reset on the Save As action, since
 * only that path can prompt.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui.actions;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.actions.SaveFileAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.SaveFileAsAction;
import pt.prirotia.taxClient.v2008.modelo37.filereader.Modelo37File;
import pt.prirotia.taxClient.v2008.modelo37.gui.Modelo37EventExceptionsHandler;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.InvalidContextException;

public class Modelo37SaveFileAction extends SaveFileAction
{
    public Modelo37SaveFileAction(DeclaracaoTreeModel declNavigationModel, SaveFileAsAction saveFileAsAction)
    {
        super(declNavigationModel, saveFileAsAction);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (_declaration.getFile() == null)
        {
            // File doesn't exist
            _saveFileAsAction.actionPerformed(e);
            return;
        }

        try
        {
            super.actionPerformed(e);
        }
        catch (InvalidContextException e1)
        {
            // An InvalidContextException from the inherited checks aborts the save before anything
            // is written.
            return;
        }

        DialogFactory.instance().showWaitCursor();

        boolean saved = false;
        try
        {
            FileWriter writer = new FileWriter(_declaration.getFile());
            new Modelo37File(_declaration).write(writer);
            writer.close();
            _declaration.resetDirty();
            saved = true;
        }
        catch (FileNotFoundException ex)
        {
            // For example, if the stored path has become a directory or cannot be created, the
            // save is rerouted to Save As so another location can be chosen.
            _saveFileAsAction.actionPerformed(e);
        }
        catch (IOException ex)
        {
            new Modelo37EventExceptionsHandler().handle(ex);
        }
        finally
        {
            DialogFactory.instance().dismissWaitCursor();
        }

        // saved is set only after write, close and resetDirty all finish, so the confirmation
        // never follows a failed or rerouted save.
        if (saved)
        {
            DialogFactory.instance().showInformationDialog("Ficheiro gravado com sucesso.");
        }
    }

    public void resetCanceledState()
    {
        _saveFileAsAction.resetCanceledState();
    }

    public boolean wasCanceled()
    {
        return _saveFileAsAction.wasCanceled();
    }
}
