/*
 * Saves a declaration under a name the user chooses. actionPerformed lets the base action check
 * its context, then loops on a save dialog until the user picks a new file, confirms overwriting
 * an existing one, or leaves the dialog; a cancel is recorded for wasCanceled. The subclass writes
 * the content through getFileWriter into a writer on the chosen file. The model then takes the
 * file and is marked clean, and the frame title becomes getAppTitle plus the path. A notice says
 * saving is not submitting. Once shown, the wait cursor is dismissed in every outcome.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

/**
 * Accao Gravar Ficheiro
 */
public abstract class SaveFileAsAction extends EnhancedAction {

    protected final DeclaracaoTreeModel _declaration;
    private final Titleable _parentFrame;
    /**
     * True only after the user pressed cancel in the save dialog; other dialog results leave it
     * false.
     */
    private boolean _wasCanceled;

    public SaveFileAsAction(final Titleable parentFrame, final DeclaracaoTreeModel declarationTreeModel) {
        super("Gravar como... ",
              IconFactory.getBlankIcon(),
              IconFactory.getBlankIcon(),
              KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        _declaration = declarationTreeModel;
        _parentFrame = parentFrame;
    }

    public void actionPerformed(ActionEvent e) {
        // Cleared before the context check, so a run that stops early does not report a cancel
        // left over from an earlier run.
        resetCanceledState();
        try {
            super.actionPerformed(e);
        } catch (InvalidContextException ex) {
            return;
        }
        
    	final JFileChooser fileChooser = getJFileChooser();
        File file = null;
        boolean exit = false;

        while (!exit) {
            int returnVal = fileChooser.showSaveDialog(DialogFactory.getDummyFrame());
            // Only CANCEL_OPTION sets the canceled flag; any other result that is not approval,
            // such as ERROR_OPTION, returns without setting it.
            if (returnVal == JFileChooser.CANCEL_OPTION) {
                exit = true;
                _wasCanceled = true;
                return;
            }
            else if (returnVal != JFileChooser.APPROVE_OPTION) {
                exit = true;
                return;
            }   

            file = fileChooser.getSelectedFile();
            if (file == null) {
                return;
            } else if (file.exists()) {
                String confirmedOverwrite =
                    "Tem a certeza que quer substituir o ficheiro " + file.getName() + " já existente?";
                // Answering no leaves exit false, so the dialog opens again for another choice.
                exit = DialogFactory.instance().showYesNoDialog(confirmedOverwrite);
            } else {
                exit = true;
            }
        }

    DialogFactory.instance().showWaitCursor();
        try {
            final FileWriter fileWriter = new FileWriter(file);
            // The subclass writes the declaration into this writer; closing it here flushes the
            // data before the model is marked clean.
            getFileWriter(fileWriter);
            fileWriter.close();

            // If writing throws, these updates are skipped and the model keeps its previous file
            // and dirty state.
            _declaration.setFile(file);
            _declaration.resetDirty();

            _parentFrame.setTitle(getAppTitle() + " - " + file.getPath());
            DialogFactory.instance().showInformationDialog(getWarningMessage());
        } catch (final Exception ex) {
            DialogFactory.instance().showErrorDialog("<html><h3>Ocorreu um problema na escrita do ficheiro.</h3>");
            ex.printStackTrace();
        } finally {
            DialogFactory.instance().dismissWaitCursor();
        }
    }


    public void resetCanceledState() {
    	_wasCanceled = false;
    }
    
    public boolean wasCanceled() {
    	return _wasCanceled;
    }
    
    protected abstract String getAppTitle();
    protected abstract void getFileWriter(FileWriter fileWriter) throws IOException;

    /**
     * Keeps this action out of the toolbar.
     */
    public boolean showInToolbar() {
           return false;
    }

    /**
     * Subclasses may override this to supply a different chooser.
     */
    protected JFileChooser getJFileChooser() {
        return DialogFactory.instance().getFileChooser();
    }

    /**
     * Text of the notice shown after a successful save; subclasses may override it.
     */
    protected String getWarningMessage() {
        final StringBuffer strb = new StringBuffer();
        strb.append("Ficheiro gravado com sucesso.\n\n");
        strb.append("Atenção que esta opção destina-se apenas a gravar \n e não a submeter a sua declaração.");
        return strb.toString();
    }

}
