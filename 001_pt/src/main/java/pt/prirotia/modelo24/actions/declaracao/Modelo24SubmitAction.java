package pt.prirotia.modelo24.actions.declaracao;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

/**
 * Submeter: a entrega da declara&ccedil;&atilde;o Modelo 24 no Portal das Finan&ccedil;as.
 */
public class Modelo24SubmitAction extends EnhancedAction {

	private static final long serialVersionUID = 1L;

	public Modelo24SubmitAction() {
		super("Submeter", IconFactory.getIconSmall(GUIParameters.ICON_SUBMETER), IconFactory.getIconBig(GUIParameters.ICON_SUBMETER),
				"Submeter a declaração", KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
	}
}
