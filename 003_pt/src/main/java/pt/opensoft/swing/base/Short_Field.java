/*
 * Four-column text field holding a short. Empty text reads as 0, while text that Short.parseShort
 * rejects, such as "abc" or "40000", makes getValue throw NumberFormatException. The field has no
 * table renderer or editor.
 */
package pt.opensoft.swing.base;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class Short_Field extends UITextField {
    public Short_Field(String fieldname, String tip) {
        super(fieldname, tip);
    }

    public JComponent createComponent() {
        return new JTextField(4);
    }

    public short getValue() {
        if (componentT.getText().length() == 0)
            return 0;
        return Short.parseShort(componentT.getText());
    }

    public void setValue(short s) {
        componentT.setText(Short.toString(s));
    }

    public TableCellRenderer getRenderer() {
        return null;
    }

    public TableCellEditor getEditor() {
        return null;
    }
}
