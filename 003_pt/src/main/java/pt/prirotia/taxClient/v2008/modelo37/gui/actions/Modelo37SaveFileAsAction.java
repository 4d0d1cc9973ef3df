/*
 * Save As for Modelo37. The inherited SaveFileAsAction does the surrounding work, and this
 * subclass supplies the application title and writes the declaration through Modelo37File.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui.actions;

import java.io.FileWriter;
import java.io.IOException;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.prirotia.taxClient.v2008.common.gui.actions.SaveFileAsAction;
import pt.prirotia.taxClient.v2008.modelo37.filereader.Modelo37File;

public class Modelo37SaveFileAsAction extends SaveFileAsAction
{
    public Modelo37SaveFileAsAction(Titleable parentFrame, DeclaracaoTreeModel declNavigationModel)
    {
        super(parentFrame, declNavigationModel);
    }

    protected String getAppTitle() {
        return "Modelo 37";
    }

    /**
     * Despite its name, this returns nothing and writes the declaration into the given writer.
     */
    protected void getFileWriter(FileWriter fileWriter) throws IOException {
        new Modelo37File(_declaration).write(fileWriter);
    }
}
