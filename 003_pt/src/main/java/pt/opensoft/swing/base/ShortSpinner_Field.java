/*
 * Field that edits a whole number from 0 to maxValue with a JSpinner and exposes it as a short.
 * The constructor builds the spinner only after maxValue is stored, since createComponent reads it
 * for the model's upper bound. Errors are shown as a red foreground plus a tooltip, and
 * resetErrors puts the label text back as the tooltip. The field offers no table renderer or
 * editor.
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

    public ShortSpinner_Field(String fieldname, String tip, int max) {
        super(fieldname, tip);
        maxValue = max;
        component = createComponent();
        componentS = (JSpinner) component;
    }

    /**
     * @see pt.opensoft.swing.base.UIField#isEmpty()
     */
    public boolean isEmpty() {
        // The spinner always holds a number, so the field never reports itself as empty.
        return false;
    }

    public void setEditable(boolean editable) {
        componentS.setEnabled(editable);
        componentS.setFocusable(editable);
    }

    public void showErrors(String msg) {
        if (msg != null) {
            componentS.setToolTipText(msg);
            componentS.setForeground(Color.RED);
            componentS.repaint();
        }
    }

    void resetErrors() {
        componentS.setToolTipText(label.getText());
        componentS.setForeground(Color.BLACK);
        componentS.repaint();
    }

    public void addActionListener(ActionListener l) {
        // Each change of value, whether from the arrows or from typing, is passed on as an
        // ActionEvent with id 0 and an empty command.
        componentS.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                l.actionPerformed(new ActionEvent(event.getSource(), 0, ""));
            }
        });
    }

    public void addFocusListener(FocusListener l) {
        componentS.addFocusListener(l);
    }

    public void addKeyListener(KeyListener l) {
        componentS.addKeyListener(l);
    }

    public JComponent createComponent() {
        return new JSpinner(new SpinnerNumberModel(0, 0, maxValue, 1));
    }

    public void reset() {
        componentS.setValue(new Integer(0));
    }

    public short getValue() {
        Integer v = (Integer) componentS.getValue();
        // The cast keeps only the low 16 bits, so when maxValue is above 32767 a value such as
        // 40000 reads as -25536.
        return (short) v.intValue();
    }

    public void setValue(short i) {
        // The model is updated only when the new value differs from the current one.
        if (getValue() != i) {
            componentS.setValue(new Integer(i));
        }
    }

    public TableCellRenderer getRenderer() {
        return null;
    }

    public TableCellEditor getEditor() {
        return null;
    }
}
