/*
 * Field for a whole-number percentage held in a JSignedPercentTextField; its text is converted to
 * byte, short, int or long on demand. Each constructor stores precision and limitPercent before
 * calling createComponent, which needs both to choose the text field and its width. Every getter
 * reads empty text as 0, and any other text is parsed and may throw NumberFormatException. For
 * tables, the renderer draws cells on its own text field, while the editor wraps componentP and
 * returns a Short or null.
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

    /**
     * Same object as component once createComponent has run; the rest of the class works through
     * this typed reference.
     */
    JSignedPercentTextField componentP;

    /**
     * Passed to JSignedPercentTextField and added to the field width.
     */
    int precision = 0;

    /**
     * When false, createComponent passes -1 as a second argument to JSignedPercentTextField.
     */
    boolean limitPercent = true;

    /**
     * Set only by allowNegative(); the table renderer reads it so it can repeat that setting on
     * its own text field.
     */
    boolean allowNegative;

    public SignedPercent_Field(String fieldname, String tip) {
        super(fieldname, tip);
        component = createComponent();
    }

    public SignedPercent_Field(String fieldname, String tip, int precision) {
        super(fieldname, tip);
        this.precision = precision;
        component = createComponent();
    }

    public SignedPercent_Field(String fieldname, String tip, boolean limitPercent) {
        super(fieldname, tip);
        this.limitPercent = limitPercent;
        component = createComponent();
    }

    public SignedPercent_Field(String fieldname, String tip, int precision, boolean limitPercent) {
        super(fieldname, tip);
        this.precision = precision;
        this.limitPercent = limitPercent;
        component = createComponent();
    }

    /**
     * @see pt.opensoft.swing.base.UIField#isEmpty()
     */
    public boolean isEmpty() {
        return componentP.getValue().length() == 0;
    }

    public void showErrors(String msg) {
    }

    public void setEditable(boolean editable) {
        componentP.setEditable(editable);
        componentP.setFocusable(editable);
    }

    public void addActionListener(ActionListener l) {
        componentP.addActionListener(l);
    }

    public void addFocusListener(FocusListener l) {
        componentP.addFocusListener(l);
    }

    public void addKeyListener(KeyListener l) {
        componentP.addKeyListener(l);
    }

    public JComponent createComponent() {
        // componentP must exist before the setSize call below, because the overridden setSize sets
        // its columns; with precision 2 the width is 2 + 3 + 2 = 7.
        if (limitPercent)
            componentP = new JSignedPercentTextField(precision);
        else
            componentP = new JSignedPercentTextField(precision, -1);

        // 2 for % and sign.
        setSize(2 + 3 + this.precision);
        // Cleared here, so each new component starts without the negative setting until
        // allowNegative() is called.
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
        // Sets the flag for the renderer, and makes the same call, with false, on the form's text
        // field.
        componentP.allowNegative(false);
    }

    public byte getByteValue() {
        // Values outside the byte range, such as "150", throw NumberFormatException.
        String value = componentP.getValue();
        if (value.length() == 0)
            return 0;
        else
            return Byte.parseByte(value);
    }

    public void setByteValue(byte value) {
        componentP.setValue(String.valueOf(value));
    }

    public short getShortValue() {
        // Backs getValue; text such as "40000" does not fit a short and throws
        // NumberFormatException.
        String value = componentP.getValue();
        if (value.length() == 0)
            return 0;
        else
            return Short.parseShort(value);
    }

    public void setShortValue(short value) {
        componentP.setValue(String.valueOf(value));
    }

    public int getIntegerValue() {
        String value = componentP.getValue();
        if (value.length() == 0)
            return 0;
        else
            return Integer.parseInt(value);
    }

    public void setIntegerValue(int value) {
        componentP.setValue(String.valueOf(value));
    }

    public long getLongValue() {
        String value = componentP.getValue();
        if (value.length() == 0)
            return 0;
        else
            return Long.parseLong(value);
    }

    public void setLongValue(long value) {
        componentP.setValue(String.valueOf(value));
    }

    /**
     * Writes a single space rather than an empty string, through component, which holds the same
     * text field as componentP.
     */
    public void reset() {
        ((JSignedPercentTextField) component).setValue(" ");
    }

    @Override
    public void setSize(int size) {
        // Also sets the text field's columns, which is why createComponent must assign componentP
        // before it calls this.
        super.setSize(size);
        this.componentP.setColumns(size);
    }

    public TableCellRenderer getRenderer() {
        // A separate text field built from precision only, so limitPercent does not apply to
        // rendered cells.
        final JSignedPercentTextField cmp = new JSignedPercentTextField(precision);
        if (allowNegative)
            cmp.allowNegative(false);

        return new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                    int row, int column) {
                if (value != null) {
                    // The columns follow the length of each value's text, so "25" gives 2 columns.
                    cmp.setColumns(value.toString().length());
                    cmp.setValue(value.toString());
                } else {
                    cmp.setValue("0");
                    cmp.setValue("");
                }
                // Set color depending on selected and focus state
                cmp.setBackground((isSelected && !hasFocus) ? table.getSelectionBackground() : table.getBackground());
                cmp.setForeground((isSelected && !hasFocus) ? table.getSelectionForeground() : table.getForeground());

                // Uses the focus border shared with Group_Field, and selected cells without focus
                // take the table's selection colors.
                cmp.setBorder(hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);

                return cmp;
            }
        };
    }

    public TableCellEditor getEditor() {
        // Each call creates a new editor, but all of them edit componentP, the form's own text
        // field.
        return new CellEditor(componentP);
    }

    private class CellEditor extends DefaultCellEditor {

        public CellEditor(final JSignedPercentTextField cmp) {
            super(cmp);

            delegate = new EditorDelegate() {

                public void setValue(Object value) {
                    if (value != null) {
                        // Non-null values are shown through toString, and null leaves the field
                        // empty.
                        cmp.setValue(value.toString());
                    } else {
                        cmp.setValue("0");
                        cmp.setValue("");
                    }
                }

                // Empty text gives null. Other text becomes a Short, and text that does not parse
                // is logged and also gives null.
                public Object getCellEditorValue() {
                    try {
                        if (cmp.getValue().equals(""))
                            return null;
                        return new Short(cmp.getValue());
                    } catch (NumberFormatException e) {
                        SimpleLog.log("Unexpected error parsing a numeric value");
                    }
                    return null;
                }

                public boolean isCellEditable(EventObject eventObject) {
                    // Any event, including a single click, starts editing.
                    return true;
                }
            };
            // EditorDelegate's actionPerformed stops editing, so Enter commits the value from
            // getCellEditorValue.
            cmp.addActionListener(delegate);

            cmp.setBorder(Group_Field.m_focusBorder);

        }
    }
}
