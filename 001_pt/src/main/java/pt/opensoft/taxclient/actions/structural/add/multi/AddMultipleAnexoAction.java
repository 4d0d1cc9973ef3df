package pt.opensoft.taxclient.actions.structural.add.multi;

import pt.opensoft.swing.event.MapDataEvent;
import pt.opensoft.swing.event.MapDataListener;
import pt.opensoft.taxclient.actions.structural.add.AddAnexoAction;
import pt.opensoft.taxclient.actions.structural.add.util.InvalidStructuralActionReasons;
import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.DeclaracaoModel;

/**
 * Acrescenta um anexo que pode existir mais do que uma vez na declaração, com o
 * sub-identificador que {@link #obtainSubId(DeclaracaoModel)} der. Acompanha os anexos acrescentados e
 * removidos para ficar activa só enquanto a declaração admitir mais um.
 */
public abstract class AddMultipleAnexoAction extends AddAnexoAction implements MapDataListener {

    private static final long serialVersionUID = 1L;

    public AddMultipleAnexoAction(Class<? extends AnexoModel> anexoModelClass, DeclaracaoModel model) {
        super(anexoModelClass, model);
        model.getAnexos().addMapDataListener(this);
    }

    public abstract AddMultipleAnexoActionBean obtainSubId(DeclaracaoModel model);

    @Override
    protected void doAddAnexoAction(DeclaracaoModel model) {
        AddMultipleAnexoActionBean bean = obtainSubId(model);
        if (bean.getUserAction() == AddMultipleAnexoActionBean.UserAction.OK) {
            model.addAnexo(getAnexoModelClass(), bean.getSubId());
        }
    }

    @Override
    protected InvalidStructuralActionReasons validateAddPossibility() {
        if (getModel().countAnexosByType(getId()) < getMax()) {
            return null;
        }
        InvalidStructuralActionReasons reasons = new InvalidStructuralActionReasons();
        reasons.addReason("A declaração já tem o número máximo de anexos " + getId() + " (" + getMax() + ").");
        return reasons;
    }

    public void contentChanged(MapDataEvent event) {
        updateEnabled();
    }

    public void objectPut(MapDataEvent event) {
        updateEnabled();
    }

    public void objectRemoved(MapDataEvent event) {
        updateEnabled();
    }

    public void startedClear() {
        // cada anexo removido chega por objectRemoved
    }

    public void finishedClear() {
        updateEnabled();
    }
}
