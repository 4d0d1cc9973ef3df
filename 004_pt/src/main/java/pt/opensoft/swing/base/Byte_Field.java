package pt.opensoft.swing.base;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.BoundedNumericDocumentFilter;

public class Byte_Field extends UITextField {

    public Byte_Field(String l,String number) {
        // Input is bounded by Byte.MAX_VALUE (127) through the document filter.
        super(l,number);
        ((AbstractDocument )componentT.getDocument()).setDocumentFilter(new BoundedNumericDocumentFilter(Byte.MAX_VALUE));
    }

    public JComponent createComponent() {
        return new JTextField(4);
    }
        
    /**
     * Routine to get the value of this field.
     *
     * @return value in byte
     */
    public byte getValue() {
        // Empty text reads as 0, so a cleared field and "0" look the same; other text goes to
        // parseByte, which throws NumberFormatException if it is not a byte.
        if (componentT.getText().length() == 0)
            return 0;
        return Byte.parseByte(componentT.getText());
    }
  
    /**
     * Routine to set the value of this field.
     *
     * @param value contains value to set in field
     */
    public void setValue(byte value) {
        componentT.setText(Byte.toString(value));
    }

    public TableCellRenderer getRenderer() {
        return null;
    }
   
    public TableCellEditor getEditor() {
        return null;
    }
}
