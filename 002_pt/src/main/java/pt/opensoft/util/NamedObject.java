package pt.opensoft.util;

/**
 * <p>The <code>NamedObject</code> class provides a base class for all objects that require a 'name'
 * property. It provides a name attribute and accessor methods, as well as a <code>toString()</code>,
 * <code>hashCode()</code> and <code>equals()</code> implementations.</p>
 ***/

public class NamedObject {
  public String name = null;
  public boolean caseSensitive = false;

  /**
   * Constructor.
   *
   * @param name name of the object
   *
   * The Constructor calls setName.
   ***/
  public NamedObject(String name) {
    this.setName(name);
  }

  /** Constructor.
   *
   * @param name name of the object
   * @param caseSensitive define if the name is case sensitive or not
   *
   * The Constructor calls setNameCaseSensitive.
   ***/
  public NamedObject(String name, boolean caseSensitive) {
    this.setNameCaseSensitive(name, caseSensitive);
  }

  /**
   * Compare if the objects is the same
   *
   * @param o object to be compared
   * @return if they are the same or not
   ***/
  public boolean equals(Object o) {
    if (o == null) {
       return false;
    }
    if (! (o instanceof NamedObject)) {
       return false;
    }
    NamedObject namedObject = (NamedObject) o;
    if (this.caseSensitive) {
       return this.getName().equals(namedObject.getName());
    } else {
      return this.getName().equals(namedObject.getName());
    }
  }

  /** Get the name
   * @return the string of the name **/
  public String getName() {
      return this.name;
  }

  /** Return a hash code derived from the name
   *
   * @return the integer that represents the object
   ***/
  public int hashCode() {
    if (this.caseSensitive) {
       return getName().hashCode();
    } else {
       return getName().toUpperCase().hashCode();
    }
  }

  /** Set the object as case sensitive
   *
   * @param caseSensitive */
  public void setCaseSensitive(boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
  }

  /** Set the name of the object
   * @param newName
   * *
   * Only in the case it is not case sensitive it changes the name to the case in upper.
   */
  public void setName(String newName) {
    if (! this.caseSensitive) {
         newName = newName.toUpperCase();
    }
    this.name = newName;

    return;
  }

  /**
   * @param name
   * @param caseSensitive
   ***/
  public void setNameCaseSensitive(String name, boolean caseSensitive) {
    this.setCaseSensitive(caseSensitive);
    this.setName(name);
  }

  /** Print the name.
   *
   *  @return the name
   */

  public String toString() {
    StringBuffer buffer = new StringBuffer();

    buffer.append(this.getName());

    return buffer.toString();
  }

} // End of NamedObject
