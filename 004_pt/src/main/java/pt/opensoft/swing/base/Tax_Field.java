/*
 * Edits a whole-number value in a JTaxTextField, with a precision passed to that field, and
 * exposes it to forms as byte, short, int or long and to tables through a renderer and an editor.
 * The constructors set the precision before building the component, and every value accessor goes
 * through the component's string value. An empty or null string reads as zero in each getter. The
 * editor shares the form's own component, while the renderer creates a separate one.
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

public class Tax_Field extends UIField {
  
  public final static int DEFAULT_PRECISION = 2;
    
  JTaxTextField componentT;
  /**
   * Passed to the JTaxTextField constructor; DEFAULT_PRECISION selects its no-argument constructor
   * instead.
   */
  int precision;

  public Tax_Field(String label, String num) {
    super(label, num);
    precision = DEFAULT_PRECISION;
    // Must follow the precision assignment because createComponent reads precision.
    component = createComponent();
  }

  public Tax_Field(String label, String num, int precision) {
    super(label, num);
    this.precision = precision;
    component = createComponent();
  }

  public boolean isEmpty() {
    return componentT.getValue().length() == 0;
  }
  
  public void showErrors(String error) {
  }

  public void setEditable(boolean b) {
    componentT.setEditable(b);
    componentT.setFocusable(b);
  }
  
  public void addActionListener(ActionListener listener) {
    componentT.addActionListener(listener);
  }

  public void addFocusListener(FocusListener listener) {
    componentT.addFocusListener(listener);
  }

  public void addKeyListener(KeyListener listener) {
    componentT.addKeyListener(listener);
  }

  /**
   * Stores the new field in componentT so every accessor and listener method works on the same
   * instance returned as the component.
   */
  public JComponent createComponent() {
    if (precision == DEFAULT_PRECISION) {
      componentT = new JTaxTextField();
    } else {
      componentT = new JTaxTextField(precision);
    }

    return componentT;
  }

  public void setSize(int size) {
    super.setSize(size);
    componentT.setColumns(size);
  }

  /**
   * Narrow getters throw NumberFormatException when the text is out of range, such as 300 for a
   * byte.
   */
  public byte getByteValue() {
    String text = componentT.getValue();
    if (text == null || text.length() == 0) return (byte)0;
    return Byte.parseByte(componentT.getValue());
  }

  public void setByteValue(byte value) {
    componentT.setValue(String.valueOf(value));
  }

  public short getShortValue() {
    String text = componentT.getValue();
    if (text == null || text.length() == 0) return (short)0;
    return Short.parseShort(componentT.getValue());
  }

  public void setShortValue(short value) {
    componentT.setValue(String.valueOf(value));
  }


  public int getIntegerValue() {
    String text = componentT.getValue();
    if (text == null || text.length() == 0) return 0;
    return Integer.parseInt(componentT.getValue());
  }

  public void setIntegerValue(int value) {
    componentT.setValue(String.valueOf(value));
  }


  public long getLongValue() {
    return getValue();
  }

  public void setLongValue(long value) {
    setValue(value);
  }

  /**
   * Text such as "1234" gives 1234L; non-numeric text throws NumberFormatException.
   */
  public long getValue() {
    String text = componentT.getValue();
    if (text == null || text.length() == 0) return (long)0;
    return Long.parseLong(text);
  }
  
  public void setValue(long value) {
    componentT.setValue(String.valueOf(value));
  }

  /**
   * Leaves the field empty, so isEmpty then returns true and the getters read 0.
   */
  public void reset() {
    componentT.setValue("0");
    componentT.setValue("");
  }
  
  public TableCellRenderer getRenderer() {

    // One component is reused for every cell this renderer paints, so each call resets its text,
    // colours and border.
    final JTaxTextField component = new JTaxTextField(precision);

    return new TableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null) {
          // Sizes the field to the value's text, so 1234 gets four columns.
          component.setColumns(value.toString().length());
          component.setValue(value.toString());
        } else {
          component.setText("0");
          component.setText("");
        }
        // Selection colours are used only when the cell is selected but not focused; a focused
        // cell keeps the table's normal colours.
        component.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
        component.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
        component.setBorder(hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);
        return component;
      }
    };
  }

  public TableCellEditor getEditor() {
    // Edits happen in the form's own componentT, so cell editing and the form field share one text
    // component.
    return new CellEditor(componentT);
  }

  private class CellEditor extends DefaultCellEditor {

    public CellEditor(final JTaxTextField component) {
      super(component);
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
            // An empty field gives a null cell value rather than zero.
            if (component.getValue().equals("")) return null;
            return new Long(component.getValue());
          } catch (NumberFormatException e) {
            // Unparseable text is logged to standard output and the cell value becomes null.
            System.out.println("Unexpected error parsing a tax value");
          }
          return null;
        }

        public boolean isCellEditable(EventObject anEvent) {
          // Editing starts on any event, overriding DefaultCellEditor's click-count check for text
          // fields.
          return true;
        }
      };
      // The delegate handles the field's action event, so pressing Enter stops cell editing and
      // commits the value.
      component.addActionListener(delegate);
      component.setBorder(Group_Field.m_focusBorder);
    }
  }  
}
