/*
 * A named, labelled field holding a long in a 12-column text field, with no table renderer or
 * editor.
 */
package pt.opensoft.swing.base;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class Long_Field extends UITextField {

    public Long_Field(String _name, String _label) {
        super(_name, _label);
    }

    @Override
    public JComponent createComponent() {
        return new JTextField(12);
    }

    /**
     * Empty text reads as 0. Any other text goes to Long.parseLong, which throws
     * NumberFormatException for non-digits or values out of long range.
     */
    public long getValue() {
        if (componentT.getText().length() == 0) {
            return 0;
        }
        return Long.parseLong(componentT.getText());
    }

    public void setValue(long value) {
        componentT.setText(Long.toString(value));
    }

    @Override
    public TableCellRenderer getRenderer() {
        return null;
    }

    @Override
    public TableCellEditor getEditor() {
        return null;
    }

}
