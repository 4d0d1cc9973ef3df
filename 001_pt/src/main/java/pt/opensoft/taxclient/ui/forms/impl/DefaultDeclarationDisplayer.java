/*
 * Keeps one AnexoTabbedPane per annex of the current declaration inside a CardLayout and shows the
 * card of the annex selected in the session. It listens to two sources: the declaration's annex
 * map, for puts, removals and bulk changes, and the session's CurrentDeclaracao properties once
 * registerListeners has been called. Selection goes through the session. goToPath and
 * navigationItemSelected set the selected annex there, and the resulting "selectedAnexo" event
 * makes propertyChange show the card. Quadro selection moves the same way, from the session to the
 * panes and from a pane's tab changes back to the session.
 */
package pt.opensoft.taxclient.ui.forms.impl;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pt.opensoft.swing.event.MapDataEvent;
import pt.opensoft.swing.event.NavigationItemEvent;
import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.FormKey;
import pt.opensoft.taxclient.ui.forms.DeclarationDisplayer;
import pt.opensoft.taxclient.ui.forms.Path;
import pt.opensoft.taxclient.util.CurrentDeclaracao;
import pt.opensoft.taxclient.util.Session;

/**
 * Mostra a declaração um anexo de cada vez, cada anexo num {@link AnexoTabbedPane}. Mostra o
 * anexo e o quadro seleccionados na sessão, acompanha os anexos acrescentados e removidos e liga os
 * painéis a cada nova declaração da sessão.
 */
public class DefaultDeclarationDisplayer extends JPanel implements DeclarationDisplayer {

    private static final long serialVersionUID = 1L;

    /**
     * Insertion-ordered map from annex key to its pane. Each key's toString is also the card name
     * given to the CardLayout, so this map and the panel's children must be changed together, as
     * bindAnexo and removeAnexo do.
     */
    private final Map<FormKey, AnexoTabbedPane> anexos = new LinkedHashMap<FormKey, AnexoTabbedPane>();

    private DeclaracaoModel declaracao;

    public DefaultDeclarationDisplayer() {
        // CardLayout shows one child at a time, and showAnexo picks that child by the key's
        // string.
        super(new CardLayout());
    }

    /**
     * The map listener moves from the old declaration to the new one, so events from a replaced
     * declaration stop arriving. Panes whose key is absent from the new declaration are dropped.
     * Keys present in both keep their pane and only receive the new AnexoModel. contentChanged
     * also calls this with the same declaration to resynchronise everything.
     */
    public void setModel(DeclaracaoModel declaracao) {
        if (this.declaracao != null) {
            this.declaracao.getAnexos().removeMapDataListener(this);
        }
        this.declaracao = declaracao;
        declaracao.getAnexos().addMapDataListener(this);
        // Iterates over a copy of the keys because removeAnexo removes entries from the anexos
        // map, and iterating the live key set would throw a ConcurrentModificationException.
        for (FormKey key : new ArrayList<FormKey>(anexos.keySet())) {
            if (!declaracao.getAnexos().containsKey(key)) {
                removeAnexo(key);
            }
        }
        for (AnexoModel anexo : declaracao.getAnexos().values()) {
            bindAnexo(anexo);
        }
    }

    public void registerListeners() {
        Session.getCurrentDeclaracao().addPropertyChangeListener(this);
    }

    /**
     * Does nothing for a key with no pane. After switching the card, it copies the pane's own
     * selected quadro into the session, so the session matches what is on screen.
     */
    public void showAnexo(FormKey formKey) {
        AnexoTabbedPane anexo = anexos.get(formKey);
        if (anexo != null) {
            ((CardLayout) getLayout()).show(this, formKey.toString());
            Session.getCurrentDeclaracao().setSelectedQuadro(anexo.getSelectedQuadro());
        }
    }

    public JComponent getComponent(FormKey formKey, String formCode) {
        return anexos.get(formKey).getComponent(formCode);
    }

