/*
 * Starts a new declaration with Ctrl+N, first offering to save unsaved changes through the shared
 * SaveFileAction. Subclasses build the fresh declaration in initDeclaration, using the parent
 * frame and the initial values map held here.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public abstract class NewFileAction extends EnhancedAction
{
	protected final DeclaracaoTreeModel _declaration;

	protected final Titleable _parentFrame;

	private final SaveFileAction _saveFileAction;
	
	protected final Map _initialValues;

	public NewFileAction(Titleable parentFrame, DeclaracaoTreeModel declaration, SaveFileAction saveFileAction, Map initialValues)
	{
		super("Novo", IconFactory.getIconSmall(GUIParameters.ICON_NOVO),
				IconFactory.getIconBig(GUIParameters.ICON_NOVO), "Nova declaração", KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));

		_declaration = declaration;
		_parentFrame = parentFrame;
		_saveFileAction = saveFileAction;
		_initialValues = initialValues;
		
	}

	public void actionPerformed(ActionEvent e)
	{
		String messageAsk;

		// Unsaved changes trigger a yes/no/cancel prompt, which names the file path when the
		// declaration has one.
		if (_declaration.isDirty())
		{
			if (_declaration.getFile() != null)
			{
				messageAsk = new StringBuffer().append("Quer gravar as alterações efectuadas no ficheiro ")
						.append(_declaration.getFile().getPath()).append("?").toString();
			}
			else
			{
				messageAsk = "Quer gravar as alterações efectuadas?";
			}

			int returnCode = DialogFactory.instance().showConfirmationDialog2(messageAsk);

			// Cancel or closing the dialog leaves the current declaration untouched.
			if (returnCode == JOptionPane.CANCEL_OPTION || returnCode == JOptionPane.CLOSED_OPTION)
			{
				return;
			}
			if (returnCode == JOptionPane.YES_OPTION)
			{
				// Yes saves first, and no new declaration is created if the user cancels the save.
				// No skips saving and goes straight to initDeclaration.
				_saveFileAction.actionPerformed(e);
				if (_saveFileAction.wasCanceled())
				{
					return;
				}
			}
		}
		initDeclaration();
		// Runs after initDeclaration and asks the JVM to collect garbage.
		System.gc();
	}

	public abstract void initDeclaration();
}
