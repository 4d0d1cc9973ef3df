/*
 * Contract for a component that displays a declaration model and reacts to map-data,
 * navigation-selection, selection and property-change events through the interfaces it extends.
 * Implementations receive a model, register listeners, show forms by key, and find components by
 * key and form code or by a path string.
 */
package pt.opensoft.taxclient.ui.forms;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import pt.opensoft.swing.event.MapDataListener;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.FormKey;
import pt.opensoft.taxclient.ui.event.NavigationSelectionListener;
import pt.opensoft.taxclient.ui.event.SelectedListener;
import pt.opensoft.taxclient.ui.forms.impl.AnexoTabbedPane;

public interface DeclarationDisplayer extends MapDataListener, NavigationSelectionListener, SelectedListener, PropertyChangeListener {

    void setModel(DeclaracaoModel declaracao);

    void registerListeners();
    
    void showAnexo(FormKey formKey);

    JComponent getComponent(FormKey formKey, String formCode);

    void goToPath(String path);

    AnexoTabbedPane getAnexoTabbedPane(FormKey formKey);
}
