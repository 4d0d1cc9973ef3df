/*
 * Shows each drop-down choice by its description; a null entry shows a single space.
 */
package pt.opensoft.swing.base;

import javax.swing.JLabel;

class DescriptionCellRenderer extends ShortListCellRenderer {

	protected void setText(Object o, int i, final JLabel label) {
		if (o == null)
			label.setText(" ");
		else {
			label.setText(((DropDown_Field.Choice) o).getDescription());
		}
	}
}
