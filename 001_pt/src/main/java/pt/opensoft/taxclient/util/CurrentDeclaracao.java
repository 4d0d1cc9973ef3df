/*
 * Holds the session's declaration model, selected annex key and selected quadro as bound
 * properties. Each setter fires a change event, and that event drives the declaration displayer
 * and the navigation tree.
 */
package pt.opensoft.taxclient.util;

import com.jgoodies.binding.beans.Model;

import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.FormKey;

/**
 * A declaração aberta na sessão: o seu modelo, o anexo e o quadro seleccionados.
 * Cada alteração é avisada aos PropertyChangeListener (propriedades
 * "declaracaoModel", "selectedAnexo" e "selectedQuadro").
 */
public class CurrentDeclaracao extends Model {

    private DeclaracaoModel declaracaoModel;

    private FormKey selectedAnexo;

    private String selectedQuadro;

    public DeclaracaoModel getDeclaracaoModel() {
        return declaracaoModel;
    }

    public void setDeclaracaoModel(DeclaracaoModel declaracaoModel) {
        DeclaracaoModel oldValue = this.declaracaoModel;
        this.declaracaoModel = declaracaoModel;
        // Fired after the assignment, so a listener that reads getDeclaracaoModel during the
        // event, as DefaultDeclarationDisplayer does, sees the new model.
        firePropertyChange("declaracaoModel", oldValue, declaracaoModel);
    }

    public FormKey getSelectedAnexo() {
        return selectedAnexo;
    }

    public void setSelectedAnexo(FormKey selectedAnexo) {
        FormKey oldValue = this.selectedAnexo;
        this.selectedAnexo = selectedAnexo;
        // Fired after the assignment. Listeners here read getSelectedAnexo, and the tree takes the
        // new value from the event.
        firePropertyChange("selectedAnexo", oldValue, selectedAnexo);
    }

    public String getSelectedQuadro() {
        return selectedQuadro;
    }

    public void setSelectedQuadro(String selectedQuadro) {
        String oldValue = this.selectedQuadro;
        this.selectedQuadro = selectedQuadro;
        // Fired after the assignment, so reading getSelectedQuadro during the event returns the
        // new quadro.
        firePropertyChange("selectedQuadro", oldValue, selectedQuadro);
    }
}
