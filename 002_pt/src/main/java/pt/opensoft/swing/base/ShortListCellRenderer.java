/*
 * Renders list and drop-down cells as fixed-size labels, showing a choice's short description in
 * the closed box and its full description in the open list.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class ShortListCellRenderer extends DefaultListCellRenderer {

    public ShortListCellRenderer() {
        super();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel lbl;
        lbl = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        lbl.setPreferredSize(new Dimension(lbl.getPreferredSize().width, 16));

        setLabelText(value, index, lbl);
        // Every cell ends up 80 by 16 pixels, whatever the length of its text.
        lbl.setPreferredSize(new Dimension(80, 16));
        return lbl;
    }
    
    public void setLabelText(Object value , int index , JLabel label){
        // A single space, not an empty string, keeps the label from collapsing in height.
        if (value == null) {
            label.setText(" ");
        }
        else {
            // Swing passes index -1 when painting the combo box's selected value; any non-null
            // value must be a DropDown_Field.Choice or the cast fails.
            if (index == -1) {
                label.setText(((DropDown_Field.Choice) value).getShortDescription());
            }
            else {
                label.setText(((DropDown_Field.Choice) value).getDescription());
            }
        }

    }
}
