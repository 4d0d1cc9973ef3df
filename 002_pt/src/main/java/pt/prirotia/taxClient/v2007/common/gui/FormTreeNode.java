package pt.prirotia.taxClient.v2007.common.gui;

import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.opensoft.swing.EnhancedTreeNode;

/**
 * Nó de árvore para formulários.
 * Tem como user-object um FormId.
 */
public class FormTreeNode extends EnhancedTreeNode {

    private FormId formId;

    /**
     * Retorna o identificador do formulário
     * @return Identificador do formulatio
     */
    public FormId getFormId() {
        return formId;
    }

    /**
     * Constructor.
     * @param obj Objecto
     */
    public FormTreeNode(FormId obj) {
        super(obj.getDisplayName());
        this.formId = obj;
    }
}
