/*
 * Reacts to validation result changes by showing the first message of the new result on an error
 * label, or clearing the label when there is none. It then visits the panel's component tree with
 * the result's key map and a ValidationVisitor.
 */
package pt.opensoft.swing.handlers;

import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

import pt.opensoft.swing.ValidationVisitor;
import pt.opensoft.swing.components.ErrorLabel;

public class LabelTextChangeHandler implements PropertyChangeListener {
    private final ErrorLabel label;
    private final JPanel panel;

    public LabelTextChangeHandler(ErrorLabel label, JPanel panel) {
        this.label = label;
        this.panel = panel;
    }

    public static void updateText(ErrorLabel label, ValidationResult result) {
        label.setText(result.hasMessages() ? result.getMessages().get(0).formattedText() : "");
    }
        
    public void propertyChange(PropertyChangeEvent evt) {
        ValidationResult result = (ValidationResult) evt.getNewValue();

        // Only an event named result changes the label, but every event's new value is cast and
        // used for the tree visit.
        if (evt.getPropertyName().equals("result"))
            updateText(label, result);

        ValidationComponentUtils.visitComponentTree(panel, result.keyMap(), new ValidationVisitor());        
    }
}
