/*
 * Base action for obtaining a declaration. It guards unsaved changes the same way as the other
 * file actions, then hands over to initDeclaration in a subclass. Subclasses also supply user
 * descriptions and status texts. They can run the download off the calling thread with
 * GetDeclTaxThread, polling it for completion, outcome and HTTP status. The password helpers read
 * per-user text fields from a map keyed by user id.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.prirotia.taxClient.v2008.common.http.GetDeclRequest;
import pt.prirotia.taxClient.v2008.common.http.GetDeclResponse;
import pt.prirotia.taxClient.v2008.common.http.GetDeclTax;
import pt.prirotia.taxClient.v2008.common.http.GetDeclUser;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public abstract class GetDeclAction extends EnhancedAction
{
	protected final DeclaracaoTreeModel declaracao;

	protected final Map initialValues;

	private final SaveFileAction saveFileAction;

	protected final Titleable parentFrame;

	/**
	 * Each value is a JTextField holding that user's password. While the map is null, every lookup
	 * behaves as if no field existed.
	 */
	private Map/* <userId, userPswField> */usersPswFields;

	protected final JLabel statusCommunication_L = new JLabel();

	public static final int MIN_PASSWORD_SIZE = 8;
	public static final int MAX_PASSWORD_SIZE = 16;

	public GetDeclAction(Titleable parentFrame, DeclaracaoTreeModel declaration, SaveFileAction saveFileAction, Map initialValues,
			String exercicio, GetDeclUser userSPA, GetDeclUser userSPB)
	{
		super("Obter Declaração", IconFactory.getIconSmall(GUIParameters.ICON_SUBMETER),
				IconFactory.getIconBig(GUIParameters.ICON_SUBMETER), "Obter Declaração", KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));

		this.initialValues = initialValues;
		this.declaracao = declaration;
		this.parentFrame = parentFrame;
		this.saveFileAction = saveFileAction;

	}

	/**
	 * Returns null when there is no map or no entry for the user; otherwise returns the field's
	 * current text.
	 */
	protected String getUserPassword(String userId)
	{
		if (usersPswFields == null)
		{
			return null;
		}
		if (!usersPswFields.containsKey(userId))
		{
			return null;
		}
		return((JTextField)usersPswFields.get(userId)).getText();
	}

	/**
	 * A missing map or entry means the password must still be asked for. An existing field needs
	 * it only while the field is editable.
	 */
	protected boolean isPasswordNecessary(String userId)
	{
		if (usersPswFields == null)
			return true;
		if (!usersPswFields.containsKey(userId))
			return true;
		else
		{
			// Se o campo da password não for editável, a password já não precisa ser pedida
			return((JTextField)usersPswFields.get(userId)).isEditable();
		}
	}

	public abstract String getUserDescFromId(GetDeclUser userId);

	/**
	 * Accepts 8 to 16 characters inclusive: 7 fails, 16 passes, 17 fails, and null fails.
	 */
	protected boolean validPasswordLength(String password)
	{
		if (password == null)
			return false;
		return(password.length() >= MIN_PASSWORD_SIZE && password.length() <= MAX_PASSWORD_SIZE);
	}

	/**
	 * Runs one GetDeclTax call against the given URL. completed is set in finally, so it becomes
	 * true after both success and failure. sucess is set only after getDecl returns normally.
	 */
	protected class GetDeclTaxThread extends Thread implements Runnable
	{
		private Exception exception = null;

		private boolean completed = false;

		private boolean sucess = false;

		private GetDeclTax getDeclTax;

		private String url;

		private GetDeclRequest getDeclRequest;

		public GetDeclTaxThread(String url, GetDeclRequest getDeclRequest)

		{
			this.url = url;
			this.getDeclRequest = getDeclRequest;
		}

		public void run()
		{
			try
			{
				getDeclTax = new GetDeclTax(new URL(url));
				getDeclTax.getDecl(getDeclRequest);
				sucess = true;
			}
			catch (Exception ex)
			{
				// Any failure, including a malformed URL, is kept for getException instead of
				// being thrown.
				this.exception = ex;

			}
			finally
			{
				completed = true;
			}
			return;
		}

		public boolean isSucessfull()
		{
			return sucess;
		}

		public boolean isCompleted()
		{
			return completed;
		}

		public Exception getException()
		{
			return exception;
		}

		/**
		 * Call only after isSucessfull returns true, because the GetDeclTax read here is created
		 * inside run.
		 */
		public GetDeclResponse getDeclResponse()
		{
			return getDeclTax.getGetDeclResponse();
		}

		/**
		 * Returns a generic connecting message until run has created the GetDeclTax, and that
		 * object's HTTP post state afterwards.
		 */
		public String getStatusDescHTTP()
		{
			if (getDeclTax == null)
			{
				return "Comunicando com o servidor...";
			}
			return getDeclTax.getStateDescriptionOfHttpPost();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		String messageAsk;
		if (declaracao.isDirty())
		{
			if (declaracao.getFile() != null)
			{
				messageAsk = new StringBuffer().append("Quer gravar as alterações efectuadas no ficheiro ").append(declaracao.getFile().getPath()).append("?").toString();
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
				saveFileAction.actionPerformed(e);
				if (saveFileAction.wasCanceled())
				{
					return;
				}
			}
		}
		// Reached when nothing was dirty, the user answered No, or the save completed.
		initDeclaration();
		System.gc();
	}

	public abstract void initDeclaration();

	public abstract String getDescStatus(String returnStatus);
}
