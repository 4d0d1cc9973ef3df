package pt.opensoft.swing.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Class definitions for a Y/N field made of two toggle buttons.
 * 
 * @see UIField
 */

public class Check2Buttons_Field extends UIField {
	/** Panel holding the two toggle buttons */
	JPanel componentB;
	JToggleButton yes;
	JToggleButton no;
	boolean state = false;

	public Check2Buttons_Field(String p1, String p2) {
		super(p1, p2);
		componentB = (JPanel) component;
		componentB.setMinimumSize(componentB.getPreferredSize());
	}

	public JComponent createComponent() {
		JPanel ret = new JPanel();
		ret.add(yes = new JToggleButton("Sim"));
		ret.add(no = new JToggleButton("Não"));
		yes.setSelected(false);
		no.setSelected(true);
		return ret;
		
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
	 * Does nothing; the field is always editable.
	 * 
	 * @param p
	 *            ignored
	 */
	public void setEditable(boolean p) {
	}

	/** Adds an action listener to the field. */
	public void addActionListener(final ActionListener l) {
		ActionListener act = new ActionListener() {
			public void actionPerformed(ActionEvent p) {
				state = yes == p.getSource();
				no.setSelected(!state);
				yes.setSelected(state);
				l.actionPerformed(p);
			}
		};
		yes.addActionListener(act);
		no.addActionListener(act);
	}
	
	public void addFocusListener(FocusListener l){
		yes.addFocusListener(l);
		no.addFocusListener(l);
	}
	
	public void addKeyListener(KeyListener l){
		yes.addKeyListener(l);
		no.addKeyListener(l);
	}

	/** Does nothing because you CANNOT change the size of this field! */
	public void setSize(int p) {
	}

	/** Resets the field to false. */
	public void reset() {
		state = false;
		no.setSelected(!state);
		yes.setSelected(state);
	}

	/** @return byte BYTE_1 if checked, BYTE_0 otherwise */
	public byte getByteValue() {
		return state ? Check_Field.BYTE_1 : Check_Field.BYTE_0;
	}

	/** Sets the state accordingly the new value */
	public void setByteValue(byte value) {
		state = value != Check_Field.BYTE_0;
		no.setSelected(!state);
		yes.setSelected(state);		
	}
	
	/** @return String "S" if checked, "N" otherwise */
	public String getStringValue() {
		if (state)
			return "S";
		else
			return "N";
	}

	/** Sets the "checked" state if the parameter equals "S" */
	public void setStringValue(String str) {
		state = str.equals("S");
		no.setSelected(!state);
		yes.setSelected(state);
	}


	public TableCellRenderer getRenderer() {
		return null;
	}


	public TableCellEditor getEditor() {
		return null;
	}

}
