package pt.prirotia.modelo24.actions.help;

import javax.swing.JPanel;

import pt.prirotia.modelo24.Modelo24Parameters;
import pt.prirotia.modelo24.ui.help.DadosVersaoPanel;

/**
 * Dados da Versão: mostra a versão e a data da versão do programa.
 */
public class Modelo24DadosVersaoAction extends Modelo24AboutAction {

	private static final long serialVersionUID = 1L;

	public Modelo24DadosVersaoAction(String appName) {
		super("Dados da Versão", appName);
	}

	protected JPanel createPanel() {
		return new DadosVersaoPanel(Modelo24Parameters.instance().getAppVersion(), Modelo24Parameters.instance().getAppVersionDate(), appName);
	}
}
