/*
 * Text field for a signed percentage, built on JSignedPercentTextField. It keeps its value as a
 * string and converts it to byte, short, int or long when asked. The constructors set precision
 * (default 0) and limitPercent (default true) and then call createComponent, which picks the text
 * field variant and sizes it. The same componentP instance is shown in the form and used by the
 * table cell editor, while the renderer draws through a separate instance. In every typed getter,
 * empty text reads as 0.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.util.SimpleLog;

public class SignedPercent_Field extends UIField {

  JSignedPercentTextField componentP;
  int precision;
  boolean limitPercent;
  boolean allowNegative;

  public SignedPercent_Field(String label, String num) {
    super(label, num);
    precision = 0;
    limitPercent = true;
    // precision and limitPercent are assigned before createComponent because that method reads
    // both.
    component = createComponent();
  }

  public SignedPercent_Field(String label, String num, int precision) {
    super(label, num);
    this.precision = precision;
    limitPercent = true;
    component = createComponent();
  }

  public SignedPercent_Field(String label, String num, boolean limitPercent) {
    super(label, num);
    precision = 0;
    this.limitPercent = limitPercent;
    component = createComponent();
  }

  public SignedPercent_Field(String label, String num, int precision, boolean limitPercent) {
    super(label, num);
    this.precision = precision;
    this.limitPercent = limitPercent;
    component = createComponent();
  }

  public boolean isEmpty() {
    return componentP.getValue().length() == 0;
  }
  
  public void showErrors(String error) {
  }
  
  public void setEditable(boolean b) {
    componentP.setEditable(b);
    componentP.setFocusable(b);
  }
  
  public void addActionListener(ActionListener listener) {
    componentP.addActionListener(listener);
  }

  public void addFocusListener(FocusListener listener) {
    componentP.addFocusListener(listener);
  }

  public void addKeyListener(KeyListener listener) {
    componentP.addKeyListener(listener);
  }
  
  public JComponent createComponent() {
    // With limitPercent false, the text field is built with a second argument of -1 instead of
    // through the one-argument constructor.
    if (limitPercent) {
      componentP = new JSignedPercentTextField(precision);
    } else {
      componentP = new JSignedPercentTextField(precision, -1);
    }
    // Width grows with the number of decimal places: precision 2 gives 7 columns. This call must
    // come after the assignment to componentP, because setSize sets the columns on it.
    setSize(5 + precision);
    allowNegative = false;
    return componentP;
  }

  public short getValue() {
    return getShortValue();
  }

  public void setValue(short value) {
    setShortValue(value);
  }
  
  public void allowNegative() {
    allowNegative = true;
    componentP.allowNegative(false);
  }  

  public byte getByteValue() {
    String val = componentP.getValue();
    if (val.length() == 0) return 0;
    // Text outside the target type's range, such as "200" in this byte getter, makes the parse
    // throw NumberFormatException to the caller.
    return Byte.parseByte(val);
  }
  
  public void setByteValue(byte value) {
    componentP.setValue(String.valueOf(value));
  }

  public short getShortValue() {
    String val = componentP.getValue();
    if (val.length() == 0) return 0;
    return Short.parseShort(val);
  }
  
  public void setShortValue(short value) {
    componentP.setValue(String.valueOf(value));
  }

  public int getIntegerValue() {
    String val = componentP.getValue();
    if (val.length() == 0) return 0;
    return Integer.parseInt(val);
  }

  public void setIntegerValue(int value) {
    componentP.setValue(String.valueOf(value));
  }

  public long getLongValue() {
    String val = componentP.getValue();
    if (val.length() == 0) return 0;
    return Long.parseLong(val);
  }

  public void setLongValue(long value) {
    componentP.setValue(String.valueOf(value));
  }

  /**
   * Writes a single space into the field, not an empty string.
   */
  public void reset() {
    ((JSignedPercentTextField)component).setValue(" ");
  }
  
  public void setSize(int size) {
    super.setSize(size);
    componentP.setColumns(size);
  }

  public TableCellRenderer getRenderer() {
    // One text field is built per renderer and reused for every cell it paints, so each call
    // rewrites its columns, value and colors. The columns follow the text length: "12" gives 2
    // columns.
    final JSignedPercentTextField component = new JSignedPercentTextField(precision);
    if (allowNegative) {
    	component.allowNegative(false);
    }
    return new TableCellRenderer() {

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null) {
          component.setColumns(value.toString().length());
          component.setValue(value.toString());
        } else {
          // Writing "0" and then "" leaves the field blank for a null cell.
          component.setValue("0");
          component.setValue("");
        }
        // Selection colors apply only to a cell that is selected but has no focus. A focused cell
        // keeps the table colors and gets the focus border.
        component.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
        component.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
        component.setBorder(hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);
        return component;
      }
    };
  }

  public TableCellEditor getEditor() {
    return new CellEditor(componentP);
  }

  private class CellEditor extends DefaultCellEditor {

    public CellEditor(final JSignedPercentTextField component) {
      super(component);
      // The default delegate is replaced so that values pass through the text field's own getValue
      // and setValue.
      delegate = new DefaultCellEditor.EditorDelegate() {

        public void setValue(Object value) {
          if (value != null) {
            component.setValue(value.toString());
          } else {
            component.setValue("0");
            component.setValue("");
          }
        }

        public Object getCellEditorValue() {
          try {
            // Empty text gives null. Otherwise the text must parse as a Short, and a parse failure
            // is logged and also gives null.
            if (component.getValue().equals("")) return null;
            return new Short(component.getValue());
          } catch (NumberFormatException e) {
            SimpleLog.log("Unexpected error parsing a numeric value");
          }
          return null;
        }

        // Any event, a single click included, starts editing.
        public boolean isCellEditable(EventObject anEvent) {
          return true;
        }
      };
      // Registering the delegate as an action listener lets an action on the field, such as
      // pressing Enter, end editing through the delegate.
      component.addActionListener(delegate);
      component.setBorder(Group_Field.m_focusBorder);
    }
  }  
}
