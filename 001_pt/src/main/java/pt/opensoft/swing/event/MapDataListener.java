package pt.opensoft.swing.event;

import java.util.EventListener;

/**
 * Target for objects dispatched by MapEvent. Just like the other listener types that come with the various Swing
 * components, MapDataListener is extremely lightweight.
 * <p/>
 */
public interface MapDataListener extends EventListener {
    /**
     * Sent when contents of the entire list have changed.
     *
     * @param event the MapEvent
     */
    void contentChanged(MapDataEvent event);

    /**
     * Sent after the indicated object was put.
     *
     * @param event the MapEvent
     */
    void objectPut(MapDataEvent event);

    /**
     * Sent after the indicated objects were removed from the map
     *
     * @param event the MapEvent
     */
    void objectRemoved(MapDataEvent event);

    /**
     * Sent when a clear starts. The objectRemoved events sent for each object removal are preceded by this event
     * and followed by finishedClear.
     */
    void startedClear();

    /**
     * @see MapDataListener#startedClear().
     */
    void finishedClear();

}
