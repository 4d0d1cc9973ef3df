/*
 * Saves the declaration held in the tree model to its current file, or falls back to the save-as
 * action when there is no file yet or the file cannot be opened. The content is written to a
 * sibling file ending in "~", the original is deleted, and the temporary file is renamed into
 * place. Cancellation state is not kept here: it is read and reset through the save-as action, so
 * both actions report the same flag.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui.actions;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.actions.SaveFileAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.SaveFileAsAction;
import pt.prirotia.taxClient.v2007.simplex130_1.filereader.Simplex130_1File;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.Simplex130_1EventExceptionsHandler;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.InvalidContextException;

public class Simplex130_1SaveFileAction extends SaveFileAction {

    public Simplex130_1SaveFileAction(DeclaracaoTreeModel treeModel, SaveFileAsAction saveFileAsAction) {
        super(treeModel, saveFileAsAction);
    }

    public void actionPerformed(final ActionEvent e) {
        // Clears the shared cancel flag first, so wasCancelled reflects only this run.
        resetCancelled();

        File file = treeModel.getFile();
        if(file == null){
            saveAsAction.actionPerformed(e);
        } else {

            try {
                // The superclass may throw InvalidContextException, in which case the method
                // returns before anything is written.
                super.actionPerformed(e);
            } catch (InvalidContextException exception) {
                return;
            }

            DialogFactory.instance().showWaitCursor();
            try {
                // Write to a temporary file first, then replace the original
                String fileName = treeModel.getFile().getAbsolutePath();
                // For "/dir/decl.txt" the content first goes to "/dir/decl.txt~".
                FileWriter backup = new FileWriter(fileName+"~");
                Simplex130_1File file130 = new Simplex130_1File(treeModel);
                file130.write(backup);
                backup.close();
                File regularFile = new File(fileName);
                // The target is removed before renaming, since File.renameTo can fail when the
                // destination exists on some platforms.
                regularFile.delete();
                File tempFile= new File(fileName+"~");
                if (!tempFile.renameTo(regularFile)) {
                    // A failed rename is routed to the generic exception handler below.
                    throw new IOException("Não foi possível gravar o ficheiro " + fileName);
                }
                treeModel.notifyIfChanged();
            } catch (FileNotFoundException e1) {
                // When the path cannot be opened for writing, the user is asked for a new location
                // instead.
                saveAsAction.actionPerformed(e);
            }  catch (Exception e1) {
                new Simplex130_1EventExceptionsHandler().handle(e1);
            } finally {
                // Runs on every path, so the wait cursor is always dismissed.
                DialogFactory.instance().dismissWaitCursor();
            }
            DialogFactory.instance().showInformationDialog("Ficheiro gravado com sucesso.");
        }
    }

    public void resetCancelled() {
        saveAsAction.resetCancelled();
    }

    public boolean wasCancelled() {
        return saveAsAction.wasCancelled();
    }
    
}
