package pt.prirotia.modelo24.ui.rosto;

import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.opensoft.taxclient.ui.IBindablePanel;

/**
 * Quadro01PanelBase.java
 * Base layer for Quadro01 Panel
 */
public abstract class Quadro01PanelBase extends Quadro01Panel implements IBindablePanel<Quadro01> {
    private static final long serialVersionUID = 1L;

    protected Quadro01 model;

    /**
     * Sets the model associated with this panel
     * @param model the model
     * @param skipBinding whether binding is skipped when setting the model
     */
    @Override
    public abstract void setModel(Quadro01 model, boolean skipBinding);

    /**
     * Gets the model associated with this panel
     * @return the model associated with this panel
     */
    @Override
    public Quadro01 getModel() {
        return model;
    }
    
    /**
     * Constructor
     * @param model the model
     * @param skipBinding whether binding is skipped when setting the model
     */
    public Quadro01PanelBase(Quadro01 model, boolean skipBinding) {
        this.setModel(model, skipBinding);
    }
    
}
