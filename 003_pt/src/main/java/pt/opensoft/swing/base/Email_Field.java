/*
 * An e-mail entry field built on one JTextField, whose document carries an EmailDocumentFilter
 * sized by ALPHA_DEFAULT_SIZE. getValue, the table renderer and the table editor all accept text
 * only when it is non-empty, SimpleEmailField.validate accepts it and it is shorter than
 * ALPHA_DEFAULT_SIZE. Any other text reads as null or is shown blank. The editor wraps the field's
 * own componentT, so form input and table editing share one text component.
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
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.field.SimpleEmailField;
import pt.opensoft.swing.base.filters.EmailDocumentFilter;

public class Email_Field extends UITextField {

  /**
   * Sets the column width of the text field and the length limit used in every acceptance check.
   */
  public int ALPHA_DEFAULT_SIZE = 64;

  /**
   * @see Field#getTabularSize()
   */
  public int getTabularSize() {
    return componentT.getColumns();
  }

  public Email_Field(String id, String description) {
    super(id, description);
    // Needs componentT to exist once the superclass constructor returns, because the filter is
    // installed on its document.
    setFilter();
  }

  public JComponent createComponent() {
    componentT = new JTextField(ALPHA_DEFAULT_SIZE);
    return componentT;
  }

  public void addFocusListener(FocusListener l) {
    componentT.addFocusListener(l);
  }

  public void addKeyListener(KeyListener l) {
    componentT.addKeyListener(l);
  }

  public String getValue() {
    // A valid address must be at most ALPHA_DEFAULT_SIZE minus one characters long. With the
    // default of 64, a 63-character address is returned and a 64-character one gives null.
    return isEmpty() || !SimpleEmailField.validate(componentT.getText()) || componentT.getText().length() >= ALPHA_DEFAULT_SIZE ? null : componentT.getText();
  }

  public void addActionListener(ActionListener l) {
    componentT.addActionListener(l);
  }

  public void setStringValue(String strValue) {
    setValue(strValue);
  }

  public boolean isEmpty() {
    return componentT.getText().length() == 0;
  }

  public void setValue(String value) {
    String str = value == null ? null : value.trim();
    if (str != null && str.length() > getSize()) {
      str = str.substring(0, getSize());
    }
    componentT.setText(str);
  }

  private void setFilter() {
    ((AbstractDocument)componentT.getDocument()).setDocumentFilter(new EmailDocumentFilter(ALPHA_DEFAULT_SIZE));
  }

  public void setSize(final int size) {
    super.setSize(size);
    setFilter();
  }

  public TableCellRenderer getRenderer() {
    // One shared component draws every cell, so each call resets its text, colours and border.
    final JTextField component = new JTextField();
    component.setHorizontalAlignment(JTextField.LEFT);
    ((AbstractDocument)component.getDocument()).setDocumentFilter(new EmailDocumentFilter(ALPHA_DEFAULT_SIZE));
    return new TableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null && SimpleEmailField.validate(value.toString()) && value.toString().length() < ALPHA_DEFAULT_SIZE) {
          component.setText(value.toString());
          component.transferFocus();
        } else {
          // Both paths leave the cell empty for null, invalid or over-long values.
          component.setText("0");
          component.setText("");

        }
        // Selection colours apply only to selected cells that lack focus.
        component.setBackground(
            isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
        component.setForeground(
            isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
        component.setBorder(hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);
        return component;
      }
    };
  }

  public TableCellEditor getEditor() {
    return new CellEditor(componentT);
  }

  private class CellEditor extends DefaultCellEditor {
    public CellEditor(final JTextField component) {
      super(component);
      // Replaces the default delegate so that values go in as strings and invalid text comes out
      // as null.
      delegate = new EditorDelegate() {
        public void setValue(Object value) {
          if (value != null) {
            component.setText(value.toString());
          } else {
            component.setText("0");
            component.setText("");
          }
        }

        public Object getCellEditorValue() {
          if (component.getText().equals("") || !SimpleEmailField.validate(component.getText()) || component.getText().length() >= ALPHA_DEFAULT_SIZE) {
            return null;
          }
          component.transferFocus();

          return component.getText();
        }

        // Any event, including a single click, starts editing.
        public boolean isCellEditable(EventObject eventobject) {
          return true;
        }
      };
      // Pressing Enter fires the delegate's action handling, which stops cell editing.
      component.addActionListener(delegate);
      component.setBorder(Group_Field.m_focusBorder);
    }
  }

}
