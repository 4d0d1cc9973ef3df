/*
 * Builds the "Ficheiro" menu from a map of named actions. It looks up each action by key and wraps
 * it in an EnhancedMenuItem, some with a keyboard mnemonic, and puts separators between groups.
 * New, open, save, save-as and print are looked up without a check. The proxy and exit entries
 * appear, each with its leading separator, only when the map holds those keys.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

public class FileMenu extends JMenu
{
    /**
     * @param actions
     */
    public FileMenu(ListMap actions)
    {
        super("Ficheiro");
        setMnemonic('f');
        EnhancedAction newFileAction = (EnhancedAction) actions.get("Novo");
        add(new EnhancedMenuItem(newFileAction, 'n'));
        add(new JSeparator());
        EnhancedAction openFileAction = (EnhancedAction) actions.get("Abrir");
        add(new EnhancedMenuItem(openFileAction, 'a'));
        add(new JSeparator());
        EnhancedAction saveFileAction = (EnhancedAction) actions.get("Gravar");
        add(new EnhancedMenuItem(saveFileAction, 'g'));
        EnhancedAction saveFileAsAction = (EnhancedAction) actions.get("GravarComo");
        add(new EnhancedMenuItem(saveFileAsAction));
        EnhancedAction configuraProxyAction = (EnhancedAction) actions.get("ConfigurarProxy");
        // When there is no proxy action, both the item and its separator are skipped, so the save
        // group runs straight into the separator before print.
        if (configuraProxyAction != null)
        {
        	add(new JSeparator());
        	add(new EnhancedMenuItem(configuraProxyAction));
        }
        add(new JSeparator());
        EnhancedAction imprimirAction = (EnhancedAction) actions.get("Imprimir");
        add(new EnhancedMenuItem(imprimirAction));
        EnhancedAction exitAction = (EnhancedAction) actions.get("Sair");
        // When there is no exit action, the menu ends at the print item with no trailing
        // separator.
        if (exitAction != null)
        {
            add(new JSeparator());
            JMenuItem itemSair = new EnhancedMenuItem(exitAction, 's');
            add(itemSair);
        }
    }
}
