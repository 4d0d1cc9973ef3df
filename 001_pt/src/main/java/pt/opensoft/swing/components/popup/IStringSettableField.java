package pt.opensoft.swing.components.popup;

public interface IStringSettableField {

	/**
	 * All Editable fields must implement this interface
	 */

	public Object getCurrentValue();
	public void setValues(Object... values);
	public void setStartEditing();
	public void setStopEditing();
	public void setCancelEditing();
}
