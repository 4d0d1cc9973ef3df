package pt.opensoft.swing.base;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.swing.plaf.w3.util.JW3MoneyTextField;

/**
 * This is a composite UI component that displays a JLabel and a JMoneyTextField
 */
public class Money_Field extends UIField {

    /**
     * This is the class name holding the effective component that we want
     * to use when rendering.
     */
    private static String editorClassName = "pt.opensoft.swing.base.JMoneyTextField";
    /**
     * The specific component that we are editing.
     */
    public JMoneyTextField textField;

    /**
     * Flag 'true' if this field should be disabled.
     * Set this attribute *before* calling one of the getXxxx functions.
     */
    public boolean readOnly;

    /**
     * Number of decimal places of the text field. With the value 2 the text field
     * is created with its default constructor.
     */
    public int precision = 2;

    /**
     * Returns true if this field has no text.
     */
    public boolean isEmpty() {
        boolean result = false;
        if (textField.getValue().length() == 0) {
            result = true;
        }
        return result;
    }

    /**
     * Sets whether the J(W3)MoneyTextField can be edited and focused.
     */
    public void setEditable(boolean editable) {
        textField.setEditable(editable);
        textField.setFocusable(editable);
    }

    /**
     * Shortcut to this.textField
     */
    public void addActionListener(ActionListener listener) {
        this.textField.addActionListener(listener);
    }

    /**
     * Shortcut to this.textField
     */
    public void addFocusListener(FocusListener listener) {
        this.textField.addFocusListener(listener);
    }

    /**
     * Shortcut to this.textField
     */
    public void addKeyListener(KeyListener listener) {
        this.textField.addKeyListener(listener);
    }

    /**
     * Factory Method that creates a new JComponent to be inserted into the panel
     * and sets the AccessibleContext description
     * This method should be used by subclasses if a specific customized
     * component is needed.
     * @return a new JComponent.
     */

    public JComponent createComponent() {
        if (precision == 2) {
            // Just take the defaults
            if (editorClassName.equals("pt.opensoft.swing.base.JMoneyTextField")) {
                this.textField = new JMoneyTextField();
            }
            else if (editorClassName.equals("pt.opensoft.swing.plaf.w3.util.JW3MoneyTextField")) {
                this.textField = new JW3MoneyTextField();
            }
            else {
                throw new RuntimeException("Class not found: " + editorClassName);
            }
        }
        else {
            // Else take self columns define
            if (editorClassName.equals("pt.opensoft.swing.base.JMoneyTextField")) {
                this.textField = new JMoneyTextField(precision);
            }
            else if (editorClassName.equals("pt.opensoft.swing.plaf.w3.util.JW3MoneyTextField")) {
                this.textField = new JW3MoneyTextField(precision);
            }
            else {
                throw new RuntimeException("Class not found: " + editorClassName);
            }
        }

        this.readOnly = false;

        return this.textField;
    }

    /**
     * Factory method for creating the JMoneyTextField
     */
    private final JMoneyTextField createTextField() {
        if (editorClassName.equals("pt.opensoft.swing.base.JMoneyTextField")) {
            return new JMoneyTextField(precision);
        }
        else if (editorClassName.equals("pt.opensoft.swing.plaf.w3.util.JW3MoneyTextField")) {
            return new JW3MoneyTextField(precision);
        }
        else {
            throw new RuntimeException("Class not found: " + editorClassName);
        }
    }

    /**
     * Overrides the original one to get access to (W3)MoneyTextField
     * @see pt.opensoft.swing.base.UIField
     */
    public void setSize(int columns) {
        super.setSize(columns);
        this.textField.setColumns(columns);
    }

    /**
     * Returns the value of this field,
     * that is, the value entered on the textField
     */
    public long getValue() {
        long result = 0;

        String value = this.textField.getValue();
        if ((value != null) && (value.length() != 0)) {
            result = Long.parseLong(value);
        }

        return result;
    }

    /**
     * Entry point to set the current value in this building block
     */
    public void setValue(long value) {
        this.textField.setValue(Long.toString(value));
    }

    /**
     * This method is used to clear the contents of the fields
     */
    public void clear() {
        this.textField.setValue("0");
        this.textField.setValue("");
    }

    /**
     * Clears the contents of the field, as clear().
     */
    public void reset() {
        clear();
    }

    /**
     * Shows the error message as the tool tip of the text field, in red.
     */
    public void showErrors(String errorMessage) {
        if (errorMessage != null) {
            this.textField.setToolTipText(errorMessage);
            this.textField.setForeground(Color.RED);
            this.textField.repaint();
        }
    }

    /**
     * Returns a renderer that will display this money field.
     * @see javax.swing.JTable#setDefaultRenderer
     * @see javax.swing.table.TableCellRenderer
     */
    public TableCellRenderer getRenderer() {
        final JMoneyTextField field = createTextField();
        if (this.readOnly == true) {
            field.setEditable(false);
        }

        return new TableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
                if (value != null) {
                    field.setColumns(value.toString().length());
                    field.setValue(value.toString());
                }
                else {
                    field.setText("0");
                    field.setText("");
                }
                field.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
                field.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());

                field.setBorder(hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);

                return field;
            }
        };

    }

    /**
     * Returns an editor that will support text input for this money field.
     * @see javax.swing.JTable#setDefaultEditor
     * @see javax.swing.table.TableCellEditor
     */
    public TableCellEditor getEditor() {
        return new MoneyFieldCellEditor(this, this.textField);
    }

    /**
     * Constructor. Creates a new instance of Money_Field with a given name
     */
    public Money_Field(String lbl, String guaranteedDesc) {
        // Creates UIField
        super(lbl, guaranteedDesc);

        this.component = createComponent();
    }

}
