package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2008.common.gui.GUIManager;
import pt.prirotia.taxClient.v2008.common.gui.HelpManager;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

/**
 * Action to show the theme help panel. <P>
 */
public class ThemesHelpAction extends EnhancedAction {
	/** HelpManager used */
	protected HelpManager _helpManager;

	/**
	 * Standard constructor.
	 * @param helpManager The HelpManager to use
	 */
	public ThemesHelpAction(HelpManager helpManager) {
		super("Ajuda por Temas",
			IconFactory.getIconSmall(GUIParameters.ICON_AJUDA_TEMAS),
			IconFactory.getIconBig(GUIParameters.ICON_AJUDA_TEMAS),
			KeyStroke.getKeyStroke(KeyEvent.VK_F2,0));
		_helpManager = helpManager;
	}

	/**
	 * Show the theme help panel.
	 * @param event the ActionEvent that triggered the Action
	 */
	public void actionPerformed(ActionEvent event) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				_helpManager.showThemesHelp();
				GUIManager.showBottomPanel();
			}
		});
	}
}
