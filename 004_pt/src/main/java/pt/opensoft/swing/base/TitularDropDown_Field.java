/*
 * Builds a drop-down whose entries are chosen at run time from the public fields and getters of a
 * data object loaded by class name. Each registered field name is paired with a titular label. A
 * public boolean field named "hasF" plus the field name decides whether that label is offered, and
 * a getter named "getF" plus the field name, or a fixed text, supplies its description. Before
 * setting a value, rendering a table cell or on updateValues, the current list is compared with
 * the data object and rebuilt when they differ. The table renderer keeps its own combo box copy
 * and resynchronises it against the field's list in the same way.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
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
     * Maps titular label to field name; iterating its keys decides which entries are counted and
     * the order in which they are added to the list.
     */
    private ListMap fieldNames = new ListHashMap();

    /**
     * Reverse of fieldNames, mapping field name to titular label, used when building a Choice for
     * a field.
     */
    private ListMap titularLabels = new ListHashMap();

    /**
     * Keyed by field name; a text here is used as the description instead of the value read from
     * the data object.
     */
    private ListMap fixedDescriptions = new ListHashMap();

    /**
     * Class searched by reflection for the "hasF" fields and "getF" methods of dataObj.
     */
    private Class dataClass;

    private Object dataObj;

    /**
     * Constructs a titular drop down field.
     */
    public TitularDropDown_Field(String label, String num, String dataClassName, Object dataObj)
    {
        super(label, num);
        // An unknown class name fails construction with an unchecked RuntimeException that wraps
        // the ClassNotFoundException.
        try
        {
            this.dataClass = Class.forName(dataClassName);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new RuntimeException("class not found: " + dataClassName, cnfe);
        }
        this.dataObj = dataObj;
    }

    public void addField(String fieldName, String titularLabel)
    {
        addField(fieldName, titularLabel, null);
    }

    public void addField(String fieldName, String titularLabel, String fixedDescription)
    {
        // Registering the same titular label twice replaces its field name in fieldNames, but
        // titularLabels keeps the entry for the earlier field name.
        fieldNames.put(titularLabel, fieldName);
        titularLabels.put(fieldName, titularLabel);
        if (fixedDescription != null)
        {
            fixedDescriptions.put(fieldName, fixedDescription);
        }
    }

    public void addGroupField(String[] groupFieldNames, String titularLabel, String description)
    {
        // The name has the form G(a,b), which isGroupField recognises and hasField splits on
        // commas, so the group is offered only when every member is present.
        String fieldName = "G(" + ArrayUtil.toString(groupFieldNames, ",") + ")";
        addField(fieldName, titularLabel, description);
    }

    public void setSize(int size)
    {
        super.setSize(size);
        // Width is the width of 'm' times the size plus 22 pixels; for an 'm' 8 pixels wide and
        // size 10 that gives 102.
        int width = (componentT.getFontMetrics(componentT.getFont()).charWidth('m') * size) + 22;
        componentT.setPreferredSize(new Dimension(width, componentT.getPreferredSize().height));
    }

    protected void setValue(Object value)
    {
        // The list is rebuilt first so the value can match an entry for the data object's current
        // state.
        if (!isValid())
        {
            validateComponentValues();
        }
        super.setValue(value);
    }

    public TableCellRenderer getRenderer()
    {
        Vector items = new Vector();
        for (int i = 0; i < componentT.getItemCount(); ++i)
        {
            items.add(componentT.getItemAt(i));
        }
        // A separate combo box is filled with a snapshot of the field's current entries so table
        // rendering does not change the editing component.
        final SteppedComboBox component = new SteppedComboBox(items);
        component.setRenderer(getListCellRenderer());
        component.setBorder(null);
        componentTCache = component;
        return new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column)
            {
                // Each cell paint checks the copy against the field's list, resyncing the field
                // first if the data object changed.
                if (!isValid())
                {
                    validateComponentValues();
                }

                if (value != null)
                {
                    // The first entry equal to the cell value is selected; if none matches, the
                    // previous selection stays.
                    for (int i = 0; i < component.getItemCount(); ++i)
                    {
                        if (component.getItemAt(i).equals(value))
                        {
                            component.setSelectedIndex(i);
                            break;
                        }
                    }
                }
                else
                {
                    component.setSelectedItem(null);
                }
                // Selection colours are used only for a selected cell that does not have focus;
                // otherwise the table's normal colours apply.
                component.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
                component.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
                return component;
            }

            // Returns false when the copy's size or any entry, compared by equals in order,
            // differs from the field's list.
            private boolean isValid()
            {
                if (!TitularDropDown_Field.this.isValid())
                {
                    TitularDropDown_Field.this.validateComponentValues();
                }
                if (TitularDropDown_Field.this.componentT.getItemCount() != component.getItemCount())
                {
                    return false;
                }
                for (int i = 0; i < TitularDropDown_Field.this.componentT.getItemCount(); ++i)
                {
                    if (!TitularDropDown_Field.this.componentT.getItemAt(i).equals(component.getItemAt(i)))
                    {
                        return false;
                    }
                }
                return true;
            }

            // Copies every entry of the field's list into the renderer's box and then restores the
            // previously selected choice.
            private void validateComponentValues()
            {
                DropDown_Field.Choice oldSelectedChoice = (DropDown_Field.Choice) component.getSelectedItem();
                component.removeAllItems();
                for (int i = 0; i < componentT.getItemCount(); ++i)
                {
                    addChoice((DropDown_Field.Choice) componentT.getItemAt(i), component);
                }
                if (oldSelectedChoice != null)
                {
                    component.setSelectedItem(oldSelectedChoice);
                }
            }
        };
    }

    /**
     * Public entry point to resynchronise the list with the data object after it changes.
     */
    public void updateValues()
    {
        if (!isValid())
        {
            validateComponentValues();
        }
    }

    private int countFilledFields()
    {
        int counter = 0;
        // Counts registered labels whose field, or every member of a group, is present; isValid
        // compares this count with the list size.
        Iterator i = fieldNames.keys().iterator();
        while (i.hasNext())
        {
            String key = (String) i.next();
            String fieldName = (String) fieldNames.get(key);
            if (hasField(fieldName))
            {
                counter++;
            }
        }
        return counter;
    }

    private boolean isGroupField(String fieldName)
    {
        // A comma is required, so a name with a single member in parentheses is not treated as a
        // group.
        return fieldName.startsWith("G(") && fieldName.indexOf(",") != -1 && fieldName.endsWith(")");
    }

    private boolean hasField(String fieldName)
    {
        if (isGroupField(fieldName))
        {
            // Dropping the leading "G(" and trailing ")" leaves the comma-separated member names.
            StringTokenizer fields = new StringTokenizer(fieldName.substring(2, fieldName.length() - 1), ",");
            boolean hasGroupFields = true;
            // Stops at the first absent member; a group is present only when all its members are.
            while (hasGroupFields && fields.hasMoreTokens())
            {
                hasGroupFields = hasField2(fields.nextToken());
            }
            return hasGroupFields;
        }
        else
        {
            return hasField2(fieldName);
        }
    }

    private boolean hasField2(String fieldName)
    {
        try
        {
            // Presence is the value of the public boolean field "hasF" plus the name on dataObj; a
            // missing or inaccessible field is rethrown unchecked.
            return dataClass.getField("hasF" + fieldName).getBoolean(dataObj);
        }
        catch (IllegalAccessException iae)
        {
            throw new RuntimeException(iae.getMessage(), iae);
        }
        catch (NoSuchFieldException nsme)
        {
            throw new RuntimeException(nsme.getMessage(), nsme);
        }
    }

    private long getFieldLongValue(String fieldName)
    {
        if (isGroupField(fieldName))
        {
            try
            {
                // A group has no getter, so its number is parsed from its fixed description;
                // non-numeric text yields 0.
                return Long.parseLong((String) fixedDescriptions.get(fieldName));
            }
            catch (NumberFormatException nfe)
            {
                return 0l;
            }
        }
        else
        {
            return getFieldLongValue2(fieldName);
        }
    }

    private long getFieldLongValue2(String fieldName)
    {
        try
        {
            // The "getF" getter must take no arguments and return a Long; other return types fail
            // the cast.
            return ((Long) (dataClass.getMethod("getF" + fieldName, null).invoke(dataObj, null))).longValue();
        }
        catch (InvocationTargetException ite)
        {
            throw new RuntimeException(ite.getMessage(), ite);
        }
        catch (IllegalAccessException iae)
        {
            throw new RuntimeException(iae.getMessage(), iae);
        }
        catch (NoSuchMethodException nsme)
        {
            throw new RuntimeException(nsme.getMessage(), nsme);
        }
    }

    private String getFieldStringValue(String fieldName)
    {
        if (isGroupField(fieldName))
        {
            return (String) fixedDescriptions.get(fieldName);
        }
        else
        {
            // A single field's description is its long value in decimal, so a getter returning 42
            // gives "42".
            return String.valueOf(getFieldLongValue(fieldName));
        }
    }

    private boolean isValid()
    {
        // The list holds one blank entry plus one per present field, so three present fields need
        // four entries.
        if (componentT.getItemCount() != (countFilledFields() + 1))
        {
            return false;
        }
        else
        {
            // Index 0 is the blank entry, so checking starts at 1; m_value is read as the titular
            // label and mapped back to its field name.
            for (int i = 1; i < componentT.getItemCount(); ++i)
            {
                DropDown_Field.Choice c = (DropDown_Field.Choice) componentT.getItemAt(i);
                String fieldName = getFieldName((String) c.m_value);
                if (!hasField(fieldName))
                {
                    return false;
                }
                if (!getChoice(fieldName).m_description.equals(c.m_description))
                {
                    return false;
                }
            }

            return true;
        }
    }

    private void validateComponentValues()
    {
        DropDown_Field.Choice oldSelectedChoice = (DropDown_Field.Choice) componentT.getSelectedItem();
        componentT.removeAllItems();
        // Blank first entry with null value and description, which lets no titular be selected.
        addStringChoice(null, null);
        Iterator i = fieldNames.keys().iterator();
        while (i.hasNext())
        {
            String key = (String) i.next();
            String fieldName = (String) fieldNames.get(key);
            if (hasField(fieldName))
            {
                addChoice(getChoice(fieldName), componentT);
            }
        }
        // The old selection is restored only if an equal choice is still present in the rebuilt
        // list.
        if (oldSelectedChoice != null)
        {
            componentT.setSelectedItem(oldSelectedChoice);
        }
    }

    private String getTitularLabel(String fieldName)
    {
        return (String) titularLabels.get(fieldName);
    }

    private String getFieldName(String titularLabel)
    {
        return (String) fieldNames.get(titularLabel);
    }

    private DropDown_Field.Choice getChoice(String fieldName)
    {
        String description;
        // A fixed description takes precedence over the value read from the data object.
        if (fixedDescriptions.containsKey(fieldName))
        {
            description = (String) fixedDescriptions.get(fieldName);
        }
        else
        {
            description = getFieldStringValue(fieldName);
        }
        return new DropDown_Field.Choice(getTitularLabel(fieldName), description);
    }
}
