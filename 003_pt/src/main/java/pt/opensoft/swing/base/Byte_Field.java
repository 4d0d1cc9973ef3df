package pt.opensoft.swing.base;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.BoundedNumericDocumentFilter;

/**
 * This class abstracts access to a field that contains bytes. Methods for
 * accessing these internal values are available, which ensures that the class is 
 * used properly by avoiding casting problems outside.
 * 
 * @see UIField
 */

public class Byte_Field extends UITextField {
	/** The only constructor */
	public Byte_Field(String longName, String shortName) {
		// The filter on the next line bounds input at Byte.MAX_VALUE (127) so typed text stays
		// parsable by getValue. It relies on componentT being set by the superclass constructor.
		super(longName, shortName);
		((AbstractDocument)componentT.getDocument()).setDocumentFilter(new BoundedNumericDocumentFilter(Byte.MAX_VALUE));
	}

	/**
	 * Instantiates the edit box
	 */
	public JComponent createComponent() {
		// Four columns fit the widest byte text, "-128".
		return new JTextField(4);
	}

	/** @return byte the current value of the field */
	public byte getValue() {
		// Empty text reads as 0, so an empty field and "0" look the same. Non-numeric text or text
		// outside -128..127 makes parseByte throw NumberFormatException.
		if (componentT.getText().length() == 0)
			return 0;
		else
			return Byte.parseByte(componentT.getText());
	}

	/** @param value New value for the field. */
	public void setValue(byte value) {
		componentT.setText(Byte.toString(value));
	}


	/**
	 * @return null, this field has no table cell renderer
	 * 
	 * @see UIField#getRenderer()
	 */
	public TableCellRenderer getRenderer() {
		return null;
	}

	/**
	 * @return null, this field has no table cell editor
	 * 
	 * @see UIField#getEditor()
	 */
	public TableCellEditor getEditor() {
		return null;
	}
}
