package pt.prirotia.taxClient.v2008.common.data;

import java.util.HashMap;
import java.util.Map;

import pt.prirotia.taxClient.common.data.IForm;

public class FormId
    implements IForm {
  private static Map formDesignations = new HashMap();
  public String type;
  public String idx;
  public String tax;

  /**
   * addFormDesignation
   *
   * @param tax String
   * @param designationTable DesignationTable
   */
  public static void addFormDesignation(String tax,
                                        DesignationTable designationTable) {
    formDesignations.put(tax, designationTable);
  }

  /**
   * Creates a new <code>FormId</code> instance.
   *
   *
   * @param type a <code>String</code> value
   * @param tax a <code>String</code> value
   */

  public FormId(String type, String tax) {
    this(type, "#", tax);
  }

  /**
   * Creates a new <code>FormId</code> instance.
   *
   *
   * @param type a <code>String</code> value
   * @param idx a <code>String</code> value
   * @param tax a <code>String</code> value
   */
  public FormId(String type, String idx, String tax) {
    this.type = type;
    if (idx == null) {
      throw new NullPointerException("idx can't be null");
    }
    this.idx = idx;
    this.tax = tax;
  }

  /**
   * getType
   *
   * @return String
   */
  public String getType() {
    return type;
  }

  /**
   * getIdx
   *
   * @return String
   */
  public String getIdx() {
    return idx;
  }

  /**
   * getTax
   *
   * @return String
   */
  public String getTax() {
    return tax;
  }

  /**
   * equals
   *
   * @param obj Object
   * @return boolean
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (! (obj instanceof FormId)) {
      return false;
    }

    final FormId formId = (FormId) obj;

    if (idx != null ? !idx.equals(formId.idx) : formId.idx != null) {
      return false;
    }
    if (type != null ? !type.equals(formId.type) : formId.type != null) {
      return false;
    }

    return true;
  }

  /**
   * hashCode
   *
   * @return int
   */
  public int hashCode() {
    int result;
    result = (type != null ? type.hashCode() : 0);
    result = 29 * result + (idx != null ? idx.hashCode() : 0);
    return result;
  }

  /**
   * toString
   *
   * @return String
   */
  public String toString() {
    return new StringBuffer().append("{name = [").append(type).append(
        "], idx=[").
        append(idx).append("]}").toString();
  }

  /**
   * toTreeNode
   *
   * @return String
   */
  public String toTreeNode() {
    if (idx.equals("#")) {
      return getDesignation(type, tax);
    }
    else {
      return
          new StringBuffer().append(getDesignation(type, tax)).
          append(" (").
          append(idx).append(")").toString();
    }
  }

  /**
   * getDesignation
   *
   * @param formType String
   * @param tax String
   * @return String
   */
  private String getDesignation(String formType, String tax) {
    DesignationTable dt = (DesignationTable) formDesignations.get(tax);
    if (dt == null) {
      throw new RuntimeException(new StringBuffer().append("Invalid taxType:").
                                 append(tax).toString());
    }
    return dt.getFormName(formType);
  }

}
