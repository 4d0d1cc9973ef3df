/*
 * A DropDown_Field variant whose only change is returning a ReverseCellRenderer for its list
 * cells.
 */
package pt.opensoft.swing.base;

import javax.swing.ListCellRenderer;

public class ReverseDropDown_Field extends DropDown_Field {
    public ReverseDropDown_Field(String label, String num) {
        super(label, num);
    }

    protected ListCellRenderer getListCellRenderer() {
        return new ReverseCellRenderer();
    }
}
