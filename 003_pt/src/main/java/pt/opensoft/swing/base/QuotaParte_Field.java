/*
 * Text field for a quota value whose text is checked by QuotaParteDocumentFilter against two
 * settings, numerador and denominador, both while typing and when read. The constructor stores the
 * two settings, derives ALPHA_DEFAULT_SIZE from them and installs the filter on componentT, and
 * setSize installs a fresh one. getValue hands out text only when validateQuotaParte accepts it
 * with the current settings. For tables, the renderer shows a simplified form of valid values on
 * its own filtered text field, while the editor reuses componentT itself, so a cell edit and the
 * form share one component.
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
 * Field for storing Quotas
 *
 */
public class QuotaParte_Field extends UITextField {

    /**
     * Column width and filter length for the field, set once in the constructor as numerador +
     * denominador + 1 and not recomputed by setNumerador or setDenominador.
     */
    public int ALPHA_DEFAULT_SIZE = 0;

    /**
     * @see pt.opensoft.swing.base.UIField#getTabularSize()
     */
    public int getTabularSize() {
        // Reports the text field's current column count, which createComponent takes from
        // ALPHA_DEFAULT_SIZE.
        return componentT.getColumns();
    }

    private int numerador;
    private int denominador;

    /**
     * Constructor
     *
     * @param fieldname
     * @param tooltip
     * @param numerador
     * @param denominador
     */
    public QuotaParte_Field(String fieldname, String tooltip, int numerador, int denominador) {
        super(fieldname, tooltip);

        // For example, numerador 3 and denominador 2 give 6.
        ALPHA_DEFAULT_SIZE = numerador + denominador + 1;
        this.numerador = numerador;
        this.denominador = denominador;

        // Must run after numerador and denominador are assigned, because the filter is built from
        // them and from ALPHA_DEFAULT_SIZE.
        setFilter();
    }

    /**
     * @see pt.opensoft.swing.base.UIField#createComponent()
     */
    @Override
    public JComponent createComponent() {
        componentT = new JTextField(ALPHA_DEFAULT_SIZE);
        return componentT;

    }

    /**
     * @see pt.opensoft.swing.base.UIField#addFocusListener
     */
    public void addFocusListener(FocusListener flistener) {
        componentT.addFocusListener(flistener);
    }

    /**
     * @see pt.opensoft.swing.base.UIField#addKeyListener
     */
    public void addKeyListener(KeyListener klistener) {
        componentT.addKeyListener(klistener);
    }

    /**
     * @see pt.opensoft.swing.base.UITextField#getValue()
     */
    public String getValue() {
        // Empty text and text that validateQuotaParte rejects both read as null, so a caller
        // cannot tell the two cases apart.
        if (isEmpty()) {
            return null;
        } else if (!QuotaParteDocumentFilter.validateQuotaParte(componentT.getText(), numerador, denominador)) {
            return null;
        }
        return componentT.getText();
    }

    /**
     * Adds the specified ActionListener
     *
     * @param alistener
     */
    public void addActionListener(ActionListener alistener) {
        componentT.addActionListener(alistener);
    }

    /**
     * Sets the value of the field
     *
     * @param value
     */

    public void setStringValue(String value) {
        setValue(value);
    }

    /**
     * Returns a boolean that describes if the field is empty or not (Returns true if it
     * is empty)
     *
     * @return boolean
     */
    public boolean isEmpty() {
        // Only a zero-length text counts as empty, so a text of spaces is not empty.
        return (componentT.getText().length() == 0);
    }

    /**
     * Sets the value of the field
     *
     * @param value
     */
    public void setValue(String value) {
        // Null is passed to setText unchanged; any other value has its surrounding spaces removed
        // first.
        if (value != null) {
            value = value.trim();
        }

        // Text longer than getSize() is cut to its first getSize() characters, so a size of 6
        // turns "12345678" into "123456".
        if ((value != null) && (value.length() > getSize())) {
            value = value.substring(0, getSize());
        }

        // setText goes through the document, so the installed QuotaParteDocumentFilter still sees
        // this text.
        componentT.setText(value);

    }

