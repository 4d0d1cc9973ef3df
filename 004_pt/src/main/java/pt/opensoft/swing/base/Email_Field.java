/*
 * Provides an email entry field backed by one JTextField held in componentT, which createComponent
 * builds with 64 columns. A document filter sized by ALPHA_DEFAULT_SIZE is installed on that text
 * field when the field is constructed and again on every setSize call. setValue trims and
 * truncates text on the way in. getValue hands back the text only when it is non-empty, passes
 * SimpleEmailField.validate and is shorter than 64 characters. The renderer and editor apply the
 * same checks so the field can be used inside a JTable.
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
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.field.SimpleEmailField;
import pt.opensoft.swing.base.filters.EmailDocumentFilter;

/**
 * A represent an Email textField
 */
public class Email_Field extends UITextField {
    /**
     * Serves as the column count of the text field, the limit given to each EmailDocumentFilter,
     * and the exclusive upper bound on text length in getValue, the renderer and the editor.
     */
    public int ALPHA_DEFAULT_SIZE = 64;

    public int getTabularSize() {
        // Reports the text field's column count, which is 64 as set by createComponent.
        return this.componentT.getColumns();
    }

    public Email_Field( String _name, String _code ) {
        super(_name, _code);
        // Dereferences componentT, so the text field must already exist once the superclass
        // constructor returns.
        setFilter();
    }

    public JComponent createComponent() {
        componentT = new JTextField(ALPHA_DEFAULT_SIZE);
        return this.componentT;
    }

    public void addFocusListener( final java.awt.event.FocusListener listener ) {
        this.componentT.addFocusListener(listener);
    }

    public void addKeyListener( java.awt.event.KeyListener listener ) {
        this.componentT.addKeyListener(listener);
    }

    public String getValue() {
        // Any one of three conditions yields null: empty text, text failing validation, or length
        // 64 or more. For example, a valid 63-character address is returned, but a valid
        // 64-character one is not.
        if( this.isEmpty() || !SimpleEmailField.validate(this.componentT.getText()) 
            || this.componentT.getText().length()>=ALPHA_DEFAULT_SIZE ) {
            return null;
        } else {
            return this.componentT.getText();
        }
    }

    public void addActionListener( java.awt.event.ActionListener listener ) {
        this.componentT.addActionListener(listener);
    }

    public void setStringValue( String _number ) {
        setValue(_number);
    }

    /**
     * Permite saber si el campo no tiene valor
     * 
     * @return boolean que indica que no tiene valor
     */
    public boolean isEmpty() {
        return this.componentT.getText().length() == 0;
    }

    /**
     * Define el valor string del campo.
     * 
     * @param _number
     *            El valor del email
     */
    public void setValue( String _number ) {

        String valueToset = _number != null ? _number.trim() : null;
        // Truncates to the first getSize() characters when the trimmed text is longer.
        if( valueToset != null && valueToset.length() > this.getSize() )
            valueToset = valueToset.substring(0, this.getSize());

        this.componentT.setText(valueToset);
    }

    private void setFilter() {
        ( (AbstractDocument) this.componentT.getDocument()).setDocumentFilter(new EmailDocumentFilter(ALPHA_DEFAULT_SIZE));
    }

    public void setSize( int i ) {

        super.setSize(i);

        // Re-installs a filter built from ALPHA_DEFAULT_SIZE, not from the new size i.
        setFilter();
    }

    /**
     * Retorna um componente de GUI que será usado para representar o componente
     * na tabela ou grid.
     */
    public TableCellRenderer getRenderer() {
        // One text field is created per renderer and reused for every cell it paints, so each call
        // overwrites the previous cell's text and colours.
        final JTextField component = new JTextField();
        // campo alinhado a esquerda
        component.setHorizontalAlignment(JTextField.LEFT);
        ((AbstractDocument)component.getDocument()).setDocumentFilter(new EmailDocumentFilter(ALPHA_DEFAULT_SIZE));

        // "Programaçao anonima" - Sub-classe
        return new TableCellRenderer() {

            public Component getTableCellRendererComponent( JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
                // Shows the value only under the same conditions getValue applies; a null, invalid
                // or overlong value is painted as a blank cell.
                if( value != null && SimpleEmailField.validate(value.toString()) 
                		&& value.toString().length()<ALPHA_DEFAULT_SIZE ) {
                    component.setText(value.toString());
                    component.transferFocus();
                } else {
                    component.setText("0");
                    component.setText("");
                }

                // A selected cell without focus takes the table's selection colours, while a
                // focused cell keeps the normal colours and is marked by the focus border instead.
                component.setBackground(isSelected && !hasFocus ? table
                        .getSelectionBackground() : table.getBackground());
                component.setForeground(isSelected && !hasFocus ? table
                        .getSelectionForeground() : table.getForeground());

                component
                        .setBorder(hasFocus ? Group_Field.m_focusBorder
                                : Group_Field.m_noFocusBorder);

                return component;
            }
        };
    }

    /**
     * Retorna um componente de GUI que será usado para editar o campo na tabela
     * ou grid.
     */
    public TableCellEditor getEditor() {
        // The editor wraps this field's own text field, so table editing shares its document
        // filter and any listeners added to it.
        return new CellEditor(this.componentT);
    }

    /**
     * CellEditor que edita os valores
     */
    private class CellEditor extends DefaultCellEditor {

        public CellEditor( JTextField component ) {
            super(component);
            // Replaces DefaultCellEditor's standard delegate so that values pass through the email
            // checks on the way out.
            this.delegate = new EditorDelegate() {

                public void setValue( Object value ) {
                    if( value != null ) {
                        component.setText(value.toString());

                    } else {
                        component.setText("0");
                        component.setText("");
                    }
                }

                public Object getCellEditorValue() {
                    // Returns null for empty, invalid or overlong text, so such input is committed
                    // to the table as null.
                    if( component.getText().equals("") || !SimpleEmailField.validate(component.getText()) 
                    		|| component.getText().length()>=ALPHA_DEFAULT_SIZE ) {
                        return null;
                    } else {
                        component.transferFocus();
                        return component.getText();
                    }
                }

                public boolean isCellEditable( EventObject anEvent ) {
                    return true;
                }
            };

            // Registering the delegate as an action listener lets pressing Enter in the field stop
            // editing and commit the value.
            component.addActionListener(this.delegate);
            component.setBorder(Group_Field.m_focusBorder);

        }
    }
    
}
