/*
 * Listener contract for being told, through a NavigationItemEvent, when a navigation item is
 * added, removed or changed.
 */
package pt.opensoft.swing.event;

import java.util.EventListener;

/**
 * NavigationManipulationListener.
 */
public interface NavigationManipulationListener extends EventListener
{
  void navigationItemAdded(NavigationItemEvent event);

  void navigationItemRemoved(NavigationItemEvent event);

  void navigationItemChanged(NavigationItemEvent event);
}
