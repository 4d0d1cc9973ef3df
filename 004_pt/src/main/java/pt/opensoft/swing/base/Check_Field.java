package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Class to handle checkbox fields.
 *
 */
public class Check_Field extends UIField {
    JCheckBox componentB;

    public Check_Field(String label,String num) {
        super(label,num);
        componentB = (JCheckBox)component;
        componentB.setMinimumSize(componentB.getPreferredSize());
    }

    public JComponent createComponent() {
        return new JCheckBox();
    }
    
    private class CellEditor extends DefaultCellEditor {
        public CellEditor(final JCheckBox component) {
            super(component);
            delegate = new DefaultCellEditor.EditorDelegate() {
                public void setValue(Object aValue)  {
                    if (aValue!=null) {
                        component.setSelected(((Byte)aValue).byteValue() == (byte) 1);
                    }
                    else 
                        component.setSelected(false);
                }

                public Object getCellEditorValue() {
                    if (component.isSelected()) {
                        return BYTE_1;
                    }
                    else {
                        return BYTE_0;
                    }
                }

                public boolean isCellEditable(EventObject anEvent) {
                    return true;
                }

            };
            component.setHorizontalAlignment(SwingConstants.CENTER);
            component.addActionListener(delegate);
            // to make everyone keep the focus color.
            component.setBorder(Group_Field.m_focusBorder);
        }
    }

    public static final Byte BYTE_1 = new Byte((byte)1);
    public static final Byte BYTE_0 = new Byte((byte)0);
    
    public boolean isEmpty() { return false; }
    public void showErrors(String e) { }
    public void setEditable(boolean b) { componentB.setEnabled(b); componentB.setFocusable(b);}
    public void addActionListener(ActionListener listener) { componentB.addActionListener(listener); }
    public void addFocusListener(FocusListener listener) { componentB.addFocusListener(listener); }
    public void addKeyListener(KeyListener listener) {componentB.addKeyListener(listener); }
    public void reset() { componentB.setSelected(false); }

    /**
     * Routine to get the value of this field.
     *
     * @return value in byte
     */
    public byte getByteValue() {
        return componentB.isSelected() ? (byte)1 : (byte)0; 
    }
  
    /**
     * Routine to set the value of this field.
     *
     * @param b contains value to set in field
     */
    public void setByteValue(byte b) {
        componentB.setSelected(b!=(byte)0);
    }

    /**
     * Routine to get the value of this field.
     *
     * @return "S" if selected, "N" otherwise
     */
    public String getStringValue() {
        if (componentB.isSelected())
            return "S";
        else
            return "N";
    }
  
    /**
     * Routine to set the value of this field.
     *
     * @param s contains value to set in field
     */
    public void setStringValue(String s) {
        componentB.setSelected(s.equals("S"));
    }

    /**
     * Get the TableCellRenderer used to represent cells of this time in Grids.
     *
     * Returns
     * -------
     * A TableCellRenderer that represents cells of this type in Grids.
     */
    public TableCellRenderer getRenderer() {
        final JCheckBox component = new JCheckBox();

        component.setBorder(null);
        return 
            new TableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    if (value != null) {
                        if (value.toString().equals(BYTE_1.toString())) 
                            component.setSelected(true);
                        else
                            component.setSelected(false);
                    }        
                    else
                        component.setSelected(false);

                    component.setHorizontalAlignment(SwingConstants.CENTER);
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
     * A TableCellEditor that represents cells of this type in Grids.
     */
    public TableCellEditor getEditor() {
        return new CellEditor(componentB);
    }

}
