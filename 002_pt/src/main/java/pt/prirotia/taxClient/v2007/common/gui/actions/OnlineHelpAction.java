/*
 * Opens the online help address from ApplicationParameters in the system browser, but only when
 * the base EnhancedAction accepts the current context.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;

import pt.prirotia.taxClient.v2007.common.app.ApplicationParameters;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class OnlineHelpAction extends EnhancedAction
{
    public OnlineHelpAction()
    {
        super("Ajuda Online", 
        	  IconFactory.getIconSmall( GUIParameters.ICON_AJUDA_ONLINE), 
        	  IconFactory.getIconSmall( GUIParameters.ICON_AJUDA_ONLINE), null);
    }

    public void actionPerformed(ActionEvent arg0)
    {
        try
        {
            // The base call throws InvalidContextException when the context is not valid, and
            // returning here means the browser is never opened in that case.
            super.actionPerformed(arg0);
        }
        catch (InvalidContextException e)
        {
            // ignore invalid context
            return;
        }

        BrowserControl.displayURL(ApplicationParameters.ONLINE_HELP_URL);
    }
}
