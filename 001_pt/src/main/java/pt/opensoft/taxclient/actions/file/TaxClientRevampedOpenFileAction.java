/*
 * Lets the user pick an .xml file, empties the session's current model and reads the file into
 * that same model as UTF-8. The file's absolute path is recorded on the model only after a full
 * read. On any failure an error dialog names the file and the reason, and "Novo" is run to put a
 * fresh declaration in place of the half-read one.
 */
package pt.opensoft.taxclient.actions.file;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import pt.opensoft.logging.Logger;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.base.filters.FileChooserFilter;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;
import pt.opensoft.taxclient.app.InvalidXmlFileException;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.persistence.DeclarationReader;
import pt.opensoft.taxclient.util.Session;
import pt.opensoft.util.StringUtil;

/**
 * Abrir: lê para a declaração da sessão o ficheiro que o utilizador escolhe. Um
 * ficheiro que não se consegue ler é dito ao utilizador, e o programa fica com uma
 * declaração nova (acção "Novo").
 */
public class TaxClientRevampedOpenFileAction extends EnhancedAction {

    private static final long serialVersionUID = 1L;

    /**
     * Shared with the save actions, so that both dialogs filter on .xml declarations.
     */
    static final FileChooserFilter XML_FILTER = new FileChooserFilter("Declarações (*.xml)", new String[] { "xml" });

    public TaxClientRevampedOpenFileAction() {
        super("Abrir", IconFactory.getIconSmall(GUIParameters.ICON_ABRIR), IconFactory.getIconBig(GUIParameters.ICON_ABRIR),
                "Abrir uma declaração gravada", KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        JFileChooser chooser = DialogFactory.instance().getFilteredFileChooser(XML_FILTER);
        // Cancelling or closing the dialog leaves the current declaration and the displays
        // untouched.
        if (chooser.showOpenDialog(DialogFactory.getDummyFrame()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // os erros listados eram os da declaração anterior
        Session.getMainFrame().hideMultiPurposeDisplayer();
        DeclaracaoModel model = Session.getCurrentDeclaracao().getDeclaracaoModel();
        try {
            // Once this runs the old content is gone even if reading fails, which is why failed()
            // replaces the declaration.
            model.resetModel();
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                DeclarationReader.read(reader, model, false, false);
            } finally {
                reader.close();
            }
            // A failed read skips this line, so the file is never recorded as the declaration's
            // own.
            model.setDeclaracaoFilePath(file.getAbsolutePath());
        } catch (InvalidXmlFileException ex) {
            // These errors carry their own list of problems, which is shown instead of an
            // exception message.
            failed(file, ex.getErrorListAsString());
        } catch (Exception ex) {
            Logger.getDefault().error(ex);
            // When the exception has no usable message, its toString still gives at least the
            // exception's class name.
            failed(file, StringUtil.isEmpty(ex.getMessage()) ? ex.toString() : ex.getMessage());
        }
    }

    private void failed(File file, String reason) {
        DialogFactory.instance().showErrorDialog("Não foi possível abrir o ficheiro " + file.getAbsolutePath() + ".\n" + reason);
        // A null event is passed. This works only if the program registered "Novo", because
        // getAction returns null otherwise.
        ActionsTaxClientManager.getAction("Novo").actionPerformed(null);
    }
}
