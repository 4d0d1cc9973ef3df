/*
 * Opens the About dialog with the application name, version, year and tax type given at
 * construction.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pt.prirotia.taxClient.v2007.common.gui.AboutDialog;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class AboutAction extends EnhancedAction {

	private String appName;
	private String appVersion;
	private String year;
	private String taxType;


	public void actionPerformed(ActionEvent ev)
	{
		// If the base class throws InvalidContextException for the current context, no dialog is
		// shown.
		try
		{
			super.actionPerformed(ev);
		}
		catch (InvalidContextException ex)
		{
			return;
		}

		// The dialog's owner is the dummy frame when that is a JFrame; otherwise the JOptionPane
		// root frame, cast to JFrame, is used.
		if( DialogFactory.getDummyFrame() instanceof JFrame )
		{
			AboutDialog dialog = new AboutDialog( (JFrame)DialogFactory.getDummyFrame(), appName, appVersion, year, taxType);
			dialog.setVisible(true);
		}
		else
		{
			JFrame defaultFrame = (JFrame) JOptionPane.getRootFrame();
			new AboutDialog( defaultFrame, appName, appVersion, year, taxType ).setVisible(true);
		}

	}

	public AboutAction(String appName, String appVersion, String year, String taxType)
	{
		// The action gets blank icons for both sizes and no key shortcut.
		super("Acerca de ...", IconFactory.getBlankIcon(), IconFactory.getBlankIcon(), null);
		this.appName = appName;
		this.appVersion = appVersion;
		this.year = year;
		this.taxType = taxType;
	}
}
