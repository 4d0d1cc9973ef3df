package pt.opensoft.swing.base;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.CapsLimitedSizeDocumentFilter;

/**
 * Text field that keeps its contents in capitals, limited in size.
 *
 */
public class Caps_Alpha_Field extends UITextField {
    static final int ALPHA_DEFAULT_SIZE = 20;

    public Caps_Alpha_Field(String label,String num) {
        super(label,num);
        setFilter(ALPHA_DEFAULT_SIZE);
    }

    public JComponent createComponent() {
        componentT = new JTextField(ALPHA_DEFAULT_SIZE);
        return componentT;
    }
    
    private class CellEditor extends DefaultCellEditor {
        public CellEditor(final JTextField component) {
            super(component);
            delegate = new DefaultCellEditor.EditorDelegate() {
                public void setValue(Object aValue)  {
                    if (aValue!=null) {
                        component.setText(aValue.toString());
                    }
                    else { // zap leftover value that is not valid, specially for null.
                        component.setText("0");
                        component.setText("");
                    }
                }

                public Object getCellEditorValue() {
                    if (!component.getText().equals("")) {
                        return componentT.getText();
                    }
                    else {
                        return null;
                    }
                }

                public boolean isCellEditable(EventObject anEvent) {
                    return true;
                }

            };
            component.addActionListener(delegate);
            component.setBorder(Group_Field.m_focusBorder);
        }
    }


    /**
     * Routine to get the value of this field.
     *
     * @return value in field
     */

    public String getValue() {
        return componentT.getText();
    }

    public void setStringValue(String s) {
        setValue(s);
    }

    /**
     * Routine to set the value of this field.
     *
     * @param s value to write to field
     */

    public void setValue(String s) {
        String sTrimmed;
        sTrimmed = (s!=null) ? s.trim() : null;
        if ((sTrimmed!=null) && (sTrimmed.length() > componentT.getColumns())) {
            //avoid exceptions when we resize the fields to smaller size
            sTrimmed =  sTrimmed.substring(0, componentT.getColumns());
        }
        componentT.setText(sTrimmed);
    }

    private void setFilter(int size) {
        AbstractDocument doc = (AbstractDocument)componentT.getDocument();
        doc.setDocumentFilter(new CapsLimitedSizeDocumentFilter(size));
    }

    public void setSize(int size) {
        super.setSize(size);
        setFilter(size);
    }

    /**
     * Get the TableCellRenderer used to represent cells of this time in Grids.
     *
     * Returns
     * -------
     * A TableCellRenderer that represents cells of this type in Grids.
     */
    public TableCellRenderer getRenderer() {
        return new DefaultTableCellRenderer();
    }

    /**
     * Get the TableCellEditor used to represent cells of this time in JTables.
     *
     * Returns
     * -------
     * A TableCellEditor that represents cells of this type in Grids.
     */
    public TableCellEditor getEditor() {
        return new CellEditor(componentT);
    }

}
