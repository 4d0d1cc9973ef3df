/*
 * Holds a declaration's forms in a two-level map, from form name to a map of index to form object.
 * The FormId methods do the work, and the type/index wrappers build a FormId with this
 * declaration's taxType. setValue creates an inner map on first use and removeValue drops it once
 * it empties, so a name stays in the outer map only while it has entries. sortedIds walks both
 * levels into a TreeSet ordered by FormComparator.
 */
package pt.prirotia.taxClient.v2007.common.data;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import pt.prirotia.taxClient.common.data.IDeclaracao;
import pt.prirotia.taxClient.common.data.IForm;
import pt.opensoft.util.DateTime;

public class Declaracao implements IDeclaracao {

  // form name -> (index -> value)
  public Map forms;

  public String name;
  public String year;
  public String taxType;
  
  public DateTime date; 
  
  public File file;

  /**
   * Gives null both when the name has no section and when the section lacks the index.
   */
  public Object getValue(FormId id) {
    if (forms.get(id.name) != null) {
      return ((Map) forms.get(id.name)).get(id.index);
    } else {
      return null;
    }
  }


  public Map getSection(String n) {
    return (Map) forms.get(n);
  }

  public Object getForm(String type, String idx) {
    return getValue(new FormId(type, idx, taxType));
  }


  public Object getForm(IForm form) {
    return getForm(form.getType(), form.getIdx());
  }


  public Map getForms(String type) {
    return getSection(type);
  }


  public SortedSet getSortedFormIds() {
    return sortedIds();
  }


  public void addForm(String type, String idx, Object form) {
    setValue(new FormId(type, idx, taxType), form);
  }


  /**
   * Gives null, not an empty iterator, when no section exists for the name.
   */
  public Iterator iterateValues(String n) {
    Map m = (Map) forms.get(n);
    if (m != null) {
      Collection c = m.values();
      if (c != null) {
        return c.iterator();
      }
    }
    return null;
  }


  public Map getForms() {
    return forms;
  }


  public void setValue(FormId id, Object value) {
    if (getSection(id.name) == null) {
      Map<String,Object> m = new HashMap<String,Object>();
      forms.put(id.name, m);
    }
    // Looks the section up again so the map just created above is the one written to.
    getSection(id.name).put(id.index, value);

  }


  public void removeValue(FormId id) {
    if (forms.get(id.name) != null) {
      ((Map) forms.get(id.name)).remove(id.index);
      // Dropping the empty section keeps sortedIds and getSection from seeing a name with no
      // forms.
      if (((Map) forms.get(id.name)).isEmpty()) {
        forms.remove(id.name);
      }
    }
  }


  public void clear() {
    if (forms == null || forms.isEmpty()) {
      return;
    }
    // Swaps in a new map rather than emptying the old one, so a map obtained earlier from getForms
    // keeps its entries.
    forms = null;
    forms = new HashMap<String,Object>();

  }

  
  public void setName(String name) {
    this.name = name;
  }


  public File getFile() {
    return file;
  }


  public void setFile(File file) {
    this.file = file;
  }


  public SortedSet sortedIds() {
    Set k = getForms().keySet();
    // Ids that the comparator ranks equal are kept only once in the set.
    SortedSet result = new TreeSet(new FormComparator());
    for (Iterator i = k.iterator(); i.hasNext();) {
      String form = (String) i.next();

      Set m = getSection(form).keySet();
      for (Iterator it = m.iterator(); it.hasNext();) {
        String idx = (String) it.next();
        result.add(new FormId(form, idx, taxType));
      }

    }
    return result;
  }


  public String getYear() {
    return year;
  }


  public String getTaxType() {
    return taxType;
  }


  public Declaracao(String name, String year, String taxType) {
    super();
    this.name = name;
    this.year = year;
    this.taxType = taxType;
    // Starts with an empty map, so the lookups can use forms without a null check.
    this.forms = new HashMap<String,Object>();
  }




}
