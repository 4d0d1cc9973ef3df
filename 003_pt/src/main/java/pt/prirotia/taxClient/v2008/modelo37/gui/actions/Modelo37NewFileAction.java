/*
 * Starts a new Modelo37 declaration on a SwingWorker. construct clears the shared _declaration
 * and, if _initialValues holds an XML string under "Impressos", reads the forms from it; otherwise
 * it adds a default rosto form built from those values. finished then sets the frame title, hides
 * the bottom panel and resets the dirty flag, so the freshly built declaration is not counted as
 * unsaved.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui.actions;

import java.util.Map;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.GUIManager;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.prirotia.taxClient.v2008.common.gui.actions.NewFileAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.SaveFileAction;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.DefaultRosto;
import pt.prirotia.taxClient.v2008.modelo37.gui.Modelo37EventExceptionsHandler;
import pt.prirotia.taxClient.v2008.modelo37.opensoftreader.Modelo37Opensoft;
import pt.opensoft.swing.SwingWorker;

public class Modelo37NewFileAction extends NewFileAction
{
	public Modelo37NewFileAction(Titleable parentFrame, DeclaracaoTreeModel declNavigationModel, SaveFileAction saveFileAction, Map initialValues)
	{
		super(parentFrame, declNavigationModel, saveFileAction, initialValues);
	}
	public void initDeclaration()
	{
		new SwingWorker()
		{
			public Object construct()
			{
				_declaration.clear();
				_declaration.setId("Modelo37");

				String xmlStr = null;
				// _initialValues may be null, in which case no XML is read and only the default
				// rosto is added.
				if(_initialValues!=null)
					xmlStr = (String)_initialValues.get("Impressos");

				if(xmlStr!=null)
				{
					try
					{
						getReader().read(xmlStr, _initialValues);
					}
					catch (Exception e)
					{
						// A failed read can leave partial forms behind, so the declaration is
						// cleared and re-identified, and xmlStr is nulled so the default rosto
						// below is added instead.
						_declaration.clear();
						_declaration.setId("Modelo37");
						xmlStr = null;
                        new Modelo37EventExceptionsHandler().handle(e);
                    }
					finally
					{
						// The key is removed whether or not the read succeeded.
						_initialValues.remove("Impressos");
					}
				}

				if(xmlStr==null)
				{
					_declaration.addForm(DeclaracaoModelo37Params.ROSTO_ID, new DefaultRosto(_initialValues));
                    _declaration.setFile(null);
				}

				return null;
			}

			public void finished()
			{
				_parentFrame.setTitle("Modelo 37");
				GUIManager.hideBottomPanel();
				_declaration.resetDirty();
			}
		}.start();

	}
	protected Modelo37Opensoft getReader()
	{
		return new Modelo37Opensoft(_declaration);
	}
}
