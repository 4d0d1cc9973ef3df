/*
 * Shows each DropDown_Field.Choice by its toReverseStringLong text, both in the list rows and in
 * the closed box, and shows a single space for null.
 */
package pt.opensoft.swing.base;

import javax.swing.JLabel;

class ReverseCellRenderer extends ShortListCellRenderer {

    /**
     * Shows the long rendering of the cell
     */
    protected void setText(Object value, int index, JLabel cmp) {
        if (value == null) {
            cmp.setText(" ");
        } else {
            cmp.setText((((DropDown_Field.Choice) value).toReverseStringLong()));
        }
    }

}
