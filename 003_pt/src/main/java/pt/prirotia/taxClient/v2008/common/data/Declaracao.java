package pt.prirotia.taxClient.v2008.common.data;

import java.io.File;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import pt.prirotia.taxClient.common.data.IDeclaracao;
import pt.prirotia.taxClient.common.data.IForm;
import pt.opensoft.util.DateTime;

public class Declaracao
  implements IDeclaracao {

  /**
   * Maps each form type to an inner map of idx to form; removeForm drops inner maps once they
   * empty, so an inner map is never left empty.
   */
  protected Map _forms;
  protected String _id;
  protected String _internalVersion;
  protected String _tax;
  protected DateTime _lastModificationDate;

  protected File _file;

  /**
   * Creates a new <code>Declaracao</code> instance.
   *
   * @param id a <code>String</code> value
   * @param internalVersion a <code>String</code> value
   * @param tax a <code>String</code> value
   */
  public Declaracao(String id, String internalVersion, String tax) {
    _id = id;
    _internalVersion = internalVersion;
    _tax = tax;
    _forms = new HashMap();
  }

  /**
   * getForm
   *
   * @param type String
   * @param idx String
   * @return Object
   */
  public Object getForm(String type, String idx) {
    return getForm(new FormId(type, idx, _tax));
  }

  /**
   * getForm
   *
   * @param form IForm
   * @return Object
   */
  public Object getForm(IForm form) {
    if (_forms.get(form.getType()) != null) {
      // Yields null both when the type is missing and when the idx is missing.
      return ( (Map) _forms.get(form.getType())).get(form.getIdx());
    } else {
      return null;
    }
  }

  /**
   * getForms
   *
   * @param type String
   * @return Map
   */
  public Map getForms(String type) {
    // Returns the live inner map, so changes to it write through to this declaration.
    return (Map) _forms.get(type);
  }

  /**
   * getFormsIterator
   *
   * @param type String
   * @return Iterator
   */
  public Iterator getFormsIterator(String type) {
    Map forms = (Map) _forms.get(type);
    if (forms != null) {
      Collection formsCollection = forms.values();
      if (formsCollection != null) {
        return formsCollection.iterator();
      }
    }
    // Returns null rather than an empty iterator when no form of this type exists.
    return null;
  }

  /**
   * getFormsKeySet
   *
   * @param type String
   * @return Set
   */
  public Set getFormsKeySet(String type) {
    Map forms = (Map) _forms.get(type);
    return forms == null ? null : forms.keySet();
  }

  /**
   * getNumberOfForms
   *
   * @param formName String
   * @return int
   */
  public int getNumberOfForms(String formName) {
    Map forms = getForms(formName);
    return forms == null ? 0 : forms.size();
  }

  /**
   * Returns all forms, keyed by form type.
   *
   * @return a <code>Map</code> value
   */
  public Map getForms() {
    return _forms;
  }

  /**
   * addForm
   *
   * @param type String
   * @param idx String
   * @param form Object
   */
  public void addForm(String type, String idx, Object form) {
    addForm(new FormId(type, idx, _tax), form);
  }

  /**
   * addForm
   *
   * @param formId FormId
   * @param form Object
   */
  public void addForm(FormId formId, Object form) {
    if (getForms(formId.type) == null) {
      HashMap newForms = new HashMap();
      _forms.put(formId.type, newForms);
    }

    // A second form under the same type and idx replaces the first.
    getForms(formId.type).put(formId.idx, form);
  }

  /**
   * removeForm
   *
   * @param formId FormId
   */
  public void removeForm(FormId formId) {
    if (_forms.get(formId.type) != null) {
      ( (Map) _forms.get(formId.type)).remove(formId.idx);
      if ( ( (Map) _forms.get(formId.type)).isEmpty()) {
        _forms.remove(formId.type);
      }
    }
  }

  /**
   * renameForm
   *
   * @param formId FormId
   * @param newIdx String
   */
  public void renameForm(FormId formId, String newIdx) {
    if (_forms.get(formId.type) != null) {
      // The form is read before removal, because removeForm may discard the whole type map.
      Object form = getForm(formId);
      removeForm(formId);
      // If newIdx is already in use, the form there is overwritten.
      addForm(new FormId(formId.type, newIdx, formId.tax), form);
    }
  }

  /**
   * clear
   */
  public void clear() {
    if ( (_forms == null) || (_forms.isEmpty())) {
      return;
    }
    // A fresh map is installed instead of clearing in place, so maps obtained earlier from
    // getForms() keep their old entries.
    _forms = null;
    _forms = new HashMap();
  }

  /**
   * setId
   *
   * @param id String
   */
  public void setId(String id) {
    _id = id;
  }

  /**
   * setLastModificationDate
   *
   * @param date DateTime
   */
  public void setLastModificationDate(DateTime date) {
    _lastModificationDate = date;
  }

  /**
   * getFile
   *
   * @return File
   */
  public File getFile() {
    return _file;
  }

  /**
   * setFile
   *
   * @param file File
   */
  public void setFile(File file) {
    _file = file;
  }

  ///////////////////////////////////////////////////////////////////
  // Helper methods
  //
  /**
   * getSortedFormIds
   *
   * @return SortedSet
   */
  public SortedSet getSortedFormIds() {
    Set months = getForms().keySet();
    // The TreeSet keeps only one of any ids the comparator treats as equal.
    SortedSet formIds = new TreeSet(getFormComparator());
    for (Iterator i = months.iterator(); i.hasNext(); ) {
      String formName = (String) i.next();
      // Each type key has a non-null inner map, since addForm creates it and removeForm drops it.
      for (Iterator j = getForms(formName).keySet().iterator(); j.hasNext(); ) {
        String idx = (String) j.next();
        formIds.add(new FormId(formName, idx, _tax));
      }
    }
    return formIds;
  }

    /**
     * @return Returns the internalVersion.
     */
    public String getInternalVersion()
    {
        return _internalVersion;
    }

    public String getTax()
    {
        return _tax;
    }

    public Comparator getFormComparator()
    {
        return new FormComparator();
    }

}
