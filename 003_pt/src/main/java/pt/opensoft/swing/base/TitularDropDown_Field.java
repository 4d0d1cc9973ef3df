/*
 * A drop-down whose entries come from a data object read by reflection. Each registered field adds
 * an entry, labelled with its titular label, when the object's public boolean "hasF"+name field is
 * true. The entry's description is either a fixed text or the result of the object's "getF"+name
 * method. The inherited combo componentT is rebuilt lazily: isValid compares its items with the
 * data, and validateComponentValues rebuilds them behind a leading null choice, keeping the
 * selection. The table renderer keeps its own combo in step with componentT the same way.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.util.ArrayUtil;
import pt.opensoft.util.ListHashMap;
import pt.opensoft.util.ListMap;

public class TitularDropDown_Field extends DropDown_Field
{
  /**
   * Maps titular label to field name; titularLabels holds the reverse mapping, and
   * fixedDescriptions maps a field name to a text that replaces the reflected value.
   */
  private ListMap fieldNames;
  private ListMap titularLabels;
  private ListMap fixedDescriptions;
  private Class dataClass;
  private Object dataObj;

  public TitularDropDown_Field(String fieldName, String titularLabel, String dataClass, Object dataObj)
  {
    super(fieldName, titularLabel);
    
    this.fieldNames = new ListHashMap();
    this.titularLabels = new ListHashMap();
    this.fixedDescriptions = new ListHashMap();
    try
    {
      // The class is resolved once here, so an unknown name fails at construction with a
      // RuntimeException rather than later during rendering.
      this.dataClass = Class.forName(dataClass);
    }
    catch(ClassNotFoundException cnfe)
    {
      throw new RuntimeException("class not found: " + dataClass, cnfe);
    }
    this.dataObj = dataObj;
  }

  public void addField(String fieldN, String titularL)
  {
    addField(fieldN, titularL, null);
  }

  public void addField(String fieldN, String titularL, String description)
  {
    // Both directions are stored so entries, which carry the label, can be turned back into field
    // names and vice versa.
    fieldNames.put(titularL, fieldN);
    titularLabels.put(fieldN, titularL);
    if (description != null)
      fixedDescriptions.put(fieldN, description);
  }
  
  public void addGroupField(String[] fieldN, String titularL, String description)
  {
    // The packed name is later recognised by isGroupField and split on commas by hasField, so the
    // group counts as present only when every member is present.
    addField("G(" + ArrayUtil.toString(fieldN, ",") + ")", titularL, description);
  }
  
  public void setSize(int size)
  {
    super.setSize(size);
    // Room for size characters of 'm' width plus 22 extra pixels; the preferred height is kept as
    // it was.
    int width = componentT.getFontMetrics(componentT.getFont()).charWidth('m') * size;
    width += 22;
    componentT.setPreferredSize(new Dimension(width, componentT.getPreferredSize().height));
  }
  
  protected void setValue(Object value)
  {
    // Items are rebuilt before selecting so the value can match an entry that reflects the data
    // object's current state.
    if (!isValid())
      validateComponentValues();
    super.setValue(value);
  }

  public TableCellRenderer getRenderer()
  {
    Vector v = new Vector();
    for(int i = 0; i < componentT.getItemCount(); i++)
      v.add(componentT.getItemAt(i));
    // The renderer draws with its own copy of the current items, also stored in the inherited
    // componentTCache.
    final SteppedComboBox component = new SteppedComboBox(v);
    component.setRenderer(getListCellRenderer());
    component.setBorder(null);
    
    componentTCache = component;
    
    return new TableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
        if (!isValid())
          validateComponentValues();
      
        if (value != null)
        {
          boolean found = false;
          // Matching uses equals; when nothing matches, the combo keeps whatever it selected for
          // the previous cell.
          for(int i = 0; !found && i < component.getItemCount(); i++)
          {
            if (component.getItemAt(i).equals(value))
            {
              component.setSelectedIndex(i);
              found = true;
            }
          }
        }
        else
          component.setSelectedItem(null);

        // Selected cells without focus use the table's selection colours; a focused or unselected
        // cell uses the normal ones.
        component.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
        component.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());

        return component;
      }
      
      private boolean isValid()
      {
        // The field's own combo is brought up to date first, so the copy is compared against fresh
        // items, item by item with equals.
        if (!TitularDropDown_Field.this.isValid())
          TitularDropDown_Field.this.validateComponentValues();

        if (TitularDropDown_Field.this.componentT.getItemCount() != component.getItemCount())
          return false;
        else
        {
          for (int i = 0; i < TitularDropDown_Field.this.componentT.getItemCount(); i++)
          {
            if (!TitularDropDown_Field.this.componentT.getItemAt(i).equals(component.getItemAt(i)))
              return false;
          }
        }
        return true;
      }
      
      private void validateComponentValues()
      {
        // The selection is saved before clearing and restored afterwards through an equal Choice.
        Choice objSelected = (Choice)component.getSelectedItem();
        component.removeAllItems();
        for(int i = 0; i < TitularDropDown_Field.this.componentT.getItemCount(); i++)
        {
          TitularDropDown_Field.addChoice((Choice)TitularDropDown_Field.this.componentT.getItemAt(i), component);
        }
        if (objSelected != null)
          component.setSelectedItem(objSelected);
      }
    };
  }
  
  public void updateValues()
  {
    if (!isValid())
      validateComponentValues();
  }
  
  private int countFilledFields()
  {
    int result = 0;
    // Counts only labels whose field, or every member of a group, reports present.
    Iterator it = ((List)fieldNames.keys()).iterator();
    while(it.hasNext())
    {
      String titularLabel = (String)it.next();
      String fieldName = getFieldName(titularLabel);
      if (hasField(fieldName))
        result++;
    }
    return result;
  }
  
  private boolean isGroupField(String fieldName)
  {
    return fieldName.startsWith("G(") && fieldName.indexOf(",") != -1 && fieldName.endsWith(")");
  }
  
  private boolean hasField(String fieldName)
  {
    if (isGroupField(fieldName))
    {
      // For example "G(A,B)" becomes "A,B", giving tokens A and B; the loop stops at the first
      // member that is absent.
      String subFieldNames = fieldName.substring(2, fieldName.length() - 1);
      StringTokenizer tokens = new StringTokenizer(subFieldNames, ",");
      boolean result = true;
      while(result && tokens.hasMoreTokens())
      {
        String tokenFieldName = tokens.nextToken();
        result = hasField2(tokenFieldName);
      }
      return result;
    }
    else
      return hasField2(fieldName);
  }
  
  private boolean hasField2(String fieldName)
  {
    try
    {
      // Reads a public boolean field named "hasF" plus the name from dataObj; a missing or
      // inaccessible field becomes a RuntimeException.
      return dataClass.getField("hasF" + fieldName).getBoolean(dataObj);
    }
    catch(IllegalAccessException iae)
    {
      throw new RuntimeException(iae.getMessage(), iae);
    }
    catch(NoSuchFieldException nsfe)
    {
      throw new RuntimeException(nsfe.getMessage(), nsfe);
    }
  }
  
  private long getFieldLongValue(String fieldName)
  {
    if (isGroupField(fieldName))
    {
      try
      {
        // Group fields have no getter, so their number is parsed from the fixed description; a
        // non-numeric or absent description yields 0.
        return Long.parseLong((String)fixedDescriptions.get(fieldName));
      }
      catch(NumberFormatException nfe)
      {
        //just return 0
        return 0;
      }
    }
    else
      return getFieldLongValue2(fieldName);
  }
  
  private long getFieldLongValue2(String fieldName)
  {
    try
    {
      // Calls the no-argument "getF"+name method, whose result is cast to Long; any reflection
      // failure is rethrown as a RuntimeException.
      return ((Long)dataClass.getMethod("getF" + fieldName, null).invoke(dataObj, null)).longValue();
    }
    catch(InvocationTargetException ite)
    {
      throw new RuntimeException(ite.getMessage(), ite);
    }
    catch(IllegalAccessException iae)
    {
      throw new RuntimeException(iae.getMessage(), iae);
    }
    catch(NoSuchMethodException nsme)
    {
      throw new RuntimeException(nsme.getMessage(), nsme);
    }
  }
  
  private String getFieldStringValue(String fieldName)
  {
    if (isGroupField(fieldName))
    {
      return (String)fixedDescriptions.get(fieldName);
    }
    else
      return String.valueOf(getFieldLongValue(fieldName));
  }
  
  private boolean isValid()
  {
    //first, test if the number of items is all filled fields +a null choice
    if (componentT.getItemCount() != countFilledFields() + 1)
      return false;
    else
    {
      //test if each value inside combo box is related with the matching value for specified field.
      for(int i = 1; i < componentT.getItemCount(); i++)
      {
        Choice c = (Choice)componentT.getItemAt(i);
        // An entry's value is its titular label, mapped back here to the field name.
        String fieldName = getFieldName((String)c.m_value);
        if (!hasField(fieldName))
         return false;
       
        // The expected description is worked out exactly as getChoice does it, so an entry built
        // from unchanged data always compares equal.
        String description = fixedDescriptions.containsKey(fieldName) ? (String)fixedDescriptions.get(fieldName) : getFieldStringValue(fieldName);
        if (!description.equals(c.m_description))
          return false;
      }
    }
    return true;
  }
  
  private void validateComponentValues()
  {
    Choice objSelected = (Choice)componentT.getSelectedItem();
    componentT.removeAllItems();
    // The empty first choice is what makes the expected count one more than the filled fields.
    addStringChoice(null, null);

    Iterator it = ((List)fieldNames.keys()).iterator();
    while(it.hasNext())
    {
      String titularLabel = (String)it.next();
      String fieldName = getFieldName(titularLabel);
      if (hasField(fieldName))
        addChoice(getChoice(fieldName), componentT);
    }

    if (objSelected != null)
      componentT.setSelectedItem(objSelected);
  }
  
  private String getTitularLabel(String fieldName)
  {
    return (String)titularLabels.get(fieldName);
  }
  
  private String getFieldName(String titularLabel)
  {
    return (String)fieldNames.get(titularLabel);
  }
  
  private Choice getChoice(String fieldName)
  {
    String description;
    if (fixedDescriptions.containsKey(fieldName))
      description = (String)fixedDescriptions.get(fieldName);
    else
      description = getFieldStringValue(fieldName);
    // The label becomes the entry's value and the description its displayed text.
    Choice result = new Choice(getTitularLabel(fieldName), description);
    return result;
  }
}
