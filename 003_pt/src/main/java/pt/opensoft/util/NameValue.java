package pt.opensoft.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Simple implementation of a class with some functionality similar to the Properties
 * class. The difference between this two classes is that this accepts multiple values
 * with the same name. Also some methods from the Properties class
 * do not make sense when using multiple values for each name (like replace a property!)
 */
public class NameValue implements Cloneable, Serializable {

  private String _dataSeparator  = "&";
  private String _fieldSeparator = "=";

  private Hashtable _nameValue;

  /**
   * Constructor for the NameValue class.
   */
  public NameValue() {
    _nameValue = new Hashtable();
  }

  /**
   * Constructor for the NameValue class.
   */
  public NameValue(String queryString, String dataSeparator, String fieldSeparator) {
    _dataSeparator  = dataSeparator ;
    _fieldSeparator = fieldSeparator;
    parseString(queryString);
  }

  /**
   * Constructor for the NameValue class from a query string
   */
  public NameValue(String queryString) {
    parseString(queryString);
  }

  /**
   * Parse a query string given a field separator and a data separator.
   */
  public void parseString(String queryString) {
    _nameValue = new Hashtable();
    // StringTokenizer treats each character of the data separator as a delimiter and skips empty
    // tokens, so "a=1&&b=2" yields just two pairs.
    StringTokenizer tok = new StringTokenizer(queryString, _dataSeparator);
    int i = 0;
    String name  = "";
    String value = "";
    while (tok.hasMoreTokens()) {
      String  tmp = tok.nextToken();
      // Splits at the first field separator only, so "a=b=c" gives name "a" and value "b=c".
      // Tokens without a separator, or with an empty name or value, are dropped.
      i = tmp.indexOf(_fieldSeparator);
      if (i != -1) {
        name  = tmp.substring(0, i);
        value = tmp.substring(i+1);
        if (!name.equals("") && !value.equals("")) {
          addNameValue(name, value);
        }
      }
    }
  }

  /**
   * Set the separator between pairs of name-values.
   */
  public void setDataSeparator(String dataSeparator) {
    _dataSeparator = dataSeparator;
  }

  /**
   * Set the separator between names and values.
   */
  public void setFieldSeparator(String fieldSeparator) {
    _fieldSeparator = fieldSeparator;
  }

  /**
   * Add the pair (name, value) to the attributes.
   */
  public void addNameValue(Object name, Object value) {
    // Each name maps to a Vector of its values in the order they were added, so repeated names
    // keep every value.
    if (_nameValue.containsKey(name)) {
      Vector vals = (Vector)_nameValue.get(name);
      vals.addElement(value);
      _nameValue.put(name, vals);
    } else {
      Vector vec = new Vector();
      vec.addElement(value);
      _nameValue.put(name, vec);
    }
  }

  /**
   * Set the pair (name, value) in the attributes, replacing pre-existing values
   */
  public void setNameValue(Object name, Object value) {
    // Drops all earlier values for the name, leaving exactly one.
    remove(name);
    addNameValue(name, value);
  }

  /**
   * Get the value associated with the given name.
   * @param name The attribute name
   * @return The value or null if the attribute name does not exist.
   */
  public Object getValue(Object name) {
    Vector v = (Vector)_nameValue.get(name);
    if (v != null) {
      // Vectors are created here with one element and removed as a whole by name, so this returns
      // the earliest value added.
      return v.firstElement();
    } else {
      return null;
    }
  }

  /**
   * Get the string value associated with the given name. Casts <code>getValue(name)</code> to a String.
   *
   * @param name The attribute name
   * @return The string value or null if the attribute name does not exist.
   */
  public String getString(Object name) {
  	// Throws ClassCastException when the stored value is not a String.
  	String value = (String) getValue(name);
  	if (value == null)
  		return null;
  	else
  		return value;
  }

  /**
   * Get the int value associated with the given name. Parses <code>getString(name)</code>.
   *
   * @param name The attribute name
   * @return The int value.
   */
  public int getInt(Object name) {
  	// A missing name gives a null string, which Integer.parseInt rejects with
  	// NumberFormatException.
  	return Integer.parseInt(getString(name));
  }

  /**
   * Get the long value associated with the given name. Parses <code>getString(name)</code>.
   *
   * @param name The attribute name
   * @return The long value.
   */
  public long getLong(Object name) {
  	return Long.parseLong(getString(name));
  }

  /**
   * Get the value associated with the given name.
   * @param name  The attribute name.
   * @param index The index of the value you want (0 means first).
   * @return The value or null if the attribute name does not exist.
   */
  public Object getValue(Object name, int index) {
    Vector v = (Vector)_nameValue.get(name);
    if (v != null) {
      // Returns null only for an unknown name; an index past the last value throws
      // ArrayIndexOutOfBoundsException.
      return v.elementAt(index);
    } else {
      return null;
    }
  }

  /**
   * Get the number of values associated with the given name.
   * @param name The attribute name
   * @return The number of values or 0 if the attribute name does not exist.
   */
  public int getValueCount(Object name) {
    Vector v = (Vector)_nameValue.get(name);
    if (v != null) {
      return v.size();
    } else {
      return 0;
    }
  }

