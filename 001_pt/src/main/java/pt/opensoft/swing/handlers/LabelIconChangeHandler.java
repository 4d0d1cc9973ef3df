/*
 * Keeps an ErrorLabel's visibility and icon in step with a validation severity, either when a
 * "severity" property change arrives or through the static helper.
 */
package pt.opensoft.swing.handlers;

import com.jgoodies.validation.Severity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import pt.opensoft.swing.Icons;
import pt.opensoft.swing.components.ErrorLabel;

public class LabelIconChangeHandler implements PropertyChangeListener {
    private ErrorLabel label;

    public LabelIconChangeHandler(ErrorLabel label) {
        this.label = label;
    }

    public static void updateVisibilityAndIcon(ErrorLabel aLabel, Severity severity) {
        aLabel.setVisible(severity != Severity.OK); // Show 'must-fix' and 'warning' labels
        // INFO severity makes the label visible but leaves its previous icon unchanged.
        if (severity == Severity.ERROR)
            aLabel.setIcon(Icons.ERROR_ICON);
        else if (severity == Severity.WARNING)
            aLabel.setIcon(Icons.WARNING_ICON);
    }
        
    public void propertyChange(PropertyChangeEvent evt) {
        // Events for any other property name are ignored.
        if (evt.getPropertyName().equals("severity"))
            updateVisibilityAndIcon(label, (Severity) evt.getNewValue());
    }
}
