package pt.opensoft.swing.event;

import java.util.EventListener;

/**
 * NavigationSelectionListener.
 */
public interface NavigationSelectionListener extends EventListener
{
  public void navigationItemSelected(NavigationItemEvent event);
}
