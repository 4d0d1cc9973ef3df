/*
 * Ties the Quadro 01 panel to its model. setModel always stores the model, and only when
 * skipBinding is false does it let Quadro01Bindings connect the panel's fields to it.
 */
package pt.prirotia.modelo24.ui.rosto;

import pt.prirotia.modelo24.binding.rosto.Quadro01Bindings;
import pt.prirotia.modelo24.model.rosto.Quadro01;

/**
 * O painel do Quadro 01 ligado ao seu modelo.
 */
public class Quadro01PanelExtension extends Quadro01PanelBase {

    private static final long serialVersionUID = 1L;

    public Quadro01PanelExtension(Quadro01 model, boolean skipBinding) {
        super(model, skipBinding);
    }

    @Override
    public void setModel(Quadro01 model, boolean skipBinding) {
        this.model = model;
        // With skipBinding true the panel keeps the model, but its fields stay unbound.
        if (!skipBinding) {
            Quadro01Bindings.doBindings(model, this);
        }
    }
}
