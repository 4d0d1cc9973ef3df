/*
 * Drop-down field that differs from DropDown_Field only in rendering its choices through
 * ReverseCellRenderer.
 */
package pt.opensoft.swing.base;

import javax.swing.ListCellRenderer;

public class ReverseDropDown_Field extends DropDown_Field {

    public ReverseDropDown_Field(String fieldname, String tip) {
        super(fieldname, tip);
    }

    @Override
    protected ListCellRenderer getListCellRenderer() {
        return new ReverseCellRenderer();
    }

}
