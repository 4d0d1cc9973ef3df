/*
 * Opens a saved Modelo 37 declaration. The inherited open action chooses the file, and readFile
 * parses it into the current declaration through Modelo37File, which is given the initial values.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui.actions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.prirotia.taxClient.v2008.common.gui.actions.NewFileAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.OpenFileAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.SaveFileAction;
import pt.prirotia.taxClient.v2008.modelo37.filereader.Modelo37File;

public class Modelo37OpenFileAction extends OpenFileAction
{
    public Modelo37OpenFileAction(Titleable parentFrame, DeclaracaoTreeModel declNavigationModel, SaveFileAction saveFileAction, NewFileAction newFileAction, Map initialValues)
	{
		super(parentFrame, declNavigationModel, saveFileAction, newFileAction, initialValues);
	}
	protected void readFile(File file)
			throws IOException
	{
        // InputStreamReader is built without a charset, so the file is decoded with the platform
        // default encoding.
        new Modelo37File(_declaration, _initialValues).read(new InputStreamReader(new FileInputStream(file)));
	}

    /**
     * Used as the application title text.
     */
    protected String getAppTitle() {
        return "Modelo 37";
    }
}
