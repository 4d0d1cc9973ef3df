/*
 * Reacts to a change of validation result by walking every component of the given panel with a
 * ValidationVisitor. The result's key map is passed along so each component can be matched to its
 * messages.
 */
package pt.opensoft.swing.handlers;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

import pt.opensoft.swing.ValidationVisitor;

public class FieldsBackgroundHandler implements PropertyChangeListener {
    private final JPanel panel;

    public FieldsBackgroundHandler(JPanel panel) {
        this.panel = panel;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // The new value must be a ValidationResult, or the cast fails.
        ValidationResult result = (ValidationResult) evt.getNewValue();

        ValidationComponentUtils.visitComponentTree(panel, result.keyMap(), new ValidationVisitor());
    }

}