  /**
   * Get the values associated with the given name.
   * @param name The attribute name
   * @return An array of Objects or null if the attribute name does not exit.
   */
  public Object[] getValues(Object name) {
    Vector v = (Vector)_nameValue.get(name);
    if (v != null) {
      // Returns a copy, so changing the array does not change the stored values.
      Object v_array[] = new Object[v.size()];
      v.copyInto(v_array);
      return v_array;
    } else {
      return null;
    }
  }

  /**
   * Get the values associated with the given name.
   * @param name The name of the attribute to get.
   * @return The Vector holding the attribute values, or null if the attribute name does not exist.
   */
  public Vector getValuesVector(Object name) {
    // Returns the stored Vector itself, so changes to it change this object.
    return (Vector)_nameValue.get(name);
  }

  /**
   * Get the values associated with the given name.
   * @param name The name of the attribute to get.
   * @return An String with the attribute values concatenated, separated by "+" characters.
   */
  public String getValuesAsString(Object name) {
    Object v[] = getValues(name);
    StringBuffer sb = new StringBuffer();
    // An unknown name gives an empty string rather than null. For values "a" and "b" the result is
    // "a+b". Every value must be a String.
    if (v == null) {
      return sb.toString();
    }
    for (int i = 0; i < v.length; i++) {
      if (i!=0) {
        sb.append("+");
      }
      sb.append((String)v[i]);
    }
    return sb.toString();
  }

  /**
   * Get the String representation of the Name Value pairs.
   */
  public String toString() {
    return _nameValue.toString();
  }

  /**
   * Determine if the mapping of names to values is empty or not; if this object
   * has no names and values it is empty.
   *
   * @return true of this Dictionary maps no names to values, false if it maps
   *         one or more names to values.
   */
  public boolean isEmpty() {
    return _nameValue.isEmpty();
  }

  /**
   * Minimizes the storage required for this object by repacking all of
   * the underlying elements from the current capacity to the minimum required size.
   * This does not remove any elements, just optimizes the structure.
   */
  public void pack() {
    // Relies on elements(), so every name must be a String.
    String[] objNames = elements();
    for (int i = 0; i < objNames.length; i++) {
      ((Vector)_nameValue.get(objNames[i])).trimToSize();
    }
  }

  /**
   * Get an array with all of the names in the NameValue object
   * @return An array with all the names in the NameValue object.
   */
  public String[] elements() {
    String[] result = new String[_nameValue.size()];
    int i = 0;
    Enumeration o = _nameValue.keys();
    while (o.hasMoreElements()) {
      // Keys are cast to String, so a non-String name added through addNameValue throws
      // ClassCastException here. Order follows the Hashtable, not insertion.
      result[i] = (String)o.nextElement();
      i++;
    }
    return result;
  }

  /**
   * Get a query string corresponding to the objects in _nameValue.
   * All the values in the array are dumped.
   * @return A String with all the name/values in the NameValue.
   */
  public String toMessage() {
    // Writes every value as its own pair, each followed by the data separator. For example, {a=[1,
    // 2]} gives "a=1&a=2&", with a trailing separator.
    StringBuffer s = new StringBuffer("");
      Enumeration o = _nameValue.keys();
      while (o.hasMoreElements()) {
        String element = (String)o.nextElement();
        Object value[] = getValues(element);
        for (int i = 0; i < value.length; i++) {
          s.append(element);
          s.append(_fieldSeparator);
          s.append(value[i]);
          s.append(_dataSeparator);
        }
      }
      return s.toString();
    }

    /**
   * Remove the pair (name, Object) from this NameValue.
   * The parameter name specifies the key to be removed.
   *
   * @param name  The name of the pair to be removed.
   */
  public void remove(Object name) {
    _nameValue.remove(name);
  }

  /**
   * Clear the NameValue.
   */
  public void clear() {
    _nameValue.clear();
  }

  /**
   * Test if the specified Object is a name attribute.
   * Returns true if and only if it is a key in this hashtable, as determined by the equals method;
   * false otherwise. The Object must be an instance of String.
   *
   * @param object Possible key.
   */
  public boolean contains(String object) {
    return (_nameValue.containsKey(object));
  }

  /**
   * Creates a clone of this NameValue object.
   */
  public Object clone() throws CloneNotSupportedException {
    // super.clone copies the field references. The Hashtable clone is shallow, so the loop below
    // gives each name its own Vector copy. Values themselves stay shared.
    NameValue newObj    = (NameValue)super.clone();
    if (this._nameValue != null) {
      newObj._nameValue = (Hashtable)this._nameValue.clone();
    }
    Enumeration o     = _nameValue.keys();
    String      k     = "";
    while (o.hasMoreElements()) {
      k     = (String)o.nextElement();
      newObj._nameValue.put(k, getValuesVector(k).clone());
    }
    return newObj;
  }

  /**
   * Shows that adding "bloblo" to the clone leaves the original with only two values for arg2.
   */
  public static void main(String[] args) throws Exception{
      NameValue nv= new NameValue();
      nv.addNameValue("arg1", "blabla");
      nv.addNameValue("arg2", "bleble");
      nv.addNameValue("arg2", "blibli");
      System.out.println("1->" + nv.toString());
      NameValue nv2= (NameValue)nv.clone();
      System.out.println("2->" + nv2.toString());
      nv2.addNameValue("arg2", "bloblo");
      System.out.println("1->" + nv.toString());
      System.out.println("2->" + nv2.toString());
  }

}
