/*
 * Opens the address given at construction in the system browser through BrowserControl; it has no
 * shortcut and uses one icon for both sizes.
 */
package pt.opensoft.taxclient.actions.util;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.EnhancedAction;

/**
 * Abre uma página no browser.
 */
public class OpenExternalPageAction extends EnhancedAction {

    private static final long serialVersionUID = 1L;

    private final String url;

    public OpenExternalPageAction(String url, String name, Icon icon, String tooltip) {
        super(name, icon, icon, tooltip, null);
        this.url = url;
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        BrowserControl.displayURL(url);
    }
}
