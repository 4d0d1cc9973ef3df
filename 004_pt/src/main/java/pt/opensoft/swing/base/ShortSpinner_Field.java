/*
 * Wraps a JSpinner that holds whole numbers from 0 to a maximum given by the caller, in steps of
 * 1, and exposes it as a short-valued form field. The constructor builds the spinner after storing
 * the maximum, and every other method then works on that one spinner through componentS. Spinner
 * change events are passed on to action listeners. showErrors and resetErrors switch a red error
 * state on and off, with the message shown as the tooltip. No table renderer or editor is offered.
 */
package pt.opensoft.swing.base;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ShortSpinner_Field extends UIField {

  JSpinner componentS;
  
  int maxValue;

  public ShortSpinner_Field(String label, String num, int maxValue) {
    super(label, num);
    // maxValue must be set before createComponent, because the SpinnerNumberModel takes its upper
    // bound from it.
    this.maxValue = maxValue;
    component = createComponent();
    componentS = (JSpinner) component;
  }

  /**
   * The spinner always holds a number, so the field never counts as empty.
   */
  public boolean isEmpty() {
    return false;
  }
  
  public void setEditable(boolean b) {
    componentS.setEnabled(b);
    componentS.setFocusable(b);
  }  
    
  public void showErrors(String error) {
    if (error != null) {
      componentS.setToolTipText(error);
      componentS.setForeground(Color.RED);
      componentS.repaint();
    }
  }
    
  void resetErrors() {
    componentS.setToolTipText(label.getText());
    componentS.setForeground(Color.BLACK);
    componentS.repaint();
  }
  
  public void addActionListener(ActionListener listener) {
    
    final ActionListener target = listener;
    // Each spinner change is forwarded as an ActionEvent with id 0 and an empty command, so action
    // listeners fire on every value change, including changes made through setValue.
    componentS.addChangeListener(new ChangeListener(){
	    public void stateChanged(ChangeEvent e) {
	        target.actionPerformed(new ActionEvent(e.getSource(), 0, ""));
	    }
    });
  }

  public void addFocusListener(FocusListener listener) {
    componentS.addFocusListener(listener);
  }

  public void addKeyListener(KeyListener listener) {
    componentS.addKeyListener(listener);
  }

  public JComponent createComponent() {
    return new JSpinner(new SpinnerNumberModel(0,0,maxValue,1));
  }

  public void reset() {
    componentS.setValue(new Integer(0));
  }

  /**
   * The narrowing cast keeps only the low 16 bits, so a spinner value such as 40000 would come
   * back as -25536.
   */
  public short getValue() {
    return (short)((Integer)componentS.getValue()).intValue();
  }

  public void setValue(short value) {
    if (getValue() != value){
      componentS.setValue(new Integer(value));
    }
  }
  
  public TableCellRenderer getRenderer() {
    return null;
  }

  public TableCellEditor getEditor() {
    return null;
  }
  
  
  
}
