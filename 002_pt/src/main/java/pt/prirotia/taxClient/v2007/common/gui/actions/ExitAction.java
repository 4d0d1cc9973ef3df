/*
 * Action that ends the application, first offering to save when the tree model reports unsaved
 * changes.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;

/**
 * Acção de saída da aplicação
 */
public class ExitAction extends EnhancedAction
{
    public DeclaracaoTreeModel treeModel;
    public SaveFileAction saveAction;

    /**
     * Sai da aplicação, perguntando antes se as alterações devem ser gravadas
     */
    public void actionPerformed(ActionEvent ev)
    {
        if (treeModel.isChanged())
        {
            String message;
            // The prompt names the file path when the model has a file.
            if (treeModel.getFile() != null)
              message = new StringBuffer
                ("Quer gravar as alterações efectuadas no ficheiro ").append(treeModel.getFile().getPath()).append('?').toString();
            else
              message = "Quer gravar as alterações efectuadas?";
            int i = DialogFactory.instance().showConfirmationDialog2(message);
            // Cancelling or closing the prompt keeps the application running.
            if (i == JOptionPane.CANCEL_OPTION || i == JOptionPane.CLOSED_OPTION)
              return;
            // Yes saves first and stays open if the save was cancelled, while No falls through and
            // exits without saving.
            if (i == JOptionPane.YES_OPTION)
            {
                saveAction.actionPerformed(ev);
                if (saveAction.wasCancelled()) return;
            }
        }
        // Every path that reaches this line ends the JVM with status 0.
        System.exit(0);
    }

    /**
     * Reports that this action needs no context.
     */
    public boolean isContextRequired()
    {
        return false;
    }

    public ExitAction(DeclaracaoTreeModel treeModel, SaveFileAction saveFileAction)
    {
        super("Sair", IconFactory.getBlankIcon(), IconFactory.getBlankIcon(), null);
        this.treeModel = treeModel;
        saveAction = saveFileAction;
    }
}
