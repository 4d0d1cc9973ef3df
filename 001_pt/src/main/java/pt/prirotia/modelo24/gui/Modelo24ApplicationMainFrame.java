package pt.prirotia.modelo24.gui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import pt.prirotia.modelo24.Modelo24Parameters;
import pt.prirotia.modelo24.gui.menus.HelpMenu;
import pt.opensoft.swing.EnhancedToolBar;
import pt.opensoft.swing.SeparatorAction;
import pt.opensoft.taxclient.TaxClientRevampedApplication;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.NavigationModel;
import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.util.ListHashMap;

/**
 * A janela principal do Modelo 24: a do programa, com o menu Ajuda e a barra de ferramentas no topo.
 */
public class Modelo24ApplicationMainFrame extends MainFrame {

	private static final long serialVersionUID = 1L;

	/** as acções da barra de ferramentas, por ordem; null é um separador */
	private static final String[] TOOLBAR_ACTIONS = { "Novo", "Abrir", "Gravar", null, "Validar", "Submeter", null,
			"AjudaPreenchimento", Modelo24Parameters.instance().getInfoPanelName(), Modelo24Parameters.ABRIR_AJUDA_PF };

	private final EnhancedToolBar topMenuToolbar;

	public Modelo24ApplicationMainFrame(DeclaracaoModel declaracaoModel, NavigationModel navigationModel) {
		super(declaracaoModel, navigationModel);
		menuBar.add(new HelpMenu());

		ListHashMap actions = new ListHashMap();
		for (int i = 0; i < TOOLBAR_ACTIONS.length; i++) {
			actions.put(String.valueOf(i), TOOLBAR_ACTIONS[i] == null ? new SeparatorAction()
					: ActionsTaxClientManager.getAction(TOOLBAR_ACTIONS[i]));
		}
		topMenuToolbar = new EnhancedToolBar(actions, null, SwingConstants.BOTTOM);
		add(topMenuToolbar, BorderLayout.NORTH);
	}

	/**
	 * @return a janela da aplicação, ou null se o Modelo 24 corre numa applet
	 */
	public JFrame getApp() {
		return (JFrame) SwingUtilities.getAncestorOfClass(TaxClientRevampedApplication.class, this);
	}

	public JComponent getTopMenuToolbarl() {
		return topMenuToolbar;
	}
}
