/*
 * Callback told which form, by its id, has been selected.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import pt.prirotia.taxClient.v2008.common.data.FormId;

public interface FormSelectedListener
{
	
	public abstract void formSelected(FormId formId);
}
