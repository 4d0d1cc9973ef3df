/*
 * Edits dates in a JDateTextField and exchanges DateTime values with tables through a yyyyMMdd
 * text pattern. createComponent picks the text field class from a fixed name, and the constructor
 * keeps the created component as textField, which the CellEditor wraps; the renderer builds its
 * own separate instance. Values are formatted into the field for display and parsed back with the
 * same pattern when editing stops, and a parse failure yields null.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.swing.plaf.w3.util.JW3DateTextField;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.InvalidDate;
import pt.opensoft.util.SimpleLog;

public class Date_Field extends UIField {

    public JDateTextField textField;

    public void addActionListener(ActionListener listener) {
        textField.addActionListener(listener);
    }

    public void addFocusListener(FocusListener listener) {
        textField.addFocusListener(listener);
    }

    /**
     * Only the two class names tested in createComponent are accepted; any other value makes it
     * throw a RuntimeException that names the class.
     */
    private static String textFieldClassName = "pt.opensoft.swing.base.JDateTextField";

    public JComponent createComponent() {
        if (textFieldClassName.equals("pt.opensoft.swing.base.JDateTextField"))
            return new JDateTextField();
        else if (textFieldClassName.equals("pt.opensoft.swing.plaf.w3.util.JW3DateTextField"))
            return new JW3DateTextField();
        else
            throw new RuntimeException(new StringBuffer().append("Class not found: ").append(textFieldClassName).toString());
    }

    public void setColumns(int columns) {
        super.setColumns(columns);
        textField.setColumns(columns);
        // Both the superclass and the text field record the width, and the minimum size is then
        // refreshed so the resized field is not squeezed by its layout.
        textField.setMinimumSize(textField.getPreferredSize());
    }

    public String getDatePattern() {
        // Four-digit year, two-digit month and two-digit day with no separators, used both to
        // format and to parse so the two directions stay symmetric.
        return "yyyyMMdd";
    }

    public TableCellRenderer getTableCellRenderer() {
        // A separate component from createComponent keeps rendering from overwriting the text of
        // the editing field; this one instance is reused for every rendered cell.
        final JDateTextField field = (JDateTextField) createComponent();

        return new TableCellRenderer() {

            public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // Non-null values must be DateTime instances and are shown in the getDatePattern
                // format.
                if (value != null)
                    field.setText((( DateTime ) value).format2(getDatePattern()));
                else {
                    field.setText("0");
                    field.setText("");
                }

                field.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
                field.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
                field.setBorder(hasFocus ? Group_Field.FOCUS_BORDER : Group_Field.NO_FOCUS_BORDER);

                return field;
            }
        };
    }

    public TableCellEditor getTableCellEditor() {
        return new CellEditor(textField);
    }

    public Date_Field(String name, String caption) {
        super(name, caption);
        textField = ( JDateTextField ) component;
    }

    public class CellEditor extends DefaultCellEditor {

        public CellEditor(final JDateTextField textField) {
            super(textField);

            delegate = new EditorDelegate() {

                public void setValue(Object value) {
                    if (value != null) {
                        textField.setText((( DateTime ) value).format2(getDatePattern()));
                    } else {
                        textField.setText("0");
                        textField.setText("");
                    }
                }

                public Object getCellEditorValue() {
                    try {
                        // Reads the text through getDateText on the outer field, which is the
                        // component getTableCellEditor passes in, and parses it with the shared
                        // pattern.
                        return new DateTime(Date_Field.this.textField.getDateText(), getDatePattern());
                    } catch (InvalidDate exc) {
                        // An unparseable entry is logged and turned into null, so the cell is left
                        // empty instead of editing failing.
                        SimpleLog.log("Unexpected error parsing a date value");
                        return null;
                    }
                }

                public boolean isCellEditable(java.util.EventObject anEvent) {
                    return true;
                }
            };

            textField.setBorder(Group_Field.FOCUS_BORDER);
            textField.addActionListener(delegate);
        }
    }
}
