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

public class Check2Buttons_Field extends UIField {
    JPanel componentB;
    JToggleButton yes;
    JToggleButton no;
    boolean state = false;
    
    public Check2Buttons_Field(String label,String num) {
        super(label,num);
        componentB = (JPanel)component;
        componentB.setMinimumSize(componentB.getPreferredSize());
    }

    public JComponent createComponent() {
        JComponent component = new JPanel();
        ((JPanel)component).add(yes = new JToggleButton("Sim"));
        ((JPanel)component).add(no = new JToggleButton("N\u00e3o"));
        yes.setSelected(false);
        no.setSelected(true);
        return component;
    }

    public boolean isEmpty() { return							  false; }

    public void showErrors(String e) { }
    public void setEditable(boolean b) { }
    public void addActionListener(final ActionListener listener) {
        final ActionListener l = listener;
        ActionListener lb = new ActionListener() {
            public void actionPerformed(ActionEvent a)  {
                state = yes==a.getSource();
                no.setSelected(!state);
                yes.setSelected(state);
                l.actionPerformed(a);
            }
            };
        yes.addActionListener(lb);
        no.addActionListener(lb);
    }
    public void addFocusListener(FocusListener listener) {
        yes.addFocusListener(listener);
        no.addFocusListener(listener);
    }
    
public void addKeyListener(KeyListener listener) {
        yes.addKeyListener(listener);
        no.addKeyListener(listener);
    }

    public void  setSize(int s)                      { }
    public void reset() {
        state = false;
        no.setSelected(!state);
        yes.setSelected(state);
    }

    /**
     * Routine to get the value of this field.
     *
     * @return value in byte
     */
    public byte getByteValue() {
        return state ? (byte)1 : (byte)0; 
    }
  
    /**
     * Routine to set the value of this field.
     *
     * @param b contains value to set in field
     */
    public void setByteValue(byte b) {
        state = b!=(byte)0;
        no.setSelected(!state);
        yes.setSelected(state);
    }

    /**
     * Routine to get the value of this field.
     *
     * @return "S" if selected, "N" otherwise
     */
    public String getStringValue() {
        if (state)
            return "S";
        else
            return "N";
    }
  
    /**
     * Routine to set the value of this field.
     *
     * @param s contains value to set in field
     */
    public void setStringValue(String s) {
        state = s.equals("S");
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
