/*
 * Listener contract with a single callback, invoked with a NavigationItemEvent when a navigation
 * item is selected.
 */
package pt.opensoft.taxclient.ui.event;

import pt.opensoft.swing.event.NavigationItemEvent;

import java.util.EventListener;

/**
 * NavigationSelectionListener.
 */
public interface NavigationSelectionListener extends EventListener
{
  public void navigationItemSelected(NavigationItemEvent event);
}
