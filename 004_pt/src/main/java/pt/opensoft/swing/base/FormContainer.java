package pt.opensoft.swing.base;

import java.util.List;

/** This interface must be implemented by the forms and dialogs */
public interface FormContainer {
	/**
	 * Get the form refered by the id
	 * 
	 * @param id a form id
	 * @return the form
	 */
	public Form getForm(String id);

	/**
	 * Get the lista de forms com um certo id
	 * 
	 * @param id o id do form a procurar
	 * @return a lista de forms com aquele id
	 */
	public List getForms(String id);

	/** Updates the cross bindings */
	public void updateCrossBindings();
}
