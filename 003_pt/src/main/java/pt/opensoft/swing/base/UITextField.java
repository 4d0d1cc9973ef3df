/*
 * Wraps the JTextField that the UIField parent builds, casting it once into componentT so every
 * later call goes through it. Errors show as red text with the message as tooltip until
 * resetErrors restores black; visibility covers the num and label members too.
 */
package pt.opensoft.swing.base;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public
abstract class UITextField extends UIField {

	public JTextField componentT;

	UITextField(String desc, String num) {
		super(desc, num);
        // The cast assumes the superclass made a JTextField; any other type throws
        // ClassCastException here.
        componentT = (JTextField)component;
        componentT.setMinimumSize(componentT.getPreferredSize());
	}

	public boolean isEmpty() {
		return componentT.getText().length()==0;
	}

	public void addActionListener(ActionListener l) {
		componentT.addActionListener(l);
	}

	public void addFocusListener(FocusListener l) {
		componentT.addFocusListener(l);
	}

	public void addKeyListener(KeyListener l) {
		componentT.addKeyListener(l);
	}

	public void setEditable(boolean flag) {
		componentT.setEditable(flag);
		// Removing focusability too keeps a read-only field out of tab traversal.
		componentT.setFocusable(flag);
	}

    public void setVisible(boolean visible) {
		componentT.setVisible(visible);
		num.setVisible(visible);
		label.setVisible(visible);
    }

	public void showErrors(String error) {
		// A null error leaves colour and tooltip unchanged; clearing needs resetErrors.
		if (error!=null) {
      componentT.setToolTipText(error);
			componentT.setForeground(Color.RED);
			componentT.repaint();
		}
	}

	void resetErrors() {
      componentT.setToolTipText(null);
			componentT.setForeground(Color.BLACK);
			componentT.repaint();
	}

	public void setSize(int size) {
		super.setSize(size);
        componentT.setColumns(size);
        // Clearing the preferred size makes it recompute from the new column count, then minimum
        // and preferred are pinned to that width.
        componentT.setPreferredSize(null);
        componentT.setMinimumSize(componentT.getPreferredSize());
        componentT.setPreferredSize(componentT.getMinimumSize());
	}

	public void reset() {
        componentT.setText("");
	}
	
}
