/*
 * A text field for entering a share as a fraction, whose typing is constrained by a
 * QuotaParteDocumentFilter built from the field's size and its numerator and denominator settings.
 * getValue and the table editor hand back the raw text only when
 * QuotaParteDocumentFilter.validateQuotaParte accepts it, and null otherwise. The table renderer
 * uses a separate text field with its own filter and displays valid values in the form returned by
 * simplificaQuota. The editor reuses the field's own text component, so table edits pass through
 * the same filter.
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
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.QuotaParteDocumentFilter;

/**
 * A single-line text field for inputting a share as a fraction
 *
 * @see Def_Field
 */
@SuppressWarnings("serial")
public class QuotaParte_Field extends UITextField {
    /**
     * Computed once in the constructor from the two settings; it sets the text component's column
     * count in createComponent and the size given to each QuotaParteDocumentFilter.
     */
    public int ALPHA_DEFAULT_SIZE;
    private int numerador;
    private int denominador;

    /**
     * Reports the text component's current column count, not the stored ALPHA_DEFAULT_SIZE.
     */
    public int getTabularSize() {
        return componentT.getColumns();
    }

    /**
     * Construct a share field
     *
     * @param label       field user label
     * @param num         field number
     * @param numerador   numerator setting passed to the share filter
     * @param denominador denominator setting passed to the share filter
     */
    public QuotaParte_Field(String label, String num, int numerador, int denominador) {

        super(label, num);
        // Example: numerador 3 and denominador 4 give 3 + 4 + 1 = 8.
        ALPHA_DEFAULT_SIZE = numerador + denominador + 1;

        this.numerador = numerador;
        this.denominador = denominador;

        // Must run after the assignments above, because the filter is built from
        // ALPHA_DEFAULT_SIZE, numerador and denominador; it also needs componentT to exist
        // already.
        setFilter();

    }

    public JComponent createComponent() {
        this.componentT = new JTextField(ALPHA_DEFAULT_SIZE);
        return this.componentT;
    }

    public void addFocusListener(FocusListener listener) {
        this.componentT.addFocusListener(listener);
    }

    /**
     * adds a key listener to the field component
     *
     * @param listener the KeyListener to be added to the field component
     */
    public void addKeyListener(KeyListener listener) {
        this.componentT.addKeyListener(listener);
    }


    /**
     * Get the field's value
     *
     * @return field's value, or null if empty or invalid
     */
    public String getValue() {

        // Empty text returns null at once, without calling the validator.
        if (!isEmpty()) {
            if (QuotaParteDocumentFilter.validateQuotaParte(this.componentT.getText(), this.numerador, this.denominador))
                return this.componentT.getText();
        }

        return null;
    }

    public void addActionListener(ActionListener listener) {
        this.componentT.addActionListener(listener);
    }

    public void setStringValue(String s) {
        setValue(s);
    }

    public boolean isEmpty() {
        return this.componentT.getText().length() == 0;
    }

    /**
     * Set the field's value
     *
     * @param s field's new value
     */
    public void setValue(String s) {

        String sTrimmed = (s != null) ? s.trim() : null;
        // Trims the text, then cuts it to getSize() characters. Example: size 7 and " 12/345678 "
        // become "12/345678", then "12/3456". A null input stays null and goes straight to
        // setText.
        sTrimmed = (sTrimmed != null && sTrimmed.length() > getSize()) ? sTrimmed.substring(0, getSize()) : sTrimmed;

        this.componentT.setText(sTrimmed);

    }


    private void setFilter() {
        ((AbstractDocument) this.componentT.getDocument())
                .setDocumentFilter(new QuotaParteDocumentFilter(ALPHA_DEFAULT_SIZE, this.numerador, this.denominador));
    }


    /**
     * override to set text filter and size correctly
     */
    public void setSize(int i) {
        // Installs a new filter built from the current numerador and denominador, so values
        // changed through the setters only affect typing after setSize has been called.
        super.setSize(i);
        setFilter();
    }

    public TableCellRenderer getRenderer() {
        final JTextField component = new JTextField();
        component.setHorizontalAlignment(SwingConstants.LEFT);
        ((AbstractDocument) component.getDocument())
                .setDocumentFilter(new QuotaParteDocumentFilter(ALPHA_DEFAULT_SIZE, this.numerador, this.denominador));


        return new TableCellRenderer() {

            public Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {


                // Null and invalid values both fall to the else branch and render as an empty
                // cell.
                if (value != null && QuotaParteDocumentFilter.validateQuotaParte(value.toString(), numerador, denominador)) {
                    // The cell displays the simplified form, not the stored text.
                    String novaQuotaP = QuotaParteDocumentFilter.simplificaQuota(value.toString(), numerador, denominador);
                    component.setText(novaQuotaP);
                    component.transferFocus();

                } else {
                    component.setText("0");
                    component.setText("");
                }

                // Selection colours are used only when the cell is selected but not focused; a
                // focused cell keeps the table colours and gets the focus border.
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
        return new CellEditor(this.componentT);
    }

    @SuppressWarnings("serial")
    private class CellEditor extends DefaultCellEditor {

        /**
         * The component passed in is the field's own componentT, so the cell editor and the form
         * field share one text component and its filter.
         */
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

                            // Returns the text unchanged, not simplified, when it validates; empty
                            // or invalid text commits null to the table model.
                            if (!component.getText().equals("")) {
                                if (QuotaParteDocumentFilter.validateQuotaParte(component.getText(), numerador, denominador)) {
                                    component.transferFocus();
                                    return (component.getText());
                                }
                            }
                            return null;

                        }

                        @Override
						public boolean isCellEditable(EventObject anEvent) {
                            return (true);
                        }
                    };
            component.addActionListener(this.delegate);
            component.setBorder(Group_Field.m_focusBorder);

        }
    }

    public int getNumerador() {
        return numerador;
    }

    /**
     * Takes effect at once in getValue, in the editor and in any renderer already created, because
     * they read this field when they run; the installed document filters keep the old value.
     */
    public void setNumerador(int numerador) {
        this.numerador = numerador;
    }

    public int getDenominador() {
        return denominador;
    }

    /**
     * Same as setNumerador: validation picks up the new value at once, but typing does not until
     * setSize reinstalls the filter.
     */
    public void setDenominador(int denominador) {
        this.denominador = denominador;
    }
}
