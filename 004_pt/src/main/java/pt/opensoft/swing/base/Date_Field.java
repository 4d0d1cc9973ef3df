/*
 * Date_Field keeps a date as text in a date text field and converts it to and from DateTime using
 * the pattern from getDateFormat. The constructor relies on the superclass having stored the
 * result of createComponent in component. That method picks the component class from a static name
 * shared by every instance. getValue returns null when the text does not parse. Table cells get a
 * fresh renderer component per getRenderer call, while the editor wraps the field's own
 * componentD.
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

import pt.opensoft.swing.plaf.w3.util.JW3DateTextField;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.InvalidDate;
import pt.opensoft.util.SimpleLog;

/**
 * Field holding a date value.
 *
 */
public class Date_Field extends UIField {
    /**
     * Pattern for the stored text: eight digits, four for the year, then two each for month and
     * day.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";
    private static final String DEFAULT_JDATE_TEXT_FIELD = "pt.opensoft.swing.base.JDateTextField";
    /**
     * Static, so a change affects only components created afterwards by any Date_Field.
     */
    private static String _currentJDateTextField = DEFAULT_JDATE_TEXT_FIELD;
    protected JDateTextField componentD;

    public Date_Field(String l,String n) {
        super(l,n);
        componentD = (JDateTextField)component;
    }

    public boolean isEmpty() {
        return componentD.getValue().length() == 0;
    }

    public void showErrors(String e) { }
    public void setEditable(boolean b) { componentD.setEditable(b); componentD.setFocusable(b);}
    public void setVisible(boolean b) {
        componentD.setVisible(b);
        componentD.setVisible(b);
        num.setVisible(b);
        label.setVisible(b);
    }
    public void addActionListener(ActionListener listener) { componentD.addActionListener(listener); }
    public void addFocusListener(FocusListener listener) { componentD.addFocusListener(listener); }
    public void addKeyListener(KeyListener listener) {componentD.addKeyListener(listener); }

    /**
     * Must run before fields are constructed; the name is later compared exactly against the two
     * supported class names.
     */
    public static void setCurrentJDateTextFieldObject(String jdateTextField)
    {
       _currentJDateTextField = jdateTextField;
    }

    /**
     * Any name other than the two matched here throws a RuntimeException, which surfaces during
     * field construction.
     */
    public JComponent createComponent() {
        if (_currentJDateTextField.equals(DEFAULT_JDATE_TEXT_FIELD))
            return new JDateTextField();
        if (_currentJDateTextField.equals("pt.opensoft.swing.plaf.w3.util.JW3DateTextField"))
            return new JW3DateTextField();
        else throw new RuntimeException("Class not found: " + _currentJDateTextField);
    }

    public void  setSize(int s) {
        super.setSize(s);
        componentD.setColumns(s);
        // Pins the minimum size to the new preferred size so layouts cannot shrink the field below
        // s columns.
        componentD.setMinimumSize(componentD.getPreferredSize());
    }    

    /**
     * Routine to reset the contents of this field.
     */
    public void reset() {
        componentD.setValue(" ");
    }

    /**
     * Routine to get the value of this field.
     *
     * @return value in DateTime
     */
    public DateTime getValue() {
        try {
            // Any exception, including blank or malformed text, falls through to return null, so
            // callers must handle null.
            return new DateTime(componentD.getValue(),getDateFormat());
        }
        catch (Exception e) {
        }
        return null;
    }

    /**
     * Routine to set the value of this field.
     *
     * @param d contains value to set in field
     */
    public void setValue(DateTime d) {
        // d must be non-null because format is called on it.
        componentD.setValue(d.format(getDateFormat()));
    }

    /**
     * Subclasses may override this to change the pattern used by getValue, setValue, the renderer
     * and the editor alike.
     */
    protected String getDateFormat() {
        return DATE_FORMAT;
    }

    /**
     * Get the TableCellRenderer used to represent cells of this time in JTables.
     *
     * Returns
     * -------
     * A TableCellRenderer that represents cells of this type in JTable.
     */
    public TableCellRenderer getRenderer() {
        // A separate component is built for painting, so rendering never touches the field's own
        // text; this one instance is reused for every cell.
        final JDateTextField component = (JDateTextField)createComponent();

        return  new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                if (value != null) {
                    component.setText(((DateTime)value).format(getDateFormat()));
                }
                else { // zap leftover value that is not valid, specially for null.
                    // Writing non-empty text before the empty text ensures the clear always
                    // follows a change of content.
                    component.setText("0");
                    component.setText("");
                }
                // A selected cell without focus takes the table's selection colours; a focused
                // cell keeps the normal colours and gets the focus border instead.
                component.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
                component.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
                component.setBorder( hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);
                return component;
            }
        };
    }

    /**
     * Get the TableCellEditor used to represent cells of this time in JTables.
     *
     * Returns
     * -------
     * A TableCellEditor that represents cells of this type in JTables.
     */
    public TableCellEditor getEditor() {
        // The editor wraps componentD, so editing a cell uses the field's own component.
        return new CellEditor(componentD);
    }

    private class CellEditor extends DefaultCellEditor {
        public CellEditor(final JDateTextField component) {
            super(component);
            // Replacing the inherited delegate makes the editor convert between DateTime values
            // and formatted text.
            delegate = new DefaultCellEditor.EditorDelegate() {
                public void setValue(Object aValue)  {
                    if (aValue!=null) {
                        component.setText(((DateTime)aValue).format(getDateFormat()));
                    }
                    else { //zap default...
                        component.setText("0");
                        component.setText("");
                    }
                }

                public Object getCellEditorValue() {
                    try {
                        // componentD is the same component passed in by getEditor; only
                        // InvalidDate is caught, logged and turned into null.
                        return new DateTime(componentD.getValue(),getDateFormat());
                    }
                    catch (InvalidDate e) {
                        SimpleLog.log("Unexpected error parsing a date value");
                        return null;
                    }
                }

                // Every event starts editing, so one click is enough.
                public boolean isCellEditable(EventObject anEvent) {
                    return true;
                }

            };
            // to make everyone keep the focus color.
            component.setBorder(Group_Field.m_focusBorder);
            // An action on the component, such as pressing Enter, reaches the delegate, which
            // stops cell editing.
            component.addActionListener(delegate);
        }
    }

}
