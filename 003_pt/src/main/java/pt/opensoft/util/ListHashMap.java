package pt.opensoft.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.opensoft.text.Regex;

/**
 * Implementation of <code>HashMap</code> with keys and elements <code>arraylists</code>
 */
@SuppressWarnings("unchecked")
public class ListHashMap<K extends Comparable<? super K>, V> extends HashMap<K, V> implements ListMap<K, V>
{
	private static final long serialVersionUID = 8424365340457329587L;

	/**
	 * Keys <code>arraylist</code>
	 */
	protected List<K> keys;

	/**
	 * Elements <code>arraylist</code>
	 */
	protected List<V> elements;

	/**
	 * Instantiates a new <code>ListHashMap</code>
	 */
	public ListHashMap()
	{
		keys = new ArrayList<K>();
		elements = new ArrayList<V>();
	}

	/**
	 * Instantiates a new <code>ListHashMap</code>
	 * 
	 * @param initialCapacity
	 *            the initial capacity
	 */
	public ListHashMap(int initialCapacity)
	{
		super(initialCapacity);
		keys = new ArrayList<K>(initialCapacity);
		elements = new ArrayList<V>(initialCapacity);
	}

	/**
	 * Instantiates a new <code>ListHashMap</code>
	 * 
	 * @param initialCapacity the initial capacity
	 * @param loadFactor the load factor
	 */
	public ListHashMap(int initialCapacity, float loadFactor)
	{
		super(initialCapacity, loadFactor);
		keys = new ArrayList<K>(initialCapacity);
		elements = new ArrayList<V>(initialCapacity);
	}
	
	/**
	 * Clears the <code>ListHashMap</code>
	 */
	public void clear()
	{
		// All three structures are cleared together to preserve the index alignment.
		super.clear();
		keys.clear();
		elements.clear();
	}

	/**
	 * Returns the values of <code>ListHashMap</code>
	 * 
	 * @return the values (type <code>V</code>) of <code>ListHashMap</code>
	 */
	public List<V> elements()
	{
		// This is the live internal list. Changing it directly breaks its alignment with keys and
		// the map.
		return elements;
	}

	/**
	 * Returns the keys of <code>ListHashMap</code>
	 * 
	 * @return the keys (type <code>K</code>) of <code>ListHashMap</code>
	 */
	public List<K> keys()
	{
		// This is the live internal list. Adding to or removing from it directly desynchronises it
		// from elements and the map.
		return keys;
	}

	/**
	 * Returns the keys of <code>ListHashMap</code> that match with a regular
	 * expression pattern
	 * 
	 * @param pattern the pattern to match
	 * @return the keys (type <code>K</code>) of <code>ListHashMap</code> that
	 *         match with a regular expression pattern
	 */
	public List<K> keys(String pattern)
	{
		Regex reg = new Regex(pattern);
		List<K> keys = keys();
		List<K> list = new ArrayList<K>(keys.size());
		for (int i = 0; i < keys.size(); i++)
		{
			K key = keys.get(i);
			// Each key is matched through its toString form. Matches keep insertion order.
			if (reg.contains(key.toString()))
			{
				list.add(key);
			}
		}
		return list;
	}

	/**
	 * Returns the keys of <code>ListHashMap</code> sorted in a 
	 * new list by ascending order ({@link ListHashMap#keysSorted})
	 * 
	 * @return the keys of <code>ListHashMap</code> sorted in a new list
	 *         by ascending order
	 */
	public List<K> keysSorted()
	{
		return keysSorted(true);
	}

	/**
	 * Returns the keys of <code>ListHashMap</code> sorted in a new list
	 * 
	 * @param asc <code>true</code> sorts the keys in ascending order;
	 *            <code>false</code> sorts the keys in descending order
	 * @return the keys of <code>ListHashMap</code> sorted in a new list
	 */
	public List<K> keysSorted(boolean asc)
	{
		// The keys are copied first, so sorting never reorders the insertion-ordered list. They
		// are sorted by the natural ordering of K.
		List<K> keys = new ArrayList<K>(keys());
		Collections.sort(keys);
		if (!asc)
			Collections.reverse(keys);
		return keys;
	}

	/**
	 * Adds a pair of key/value stored in the <code>ListHashMap</code>
	 * 
	 * @param key
	 *            the key to add
	 * @param value
	 *            the value to add
	 * @return the previous value associated with the key; <code>null</code> if there was none
	 * @see pt.opensoft.util.ListHashMap#replace(Comparable, Object)
	 */
	public V put(K key, V value)
	{
		if (keys == null)
		{
			keys = new ArrayList<K>();
		}
		if (elements == null)
		{
			elements = new ArrayList<V>();
		}
		// A key already present is routed to replace, so it keeps its original position in both
		// lists instead of being appended again. indexOf is a linear scan, so each put costs time
		// proportional to size().
		if (keys.indexOf(key) != -1)
		{
			return replace(key, value);
		}
		else
		{
			keys.add(key);
			elements.add(value);
			return super.put(key, value);
		}
	}

