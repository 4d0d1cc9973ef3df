/*
 * List renderer for DropDown_Field choices. The closed combo box (index -1) shows the short text,
 * list rows show the long text, and null shows a space. Every cell is given a preferred size of 80
 * by 16 pixels.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class ShortListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        JLabel cmp = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        cmp.setPreferredSize(new Dimension(cmp.getPreferredSize().width, 16));
        setText(value, index, cmp);
        // Overrides the earlier height-only size, so the length of the text no longer affects the
        // preferred width.
        cmp.setPreferredSize(new Dimension(80, 16));
        return cmp;
    }

    /**
     * Shows the short rendering of the cell
     */
    protected void setText(Object value, int index, JLabel cmp) {
        if (value == null)
            cmp.setText(" ");
        else {
            if (index == -1)
                cmp.setText((((DropDown_Field.Choice) value).toStringShort()));
            else
                cmp.setText((((DropDown_Field.Choice) value).toStringLong()));
        }
    }
}
