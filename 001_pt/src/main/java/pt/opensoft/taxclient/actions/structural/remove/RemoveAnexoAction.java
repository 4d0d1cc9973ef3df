package pt.opensoft.taxclient.actions.structural.remove;

import java.awt.event.ActionEvent;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.FormKey;
import pt.opensoft.taxclient.model.annotations.Min;

/**
 * Remove um anexo da declara&ccedil;&atilde;o; fica inactiva se a declara&ccedil;&atilde;o n&atilde;o pode ter
 * menos anexos desse tipo (ver {@link Min}).
 */
public class RemoveAnexoAction extends EnhancedAction {

    private static final long serialVersionUID = 1L;

    private final FormKey formKey;

    private final DeclaracaoModel model;

    public RemoveAnexoAction(FormKey formKey, DeclaracaoModel model) {
        super("Remover " + formKey, IconFactory.getIconSmall(GUIParameters.ICON_DELETE_ANEXO),
                IconFactory.getIconBig(GUIParameters.ICON_DELETE_ANEXO), null);
        this.formKey = formKey;
        this.model = model;
        Min min = model.getAnexos().get(formKey).getClass().getAnnotation(Min.class);
        setEnabled(min == null || model.countAnexosByType(formKey.getId()) > min.value());
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        model.getAnexos().remove(formKey);
        setEnabled(false);
    }
}
