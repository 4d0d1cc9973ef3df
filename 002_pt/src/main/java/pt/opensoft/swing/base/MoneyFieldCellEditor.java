package pt.opensoft.swing.base;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;

/**
 * This class wraps the value editing feature for a MoneyField
 * 
 */
public class MoneyFieldCellEditor extends DefaultCellEditor {

    /**
     * Reference to the actual <code>MoneyField</code> instance that we are
     * using here.
     */
    public final Money_Field moneyField;

    /**
     * Constructor that remembers the given <code>fld</code> to be used for
     * editing.
     */
    public MoneyFieldCellEditor(Money_Field fld, final JMoneyTextField textField) {

        super(textField);

        this.moneyField = fld;

        this.delegate = new EditorDelegate() {

            public final void setValue(Object value) {
                if (value != null) {
                    // Set the final value
                    textField.setValue(value.toString());
                }
                else {
                    textField.setValue("0");
                    textField.setValue("");
                }
            }

            public final Object getCellEditorValue() {

                // in case of parsing exception better return null
                try {
                    if (textField.getValue().equals("")) {
                        return null;
                    }
                    else {
                        return new Long(textField.getValue());
                    }
                }
                catch (NumberFormatException ex) {
                    System.out.println("Unexpected error parsing a money value");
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
