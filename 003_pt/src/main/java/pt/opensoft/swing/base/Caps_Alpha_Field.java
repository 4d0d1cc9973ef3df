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
 * Class definitions for an alphanumeric field that accepts only caps.
 * 
 * @see UIField
 */

public class Caps_Alpha_Field extends UITextField {

	static final int ALPHA_DEFAULT_SIZE = 20;


	public Caps_Alpha_Field(String longName, String shortName) {
		super(longName, shortName);
		setFilter(ALPHA_DEFAULT_SIZE);
	}

	public JComponent createComponent() {
		componentT = new JTextField(ALPHA_DEFAULT_SIZE);
		return componentT;
	}

	/**
	 * @return String Current value of the field
	 */
	public String getValue() {
		return componentT.getText();
	}

	/**
	 * See {@link UIField#setStringValue(String)}.
	 */
	public void setStringValue(String newValue) {
		this.setValue(newValue);
	}

	/**
	 * Sets the field to the new string, trimmed and cut to the number of
	 * columns of the text field.
	 * 
	 * @param newValue
	 *            New value for the field.
	 */
	public void setValue(String newValue) {
		if (newValue != null) {
			newValue = newValue.trim();
		}
		if ((newValue != null) && (newValue.length() > componentT.getColumns())) {
			newValue = newValue.substring(0, componentT.getColumns());
		}
		componentT.setText(newValue);
	}

	private void setFilter(int size) {
		AbstractDocument doc = (AbstractDocument) componentT.getDocument();
		doc.setDocumentFilter(new CapsLimitedSizeDocumentFilter(size));
	}

	/** Sets the size of this field. */
	public void setSize(int size) {
		super.setSize(size);
		setFilter(size);
	}

	/**
	 * @return a <b>new non-null</b> instance of a TableCellRenderer which is
	 *         used to render this component in a table
	 * 
	 * @see UIField#getRenderer()
	 */
	@Override
	public TableCellRenderer getRenderer() {
		return new DefaultTableCellRenderer();
	}

	/**
	 * @return TableCellEditor DefaultCellEditor used internally as a cell
	 *         editor
	 * @see UIField#getEditor()
	 */
	@Override
	public TableCellEditor getEditor() {
		return new CellEditor(componentT);
	}

	// -----------------------------------------------------------------
	// Inner Class
	@SuppressWarnings("serial")
	private class CellEditor extends DefaultCellEditor {
		/** Creates an instance of our generic editor */
		public CellEditor(final JTextField comp) {
			super(comp);
			delegate = new EditorDelegate() {
				public void setValue(Object value) {
					if (value != null)
						comp.setText(((value.toString())));
					else {
						comp.setText("0");
						comp.setText("");
					}
				}

				public Object getCellEditorValue() {
					if (comp.getText().equals(""))
						return null;
					else
						return componentT.getText();
				}

				public boolean isCellEditable(EventObject anEvent) {
					return true;
				}
			};
			comp.addActionListener(delegate);
			comp.setBorder(Group_Field.m_focusBorder);
		}
	}
}
