/*
 * Keeps entries in insertion order and notifies the registered listeners on each put and each real
 * removal. clear goes through remove, so listeners get one objectRemoved per key, enclosed by
 * startedClear and finishedClear.
 */
package pt.opensoft.swing.binding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import pt.opensoft.swing.binding.map.ObservableMap;
import pt.opensoft.swing.event.MapDataEvent;
import pt.opensoft.swing.event.MapDataListener;

/**
 * Mapa (pela ordem de inserção) que avisa os {@link MapDataListener} de cada objecto
 * colocado ou removido.
 */
public class DeclaracaoMapModel<K, V> extends LinkedHashMap<K, V> implements ObservableMap<K, V> {

    private static final long serialVersionUID = 1L;

    private final transient List<MapDataListener> listeners = new ArrayList<MapDataListener>();

    public void addMapDataListener(MapDataListener listener) {
        listeners.add(listener);
    }

    public void removeMapDataListener(MapDataListener listener) {
        listeners.remove(listener);
    }

    @Override
    public V put(K key, V value) {
        // A put fires objectPut even when it replaces an existing entry, and it still returns the
        // previous value.
        V old = super.put(key, value);
        MapDataEvent event = new MapDataEvent(this, key);
        // Iterating over a copy lets a listener add or remove listeners during notification
        // without breaking the loop.
        for (MapDataListener listener : new ArrayList<MapDataListener>(listeners)) {
            listener.objectPut(event);
        }
        return old;
    }

    @Override
    public V remove(Object key) {
        // An absent key returns null and fires no event, so listeners only hear about entries that
        // existed.
        if (!containsKey(key)) {
            return null;
        }
        V old = super.remove(key);
        MapDataEvent event = new MapDataEvent(this, key);
        for (MapDataListener listener : new ArrayList<MapDataListener>(listeners)) {
            listener.objectRemoved(event);
        }
        return old;
    }

    @Override
    public void clear() {
        for (MapDataListener listener : new ArrayList<MapDataListener>(listeners)) {
            listener.startedClear();
        }
        // The keys are copied first because each remove changes the key set. For example, clearing
        // three entries fires three objectRemoved events between startedClear and finishedClear.
        for (K key : new ArrayList<K>(keySet())) {
            remove(key);
        }
        for (MapDataListener listener : new ArrayList<MapDataListener>(listeners)) {
            listener.finishedClear();
        }
    }
}
