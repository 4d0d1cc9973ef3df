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
	private String appInfo;
	private String appCredits;


	public void actionPerformed(ActionEvent ev)
	{
		try
		{
			super.actionPerformed(ev);
		}
		catch (InvalidContextException ex)
		{
			return;
		}

		if( DialogFactory.getDummyFrame() instanceof JFrame )
		{
			AboutDialog dialog = new AboutDialog( (JFrame)DialogFactory.getDummyFrame(), appName, appVersion, appInfo, appCredits);
			dialog.setVisible(true);
		}
		else
		{
			JFrame defaultFrame = (JFrame) JOptionPane.getRootFrame();
			new AboutDialog( defaultFrame, appName, appVersion, appInfo, appCredits ).setVisible(true);
		}

	}

	public AboutAction(String appName, String appVersion, String appInfo, String appCredits)
	{
		super("Acerca de ...", IconFactory.getBlankIcon(), IconFactory.getBlankIcon(), null);
		this.appName = appName;
		this.appVersion = appVersion;
		this.appInfo = appInfo;
		this.appCredits = appCredits;
	}
}
