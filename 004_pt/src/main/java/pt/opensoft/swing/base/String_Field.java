/*
 * A plain text field of 20 columns whose value is its text; it offers no table renderer or editor
 * and returns null for both.
 */
package pt.opensoft.swing.base;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class String_Field extends UITextField {

  public String_Field(String label, String num) {
    super(label, num);
  }

  public JComponent createComponent() {
    return new JTextField(20);
  }

  public String getValue() {
    return componentT.getText();
  }

  public void setValue(String value) {
    componentT.setText(value);
  }
  
  public TableCellRenderer getRenderer() {
    return null;
  }

  public TableCellEditor getEditor() {
    return null;
  }
  
  
  
}
