/*
 * Shows an about dialog with the application title, application version, version and tax strings
 * given at construction, but only once the base action accepts the current context.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pt.prirotia.taxClient.v2008.common.gui.AboutDialog;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class AboutAction extends EnhancedAction
{
	private String appTitle;
	private String appVersion;
	private String version;
	private String tax;

	public AboutAction(String appTitle,
			String appVersion,
			String version,
			String tax)
	{
		super("Acerca de ...",IconFactory.getBlankIcon(),IconFactory.getBlankIcon(),null);
		this.appTitle = appTitle;
		this.appVersion = appVersion;
		this.version = version;
		this.tax= tax;

	}

	/**
	 * Nothing is shown if the base action throws InvalidContextException. The dialog's parent is
	 * DialogFactory's dummy frame when that is a JFrame, and JOptionPane's root frame otherwise.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			super.actionPerformed(e);
		} catch (InvalidContextException ex) {
			return;
		}
		if(DialogFactory.getDummyFrame() instanceof JFrame)
			new AboutDialog((JFrame)DialogFactory.getDummyFrame(),appTitle,appVersion,version,tax).setVisible(true);
		else
			new AboutDialog(JOptionPane.getRootFrame(),appTitle,appVersion,version,tax).setVisible(true);
	}
}
