/*
 * Builds the "Ajuda" menu: optional help actions taken from a caller-supplied table, then an
 * online help item, a separator, and about and release-notes items built from the frame title,
 * version, year and tax type.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import javax.swing.JMenu;
import javax.swing.JSeparator;

import pt.prirotia.taxClient.v2007.common.gui.actions.AboutAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.OnlineHelpAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.ReleaseNotesAction;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

/**
 * Menu de ajuda.
 */
public class HelpMenu extends JMenu {

    public HelpMenu(ListMap helpMenuActionTable, String frameTitle, String version, String year, String taxType) {
        super("Ajuda");

        setMnemonic('a');

        EnhancedAction showHelpAction = (EnhancedAction) helpMenuActionTable.get("AjudaPreenchimento");
        EnhancedAction showHelpTopicsAction = (EnhancedAction) helpMenuActionTable.get("AjudaTemas");

        OnlineHelpAction onlineHelpAction = new OnlineHelpAction();
        EnhancedMenuItem mi;

        // Both table lookups are optional; a null result leaves that item out, so the online help
        // item may be the first entry.
        if (showHelpAction != null) {
            mi = new EnhancedMenuItem(showHelpAction);
            add(mi);
        }

        if (showHelpTopicsAction != null) {
            mi = new EnhancedMenuItem(showHelpTopicsAction);
            add(mi);
        }
        add(new EnhancedMenuItem(onlineHelpAction));

        // Separates the help entries above from the about and release-notes entries below.
        add(new JSeparator());

        AboutAction aboutAction = new AboutAction(frameTitle, version, year, taxType);
        mi = new EnhancedMenuItem(aboutAction);
        add(mi);

        // Built with the same four constructor arguments, in the same order, as the about action.
        ReleaseNotesAction releaseNotesAction = new ReleaseNotesAction(frameTitle, version, year, taxType);
        mi = new EnhancedMenuItem(releaseNotesAction);
        add(mi);
    }
}
