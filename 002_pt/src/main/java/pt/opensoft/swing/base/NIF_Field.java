package pt.opensoft.swing.base;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.LimitedSizeDocumentFilter;
import pt.opensoft.swing.base.filters.NumericDocumentFilter;

public class NIF_Field extends UITextField {
    /**
     * Factory method
     * @return a new JTextField
     */

    public JComponent createComponent() {
        JTextField ret = new JTextField(9);
        return ret;
    }

    /**
     * Returns the value of this field
     */
    public long getValue() {
        long result = 0;

        if (componentT.getText().length() != 0) {
            result = Long.parseLong(componentT.getText());
        }

        return result;
    }

    /**
     * Entry Point to set the current value in this building block
     */
    public void setValue(long value) {
        componentT.setText(Long.toString(value));
    }

    /**
     * Returns a renderer that will display this NIF field.
     * @see javax.swing.JTable#setDefaultRenderer
     * @see javax.swing.table.TableCellRenderer
     */
    public TableCellRenderer getRenderer() {

        final JTextField field = new JTextField(9);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new NumericDocumentFilter(new LimitedSizeDocumentFilter(9)));

        return new TableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
                if (value != null) {
                    field.setText(value.toString());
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
     * Returns an editor that will support text input for this NIF field.
     * @see javax.swing.JTable#setDefaultEditor
     * @see javax.swing.table.TableCellEditor
     */
    public TableCellEditor getEditor() {
        return new NIFFieldCellEditor(this, componentT);
    }

    /**
     * Constructor. Creates a new instance of NIF_Field with a given name
     */
    public NIF_Field(String lbl, String guaranteedDesc) {
        // Creates UIField
        super(lbl, guaranteedDesc);

        this.setSize(9);
        
        componentT.setMinimumSize(componentT.getPreferredSize());
        componentT.setHorizontalAlignment(SwingConstants.RIGHT);

        ((AbstractDocument) componentT.getDocument()).setDocumentFilter(new NumericDocumentFilter(new LimitedSizeDocumentFilter(9)));
    }

}
