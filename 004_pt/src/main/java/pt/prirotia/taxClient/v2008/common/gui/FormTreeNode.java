/*
 * A tree node that carries a FormId. It is built from the id's toTreeNode() value and keeps the id
 * itself, so FormPanel can read the form type from a selected node.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.opensoft.swing.EnhancedTreeNode;

public class FormTreeNode extends EnhancedTreeNode
{
    private FormId _formId;

    public FormTreeNode(FormId formId)
    {
        super(formId.toTreeNode());
        _formId = formId;
    }

    public FormTreeNode(FormId formId, String tooltip)
    {
        super(formId.toTreeNode(), tooltip);
        _formId = formId;
    }

    public FormId getFormId()
    {
        return _formId;
    }
}
