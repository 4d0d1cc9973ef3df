/*
 * Builds a menu from a shared map of named actions, adding items in a fixed order with separators
 * between groups. The proxy and exit items, and the separator before each, appear only when the
 * map holds those actions.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import javax.swing.JMenu;
import javax.swing.JSeparator;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

public class FileMenu extends JMenu
{
	public FileMenu(ListMap actions)
	{
		super("Ficheiro");
		setMnemonic('f');
		EnhancedAction action = (EnhancedAction)actions.get("Novo");
		add(new EnhancedMenuItem(action, 'n'));
		add(new JSeparator());
		action = (EnhancedAction)actions.get("Abrir");
		add(new EnhancedMenuItem(action, 'a'));
		add(new JSeparator());
		action = (EnhancedAction)actions.get("Gravar");
		add(new EnhancedMenuItem(action, 'g'));
		action = (EnhancedAction)actions.get("GravarComo");
		add(new EnhancedMenuItem(action));
		action = (EnhancedAction)actions.get("ConfigurarProxy");
		// A missing proxy action drops both its item and the separator above it, so no empty group
		// is left.
		if(action != null)
		{
			add(new JSeparator());
			add(new EnhancedMenuItem(action));
		}
		add(new JSeparator());
		action = (EnhancedAction)actions.get("Imprimir");
		add(new EnhancedMenuItem(action));
		action = (EnhancedAction)actions.get("Sair");
		if(action != null)
		{
			add(new JSeparator());
			add(new EnhancedMenuItem(action, 's'));
		}
	}
}
