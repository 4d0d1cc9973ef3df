/*
 * Builds a Swing help menu from actions looked up by key in a shared action map, adding the
 * optional ones only when present, then online help, a separator, and about and release-notes
 * items built from the title and version strings.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import javax.swing.JMenu;
import javax.swing.JSeparator;

import pt.prirotia.taxClient.v2008.common.gui.actions.AboutAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.OnlineHelpAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.ReleaseNotesAction;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

/**
 * <p>HelpMenu is the menu of the applications help actions.</p>
 * <p>This menu includes the ReleaseNotes action.</p>
 */
public class HelpMenu extends JMenu
{
  public HelpMenu( ListMap actions, String appTitle, String appVersion, String version, String tax )
  {
    super( "Ajuda" );
    setMnemonic( 'a' );
    // A key with no registered action yields null, so each lookup is checked before an item is
    // made and an absent key just drops that entry.
    EnhancedAction helpAction = ( EnhancedAction ) actions.get( "AjudaPreenchimento" );
    EnhancedAction themesHelpAction = ( EnhancedAction ) actions.get( "AjudaTemas" );
		EnhancedAction wizardAction = ( EnhancedAction ) actions.get( "Wizard" );			
		EnhancedAction onlineHelpAction = new OnlineHelpAction();
    if( helpAction != null )
    {
      add( new EnhancedMenuItem( helpAction ) );
    }
    if( themesHelpAction != null ){
      add( new EnhancedMenuItem( themesHelpAction ) );
    }
		if ( wizardAction != null ) {
			add( new EnhancedMenuItem( wizardAction ) );
		}
    // These last items are added unconditionally, so the menu always ends with them in this order.
    add( new EnhancedMenuItem( onlineHelpAction ) );
    add( new JSeparator() );
    add( new EnhancedMenuItem( new AboutAction( appTitle, appVersion, version, tax ) ) );
    add( new EnhancedMenuItem( new ReleaseNotesAction( appTitle, appVersion, version, tax ) ) );
  }

} // end class HelpMenu
