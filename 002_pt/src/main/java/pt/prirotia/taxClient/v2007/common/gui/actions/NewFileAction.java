/*
 * Swing action that starts a new declaration, first offering to save pending changes. When the
 * tree model reports changes, the user is asked whether to save. Yes runs the shared save action
 * and stops if that save was cancelled. Cancel or closing the dialog aborts, and any other answer
 * falls through. Subclasses supply createDeclaration, which runs only after that check passes.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.Titleable;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public abstract class NewFileAction extends EnhancedAction
{
    /**
     * Neither this map nor titleable is read in this class; both are public final so subclasses
     * can use them when building the declaration.
     */
    public final Map formMap;

    public final DeclaracaoTreeModel treeModel;

    public final Titleable           titleable;
    
    private final SaveFileAction        saveAction;
 

    public NewFileAction(
    		Titleable 		   titleable,
    		DeclaracaoTreeModel treeModel, 
            SaveFileAction     saveAction, 
            Map               formMap)
    {
        // Registers the label, the small and big icons, the tooltip and the Ctrl+N shortcut.
        super("Novo", IconFactory.getIconSmall( GUIParameters.ICON_NOVO), 
        			  IconFactory.getIconBig(GUIParameters.ICON_NOVO), "Nova declara\u00E7\u00E3o", 
        			  			  KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        
        this.treeModel = treeModel;
        this.titleable = titleable;

        this.saveAction   = saveAction;
        this.formMap      = formMap;
    }

    public void actionPerformed(ActionEvent arg0)
    {
        if (treeModel.isChanged())
        {
            // perguntar se quer gravar antes de criar novo
            DialogFactory dialogFactory = DialogFactory.instance();
            String message;
            
            // The prompt names a path only when the model is already bound to a file, otherwise it
            // asks generically.
            if (treeModel.getFile() != null)
                message = new StringBuffer("Quer gravar as altera\u00E7\u00F5es efectuadas no ficheiro ")
        							  .append(treeModel.getFile().getPath())
        							  .append('?')
        							  .toString()
        							  ;
            else
            	message = "Quer gravar as altera\u00E7\u00F5es efectuadas?";
        	
            int res = dialogFactory.showConfirmationDialog2(message);
            // NO_OPTION matches no case, so the unsaved changes are dropped and a new declaration
            // is created.
            switch (res)
            {
                case JOptionPane.YES_OPTION :
                {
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
        
        createDeclaration();
        // Requests garbage collection once the previous declaration's data has been replaced.
        System.gc();
    }
    
    public abstract void createDeclaration();

}
