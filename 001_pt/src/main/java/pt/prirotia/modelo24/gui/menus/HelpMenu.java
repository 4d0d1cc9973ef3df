/*
 * Builds the help menu from three actions looked up by name in the actions manager, wrapping each
 * in a menu item with a separator after the first.
 */
package pt.prirotia.modelo24.gui.menus;

import javax.swing.JMenu;
import javax.swing.JSeparator;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;

public class HelpMenu extends JMenu {
	private static final long serialVersionUID = -7029420245827874779L;
	protected EnhancedAction ajudaPreenchimentoAction;
	protected EnhancedAction aboutAction;
	protected EnhancedAction dadosVersaoAction;

	public HelpMenu() {
		super("Ajuda");
		
		this.setMnemonic('a');
		ajudaPreenchimentoAction = ActionsTaxClientManager.getAction("AjudaPreenchimento");
		aboutAction = ActionsTaxClientManager.getAction("AcercaDe");
		dadosVersaoAction = ActionsTaxClientManager.getAction("DadosVersao");

		addActionsToMenu();

	}

	/**
	 * Subclasses can override this to change the items, but it runs from the constructor, so it
	 * sees the three action fields and not yet any subclass fields.
	 */
	protected void addActionsToMenu() {
		this.add(new EnhancedMenuItem(ajudaPreenchimentoAction));
		this.add(new JSeparator());
		this.add(new EnhancedMenuItem(aboutAction));
		this.add(new EnhancedMenuItem(dadosVersaoAction));
	}
	
}