    /**
     * Sets a filter to the field
     */
    private void setFilter() {
        // Each call creates a new filter from the current ALPHA_DEFAULT_SIZE, numerador and
        // denominador, and it replaces the previous filter.
        QuotaParteDocumentFilter filter = new QuotaParteDocumentFilter(ALPHA_DEFAULT_SIZE, numerador, denominador);
        ((AbstractDocument) componentT.getDocument()).setDocumentFilter(filter);
    }

    /**
     * Sets the size of the field
     *
     * @param size
     */
    @Override
    public void setSize(int size) {
        super.setSize(size);
        // The filter is rebuilt from ALPHA_DEFAULT_SIZE rather than the new size, but the rebuild
        // also picks up any numerador or denominador changed since.
        setFilter();
    }

    /**
     * Overrides UIField's getRenderer. Creates a TableCellRenderer
     */
    public TableCellRenderer getRenderer() {
        // This one text field, with its own filter, is reused for every cell the renderer draws.
        final JTextField component = new JTextField();
        component.setHorizontalAlignment(SwingConstants.LEFT);
        QuotaParteDocumentFilter filter = new QuotaParteDocumentFilter(ALPHA_DEFAULT_SIZE, numerador, denominador);
        ((AbstractDocument) component.getDocument()).setDocumentFilter(filter);

        return new TableCellRenderer() {

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // Only non-null values that pass validateQuotaParte are shown, after
                // simplificaQuota; anything else renders as an empty cell.
                if ((value != null) && (QuotaParteDocumentFilter.validateQuotaParte(value.toString(), numerador, denominador))) {

                    String quotaParte = QuotaParteDocumentFilter.simplificaQuota(value.toString(), numerador, denominador);

                    component.setText(quotaParte);
                    component.transferFocus();
                } else {
                    component.setText("0");
                    component.setText("");
                }
                // Set color depending on selected and focus state
                component.setBackground((isSelected && !hasFocus) ? table.getSelectionBackground() : table.getBackground());
                component.setForeground((isSelected && !hasFocus) ? table.getSelectionForeground() : table.getForeground());
                // Focused cells get the focus border shared with Group_Field, and selected cells
                // without focus take the table's selection colors.
                component.setBorder(hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);
                return component;
            }
        };
    }

    /**
     * Overrides UIField's getEditor. Creates a TableCellEditor
     */
    public TableCellEditor getEditor() {
        // Each call creates a new editor, but every one of them wraps the same componentT.
        return new CellEditor(componentT);
    }

    /**
     * CellEditor for the created Field
     *
     */
    private class CellEditor extends DefaultCellEditor {

        public CellEditor(final JTextField component) {

            super(component);

            // Replaces the delegate set up by DefaultCellEditor so that values are validated when
            // they leave the editor.
            delegate = new EditorDelegate() {

                @Override
                public void setValue(Object value) {
                    // Non-null values are shown through toString, and null leaves the field empty.
                    if (value != null) {
                        component.setText(value.toString());
                    } else {
                        component.setText("0");
                        component.setText("");
                    }
                }

                @Override
                public Object getCellEditorValue() {
                    // Returns the text only when it is non-empty and valid; in every other case
                    // the cell value becomes null.
                    if (!component.getText().equals("")) {
                        if (QuotaParteDocumentFilter.validateQuotaParte(component.getText(), numerador, denominador)) {
                            component.transferFocus();
                            return component.getText();
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }

                @Override
                public boolean isCellEditable(EventObject eventObject) {
                    // Any event, including a single click, starts editing.
                    return true;
                }
            };
            // EditorDelegate's actionPerformed stops editing, so pressing Enter commits through
            // this delegate.
            component.addActionListener(delegate);
            component.setBorder(Group_Field.m_focusBorder);
        }
    }

    /**
     * @return the numerador
     */
    public int getNumerador() {
        return numerador;
    }

    /**
     * Takes effect at once in getValue and in the table editor, but the installed filter keeps the
     * old setting until setSize installs a new one.
     */
    public void setNumerador(int numerador) {
        this.numerador = numerador;
    }

    /**
     * @return the denominador
     */
    public int getDenominador() {
        return denominador;
    }

    /**
     * Same as setNumerador: the new value is used at once for validation, and reaches the filter
     * only after setSize.
     */
    public void setDenominador(int denominador) {
        this.denominador = denominador;
    }

}
