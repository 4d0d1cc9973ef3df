/*
 * Exits the JVM, first offering to save unsaved changes through the shared SaveFileAction.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;

public class ExitAction extends EnhancedAction
{
	protected DeclaracaoTreeModel _declaration;

	protected SaveFileAction _saveFileAction;

	public ExitAction(DeclaracaoTreeModel declaration, SaveFileAction saveFileAction)
	{
		super("Sair", IconFactory.getBlankIcon(), IconFactory.getBlankIcon(), null);

		_declaration = declaration;
		_saveFileAction = saveFileAction;
	}

	/**
	 * For a dirty declaration, the prompt names the file path when one is set. Cancel or closing
	 * the dialog aborts the exit. Yes saves, and aborts if the save was cancelled. No exits
	 * without saving. A clean declaration exits at once with status 0.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String messageAsk;
		if (_declaration.isDirty())
		{
			if (_declaration.getFile() != null)
			{
				messageAsk = new StringBuffer().append("Quer gravar as alterações efectuadas no ficheiro ").append(_declaration.getFile().getPath()).append("?").toString();
			}
			else
			{
				messageAsk = "Quer gravar as alterações efectuadas?";
			}
			int returnCode = DialogFactory.instance().showConfirmationDialog2(messageAsk);
			if (returnCode == JOptionPane.CANCEL_OPTION || returnCode == JOptionPane.CLOSED_OPTION)
				return;

			if (returnCode == JOptionPane.YES_OPTION)
			{
				_saveFileAction.actionPerformed(e);
				if (_saveFileAction.wasCanceled())
				{
					return;
				}
			}
		}
		System.exit(0);
	}

	/**
	 * Keeps this action out of the toolbar.
	 */
	public boolean showInToolbar()
	{
		return false;
	}

}
