/*
 * Contract for a navigation view over a NavigationModel that also receives selection events
 * through the two listener interfaces it extends. Its FormKey methods return the closest key for a
 * request, or the next or previous annex circularly.
 */
package pt.opensoft.taxclient.ui.navigation;

import java.util.EventListener;

import pt.opensoft.taxclient.model.FormKey;
import pt.opensoft.taxclient.model.NavigationModel;
import pt.opensoft.taxclient.ui.event.NavigationSelectionListener;
import pt.opensoft.taxclient.ui.event.SelectedListener;

public interface NavigationDisplayer extends NavigationSelectionListener, SelectedListener {

	void setModel(NavigationModel model);

	void registerListener(EventListener listener);

	void unregisterListener(EventListener listener);

	void setSelectionNavigationItem(Object selectedItem);

	FormKey getNearestFormKey(FormKey requestedFormKey);

	FormKey findNextAnexCircular(FormKey formKey);

	FormKey findPreviousAnexCircular(FormKey formKey);

}
