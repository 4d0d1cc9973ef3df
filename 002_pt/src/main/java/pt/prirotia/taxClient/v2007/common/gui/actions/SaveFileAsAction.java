/*
 * Save As on Ctrl+Shift+G: after the base context check, it asks for a target file until the user
 * picks one and accepts any overwrite, or backs out. The subclass then writes the content, the
 * tree model is pointed at the new file, and the window title becomes the document name and the
 * path. The cancelled flag lets other code ask afterwards whether the last run ended with Cancel.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.Titleable;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public abstract class SaveFileAsAction extends EnhancedAction
{
    public final DeclaracaoTreeModel treeModel;

    private final Titleable titleable;
    
    /**
     * True only when the latest run ended with the chooser's Cancel result; an error result or a
     * null selection leaves it false.
     */
    private boolean cancelled;

    public SaveFileAsAction(Titleable titleable, DeclaracaoTreeModel treeModel)
    {
        super("Gravar como... ", IconFactory.getBlankIcon(), IconFactory.getBlankIcon(), 
        						 KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK
        						 			| InputEvent.SHIFT_MASK));
        this.treeModel = treeModel;
        this.titleable = titleable;
    }
    
    /**
     * Default for subclasses to override; nothing in this class reads it.
     */
    public boolean isReadOnly()
    {
    	// assume false por omissão
    	return false;
    }
    
    public void actionPerformed(ActionEvent arg0)
    {
        // The reset happens before the context check, so a run stopped by InvalidContextException
        // also reports not cancelled.
        resetCancelled();
        
        try
        {
            super.actionPerformed(arg0);
        }
        catch (InvalidContextException e)
        {
            // ignore invalid context
            return;
        }
        
        JFileChooser fileChooser = getFileChooser();
        
        File file;
        int returnVal;
        boolean confirmOverwrite;
        
        // The loop repeats only when the chosen file exists and the user declines to overwrite it.
        // For example, picking an existing file and answering no opens the save dialog again.
        do
        {
            returnVal = fileChooser.showSaveDialog(DialogFactory.getDummyFrame());
            if (returnVal == JFileChooser.CANCEL_OPTION)
            {	// operacao cancelada
            	cancelled = true;
                return;
            }
            
            // Any other non-approve result, such as an error, ends the action without marking it
            // cancelled.
            if (returnVal != JFileChooser.APPROVE_OPTION)
                return;
            
            file = fileChooser.getSelectedFile();
            if (file == null)
            	return;
            
            confirmOverwrite = true;
            
            if (file.exists())
            {
                DialogFactory dialogFactory = DialogFactory.instance();
                String message = new StringBuffer("Tem a certeza que quer gravar por cima do ficheiro ")
                				 	 .append(file.getName())
                				 	 .append('?')
                				 	 .toString();
                confirmOverwrite = dialogFactory.showConfirmationDialog(message);
            }
        }
        while (!confirmOverwrite);

        DialogFactory dialogFactory = DialogFactory.instance();
        dialogFactory.showWaitCursor();
        
        try
        {
            FileWriter writer = new FileWriter(file);
            // The tree model and the title are updated only if writing did not throw.
            writeContent(writer);
            writer.close();

            treeModel.setFile(file);
            treeModel.notifyIfChanged();

            titleable.setTitle(new StringBuffer()
	                           .append(getDocumentName())
	                           .append(" - ")
	                           .append(file.getPath())
	                           .toString()
	            			  );
            
            dialogFactory.showInformationDialog("Ficheiro gravado com sucesso.");
        }
        catch (Exception ex)
        {
        	// Any exception from writing or updating shows this one error dialog, and the finally
        	// block restores the cursor in every case.
        	dialogFactory.showErrorDialog("<html><h3>Ocorreu um problema na escrita do ficheiro.</h3>");
            ex.printStackTrace();
        }
        finally
        {
        	dialogFactory.dismissWaitCursor();
        }
    }
    
    public void resetCancelled()
    {
    	cancelled = false;
    }
    
    public boolean wasCancelled()
    {
    	return cancelled;
    }
    
    public abstract String getDocumentName();

    public abstract void writeContent(FileWriter writer) throws IOException;

    /**
     * Uses the shared chooser from DialogFactory; subclasses can override this to supply a
     * different one.
     */
    public JFileChooser getFileChooser()
    {
        return DialogFactory.instance().getFileChooser();
    }
}
