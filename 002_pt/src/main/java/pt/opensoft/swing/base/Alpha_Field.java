/*
 * Wraps a JTextField as a form field whose text length is capped by a document filter kept in step
 * with the column count, which starts at 20. setText trims and truncates its input to that count,
 * and the nested CellEditor lets the same text field edit table cells, returning null for empty
 * text.
 */
package pt.opensoft.swing.base;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.LimitedSizeDocumentFilter;

public class Alpha_Field extends UITextField {

    public int getColumnsCopy() {
        return textField.getColumns();
    }

    @Override
    public JComponent createComponent() {
        // Twenty columns here matches the 20-character filter the constructor installs, so width
        // and maximum length agree until setColumns changes both.
        textField = new JTextField(20);
        return textField;
    }

    public String getText() {
        return textField.getText();
    }

    public void setText(String v) {
        if (v != null) {
            v = v.trim();
        }

        // Truncation runs after trimming, so with 5 columns "  abcdefg " becomes "abcdefg" and
        // then "abcde".
        if (v != null && v.length() > getColumns()) {
            v = v.substring(0, getColumns());
        }
        textField.setText(v);
    }

    private final void installSizeFilter(int n) {
        ((AbstractDocument) textField.getDocument()).setDocumentFilter(new LimitedSizeDocumentFilter(n));
    }

    public void setColumns(int v) {
        // The document holds a single filter, so each call replaces the previous limit and the cap
        // always equals the latest column count.
        super.setColumns(v);
        installSizeFilter(v);
    }

    public TableCellRenderer getTableCellRenderer() {
        return new DefaultTableCellRenderer();
    }

    public TableCellEditor getTableCellEditor() {
        return new CellEditor(textField);
    }

    public Alpha_Field(String name, String caption) {
        super(name, caption);
        // Relies on textField already being set when the superclass constructor returns, since the
        // filter is installed on its document.
        installSizeFilter(20);
    }

    public class CellEditor extends DefaultCellEditor {

        public CellEditor(final JTextField textField) {
            super(textField);

            delegate = new EditorDelegate() {

                public void setValue(Object value) {
                    if (value != null) {
                        textField.setText(value.toString());
                    } else {
                        textField.setText("0");
                        textField.setText("");
                    }
                }

                public Object getCellEditorValue() {
                    // Empty text becomes null so a cleared cell stores no value; otherwise the
                    // outer field's text is read, which is the same component getTableCellEditor
                    // passes in.
                    if (!textField.getText().equals("")) {
                        return Alpha_Field.this.textField.getText();
                    } else
                        return null;
                }

                public boolean isCellEditable(java.util.EventObject anEvent) {
                    return true;
                }
            };

            textField.addActionListener(delegate);

            textField.setBorder(Group_Field.FOCUS_BORDER);
        }
    }
}
