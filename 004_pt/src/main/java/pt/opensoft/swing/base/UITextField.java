/*
 * Wraps the text field that the UIField superclass builds in `component`, forwarding listeners,
 * editability, error display, sizing and clearing to it. Visibility changes also apply to the
 * inherited `num` and `label`.
 */
package pt.opensoft.swing.base;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public abstract class UITextField extends UIField {
	
	public JTextField componentT;
	
	UITextField(String description, String number){
		super(description,number);
		// The cast needs UIField to have built `component` as a JTextField; any other type throws
		// ClassCastException here.
		componentT = (JTextField)component;
		componentT.setMinimumSize(componentT.getPreferredSize());
	}
	
	public boolean isEmpty(){
		return (componentT.getText().length()==0);		
	}
	
	/**
	 * 
	 * UITextField specific functionality..
	 */

	public void addActionListener(ActionListener a){
		componentT.addActionListener(a); 
	}
	public void addFocusListener(FocusListener f){
		componentT.addFocusListener(f); 
	}
	public void addKeyListener(KeyListener k){
		componentT.addKeyListener(k); 
	}
	
	public void setEditable(boolean b){
		componentT.setEditable(b);
		// Read-only fields also drop out of the focus traversal.
		componentT.setFocusable(b);
	}
	
	public void setVisible(boolean b){
		
		componentT.setVisible(b);
		num.setVisible(b);
		label.setVisible(b);
	}
	
	public void showErrors(String err){
		// A null message leaves the field as it is; resetErrors restores a null tooltip and black
		// text.
		if (err != null){
			componentT.setToolTipText(err);
			componentT.setForeground(Color.RED);
			componentT.repaint();
		}
	}
	
	void resetErrors(){
		componentT.setToolTipText(null);
		componentT.setForeground(Color.BLACK);
		componentT.repaint();
	}
	
	public void setSize(int size){
		super.setSize(size);
		componentT.setColumns(size);
		// Clearing the preferred size makes getPreferredSize recompute from the new column count,
		// and both minimum and preferred size are then pinned to that width.
		componentT.setPreferredSize(null);
		componentT.setMinimumSize(componentT.getPreferredSize());
		componentT.setPreferredSize(componentT.getMinimumSize());
	}
	
	public void reset(){
		componentT.setText("");
	}
}
