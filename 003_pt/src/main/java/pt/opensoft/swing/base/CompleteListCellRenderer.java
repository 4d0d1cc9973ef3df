/*
 * Renders each list entry as its DropDown_Field.Choice long text, and null as a single space.
 */
package pt.opensoft.swing.base;

import javax.swing.JLabel;

class CompleteListCellRenderer extends ShortListCellRenderer {

	protected void setText(Object obj, int index, JLabel label) {
		if(obj == null){
			label.setText(" ");
		}else{
			// A non-null entry that is not a DropDown_Field.Choice fails this cast with
			// ClassCastException.
			label.setText(((DropDown_Field.Choice)obj).toStringLong());
		
		}
	}
}
