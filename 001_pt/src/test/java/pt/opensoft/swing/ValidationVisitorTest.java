/*
 * Checks, on the event dispatch thread, that a ValidationVisitor driven by
 * ValidationComponentUtils.visitComponentTree with a result's key map colours each keyed field by
 * the severity of its message, and restores it later. The first pass marks one field with an error
 * and another with a warning. The second pass, with an empty result, must return both fields to
 * their starting background.
 */
package pt.opensoft.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

/**
 * The validation visitor marks the fields that a JGoodies ValidationResult names, and restores them once
 * the result no longer names them.
 */
public class ValidationVisitorTest
{
    /**
     * The timeout is in milliseconds. An assertion that fails inside run is rethrown by
     * invokeAndWait, wrapped in InvocationTargetException, so the test still fails.
     */
    @Test(timeout = 60000)
    public void marksTheFieldsTheResultNames() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                JTextField nome = new JTextField();
                JTextField nif = new JTextField();
                JTextField morada = new JTextField();
                ValidationComponentUtils.setMessageKey(nome, "nome");
                ValidationComponentUtils.setMessageKey(nif, "nif");
                ValidationComponentUtils.setMessageKey(morada, "morada");
                Color original = nome.getBackground();
                JPanel panel = new JPanel();
                // morada sits in a nested panel, so the visit must reach grandchildren; since no
                // message names it, it must keep its own background.
                JPanel inner = new JPanel();
                inner.add(morada);
                panel.add(nome);
                panel.add(nif);
                panel.add(inner);

                ValidationResult result = new ValidationResult();
                result.addError("O nome é obrigatório", "nome");
                result.addWarning("NIF de não residente", "nif");
                ValidationComponentUtils.visitComponentTree(panel, result.keyMap(), new ValidationVisitor());

                assertEquals(ValidationComponentUtils.getErrorBackground(), nome.getBackground());
                assertEquals(ValidationComponentUtils.getWarningBackground(), nif.getBackground());
                assertEquals(original, morada.getBackground());

                ValidationComponentUtils.visitComponentTree(panel, new ValidationResult().keyMap(), new ValidationVisitor());
                assertEquals(original, nome.getBackground());
                assertEquals(original, nif.getBackground());
            }
        });
    }
}
