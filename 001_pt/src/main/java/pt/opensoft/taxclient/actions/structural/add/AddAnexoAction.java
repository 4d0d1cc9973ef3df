/*
 * Base for actions that add an annex of one AnexoModel class to a given declaration. When
 * triggered, it asks the subclass whether adding is possible. Any reasons returned are shown in
 * one error dialog and the action stops. Otherwise the subclass adds the annex, and the action
 * re-enables itself only while the count of annexes with this id stays below the class's @Max.
 */
package pt.opensoft.taxclient.actions.structural.add;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.actions.structural.add.util.InvalidStructuralActionReasons;
import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.FormKey;
import pt.opensoft.taxclient.model.annotations.Max;

/**
 * Acrescenta à declaração um anexo de uma classe, se a declaração ainda
 * admitir mais um (ver {@link Max}); fica inactiva quando já não admite.
 */
public abstract class AddAnexoAction extends EnhancedAction {

    private static final long serialVersionUID = 1L;

    private final Class<? extends AnexoModel> anexoModelClass;

    private final DeclaracaoModel model;

    public AddAnexoAction(Class<? extends AnexoModel> anexoModelClass, DeclaracaoModel model) {
        // The label is "Adicionar " plus the FormKey id of the class, the same id that getId
        // returns and that updateEnabled counts by.
        super("Adicionar " + new FormKey(anexoModelClass).getId(), IconFactory.getIconSmall(GUIParameters.ICON_NOVO_ANEXO),
                IconFactory.getIconBig(GUIParameters.ICON_NOVO_ANEXO), null);
        this.anexoModelClass = anexoModelClass;
        this.model = model;
    }

    public String getId() {
        return new FormKey(anexoModelClass).getId();
    }

    /**
     * @return o número máximo de anexos desta classe numa declaração
     */
    public int getMax() {
        Max max = anexoModelClass.getAnnotation(Max.class);
        // A class without @Max has no limit, because Integer.MAX_VALUE keeps the comparison in
        // updateEnabled true for any count.
        return max == null ? Integer.MAX_VALUE : max.value();
    }

    public DeclaracaoModel getModel() {
        return model;
    }

    public Class<? extends AnexoModel> getAnexoModelClass() {
        return anexoModelClass;
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        InvalidStructuralActionReasons reasons = validateAddPossibility();
        // Both a null result and an empty list mean the annex may be added.
        if (reasons != null && !reasons.getReasons().isEmpty()) {
            StringBuffer message = new StringBuffer();
            // Each reason goes on its own line, so two reasons r1 and r2 give "r1\nr2\n".
            for (Iterator<String> i = reasons.getReasons().iterator(); i.hasNext();) {
                message.append(i.next()).append('\n');
            }
            DialogFactory.instance().showErrorDialog(message.toString());
            return;
        }
        doAddAnexoAction(model);
        updateEnabled();
    }

    protected void updateEnabled() {
        // For example, with @Max(1) and one annex of this id present, 1 < 1 is false and the
        // action is disabled.
        setEnabled(model.countAnexosByType(getId()) < getMax());
    }

    protected abstract void doAddAnexoAction(DeclaracaoModel model);

    /**
     * @return os motivos por que o anexo não pode ser acrescentado, ou null se pode
     */
    protected abstract InvalidStructuralActionReasons validateAddPossibility();
}
