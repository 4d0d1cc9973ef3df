/*
 * Opens the electronic declarations site in the system browser. The action has a big logo icon and
 * an HTML tooltip. When triggered, it lets the base action validate the context and, if that
 * passes, hands ApplicationParameters.PF_URL to BrowserControl.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;

import pt.prirotia.taxClient.common.gui.actions.IOpenDeclsElectronicasAction;
import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

/**
 * Abrir o site das declaracoes electronicas
 *
 */
public class OpenDeclsElectronicasAction extends EnhancedAction
	implements IOpenDeclsElectronicasAction {
	
	public OpenDeclsElectronicasAction() {
		super("Abrir Declarações Electrónicas", IconFactory
				.getIconBig("Logo_DE.png"), IconFactory
				.getIconBig("Logo_DE.png"), "<html>Abrir"
				+ " <b>Declarações Electrónicas</b>"
				+ " no browser</html>", null);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			super.actionPerformed(e);
		} catch (InvalidContextException ex) {
			// A failed context check ends the action here, so no browser window is opened.
			return;
		}
		
		// abrir browser com site das DE
		BrowserControl.displayURL(ApplicationParameters.PF_URL);
	}
}
