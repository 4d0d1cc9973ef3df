/*
 * A DropDown_Field variant whose only change is returning a CompleteListCellRenderer for its list
 * cells.
 */
package pt.opensoft.swing.base;

import javax.swing.ListCellRenderer;

public class StandardDropDown_Field extends DropDown_Field {
    public StandardDropDown_Field(String label, String num) {
        super(label, num);
    }

    protected ListCellRenderer getListCellRenderer() {
        return new CompleteListCellRenderer();
    }
}
