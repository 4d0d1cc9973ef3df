/*
 * Abstract base for the Save command on Ctrl+G. It holds the declaration tree model and the Save
 * As action for subclasses to use, and it listens for declaration changes. Each subclass must
 * report through wasCancelled whether the user backed out.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoChangedListener;
import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public abstract class SaveFileAction 
            extends EnhancedAction 
            implements DeclaracaoChangedListener
{
    public DeclaracaoTreeModel treeModel;

    public SaveFileAsAction    saveAsAction;

    public SaveFileAction(DeclaracaoTreeModel treeModel, SaveFileAsAction saveAsAction)
    {
        super("Gravar", IconFactory.getIconSmall( GUIParameters.ICON_GRAVAR), 
        			    IconFactory.getIconBig(GUIParameters.ICON_GRAVAR), 
        			    KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
        
        this.treeModel = treeModel;
        this.saveAsAction   = saveAsAction;
    }
    
    /**
     * Empty here, so declaration changes have no effect unless a subclass overrides this.
     */
    public void onDeclarationChanged() 
    {
    }
    
    public abstract boolean wasCancelled();
}