    /**
     * Mostra o anexo e o quadro do caminho e põe o foco no campo, se o caminho for de um campo.
     */
    public void goToPath(String path) {
        Path target = Path.buildPathFromString(path);
        // The annex part of the path is matched against each key's string by formKey; a path whose
        // annex matches no key is ignored.
        FormKey formKey = formKey(Path.extractAnexo(target));
        if (formKey == null) {
            return;
        }
        Session.getCurrentDeclaracao().setSelectedAnexo(formKey);
        // Setting the session's annex already reaches showAnexo through propertyChange once
        // listeners are registered; this call also shows the card when they are not.
        showAnexo(formKey);
        if (Path.extractQuadro(target) != null) {
            anexos.get(formKey).setSelectedQuadro(Path.extractQuadro(target));
        }
        // The field is looked up only when the path names one, using the field part as the form
        // code of the annex's pane.
        JComponent field = Path.extractField(target) == null ? null : getComponent(formKey, Path.extractField(target));
        if (field != null) {
            // pelo contentor: um campo de texto só desloca o seu próprio texto
            ((JComponent) field.getParent()).scrollRectToVisible(field.getBounds());
            field.requestFocusInWindow();
        }
    }

    public AnexoTabbedPane getAnexoTabbedPane(FormKey formKey) {
        return anexos.get(formKey);
    }

    public void contentChanged(MapDataEvent event) {
        // A bulk change to the annex map is handled as a full rebind of the same declaration.
        setModel(declaracao);
    }

    public void objectPut(MapDataEvent event) {
        // The event key is used to fetch the model; bindAnexo either rebinds an existing pane or
        // adds a new card.
        bindAnexo(declaracao.getAnexos().get(event.getKey()));
    }

    public void objectRemoved(MapDataEvent event) {
        removeAnexo((FormKey) event.getKey());
    }

    public void startedClear() {
        // cada anexo removido chega por objectRemoved
    }

    public void finishedClear() {
        // cada anexo removido chega por objectRemoved
    }

    public void navigationItemSelected(NavigationItemEvent event) {
        // Only updates the session; the card changes through the "selectedAnexo" property event.
        // Ids that match no annex are ignored.
        FormKey formKey = formKey(event.getFormId());
        if (formKey != null) {
            Session.getCurrentDeclaracao().setSelectedAnexo(formKey);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        CurrentDeclaracao current = Session.getCurrentDeclaracao();
        if ("declaracaoModel".equals(evt.getPropertyName())) {
            setModel(current.getDeclaracaoModel());
        } else if ("selectedAnexo".equals(evt.getPropertyName()) && current.getSelectedAnexo() != null) {
            showAnexo(current.getSelectedAnexo());
        } else if ("selectedQuadro".equals(evt.getPropertyName()) && anexos.containsKey(current.getSelectedAnexo())) {
            anexos.get(current.getSelectedAnexo()).setSelectedQuadro(current.getSelectedQuadro());
        }
    }

    /**
     * Liga o anexo ao seu separador, criado se o anexo ainda não tiver um.
     */
    private void bindAnexo(AnexoModel anexo) {
        final FormKey formKey = anexo.getFormKey();
        final AnexoTabbedPane tabbedPane = anexos.get(formKey);
        if (tabbedPane != null) {
            tabbedPane.setModel(anexo);
            return;
        }
        final AnexoTabbedPane newPane = new AnexoTabbedPane(anexo);
        // Pushes the pane's tab choice to the session only while this annex is the selected one,
        // so tab changes on a hidden card do not overwrite the session's quadro.
        newPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (formKey.equals(Session.getCurrentDeclaracao().getSelectedAnexo())) {
                    Session.getCurrentDeclaracao().setSelectedQuadro(newPane.getSelectedQuadro());
                }
            }
        });
        anexos.put(formKey, newPane);
        // The card name must equal the string that showAnexo passes to CardLayout.show.
        add(newPane, formKey.toString());
    }

    private void removeAnexo(FormKey formKey) {
        remove(anexos.remove(formKey));
        // Revalidating makes the container lay out again after the child is removed.
        revalidate();
    }

    /**
     * @return a chave do anexo da declaração com o identificador (e sub-identificador) dado
     */
    private FormKey formKey(String anexo) {
        // Linear search by string form over the declaration's keys; it returns the first match or
        // null.
        for (FormKey key : declaracao.getAnexos().keySet()) {
            if (key.toString().equals(anexo)) {
                return key;
            }
        }
        return null;
    }
}
