/*
 * Action that opens the address in Simplex130_1ApplicationParameters.portalUrl in the system
 * browser. The constructor passes the label, the same big logo icon for both icon slots and an
 * HTML tooltip.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui.actions;

import java.awt.event.ActionEvent;

import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class OpenSimplex130_1InBrowserAction extends EnhancedAction {

    public OpenSimplex130_1InBrowserAction() {
        super("Abrir S\u00edtio do Pedido de Restitui\u00e7\u00e3o", IconFactory.getIconBig("Logo_IVA.png"),
                IconFactory.getIconBig("Logo_IVA.png"),
                "<html>Abrir <b>S\u00edtio do Simplex 130-131</b> no browser</html>", null);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // The inherited check runs first; if it throws InvalidContextException the action
            // returns quietly and no browser is opened.
            super.actionPerformed(e);
        } catch (InvalidContextException exception) {
            return;
        }
        BrowserControl.displayURL(Simplex130_1ApplicationParameters.portalUrl);
    }

}
