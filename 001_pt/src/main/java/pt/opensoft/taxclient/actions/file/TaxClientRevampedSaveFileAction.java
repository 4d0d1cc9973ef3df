/*
 * Commits pending edits, asks getFile for a target and writes the session's declaration there as
 * UTF-8. On success it records the file's absolute path on the model and confirms with a dialog.
 * Gravar reuses the model's path when it has one, while TaxClientRevampedSaveFileAsAction
 * overrides getFile to always ask. A write error is logged and shown, and the model's path is left
 * as it was.
 */
package pt.opensoft.taxclient.actions.file;

import com.jgoodies.binding.adapter.Bindings;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import pt.opensoft.logging.Logger;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.persistence.DeclarationWriter;
import pt.opensoft.taxclient.util.Session;

/**
 * Gravar: escreve a declaração da sessão no seu ficheiro, ou no que o utilizador escolher
 * se ainda não tiver um.
 */
public class TaxClientRevampedSaveFileAction extends EnhancedAction {

    private static final long serialVersionUID = 1L;

    public TaxClientRevampedSaveFileAction() {
        this("Gravar", "Gravar a declaração", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
    }

    /**
     * Lets the subclass reuse the icon and the whole save flow with its own name, tooltip and
     * shortcut.
     */
    protected TaxClientRevampedSaveFileAction(String name, String tooltip, KeyStroke shortcut) {
        super(name, IconFactory.getIconSmall(GUIParameters.ICON_GRAVAR), IconFactory.getIconBig(GUIParameters.ICON_GRAVAR),
                tooltip, shortcut);
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // o texto que o utilizador está a escrever também se grava
        Bindings.commitImmediately();
        DeclaracaoModel model = Session.getCurrentDeclaracao().getDeclaracaoModel();
        File file = getFile(model);
        // Null means the user cancelled the save dialog, so nothing is written and the path stays
        // unchanged.
        if (file == null) {
            return;
        }
        try {
            // UTF-8 matches the encoding that the open action reads with.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                DeclarationWriter.write(writer, model);
            } finally {
                writer.close();
            }
            // From here on Gravar writes to this file without asking, and after "Gravar como" the
            // chosen file becomes the declaration's own.
            model.setDeclaracaoFilePath(file.getAbsolutePath());
            DialogFactory.instance().showInformationDialog("Ficheiro gravado com sucesso.");
        } catch (Exception ex) {
            Logger.getDefault().error(ex);
            DialogFactory.instance().showErrorDialog("Não foi possível gravar o ficheiro " + file.getAbsolutePath() + ".\n" + ex);
        }
    }

    /**
     * @return o ficheiro onde gravar a declaração, ou null se o utilizador desistir
     */
    protected File getFile(DeclaracaoModel model) {
        // A model with no path yet, such as a new declaration or one whose open failed, falls
        // through to the save dialog.
        return model.getDeclaracaoFilePath() != null ? new File(model.getDeclaracaoFilePath()) : chooseFile();
    }

    protected File chooseFile() {
        JFileChooser chooser = DialogFactory.instance().getFilteredFileChooser(TaxClientRevampedOpenFileAction.XML_FILTER);
        // The dialog reuses the open action's .xml filter and returns null on cancel, which
        // actionPerformed treats as giving up.
        return chooser.showSaveDialog(DialogFactory.getDummyFrame()) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
