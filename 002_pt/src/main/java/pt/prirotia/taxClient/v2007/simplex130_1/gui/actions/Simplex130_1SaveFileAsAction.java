/*
 * Adapts SaveFileAsAction to this declaration type. It supplies the document name and serialises
 * the current tree model into the given writer through Simplex130_1File. Its chooser is a
 * Simplex130_1FileChooser that starts in the working directory, so saved names get ".xml" added.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui.actions;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;

import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.Titleable;
import pt.prirotia.taxClient.v2007.common.gui.actions.SaveFileAsAction;
import pt.prirotia.taxClient.v2007.simplex130_1.filereader.Simplex130_1File;

public class Simplex130_1SaveFileAsAction extends SaveFileAsAction {

    public Simplex130_1SaveFileAsAction(Titleable titleable, DeclaracaoTreeModel treeModel) {
        super(titleable, treeModel);
    }

    public String getDocumentName() {
        return "Restitui\u00e7\u00e3o de IVA - Outros Regimes";
    }    
    
    public void writeContent(FileWriter writer) throws IOException {
        // A new file model is built over treeModel on each call, so it writes whatever the model
        // holds at that moment.
        Simplex130_1File fileModel = new Simplex130_1File(treeModel);
        fileModel.write(writer);
    }

    public JFileChooser getFileChooser() {
        return new Simplex130_1FileChooser(new File("."));
    }
}
