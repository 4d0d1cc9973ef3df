package pt.opensoft.taxclient.actions.structural.remove;

import pt.opensoft.swing.EnhancedAction;

/**
 * Remove um anexo da declaração. As acções deste tipo registadas em {@link
 * pt.opensoft.taxclient.actions.ActionsTaxClientManager} ficam inactivas quando a declaração não pode ser alterada.
 */
public abstract class RemoveAnexoAction extends EnhancedAction {

    /**
     * Kept fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = 1L;
}
