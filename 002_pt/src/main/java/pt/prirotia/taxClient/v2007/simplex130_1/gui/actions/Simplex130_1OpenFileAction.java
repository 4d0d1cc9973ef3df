/*
 * Adapts OpenFileAction to this declaration type. openFile reads the chosen file through an
 * ExtendedFileReader into the tree model, using a Simplex130_1File that is also given formMap.
 * getDocumentName supplies the display name. getFileChooser offers a chooser that starts in the
 * working directory and uses Simplex130_1FileFilter.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui.actions;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFileChooser;

import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.Titleable;
import pt.prirotia.taxClient.v2007.common.gui.actions.NewFileAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.OpenFileAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.SaveFileAction;
import pt.prirotia.taxClient.v2007.simplex130_1.filereader.Simplex130_1File;
import pt.prirotia.taxClient.v2007.simplex130_1.util.ExtendedFileReader;

public class Simplex130_1OpenFileAction extends OpenFileAction {
    public Simplex130_1OpenFileAction(Titleable frame, DeclaracaoTreeModel treeModel, SaveFileAction saveFileAction, NewFileAction newFileAction, Map formMap) {
        super(frame, treeModel, saveFileAction, newFileAction, formMap);
    }

    public void openFile(File file) throws IOException {
        // Unlike the save path, the reader here also gets formMap; any IOException from reading
        // goes back to the caller.
        Simplex130_1File fileModel = new Simplex130_1File(treeModel, formMap);
        fileModel.read(new ExtendedFileReader(file));
    }

    public String getDocumentName() {
        return "Restitui\u00e7\u00e3o de IVA - Outros Regimes";
    }

    public JFileChooser getFileChooser() {
        // This is a plain JFileChooser rather than Simplex130_1FileChooser, so no ".xml" suffix is
        // added when opening.
        JFileChooser fileChooser = new JFileChooser(new File("."));
        fileChooser.setFileFilter(new Simplex130_1FileFilter());
        return fileChooser;
    }
}
