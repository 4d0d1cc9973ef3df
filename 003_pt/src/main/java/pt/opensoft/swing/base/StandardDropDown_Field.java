/*
 * Drop-down field that differs from DropDown_Field only in rendering its choices through
 * CompleteListCellRenderer.
 */
package pt.opensoft.swing.base;

import javax.swing.ListCellRenderer;

public class StandardDropDown_Field extends DropDown_Field {

    public StandardDropDown_Field(String fieldname, String tip) {
        super(fieldname, tip);
    }

    @Override
    protected ListCellRenderer getListCellRenderer() {
        return new CompleteListCellRenderer();
    }

}
