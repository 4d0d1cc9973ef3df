/*
 * Swing action that loads a declaration from a user-chosen file into the tree model. It first runs
 * the same save-before-leaving prompt as the new-file action, then shows a file chooser, clears
 * the model and calls the subclass's openFile under a wait cursor. On success the model gets the
 * file, the tree is refreshed, and the window title and change notice are updated on the event
 * thread. On failure an error dialog is shown, and for every error except a missing file newAction
 * creates an empty declaration. The wait cursor is dismissed and the load time printed in every
 * case.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2007.common.data.InvalidMessageException;
import pt.prirotia.taxClient.v2007.common.data.InvalidXmlFileException;
import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.GUIManager;
import pt.prirotia.taxClient.v2007.common.gui.Titleable;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public abstract class OpenFileAction extends EnhancedAction
{
    public final DeclaracaoTreeModel treeModel;

    public final Titleable 		  titleable;

    public final SaveFileAction      saveAction;

    /**
     * Used to put a fresh declaration in place of the cleared model when loading fails.
     */
    public NewFileAction             newAction;
    
    public Map                     formMap;


    public OpenFileAction(
    		Titleable 			titleable,
            DeclaracaoTreeModel treeModel, 
            SaveFileAction     saveAction, 
            NewFileAction   newAction, 
            Map 			  formMap)
    {
        // Registers the label, the icons, the tooltip and the Ctrl+A shortcut.
        super("Abrir", IconFactory.getIconSmall( GUIParameters.ICON_ABRIR), 
        			   IconFactory.getIconBig(GUIParameters.ICON_ABRIR), "Abrir declara\u00E7\u00E3o", 
        			   					   KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        
        this.treeModel   = treeModel;
        this.titleable   = titleable;
        this.saveAction  = saveAction;
        this.newAction   = newAction;
        this.formMap     = formMap;
    }
    
    public void actionPerformed(ActionEvent arg0)
    {
        if (treeModel.isChanged())
        {
            // perguntar se quer gravar antes de criar novo
            DialogFactory dialogFactory = DialogFactory.instance();
            
            String message;
            
            if (treeModel.getFile() != null)
                message = new StringBuffer("Quer gravar as altera\u00E7\u00F5es efectuadas no ficheiro ")
        							  .append(treeModel.getFile().getPath())
        							  .append('?')
        							  .toString()
        							  ;
            else
            	message = "Quer gravar as altera\u00E7\u00F5es efectuadas?";
        	
            int res = dialogFactory.showConfirmationDialog2(message);
            
            // NO_OPTION matches no case and continues to the file chooser, so unsaved changes are
            // lost only if a file is then actually loaded.
            switch (res)
            {
                case JOptionPane.YES_OPTION :
                {   // gravar declaracao
                    saveAction.actionPerformed(arg0);
                    
                    // se cancelou gravar
                    if (saveAction.wasCancelled())
                        return;
                    break;
                }
                
                case JOptionPane.CANCEL_OPTION :
                case JOptionPane.CLOSED_OPTION:
                { 
                    // se cancelou criar novo
                   return;
                }
            }
        }

        JFileChooser fileChooser = getFileChooser();
        
        int returnVal = fileChooser.showOpenDialog(DialogFactory.getDummyFrame());
        // Cancelling or closing the chooser returns before anything is cleared, leaving the
        // current declaration untouched.
        if (returnVal != JFileChooser.APPROVE_OPTION)
            return;
        
        final File file = fileChooser.getSelectedFile();
        // Rejects a missing selection, a directory or a path that does not exist, again before the
        // model is cleared.
        if (file == null || !file.isFile())
		{
        	DialogFactory.instance().showErrorDialog("O ficheiro seleccionado n\u00E3o existe");
            
        	return;
        }
        
        // From here the old content is gone, and each failure path below except a missing file
        // calls newAction.createDeclaration.
        treeModel.clear();
        
        long start = 0;

        try
        {
        	DialogFactory dialogFactory = DialogFactory.instance();
            dialogFactory.showWaitCursor();

            try
            {
                start = System.currentTimeMillis();
                // Only InvalidXmlFileException is handled at this level. When isFatal is false it
                // is rethrown to the outer handler, which discards the load and starts a new
                // declaration.
                openFile(file);
            }
            catch (InvalidXmlFileException xmlException)
            {
                // em alguns casos a declaração é aberta à mesma, com aviso dos erros encontrados
                if (xmlException.isFatal())
                {   
                	// When isFatal is true, loading still goes on. The messages are listed for the
                	// user, and the method then sets the file and refreshes the tree with whatever
                	// was read.
                	dialogFactory.showMultipleErrorsDialog(
                			"<html><h2>Ocorreram problemas na leitura do ficheiro.</h2><br> " +
                			"Poder\u00E1 n\u00E3o ter sido poss\u00EDvel ler a totalidade da declara\u00E7\u00E3o.<br>" +
                			"Por favor, confirme que os dados est\u00E3o correctos.<br><br>" +
                			"Erros encontrados:</html>", xmlException.getMessages());
                    xmlException.printStackTrace();
                }
                else
                    throw xmlException;
            }

            // Reached after a clean read or a reported fatal XML error; binding the file makes the
            // save prompt above name this path next time.
            treeModel.setFile(file);
            treeModel.refreshTree();
            
            // Title and bottom panel are updated on the event thread. The title is the document
            // name, " - " and the absolute path, so a name D and file /x/y.xml give "D -
            // /x/y.xml".
            SwingUtilities.invokeLater(new Runnable() {
                public final void run()
                {
                    titleable.setTitle(
                    		new StringBuffer()
                    		.append(OpenFileAction.this.getDocumentName())
                            .append(" - ")
                            .append(file.getAbsolutePath())
                            .toString());
                    
                    GUIManager.hideBottomPanel();
                    treeModel.notifyIfChanged();
                }
            });
        }
        catch (InvalidMessageException invalidMessageException)
        {
            // The record and field lines appear only when getCode and getDetail are non-null,
            // followed by the exception message.
            String message = new StringBuffer("<html><h3>Ocorreu um problema na leitura do ficheiro.</h3><br>")
                             .append((invalidMessageException.getCode() != null ? new StringBuffer("<b>Registo:</b> ")
                                                                 			    .append(invalidMessageException.getCode()).toString() 
                                                                                : ""))
                             .append((invalidMessageException.getDetail() != null ? 
                                					 new StringBuffer("<br><b>Campo:</b> ")
                                                     .append(invalidMessageException.getDetail()).toString()
													 : ""))
                             .append("<br><b>Erro:</b> ")
                             .append(invalidMessageException.getMessage())
                             .append("</html>")
                             .toString();
            DialogFactory.instance().showErrorDialog(message);
            invalidMessageException.printStackTrace();
            newAction.createDeclaration();
        }
        catch (InvalidXmlFileException xmlFileException)
        {
            String errorMessage = getErrorMessage(xmlFileException);
            DialogFactory.instance().showErrorDialog(errorMessage);
            xmlFileException.printStackTrace();
            newAction.createDeclaration();
        }
        catch (FileNotFoundException fileNotFoundException)
        {
            // Unlike the other handlers, this one does not call createDeclaration, so the model
            // stays as it was cleared above.
            DialogFactory.instance().showErrorDialog("<html><h3>Ocorreu um problema na leitura do ficheiro.</h3><br>O ficheiro indicado n\u00E3o existe.</html>");
            fileNotFoundException.printStackTrace();
        }
        catch (Exception ex)
        {
            // Catches any other failure, including runtime exceptions thrown by openFile.
            DialogFactory.instance().showErrorDialog("<html><h3>Ocorreu um problema na leitura do ficheiro.</h3></html>");
            ex.printStackTrace();
            newAction.createDeclaration();
        }
        finally
        {
            long end = System.currentTimeMillis();
            // Integer division truncates to whole seconds, so 2,500 ms prints "Took 2 sec".
            System.out.println(new StringBuffer("Took ")
            				   .append((end-start)/1000)
            				   .append(" sec")
            				   .toString());
            // Placed in finally so that no error path leaves the wait cursor showing.
            DialogFactory.instance().dismissWaitCursor();
        }
    }

    public String getErrorMessage(
    		InvalidXmlFileException exception)
    {
        // The default text ignores the exception; subclasses can override this to describe it.
        return "<html><h3>Ocorreram problemas na leitura do ficheiro.</h3></html>";
    }

    public JFileChooser getFileChooser()
    {
        // Overridable hook that by default returns the chooser held by DialogFactory.instance().
        return DialogFactory.instance().getFileChooser();
    }

    public abstract String getDocumentName();

    /**
     * Subclass hook doing the actual read; any exception it throws is reported by actionPerformed
     * as above.
     */
    public abstract void openFile(File file) throws IOException;
}
