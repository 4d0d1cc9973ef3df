/*
 * Refreshes the main frame's help display and then shows it, bound to F1. Any exception from
 * either step is logged and reported in an error dialog rather than thrown from the action.
 */
package pt.opensoft.taxclient.actions.help;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import pt.opensoft.logging.Logger;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.taxclient.util.Session;

/**
 * Ajuda de preenchimento: mostra a ajuda do quadro seleccionado.
 */
public class TaxClientRevampedHelpPreenchimentoAction extends EnhancedAction {

    private static final long serialVersionUID = 1L;

    public TaxClientRevampedHelpPreenchimentoAction() {
        super("Ajuda de Preenchimento", IconFactory.getIconSmall(GUIParameters.ICON_AJUDA_CAMPOS),
                IconFactory.getIconBig(GUIParameters.ICON_AJUDA_CAMPOS), "Ajuda no preenchimento do quadro",
                KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        MainFrame mainFrame = Session.getMainFrame();
        // Both calls share one try, so a failed refresh means the help display is never shown.
        try {
            mainFrame.getHelpDisplayer().updateHelp();
            mainFrame.showHelpDisplayer();
        } catch (Exception ex) {
            Logger.getDefault().error(ex);
            DialogFactory.instance().showErrorDialog("Não foi possível mostrar a ajuda: " + ex.getMessage());
        }
    }
}
