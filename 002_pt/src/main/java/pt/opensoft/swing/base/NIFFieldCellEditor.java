package pt.opensoft.swing.base;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import pt.opensoft.util.SimpleLog;

/**
 * This class wraps the value editing feature for a NIFField
 * 
 */
public class NIFFieldCellEditor extends DefaultCellEditor {

    /**
     * Reference to the actual <code>NIFField</code> instance that we are
     * using here.
     */
    public final NIF_Field nifField;

    /**
     * Constructor that remembers the given <code>fld</code> to be used for
     * editing.
     */
    public NIFFieldCellEditor(NIF_Field fld, final JTextField textField) {

        super(textField);

        this.nifField = fld;

        this.delegate = new EditorDelegate() {

            public final void setValue(Object value) {
                if (value != null) {
                    // Set the final value
                    textField.setText(value.toString());
                }
                else {
                    textField.setText("0");
                    textField.setText("");
                }
            }

            public final Object getCellEditorValue() {

                try {
                    if (textField.getText().equals("")) {
                        return null;
                    }
                    else {
                        return new Long(textField.getText());
                    }
                }
                catch (NumberFormatException ex) {
                    SimpleLog.log("Unexpected error parsing a numeric value");
                    return null;
                }
            }

            public final boolean isCellEditable(EventObject anEvent) {
                return true;
            }
        };
        textField.addActionListener(this.delegate);
        textField.setBorder(Group_Field.m_focusBorder);

        return;
    }
}
