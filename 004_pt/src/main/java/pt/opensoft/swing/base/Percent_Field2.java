package pt.opensoft.swing.base;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A spinner field for inputting percentage values between 0 and 1
 *
 * @see Def_Field
 */
@SuppressWarnings("serial")
public class Percent_Field2 extends UIField {
    JSpinner componentS;

    /**
     * Construct a percent field
     *
     * @param label field user label
     * @param num   field number
     */
    public Percent_Field2(String label, String num) {
        super(label, num);
    }

    public boolean isEmpty() {
        // A spinner always holds a number, so this field never counts as empty.
        return false;
    }

    public void setEditable(boolean b) {
        // JSpinner has no editable flag, so the field is disabled and made non-focusable instead.
        this.componentS.setEnabled(b);
        this.componentS.setFocusable(b);
    }

    public void addActionListener(final ActionListener listener) {
        final ActionListener l = listener;

        // Each call adds its own wrapper. The listener runs on every value change, including ones
        // made by code, and receives an event with id 0 and an empty command.
        this.componentS.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent changeEvent) {
                l.actionPerformed(
                        new ActionEvent(changeEvent.getSource(), 0, ""));
            }
        });
    }

    public void addFocusListener(FocusListener listener) {
        this.componentS.addFocusListener(listener);
    }

    /**
     * adds a key listener to the field component
     *
     * @param listener the KeyListener to be added to the field component
     */
    public void addKeyListener(KeyListener listener) {
        this.componentS.addKeyListener(listener);
    }

    public JComponent createComponent() {
        // The value runs from 0.0 to 1.0 in steps of 0.01 and starts at 0. For example, one step
        // up from 0.25 gives 0.26.
        this.componentS = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 1.0, .01));

        JFormattedTextField ftf =
                ((JSpinner.DefaultEditor) this.componentS.getEditor()).getTextField();
        ftf.setColumns(5);

        return this.componentS;
    }

    /**
     * Get the field's value
     *
     * @return field's value
     */
    public short getValue() {
        return 0;
    }

    /**
     * Set the field's value
     *
     * @param v field's new value
     */
    public void setValue(short v) {
    }

    public void showErrors(String msg) {
        // A null message leaves any earlier error marking in place; only resetErrors clears it.
        if (msg != null) {
            this.componentS.setToolTipText(msg);
            this.componentS.setForeground(Color.RED);
            this.componentS.repaint();
        }
    }

    void resetErrors() {
        this.componentS.setToolTipText(null);
        this.componentS.setForeground(Color.BLACK);
        this.componentS.repaint();
    }

    public void reset() {
    }

    public TableCellRenderer getRenderer() {
        return null;
    }

    public TableCellEditor getEditor() {
        return null;
    }

}
