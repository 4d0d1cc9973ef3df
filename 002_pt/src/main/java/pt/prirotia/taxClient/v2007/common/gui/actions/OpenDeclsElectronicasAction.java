/*
 * Opens the electronic declarations site, taken from ApplicationParameters, in the system browser
 * and exposes this through the IOpenDeclsElectronicasAction interface.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;

import pt.prirotia.taxClient.common.gui.actions.IOpenDeclsElectronicasAction;
import pt.prirotia.taxClient.v2007.common.app.ApplicationParameters;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class OpenDeclsElectronicasAction extends EnhancedAction implements IOpenDeclsElectronicasAction
{
    public OpenDeclsElectronicasAction()
    {
        // The same big logo fills both icon slots, and an HTML description is supplied; the last
        // argument is null where PrintAction passes a key stroke.
        super("Abrir Declara\u00E7\u00F5es Electr\u00F3nicas", 
        		IconFactory.getIconBig("Logo_DE.png"), 
        		IconFactory.getIconBig("Logo_DE.png"), 
        		"<html>Abrir <b>Declara\u00E7\u00F5es Electr\u00F3nicas</b> no browser</html>", null);
    }

    public void actionPerformed(ActionEvent arg0)
    {
        try
        {
            // An InvalidContextException from the base check stops the action before the browser
            // is opened.
            super.actionPerformed(arg0);
        }
        catch (InvalidContextException e)
        {
            // ignore invalid context
            return;
        }

        BrowserControl.displayURL(ApplicationParameters.DECLARACOES_ELECTRONICAS_URL);
    }
}
