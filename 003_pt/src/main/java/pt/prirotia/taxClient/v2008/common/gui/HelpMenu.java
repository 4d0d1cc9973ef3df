/*
 * Builds the Ajuda menu from actions looked up by name in the shared actions map, followed by
 * fixed entries for online help, about and release notes.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import javax.swing.JMenu;
import javax.swing.JSeparator;

import pt.prirotia.taxClient.v2008.common.gui.actions.AboutAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.OnlineHelpAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.ReleaseNotesAction;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

/**
 * Builds the help menu, with its help, about and release notes entries.
 *
 */
public class HelpMenu extends JMenu {
    public HelpMenu(ListMap actionsMap, String versaoSoftware, String dimensao,
            String nomeFicheiroNotasLancamento, String tax) {
        super("Ajuda");
        setMnemonic('a');
        // The field help, themes and wizard entries appear only if their key maps to an action.
        // Online help, a separator, about and release notes are always added, in that order, with
        // the last two built from the same version, size, release notes file and tax values.
        EnhancedAction ajudaPorCamposAction = (EnhancedAction) actionsMap.get("AjudaPreenchimento");
        EnhancedAction ajudaPorTemasAction = (EnhancedAction) actionsMap.get("AjudaTemas");
        EnhancedAction facilitadorAction = (EnhancedAction) actionsMap.get("Wizard");
        OnlineHelpAction onlineHelpAction = new OnlineHelpAction();
        if (ajudaPorCamposAction != null) {
            add(new EnhancedMenuItem(ajudaPorCamposAction));
        }
        if (ajudaPorTemasAction != null) {
            add(new EnhancedMenuItem(ajudaPorTemasAction));
        }
        if (facilitadorAction != null) {
            add(new EnhancedMenuItem(facilitadorAction));
        }
        add(new EnhancedMenuItem(onlineHelpAction));
        add(new JSeparator());
        add(new EnhancedMenuItem(new AboutAction(versaoSoftware, dimensao, nomeFicheiroNotasLancamento, tax)));
        add(new EnhancedMenuItem(new ReleaseNotesAction(versaoSoftware, dimensao, nomeFicheiroNotasLancamento, tax)));
    }
}
