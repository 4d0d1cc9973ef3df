/*
 * Identifies one tax form by its type name and index, and turns that identity into a display
 * label. Equality and hashing use only name and index, so two ids that differ only in taxType
 * compare equal. Labels come from a DesignationTable held in a static map keyed by tax type.
 * registerTable must therefore have run for a tax type before getDisplayName is called on an id of
 * that type.
 */
package pt.prirotia.taxClient.v2007.common.data;

import java.util.HashMap;
import java.util.Map;

import pt.prirotia.taxClient.common.data.IForm;

public class FormId implements IForm {

	/**
	 * Every instance shares this map, and a later registration for the same tax type replaces the
	 * earlier table.
	 */
	private static Map<String,DesignationTable> tables = new HashMap<String,DesignationTable>();
	
  public String name;
  public String index;
  public String taxType;

  public static void registerTable(String taxType, DesignationTable table) {
  	FormId.tables.put(taxType, table);
  
  }
  
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FormId)) {
      return false;
    }

    final FormId idDeForm = (FormId) o;

    if (index != null ? !index.equals(idDeForm.index) : idDeForm.index != null) {
      return false;
    }
    if (name != null ? !name.equals(idDeForm.name) : idDeForm.name != null) {
      return false;
    }

    return true;
  }


  
  
  @Override
  public int hashCode() {
    int result;
    result = (name != null ? name.hashCode() : 0);
    // Computed as 29 * name hash + index hash, with a null field counting as 0, over the same two
    // fields that equals checks.
    result = 29 * result + (index != null ? index.hashCode() : 0);
    return result;
  }


  public String toString() {
  
    StringBuffer sb = new StringBuffer();
    sb.append("{");
    sb.append("name").append(" = ");
    sb.append("[").append(name).append("]").append(", ");
    sb.append("idx").append("=");
    sb.append("[").append(index).append("]");

    sb.append("}");

    return sb.toString();

  }

  
  public String getType() {
    return name;
  }

  public String getIdx() {
    return index;
  }

  public String getTax() {
    return taxType;
  }

  public String getDisplayName() {
		// The index "#" marks an unnumbered form, which shows just the looked-up name; index "2"
		// shows the looked-up name followed by " (2)".
		if (index.equals("#")) {
			return lookupName(name, taxType);
		}		
		else {
			StringBuffer s = new StringBuffer();
			s.append(lookupName(name, taxType)).append(" (").append(index).append(')');
			return s.toString();
		}
	}

	private final String lookupName(String taxTableName, String taxType) {
		DesignationTable dt = FormId.tables.get(taxType);
		if (dt == null) {
			throw new RuntimeException("Invalid taxType:" + taxType);
		}
		return dt.getFormName(taxTableName);
	}
	
  public FormId(String n, String taxType) {
    this(n, "#", taxType);
  }


  public FormId(String n, String s, String taxType) {
    super();
    name = n;
    if (s == null) {
      throw new NullPointerException("idx can't be null");
    } 
    index = s;
    this.taxType = taxType;
  }

}
