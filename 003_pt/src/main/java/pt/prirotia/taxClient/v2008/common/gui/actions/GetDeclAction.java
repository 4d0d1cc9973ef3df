/*
 * Abstract base for the F9 "Obter Declaração" action. actionPerformed offers to save a dirty
 * declaration through the shared SaveFileAction, then calls the subclass's initDeclaration.
 * Subclasses also get helpers: password lookup in a map of per-user text fields, an inclusive 8 to
 * 16 character length check, and GetDeclTaxThread. That thread runs a GetDeclTax request on its
 * own thread and exposes completion, success, exception and HTTP status text for polling.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Map;

import javax.swing.JLabel;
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
	 * Maps a user id to the JTextField holding that user's password. While the map is null or
	 * lacks the id, no password is returned and one is treated as necessary.
	 */
	private Map usersPswFields;
	protected final JLabel statusCommunication_L = new JLabel();

	public final static int MIN_PASSWORD_SIZE = 8;
	public final static int MAX_PASSWORD_SIZE = 16;

	public GetDeclAction(Titleable parentFrame, DeclaracaoTreeModel declaracao, SaveFileAction saveFileAction, final Map initialValues
			, String shortDescription, GetDeclUser declaringUser, GetDeclUser requestingUser)
	{
		super( "Obter Declaração", IconFactory.getIconSmall( GUIParameters.ICON_SUBMETER ), IconFactory.getIconBig( GUIParameters.ICON_SUBMETER ), "Obter Declaração", KeyStroke.getKeyStroke( KeyEvent.VK_F9, 0 ) );
		this.initialValues = initialValues;
		this.declaracao = declaracao;
		this.parentFrame = parentFrame;

		this.saveFileAction = saveFileAction;
	}

	protected String getUserPassword( final String requestingUserId )
	{
		if( usersPswFields == null )
			return null;
		if( !usersPswFields.containsKey( requestingUserId ) )
			return null;
		return ( ( JTextField )usersPswFields.get( requestingUserId ) ).getText();
	}

	protected boolean isPasswordNecessary( final String requestingUserId )
	{
		if( usersPswFields == null )
			return true;
		if( !usersPswFields.containsKey( requestingUserId ) )
			return true;
		// The answer follows the field's editability: a read-only field means no password has to
		// be asked.
		return ( ( JTextField )usersPswFields.get( requestingUserId ) ).isEditable();
	}

	public abstract String getUserDescFromId( GetDeclUser userId );

	/**
	 * Verifica se a password tem o tamanho válido. <br>
	 * Se a password for nula, o resultado será sempre false.
	 */
	protected boolean validPasswordLength( final String pass )
	{
		if( pass == null )
			return false;
		// Both bounds are inclusive. For example, 8 and 16 characters pass, while 7 or 17 fail.
		if( ( pass.length() < MIN_PASSWORD_SIZE ) || ( pass.length() > MAX_PASSWORD_SIZE ) )
			return false;
		return true;
	}

	/**
	 * Callers start the thread and poll isCompleted. completed is set in finally, so it turns true
	 * whether the request succeeds or throws. isSucessfull and getException then tell which
	 * happened.
	 */
	protected class GetDeclTaxThread extends Thread implements Runnable
	{
		private Exception exception = null;
		private boolean completed = false;
		private boolean sucess = false;
		private GetDeclTax getDeclTax;
		private String url;
		private GetDeclRequest getDeclRequest;

		public GetDeclTaxThread( final String url, final GetDeclRequest getDeclRequest )
		{
			super();
			this.url = url;
			this.getDeclRequest = getDeclRequest;
		}

		public void run()
		{
			try
			{
				getDeclTax = new GetDeclTax( new URL( url ) );
				getDeclTax.getDecl( getDeclRequest );
				sucess = true;
			}
			catch( Exception e )
			{
				exception = e;
			}
			finally
			{
				completed = true;
			}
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
		 * Needs run to have created getDeclTax, so it is meant for after completion with success.
		 */
		public GetDeclResponse getDeclResponse()
		{
			return getDeclTax.getGetDeclResponse();
		}

		/**
		 * Returns a fixed "connecting" message until run has built the GetDeclTax, and the
		 * request's HTTP state description after that.
		 */
		public String getStatusDescHTTP()
		{
			if( getDeclTax == null )
				return "Comunicando com o servidor...";
			else
				return getDeclTax.getStateDescriptionOfHttpPost();
		}
	}

	public void actionPerformed( ActionEvent e )
	{

		if( declaracao.isDirty() )
		{
			String msg;

			if( declaracao.getFile() != null )
			{
				msg = "Quer gravar as alterações efectuadas no ficheiro " + declaracao.getFile().getPath() + "?";
			}
			else
			{
				msg = "Quer gravar as alterações efectuadas?";
			}

			int sel = DialogFactory.instance().showConfirmationDialog2( msg );

			// A result of 2 or -1 aborts. A result of 0 saves first and aborts if that save was
			// cancelled. Any other value continues without saving.
			if( sel == 2 || sel == -1 )
			{
				return;
			}
			else if( sel == 0 )
			{
				saveFileAction.actionPerformed( e );
				if( saveFileAction.wasCanceled() )
				{
					return;
				}
			}
		}

		// Reached only once the save prompt is settled or was not needed. A garbage collection is
		// then requested.
		initDeclaration();
		System.gc();
	}

	public abstract void initDeclaration();

	public abstract String getDescStatus( String status );

}
