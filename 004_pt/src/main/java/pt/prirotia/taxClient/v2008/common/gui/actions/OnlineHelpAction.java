/*
 * Opens the online help at ApplicationParameters.PF_AJUDA_URL through BrowserControl.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class OnlineHelpAction extends EnhancedAction
{
	public OnlineHelpAction()
	{
		super("Ajuda Online", IconFactory.getIconSmall(GUIParameters.ICON_AJUDA_ONLINE),
				IconFactory.getIconSmall(GUIParameters.ICON_AJUDA_ONLINE), null);
	}

	/**
	 * Nothing is opened if the base action rejects the current context with
	 * InvalidContextException.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			super.actionPerformed(e);
		}
		catch (InvalidContextException ex)
		{
			return;
		}

		BrowserControl.displayURL(ApplicationParameters.PF_AJUDA_URL);
	}
}
