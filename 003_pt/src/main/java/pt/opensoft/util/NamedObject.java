/*
 * Wraps one name that drives equality, hashing and the string form; unless the object is
 * case-sensitive, setName stores it upper-cased, so "Porto" becomes "PORTO".
 */
package pt.opensoft.util;

public class NamedObject {
  protected String name = null;
  protected boolean caseSensitive = false;

  /**
   * The flag is still false here, so the name is always stored upper-cased.
   */
  public NamedObject(String name) {
    this.setName(name);
  }

  public NamedObject(String name, boolean caseSensitive) {
    this.setName(name, caseSensitive);
  }

  public boolean equals(Object obj) {
    if (obj == null)
      return false;

    if(!(obj instanceof NamedObject))
      return false;

    NamedObject varo = (NamedObject)obj;
    if (this.caseSensitive)
      return (this.getName().equals(varo.getName()));
    else
      return (this.getName().equals(varo.getName()));
  }

  public String getName() {
    return name;
  }

  public int hashCode() {
    if (this.caseSensitive) {
      return this.getName().hashCode();
    }
    return this.getName().toUpperCase().hashCode();
  }

  public boolean isCaseSensitive() {
    return caseSensitive;
  }

  public void setCaseSensitive(boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
  }

  /**
   * The flag is read at call time, so changing it later does not re-case a stored name; a null
   * name throws when not case-sensitive.
   */
  public void setName(String name) {
    if (!this.caseSensitive) {
      name = name.toUpperCase();
    }
    this.name = name;
  }

  public void setName(String name, boolean caseSensitive) {
    // The flag must be set first, since setName reads it.
    this.setCaseSensitive(caseSensitive);
    this.setName(name);
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(this.getName());
    return sb.toString();
  }

}