	/**
	 * Adds all the pairs of key/value of a <code>Map</code> to <code>this</code>
	 * 
	 * @param m the <code>Map</code> to add
	 */
	public void putAll(Map<? extends K, ? extends V> m)
	{
		// Going through put keeps the parallel lists in step with the map.
		for (Map.Entry<? extends K, ? extends V> e : m.entrySet())
		{
			put(e.getKey(), e.getValue());
		}
	}
	
	/**
	 * Removes the pair of key/value associated with a key that receives as a parameter
	 * 
	 * @param key the key to remove
	 * @return the removed value; <code>null</code> if don't have the key
	 */
	public V remove(Object key)
	{
		Object elem = super.remove(key);
		if (elem == null)
		{
			return null;
		}
		// The index must be taken before keys.remove, because afterwards the key is no longer
		// found. keys.remove(key) uses the Object overload, so it removes by equality, not by
		// position.
		int idx = keys != null ? keys.indexOf(key) : -1;
		if (keys != null)
		{
			keys.remove(key);
		}
		if (elements != null && idx != -1)
		{
			elements.remove(idx);
		}			
		return (V)elem;
	}

	/**
	 * Returns the element that is in position <code>idx</code>
	 * 
	 * @param idx the position
	 * @return the element that is in position <code>idx</code>
	 */
	public V getElement(int idx)
	{
		return elements.get(idx);
	}

	/**
	 * Returns the key that is in position <code>idx</code>
	 * 
	 * @param idx the position
	 * @return the key that is in position <code>idx</code>
	 */
	public K getKey(int idx)
	{
		return keys.get(idx);
	}

	/**
	 * Adds all the values of <code>ListMap</code> to <code>this</code>
	 * 
	 * @param map the <code>ListMap</code> to add
	 * @return <code>true</code> if <code>map != null</code>
	 */
	public boolean addAll(ListMap<? extends K, ? extends V> map)
	{
		if (map == null)
		{
			return false;
		}
		// The source's key list is followed, so its order carries over for new keys.
		for (K key : map.keys())
		{
			put(key, (V)map.get(key));
		}
		return true;
	}

	/**
	 * Replaces the pair key/value associated with a key that receives as a parameter
	 * 
	 * @param key the key to replace
	 * @param elem the element to replace
	 * @return the replaced value; <code>elem</code> if don't have the key
	 */
	public V replace(K key, V elem)
	{
		int idx = keys.indexOf(key);
		if (idx == -1)
		{
			// A missing key is neither added nor signalled with null. The caller gets back the
			// same elem it passed in.
			return elem;
		}
		elements.set(idx, elem);
		return super.put(key, elem);
	}

	/**
	 * Returns the <code>ListHashMap</code> in a <code>String</code> (key,value)
	 * pair format { {@link ListHashMap#toString(java.lang.String)}}
	 */
	public String toString()
	{
		return toString(",", "=");
	}

	/**
	 * Returns the <code>ListHashMap</code> in a <code>String</code> (key,value)
	 * format with a separator of each pair key/value
	 * { {@link ListHashMap#toString(java.lang.String, java.lang.String)}}
	 * 
	 * @param separator the separator
	 * @return the <code>ListHashMap</code> in a <code>String</code> (key,value)
	 *         format with a separator of each pair key/value
	 */
	public String toString(String separator)
	{
		return toString(separator, "=");
	}

	/**
	 * Returns the <code>ListHashMap</code> in a <code>String</code> (key,value)
	 * format with a separator between the key and the value and a separator of
	 * each pair key/value
	 * 
	 * @param separator the separator (between of each pair key/value)
	 * @param separatorKeyValue the separator (between key and value)
	 * @return the <code>ListHashMap</code> in a <code>String</code> (key,value)
	 *         format with a separator between the key and the value and a
	 *         separator of each pair key/value
	 */
	public String toString(String separator, String separatorKeyValue)
	{
		if (keys == null)
		{
			return null;
		}
		// This is only an initial capacity that grows as needed; for example, 5 keys reserve 40
		// characters.
		StringBuffer merror = new StringBuffer(keys.size() * 2 * 4);
		for (K key : keys)
		{
			V value = this.get(key);
			// A separator is written before every pair except the first.
			if (merror.length() != 0)
			{
				merror.append(separator);
			}
			merror.append(key);
			merror.append(separatorKeyValue);
			merror.append(value);
		}
		return merror.toString();
	}
}
