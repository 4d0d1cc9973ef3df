package pt.opensoft.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Inherits the same basic functionality as HashMap, but also provides methods to obtain the keys and the values in the order they were introduced.</p>
 */
public class ListHashMap extends HashMap implements ListMap, Serializable {

  public List keys;
  public List values;

  /**
   * <p>Default constructor.</p>
   */
  public ListHashMap() {
    keys = new ArrayList();
    values = new ArrayList();
  }

  /**
   * <p>Constructor.</p>
   *
   * @param initialCapacity Initial capacity of the map and of the key and value lists.
   */
  public ListHashMap(int initialCapacity) {
    super(initialCapacity);
    keys = new ArrayList(initialCapacity);
    values = new ArrayList(initialCapacity);
  }

  /**
   * <p>Constructor.</p>
   *
   * @param initialCapacity Initial capacity of the map and of the key and value lists.
   * @param loadFactor Load factor of the map.
   */
  public ListHashMap(int initialCapacity, float loadFactor) {
    super(initialCapacity, loadFactor);
    keys = new ArrayList(initialCapacity);
    values = new ArrayList(initialCapacity);
  }

  /**
   * <p>Clears all elements from the collection.</p>
   *
   * @see pt.opensoft.util.ListMap#clear()
   */
  public void clear() {
    super.clear();
    keys.clear();
    values.clear();
  }

  public List getValues() {
    return values;
  }

  public List getKeys() {
    return keys;
  }

  /**
   * <p>Associates the specified value with the specified key in this map.</p>
   *
   * @see java.util.Map#put(Object,Object)
   */
  public Object put(Object key, Object value) {
    // The key and value lists are public fields that callers can replace or set to null, so put
    // recreates them before use.
    if (keys == null) {
      keys = new ArrayList();
    }
    if (values == null) {
      values = new ArrayList();
    }
    // An existing key is updated in place through replace and keeps its original position. The
    // lists must not grow here, or they would hold the key twice. indexOf is a linear scan, so
    // each put takes time proportional to the number of keys.
    if (keys.indexOf(key) != -1) {
      return replace(key, value);
    }
    keys.add(key);
    values.add(value);
    return super.put(key, value);
  }

  /**
   * <p>Removes the value associated with the specified key.</p>
   *
   * @see java.util.Map#remove(Object)
   */
  public Object remove(Object key) {
    Object removedValue = super.remove(key);

    if (removedValue == null) {
      return null;
    }

    // The position has to be read before keys.remove below, because afterwards the key can no
    // longer be found.
    int index = keys != null ? keys.indexOf(key) : -1;

    if (keys != null) {
      keys.remove(key);
    }

    // Values are removed by position, not by value. Equal values may be stored under several keys,
    // and remove(Object) would drop the first of them.
    if (values != null && index != -1) {
      values.remove(index);
    }

    return removedValue;
  }

  /**
   * <p>Inserts all the key value pairs in the provided list.</p>
   *
   * @param listMap The list to add to the current list.
   * @return True if listMap isn't null, false otherwise.
   */
  public boolean putAllMap(ListMap listMap) {
    if (listMap == null) {
      return false;
    }
    // Walks the source's key list, so the source's insertion order is carried over.
    Iterator it = listMap.getKeys().iterator();
    while (it.hasNext()) {
      Object key = it.next();
      put(key, listMap.get(key));
    }
    return true;
  }

  /**
   * <p>Copies all of the mappings from the specified map to this map, keeping the ordered lists in step.</p>
   *
   * @see java.util.Map#putAll(Map)
   */
  public void putAll(Map map) {
    // Each entry goes through put so the ordered lists stay in step. The resulting order follows
    // the given map's iteration order.
    Iterator it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      put(entry.getKey(), entry.getValue());
    }
  }

  /**
   * <p>Replaces the value associated with a key.</p>
   *
   * @param key   The key whose value is to be replaced.
   * @param value The new value to replace the old value.
   * @return The previous value, or the given value if the key isn't present.
   */
  public Object replace(Object key, Object value) {
    int index = keys.indexOf(key);
    if (index == -1) {
      return value;
    }

    // Only the value list changes; the key keeps its position in both lists.
    values.set(index, value);
    return super.put(key, value);
  }

  /**
   * <p>Returns a String representation of this map.</p>
   *
   * @return The String representation of this map.
   * @see Object#toString()
   */
  public String toString() {
    return join(",", "=");
  }

  /**
   * <p>Joins the keys and their values into a string, in insertion order.</p>
   *
   * @param pairSeparator Separator placed between pairs.
   * @param keyValueSeparator Separator placed between a key and its value.
   * @return A string representation of the entries, or null if there is no key list.
   */
  public String join(String pairSeparator, String keyValueSeparator) {

    if (keys == null) {
      return null;
    }

    // Rough estimate of eight characters per pair, e.g. 24 for three keys; the buffer grows if
    // more is needed.
    StringBuffer value = new StringBuffer(keys.size() * 2 * 4);
    Iterator it = keys.iterator();
    while (it.hasNext()) {
      Object key = it.next();
      Object v = get(key);
      if (value.length() != 0) {
        value.append(pairSeparator);
      }
      value.append(key);
      value.append(keyValueSeparator);
      value.append(v);
    }

    return value.toString();
  }
}
