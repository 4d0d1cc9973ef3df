/*
 * Swing action that hides the application's bottom panel through GUIManager.hideBottomPanel when
 * triggered. It is bound to the Escape key with no modifiers.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.gui.GUIManager;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public class CloseBottomPanelAction extends EnhancedAction
{


	/**
	 * Uses the same big close-panel icon for both the normal and the alternate icon.
	 */
	public CloseBottomPanelAction( final String title )
	{
		this( title, IconFactory.getIconBig( GUIParameters.ICON_FECHAR_PAINEL ), IconFactory.getIconBig( GUIParameters.ICON_FECHAR_PAINEL ) );
	}


	public CloseBottomPanelAction( final String title, final Icon icon, final Icon altIcon )
	{
		super( title, icon, altIcon, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ) );
	}


	public void actionPerformed( ActionEvent e )
	{
		GUIManager.hideBottomPanel();
	}


}
