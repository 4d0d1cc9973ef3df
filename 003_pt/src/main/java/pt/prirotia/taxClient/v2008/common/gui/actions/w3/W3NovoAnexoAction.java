/*
 * Passes title, icon, form id and declaration unchanged to the inherited new-annex action; being
 * abstract, it is used only through concrete subclasses.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions.w3;

import javax.swing.Icon;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.prirotia.taxClient.v2008.common.gui.actions.NovoAnexoAction;

public abstract class W3NovoAnexoAction extends NovoAnexoAction
{
    public W3NovoAnexoAction( String title, Icon icon, FormId formId, Declaracao declaration )
    {
        super( title, icon, formId, declaration);
    }
}
