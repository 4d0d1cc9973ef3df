/*
 * Builds a menu from the shared action map. The validate item is always added, while the simulate
 * and submit items appear only when their actions are present.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import javax.swing.JMenu;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

public class FuncoesMenu extends JMenu 
{
	public FuncoesMenu(ListMap actions)
	{
		super("Fun\347\365es");
		setMnemonic('u');
		EnhancedAction validar = (EnhancedAction)actions.get("Validar");
		EnhancedAction simular = (EnhancedAction)actions.get("Simular");
		EnhancedAction submeter = (EnhancedAction)actions.get("Submeter");
		add(new EnhancedMenuItem(validar));
		if(simular != null){
			add(new EnhancedMenuItem(simular));
		}
		if(submeter != null){
			add(new EnhancedMenuItem(submeter));
		}
	}
}
