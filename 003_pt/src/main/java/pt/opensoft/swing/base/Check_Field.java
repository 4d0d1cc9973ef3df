package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Class definitions for a Y/N Check box.
 * 
 * @see UIField
 */

public class Check_Field extends UIField {
	/** Component to work with checkboxes! */
	JCheckBox componentB;
	public static final Byte BYTE_1= new Byte((byte)1);
	public static final Byte BYTE_0 = new Byte((byte)0);

	public Check_Field(String p1, String p2) {
		super(p1, p2);
		componentB = (JCheckBox) component;
		componentB.setMinimumSize(componentB.getPreferredSize());
	}

	public JComponent createComponent() {
		return new JCheckBox();
	}

	/** Always false because this field type does not allow empty values. */
	public boolean isEmpty() {
		return false;
	}

	/**
	 * Does nothing because this field type does not allow errors to be shown.
	 */
	public void showErrors(String error) {
	}

	/**
	 * Can set whether or not the user can edit the field
	 * 
	 * @param p
	 *            true sets the field writeable
	 */
	public void setEditable(boolean p) {
		componentB.setEnabled(p);
		componentB.setFocusable(p);
	}

	/** Adds an action listener to the field. */
	public void addActionListener(ActionListener p) {
		componentB.addActionListener(p);
	}
	
	public void addFocusListener(FocusListener l){
		componentB.addFocusListener(l);
	}
	
	public void addKeyListener(KeyListener l){
		componentB.addKeyListener(l);
	}

	/** Resets the field to false. */
	public void reset() {
		componentB.setSelected(false);
	}

	/** @return byte BYTE_1 if checked, BYTE_0 otherwise */
	public byte getByteValue() {
		return componentB.isSelected() ? BYTE_1 : BYTE_0;
	}

	/** Sets the state accordingly the new value */
	public void setByteValue(byte value) {
		componentB.setSelected(value != Check_Field.BYTE_0);
	}
	
	/** @return String "S" if checked, "N" otherwise */
	public String getStringValue() {
		if (componentB.isSelected())
			return "S";
		else
			return "N";
	}

	/** Sets the "checked" state if the parameter equals "S" */
	public void setStringValue(String str) {
		componentB.setSelected(str.equals("S"));
	}


	public TableCellRenderer getRenderer() {
		final JCheckBox comp = new JCheckBox();
		 comp.setBorder(null);
		TableCellRenderer renderer = new TableCellRenderer(){
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
				if (value != null){
					if (value.toString().equals(BYTE_1.toString()))
						comp.setSelected(true);
					else
						comp.setSelected(false);					
				}else 
					comp.setSelected(false);
				comp.setHorizontalAlignment(JLabel.CENTER);
				comp.setBackground(isSelected && !hasFocus ?
                        table.getSelectionBackground() : table.getBackground());
				comp.setForeground(isSelected && !hasFocus ?
        						table.getSelectionForeground() : table.getForeground());
				comp.setBorder(hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);
			return comp;
			}
		};
		return renderer;
	}


	public TableCellEditor getEditor() {
		return new CellEditor(componentB);
	}

	private class CellEditor extends DefaultCellEditor {
		/** Creates an instance of our generic editor */
		public CellEditor(final JCheckBox comp) {
			super(comp);			
			delegate = new EditorDelegate() {
				public void setValue(Object value) {
					if (value != null)
						comp.setSelected(((Byte)value).byteValue() == Check_Field.BYTE_1);
					else
						comp.setSelected(false);
				}
				public Object getCellEditorValue() {
					if (comp.isSelected())
						return Check_Field.BYTE_1;
					else
						return Check_Field.BYTE_0;
				}
				public boolean isCellEditable(EventObject anEvent) {
					return true;
				}
			};
			comp.setHorizontalAlignment(JLabel.CENTER);
			comp.addActionListener(delegate);
			comp.setBorder(Group_Field.m_focusBorder);
		}
	}
}
