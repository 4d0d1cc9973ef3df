package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.BoundedNumericDocumentFilter;
import pt.opensoft.swing.base.filters.NumericDocumentFilter;

/**
 * A single-line, right aligned text field for inputting numeric entries,
 * whose character limit can be changed
 *
 * @see Def_Field
 */
@SuppressWarnings("serial")
public class Numeric_Field extends UITextField {
    /**
     * Construct a numeric field
     *
     * @param label field user label
     * @param num   field number
     */
    public Numeric_Field(String label, String num) {
        // Only the label and number are set; decimal places and digit grouping stay at the
        // JNumericTextField defaults.
        super(label, num);
    }

    /**
     * Construct a numeric field
     *
     * @param label         field user label
     * @param num           field number
     * @param decimalPlaces number of decimal places to display
     * @param groupDigits   whether the number should show grouping characters (e.g. , every last 3 digits before the decimal dot)?
     */
    public Numeric_Field(String label, String num, int decimalPlaces, boolean groupDigits) {
        super(label, num);
        // Casts componentT, so it must already hold the JNumericTextField built by
        // createComponent, or this call fails.
        setDecimalPlaces(decimalPlaces, groupDigits);
    }


    /**
     * adds a key listener to the field component
     *
     * @param listener the KeyListener to be added to the field component
     */
    public void addKeyListener(KeyListener listener) {
        this.componentT.addKeyListener(listener);
    }

    private void setDecimalPlaces(int decimalPlaces, boolean groupDigits) {
        ((JNumericTextField) this.componentT).setDecimalPlaces(decimalPlaces, groupDigits);
    }

    public JComponent createComponent() {
        // The field starts at 3 columns, and setSize later changes the column count.
        this.componentT = new JNumericTextField(3);

        this.componentT.setHorizontalAlignment(SwingConstants.RIGHT);

        ((AbstractDocument) this.componentT.getDocument()).setDocumentFilter(new NumericDocumentFilter());

        return this.componentT;
    }

    /** Reset the field's content */
    public void reset() {
        // The field always ends empty. Writing "0" first puts the text through a non-empty state
        // before it is cleared.
        this.setStringValue("0");
        this.setStringValue("");
    }

    private String getStringValue() {
        return ((JNumericTextField) this.componentT).getValue();
    }

    private void setStringValue(String value) {
        ((JNumericTextField) this.componentT).setValue(value);
    }

    /**
     * Get the field's value
     *
     * @return field's value
     */
    public byte getByteValue() {
        // An empty field reads as 0, so a cleared field and a typed 0 look the same. Text outside
        // the byte range, such as "300", throws NumberFormatException.
        if (this.getStringValue().length() == 0)
            return 0;

        return Byte.parseByte(this.getStringValue());
    }

    /**
     * Set the field's value
     *
     * @param i field's new value
     */
    public void setByteValue(byte i) {
        this.setStringValue(Byte.toString(i));
    }

    /**
     * Get the field's value
     *
     * @return field's value
     */
    public short getShortValue() {
        if (this.getStringValue().length() == 0)
            return 0;

        // Text such as "40000" is outside the short range and throws NumberFormatException.
        return Short.parseShort(this.getStringValue());
    }

    /**
     * Set the field's value
     *
     * @param i field's new value
     */
    public void setShortValue(short i) {
        this.setStringValue(Short.toString(i));
    }

    /**
     * Get the field's value
     *
     * @return field's value
     */
    public int getIntegerValue() {
        if (this.getStringValue().length() == 0)
            return 0;

        return Integer.parseInt(this.getStringValue());
    }

    /**
     * Set the field's value
     *
     * @param i field's new value
     */
    public void setIntegerValue(int i) {
        this.setStringValue(Integer.toString(i));
    }

    /**
     * Get the field's value
     *
     * @return field's value
     */
    public long getLongValue() {
        if (this.getStringValue().length() == 0)
            return 0L;

        return Long.parseLong(this.getStringValue());
    }

    /**
     * Set the field's value
     *
     * @param i field's new value
     */
    public void setLongValue(long i) {
        this.setStringValue(Long.toString(i));
    }

    /**
     * override to keep a minimum field size and set the component's columns
     */
    public void setSize(int i) {
        // The layout size never drops below 4, but the column count uses i as given. For example,
        // setSize(2) gives size 4 and 2 columns.
        int c = (i < 4) ? 4 : i;
        super.setSize(c);
        this.componentT.setColumns(i);
    }

    /**
     * Set the field's limit
     *
     * @param l field's new limit
     */
    public void setLimit(long l) {
        ((AbstractDocument) this.componentT.getDocument()).setDocumentFilter(new BoundedNumericDocumentFilter(l));
    }

    /**
     * One text field is shared by every cell this renderer paints, so each call must reset its
     * text, colours and border.
     */
    public TableCellRenderer getRenderer() {
        final JTextField component = new JTextField();
        component.setHorizontalAlignment(SwingConstants.RIGHT);

        ((AbstractDocument) component.getDocument()).setDocumentFilter(new NumericDocumentFilter());

        return new TableCellRenderer() {

            public Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                // A null cell shows empty, not "0".
                if (value != null)
                    component.setText(value.toString());
                else {
                    component.setText("0");
                    component.setText("");
                }

                // Only a cell that is selected but not focused gets selection colours; the focused
                // cell keeps the table colours.
                component.setBackground(isSelected && !hasFocus
                        ? table.getSelectionBackground() : table.getBackground());
                component.setForeground(isSelected && !hasFocus
                        ? table.getSelectionForeground() : table.getForeground());

                component.setBorder(hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);

                return component;
            }
        };
    }

    public TableCellEditor getEditor() {
        // The editor works on componentT itself, so editing a cell changes the text of this field.
        return new CellEditor(this.componentT);
    }

    @SuppressWarnings("serial")
    private class CellEditor extends DefaultCellEditor {
        public CellEditor(final JTextField component) {
            super(component);

            // delegate converting between the cell value and the field text
            this.delegate =
                    new DefaultCellEditor.EditorDelegate() {
                        public void setValue(Object value) {
                            if (value != null)
                                component.setText(value.toString());
                            else {
                                component.setText("0");
                                component.setText("");
                            }
                        }

                        @Override
						public Object getCellEditorValue() {
                            try {
                                // Returns null for empty text. Other text becomes a Long, and text
                                // that cannot be parsed is reported on stdout and returns null.
                                if (component.getText().equals(""))
                                    return (null);
                                else
                                    return (new Long(component.getText()));
                            } catch (NumberFormatException exp) {
                                System.out.println("Unexpected error parsing a numeric value");
                                return (null);
                            }
                        }

                        @Override
						public boolean isCellEditable(EventObject anEvent) {
                            // Any event starts editing, including a single click.
                            return (true);
                        }
                    };
            // Pressing Enter in the field commits the edit through the delegate.
            component.addActionListener(this.delegate);
            component.setBorder(Group_Field.m_focusBorder);

        }
    }

}
