package pt.prirotia.taxClient.v2008.common.gui.actions;

import javax.swing.JButton;
import javax.swing.JTextField;

import pt.prirotia.taxClient.common.gui.actions.ISearchHelpAction;
import pt.prirotia.taxClient.v2008.common.gui.HelpManager;
import pt.opensoft.swing.EnhancedAction;

/**
 * Implements a search action on help contents
 *
 */
public class SearchHelpAction extends EnhancedAction implements ISearchHelpAction {

  // Referência ao gestor de ajuda
  protected HelpManager _helpManager;

  // Referência ao btão de pesquisa
  protected JButton _button;

  // Referência ao campo de texto
  protected JTextField _input;

  /**
   * Constructor for the action
   * @param helpManager help manager
   * @param input input text field
   * @param button button that activates in
   */
  public SearchHelpAction( HelpManager helpManager,
                           JTextField input, JButton button ) {
    super("Pesquisa na Ajuda",
          input,
          button);
    _helpManager = helpManager;
    _button = button;
    _input = input;
  }

}
