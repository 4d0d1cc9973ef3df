/*
 * Closes the program by sending WINDOW_CLOSING to the window that holds the main frame, so the
 * same handling as the window's close button runs.
 */
package pt.opensoft.taxclient.actions.file;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.util.Session;

/**
 * Sair: fecha a janela do programa, como o botão de fechar da janela.
 */
public class TaxClientRevampedExitAction extends EnhancedAction {

    private static final long serialVersionUID = 1L;

    public TaxClientRevampedExitAction() {
        super("Sair", IconFactory.getBlankIcon(), IconFactory.getBlankIcon(), null);
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // The main frame must already sit inside a window, because getWindowAncestor returns null
        // when it does not.
        Window window = SwingUtilities.getWindowAncestor(Session.getMainFrame());
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    }
}
