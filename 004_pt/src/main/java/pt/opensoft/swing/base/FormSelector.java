package pt.opensoft.swing.base;

/**
 * An interface indicating a class that has a form selected.
 */
public interface FormSelector {
	/**
	 * The form that is being edited
	 * @return a Form object
	 */
	public Form getSelectedForm();
}
