/*
 * Opens field-level help from the F1 key: the help manager first prepares the field help, then the
 * help panel and the application's bottom panel are shown in a later task on the Swing event
 * thread.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2007.common.gui.GUIManager;
import pt.prirotia.taxClient.v2007.common.gui.HelpManager;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public class HelpAction extends EnhancedAction
{
    public HelpManager helpManager;

	public HelpAction(HelpManager helpManager)
	{
		super("Ajuda no preenchimento", IconFactory.getIconSmall( GUIParameters.ICON_AJUDA_CAMPOS),
									    IconFactory.getIconBig(GUIParameters.ICON_AJUDA_CAMPOS), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		this.helpManager = helpManager;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		helpManager.initFieldHelp();
		
		// invokeLater makes the showing steps run after events already queued on the Swing event
		// thread, not inside this handler.
		SwingUtilities.invokeLater(new Runnable() {
			public final void run()
			{
			   helpManager.showHelpPanel();
			   
			   GUIManager.showBottomPanel();
			}
		});
	}
}
