/*
 * Presents a boolean as a JCheckBox field and maps it to the Byte values 1 and 0 for table
 * storage. The renderer reuses one private check box for every cell and ticks it when the value's
 * text is "1". The CellEditor wraps the field's own check box and converts between its tick state
 * and the two Byte constants.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class Check_Field extends UIField {

    public static final Byte TRUE_VALUE = new Byte((byte) 1);

    public static final Byte FALSE_VALUE = new Byte((byte) 0);

    public JCheckBox checkBox;

    public JComponent createComponent() {
        return new JCheckBox();
    }

    public void addActionListener(ActionListener listener) {
        checkBox.addActionListener(listener);
    }

    public void addFocusListener(FocusListener listener) {
        checkBox.addFocusListener(listener);
    }

    public TableCellRenderer getTableCellRenderer() {
        final JCheckBox box = new JCheckBox();
        box.setBorder(null);

        return new TableCellRenderer() {

            public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                if (value != null) {
                    // Comparing text rather than type means an Integer 1 or the string "1" also
                    // shows as ticked, while null or anything else shows unticked.
                    if (value.toString().equals(TRUE_VALUE.toString())) {
                        box.setSelected(true);
                    } else {
                        box.setSelected(false);
                    }
                } else {
                    box.setSelected(false);
                }

                box.setHorizontalAlignment(SwingConstants.CENTER);
                // Selection colours apply only to a selected cell without focus; the focused cell
                // keeps the table colours and is marked by the focus border instead.
                box.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
                box.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
                box.setBorder(hasFocus ? Group_Field.FOCUS_BORDER : Group_Field.NO_FOCUS_BORDER);
                return box;
            }
        };
    }

    public TableCellEditor getTableCellEditor() {
        return new CellEditor(checkBox);
    }

    public Check_Field(String name, String caption) {
        super(name, caption);
        checkBox = (JCheckBox) component;
        // Pinning the minimum size to the preferred size keeps layouts from shrinking the box
        // below its natural size.
        checkBox.setMinimumSize(checkBox.getPreferredSize());
    }

    public class CellEditor extends DefaultCellEditor {

        public CellEditor(final JCheckBox checkBox) {
            super(checkBox);

            delegate = new EditorDelegate() {

                public void setValue(Object value) {
                    if (value != null) {
                        // Expects a Byte: any other non-null type makes the cast fail, and only
                        // the byte value 1 ticks the box.
                        checkBox.setSelected((((Byte) value)).byteValue() == 1);
                    } else
                        checkBox.setSelected(false);
                }

                public Object getCellEditorValue() {
                    return checkBox.isSelected() ? TRUE_VALUE : FALSE_VALUE;
                }

                public boolean isCellEditable(java.util.EventObject anEvent) {
                    return true;
                }
            };

            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            // Registering the delegate as action listener lets a click end editing and commit the
            // new tick state through getCellEditorValue.
            checkBox.addActionListener(delegate);
            checkBox.setBorder(Group_Field.FOCUS_BORDER);
        }
    }
}
