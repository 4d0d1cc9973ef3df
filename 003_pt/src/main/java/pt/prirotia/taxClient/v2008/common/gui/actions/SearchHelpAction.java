/*
 * Holds the help manager, search field and search button used for a help search. The constructor
 * passes the field and button to the base action and keeps all three in protected fields; no
 * behaviour of its own is defined here.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import javax.swing.JButton;
import javax.swing.JTextField;

import pt.prirotia.taxClient.common.gui.actions.ISearchHelpAction;
import pt.prirotia.taxClient.v2008.common.gui.HelpManager;
import pt.opensoft.swing.EnhancedAction;

public class SearchHelpAction extends EnhancedAction implements ISearchHelpAction {

	protected HelpManager _helpManager;
	protected JButton _button;
	protected JTextField _input;
	
	public SearchHelpAction(final HelpManager helpManager, JTextField inputText, JButton searchButton) {
		super("Pesquisa na Ajuda", inputText, searchButton);
		_helpManager = helpManager;
		_button = searchButton;
		_input = inputText;
	}
	
}
