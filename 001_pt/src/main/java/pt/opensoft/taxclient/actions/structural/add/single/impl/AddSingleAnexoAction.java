/*
 * Adds an annex type that may appear at most once in a declaration. The constructor rejects types
 * whose maximum exceeds one. It enables the action only while no annex of that type exists. Adding
 * simply asks the declaration model for a new instance of the class.
 */
package pt.opensoft.taxclient.actions.structural.add.single.impl;

import pt.opensoft.taxclient.actions.structural.add.AddAnexoAction;
import pt.opensoft.taxclient.actions.structural.add.util.InvalidStructuralActionReasons;
import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.DeclaracaoModel;

public class AddSingleAnexoAction extends AddAnexoAction
{
    public AddSingleAnexoAction(Class<? extends AnexoModel> clazz, DeclaracaoModel model)
    {
        super(clazz, model);

        if (getMax() > 1)
        {
            throw new IllegalArgumentException(
                    "A multiplicidade do anexo "
                            + getId()
                            + " é superior a 1. Verificar o maxOccurs do xsd e/ou o @max do modelo.");
        }
        // The enabled state is set here from the current count; nothing in this class changes it
        // afterwards.
        setEnabled(model.countAnexosByType(getId()) == 0);
    }

    @Override
    protected void doAddAnexoAction(DeclaracaoModel model)
    {
        // The model argument is ignored; the model held by the action is used instead.
        getModel().addAnexo(getAnexoModelClass());
    }

    @Override
    protected InvalidStructuralActionReasons validateAddPossibility()
    {
        // Nada a fazer. Singles nunca vão exceder o limite das suas unidades
        return null;
    }
}
