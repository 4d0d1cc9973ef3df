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

/**
 * A single-line text field for inputting percentage values
 *
 * @see Def_Field
 */
@SuppressWarnings("serial")
public class Percent_Field extends UIField {
    /**
     * Default precision and limit are used unless a constructor overrides them.
     */
    JPercentTextField componentP;
    int precision = 0;
    boolean limitPercent = true;

    /**
     * Construct a percent entry field
     *
     * @param label field user label
     * @param num   field number
     */
    public Percent_Field(String label, String num) {
        super(label, num);
        this.component = this.createComponent();
    }

    /**
     * Construct a percent entry field
     *
     * @param label     field user label
     * @param num       field number
     * @param precision number of decimals to use
     */
    public Percent_Field(String label, String num, int precision) {
        super(label, num);
        // Both settings must be assigned before createComponent, which reads them to choose the
        // JPercentTextField variant.
        this.precision = precision;
        this.component = this.createComponent();
    }

    /**
     * Construct a percent entry field
     *
     * @param label        field user label
     * @param num          field number
     * @param limitPercent limit percent to 100?
     */
    public Percent_Field(String label, String num, boolean limitPercent) {
        super(label, num);
        this.limitPercent = limitPercent;
        this.component = this.createComponent();
    }

    /**
     * Construct a percent entry field
     *
     * @param label        field user label
     * @param num          field number
     * @param precision    number of decimals to use
     * @param limitPercent limit percent to 100?
     */
    public Percent_Field(String label, String num, int precision, boolean limitPercent) {
        super(label, num);
        this.precision = precision;
        this.limitPercent = limitPercent;
        this.component = this.createComponent();
    }

    public boolean isEmpty() {
        // A value of a single space still counts as non-empty.
        return this.componentP.getValue().length() == 0;
    }

    public void showErrors(String msg) {
    }

    public void setEditable(boolean b) {
        // Making the field non-focusable keeps keyboard focus off a read-only field.
        this.componentP.setEditable(b);
        this.componentP.setFocusable(b);
    }

    public void addActionListener(ActionListener listener) {
        this.componentP.addActionListener(listener);
    }

    public void addFocusListener(FocusListener listener) {
        this.componentP.addFocusListener(listener);
    }

    /**
     * adds a key listener to the field component
     *
     * @param listener the KeyListener to be added to the field component
     */
    public void addKeyListener(KeyListener listener) {
        this.componentP.addKeyListener(listener);
    }

    public JComponent createComponent() {
        // Precision 0 with the limit on uses the default constructor and 4 columns. Otherwise the
        // width is 5 plus the precision, so precision 2 gives 7 columns.
        if (this.precision == 0 && this.limitPercent) {
            this.componentP = new JPercentTextField();
            // setSize also sets componentP's columns, so componentP must be assigned before this
            // call.
            setSize(4);
        } else {
            if (this.limitPercent)
                this.componentP = new JPercentTextField(this.precision);
            else
                this.componentP = new JPercentTextField(this.precision, -1);

            setSize(5 + this.precision);
        }

        return this.componentP;
    }

    /**
     * Get the field's value
     *
     * @return field's value
     */
    public short getValue() {
        // getValue and setValue are the short accessors under another name.
        return this.getShortValue();
    }

    /**
     * Set the field's value
     *
     * @param v field's new value
     */
    public void setValue(short v) {
        this.setShortValue(v);
    }

    /**
     * Get the field's value
     *
     * @return field's value
     */
    public byte getByteValue() {
        // Empty text reads as 0. A value outside the byte range throws NumberFormatException.
        String val = this.componentP.getValue();
        if (val.length() == 0)
            return 0;

        return Byte.parseByte(val);
    }

    /**
     * Set the field's value
     *
     * @param v field's new value
     */
    public void setByteValue(byte v) {
        this.componentP.setValue(String.valueOf(v));
    }

    /**
     * Get the field's value
     *
     * @return field's value
     */
    public short getShortValue() {
        String val = this.componentP.getValue();
        if (val.length() == 0)
            return 0;

        return Short.parseShort(val);
    }

    /**
     * Set the field's value
     *
     * @param v field's new value
     */
    public void setShortValue(short v) {
        this.componentP.setValue(String.valueOf(v));
    }

    /**
     * Get the field's value
     *
     * @return field's value
     */
    public int getIntegerValue() {
        String val = this.componentP.getValue();
        if (val.length() == 0)
            return 0;

        return Integer.parseInt(val);
    }

    /**
     * Set the field's value
     *
     * @param v field's new value
     */
    public void setIntegerValue(int v) {
        this.componentP.setValue(String.valueOf(v));
    }

    /**
     * Get the field's value
     *
     * @return field's value
     */
    public long getLongValue() {
        String val = this.componentP.getValue();
        if (val.length() == 0)
            return 0L;

        return Long.parseLong(val);
    }

    /**
     * Set the field's value
     *
     * @param v field's new value
     */
    public void setLongValue(long v) {
        this.componentP.setValue(String.valueOf(v));
    }

    /**
     * Reset writes a single space through this.component, which every constructor sets to the same
     * JPercentTextField as componentP.
     */
    public void reset() {
        ((JPercentTextField) this.component).setValue(" ");
    }

    public void setSize(int i) {
        // componentP must already exist, because its columns are set to the same size.
        super.setSize(i);
        this.componentP.setColumns(i);
    }

    public TableCellRenderer getRenderer() {
        // The renderer uses only precision. Values are shown without regard to limitPercent.
        final JPercentTextField component = new JPercentTextField(this.precision);

        return new TableCellRenderer() {

            public Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                if (value != null) {
                    // The column count follows the text length, so "12.5" gives 4 columns.
                    component.setColumns((value.toString()).length());
                    component.setValue(value.toString());
                } else {
                    // A null cell shows empty, not "0".
                    component.setValue("0");
                    component.setValue("");
                }

                component.setBackground(isSelected && !hasFocus
                        ? table.getSelectionBackground() : table.getBackground());
                component.setForeground(isSelected && !hasFocus
                        ? table.getSelectionForeground() : table.getForeground());

                component.setBorder(hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);

                return component;
            }
        };
    }

    @Override
	public TableCellEditor getEditor() {
        return new CellEditor(this.componentP);
    }

    @SuppressWarnings("serial")
    private class CellEditor extends DefaultCellEditor {
        public CellEditor(final JPercentTextField component) {
            super(component);

            // delegate converting between the cell value and the field text
            this.delegate =
                    new DefaultCellEditor.EditorDelegate() {
                        public void setValue(Object value) {
                            if (value != null)
                                component.setValue(value.toString());
                            else {
                                component.setValue("0");
                                component.setValue("");
                            }
                        }

                        @Override
						public Object getCellEditorValue() {
                            try {
                                // Returns null for empty text. Other text becomes a Short, and a
                                // value such as "40000" is logged and returns null.
                                if (component.getValue().equals(""))
                                    return (null);
                                else
                                    return (new Short(component.getValue()));
                            } catch (NumberFormatException exp) {
                                SimpleLog.log("Unexpected error parsing a numeric value");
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
