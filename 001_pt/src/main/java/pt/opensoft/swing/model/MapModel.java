/*
 * Lets listeners register for, and unregister from, a map model's data change notifications.
 */
package pt.opensoft.swing.model;

import pt.opensoft.swing.event.MapDataListener;

public interface MapModel
{
	public void addMapDataListener( MapDataListener listener );
	public void removeMapDataListener( MapDataListener listener );
}
