package pt.opensoft.swing.base;

import javax.swing.JLabel;

/**
 * Renders drop-down choices in their reversed long form
 */
@SuppressWarnings("serial")
class ReverseCellRenderer extends ShortListCellRenderer {
    /**
     * set the text of the given label
     */
    protected void setText(Object value, int index, JLabel label) {
        if (value == null) {
            label.setText(" ");
        } else {
            DropDown_Field.Choice choice = (DropDown_Field.Choice) value;
            label.setText(choice.toReverseStringLong());
        }
    }
}
