/*
 * Builds the "Ficheiro" menu from actions looked up by name in the shared toolbar action map, so
 * each menu item and toolbar button share one action object. Items follow a fixed order separated
 * by separators: new, open, save, save as, optional proxy setup, print and optional exit.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import javax.swing.JMenu;
import javax.swing.JSeparator;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

public class FileMenu extends JMenu {
    public FileMenu(ListMap toolBarActions) {
        super("Ficheiro");
        setMnemonic('f');
        EnhancedAction action;
        
        action = (EnhancedAction) toolBarActions.get("Novo");
        add(new EnhancedMenuItem(action, 'n'));

        add(new JSeparator());

        action = (EnhancedAction) toolBarActions.get("Abrir");
        add(new EnhancedMenuItem(action, 'a'));

        add(new JSeparator());

        action = (EnhancedAction) toolBarActions.get("Gravar");
        add(new EnhancedMenuItem(action, 'g'));

        action = (EnhancedAction) toolBarActions.get("GravarComo");
        add(new EnhancedMenuItem(action));

        // Só é adicionada se existir na toolBarActions.
        action = (EnhancedAction) toolBarActions.get("ConfigurarProxy");
        // The separator is added inside the check, so a missing proxy action leaves no doubled
        // separator.
        if (action != null) {
            add(new JSeparator());
            add(new EnhancedMenuItem(action));
        }

        add(new JSeparator());

        action = (EnhancedAction) toolBarActions.get("Imprimir");
        add(new EnhancedMenuItem(action));

        action = (EnhancedAction) toolBarActions.get("Sair");
        // Exit appears, with its own preceding separator and mnemonic 's', only if the map has a
        // "Sair" action.
        if (action != null) {
            add(new JSeparator());
            add(new EnhancedMenuItem(action, 's'));
        }
    }
}
