/*
 * Adapts the JTextField that UIField created as its component, forwarding listeners, editability
 * and width changes to it. The constructor casts that component, so the superclass must build a
 * JTextField.
 */
package pt.opensoft.swing.base;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public abstract class UITextField extends UIField {
    public JTextField textField;

    /**
     * Only zero-length text counts as empty, so whitespace does not.
     */
    public boolean isEmpty() {
        boolean flag = false;
        if (textField.getText().length() == 0) {
            flag = true;
        }
        return flag;
    }

    public void addActionListener(ActionListener actionlistener) {
        textField.addActionListener(actionlistener);
    }

    public void addFocusListener(FocusListener focuslistener) {
        textField.addFocusListener(focuslistener);
    }

    /**
     * Read-only fields are also removed from focus traversal.
     */
    public void setEditable(boolean flag) {
        textField.setEditable(flag);
        textField.setFocusable(flag);
    }

    /**
     * Clearing the preferred size makes Swing recompute it from the new column count, and that
     * width is then fixed as both minimum and preferred size.
     */
    public void setColumns(int columns) {
        super.setColumns(columns);
        textField.setColumns(columns);
        textField.setPreferredSize(null);
        textField.setMinimumSize(textField.getPreferredSize());
        textField.setPreferredSize(textField.getMinimumSize());
    }

    public void clearText() {
        textField.setText("");
    }

    public UITextField(String name, String text) {
        super(name, text);
        textField = (JTextField) component;
        textField.setMinimumSize(textField.getPreferredSize());
    }
}
