/*
 * Shows a modal "about" dialog for the program. actionPerformed takes its content from
 * createPanel, which reads the version and the version date from Modelo24Parameters, and hands it
 * to createDialog, which builds a fixed-size dialog around it. Subclasses replace only createPanel
 * and keep the same dialog and title.
 */
package pt.prirotia.modelo24.actions.help;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pt.prirotia.modelo24.Modelo24Parameters;
import pt.prirotia.modelo24.ui.help.AboutPanel;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.ui.help.AboutInterface;

/**
 * Acerca de: mostra o nome, a versão e a data da versão do programa.
 */
public class Modelo24AboutAction extends EnhancedAction implements AboutInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept so that createPanel in subclasses can pass the same name to their own panels.
	 */
	protected final String appName;

	public Modelo24AboutAction(String appName) {
		this("Acerca de", appName);
	}

	protected Modelo24AboutAction(String name, String appName) {
		super(name, IconFactory.getBlankIcon(), IconFactory.getBlankIcon(), null);
		this.appName = appName;
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		// The dialog is modal, so setVisible(true) blocks here until the user closes it.
		createDialog(DialogFactory.getDummyFrame(), getText(), createPanel()).setVisible(true);
	}

	/**
	 * @return o painel mostrado, que se fecha a si próprio
	 */
	protected JPanel createPanel() {
		return new AboutPanel(Modelo24Parameters.instance().getAppVersion(), Modelo24Parameters.instance().getAppVersionDate(), appName);
	}

	public JDialog createDialog(Component comp, String title, JPanel panel) {
		// getFrameForComponent falls back to the shared root frame when comp has no frame, so the
		// dialog always has an owner; true makes it modal.
		JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(comp), title, true);
		dialog.setContentPane(panel);
		// pack must come before setLocationRelativeTo so that centring uses the final size.
		dialog.pack();
		dialog.setResizable(false);
		dialog.setLocationRelativeTo(comp);
		return dialog;
	}
}
