/*
 * Exercises the library's specialised Swing text fields: fields with check digits, bank codes,
 * e-mail, length and character limits, capitals, postal codes, quota parts, money, percent, a
 * date-time pair, and key handling when a field has no focus. Each test does its work inside
 * SwingUtilities.invokeAndWait, so every component is created and changed on the event dispatch
 * thread. The timeout fails a test if that thread blocks. The refuses helper is the shared probe.
 * It sets the text, runs the field's own InputVerifier and reads the foreground colour, so a field
 * counts as refusing whether its verifier returns false or it only paints the text red.
 */
package pt.opensoft.swing.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Each kind of text field of the library accepts what its rule accepts and refuses the rest.
 */
public class TextFieldsTest
{
    /** Sets the text and runs the field's verifier: true when the field refuses it (verifier says no or marks it red). */
    private static boolean refuses(JTextField field, String text)
    {
        // The text is set first because verify receives only the component, not a text, so it can
        // only judge what the field holds at that moment.
        field.setText(text);
        // Every field passed here must have an input verifier installed; with none,
        // getInputVerifier returns null and this line throws NullPointerException.
        boolean ok = field.getInputVerifier().verify(field);
        // Both signals are checked because a field may pass verify and still colour the text red;
        // verify true with a red foreground still counts as refused.
        return !ok || Color.RED.equals(field.getForeground());
    }

    @Test(timeout = 60000)
    public void checkDigitAndFormatFields() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                JNIFTextField nif = new JNIFTextField();
                // Nine digits that pass are accepted; changing only the last digit, from 9 to 0,
                // must be refused.
                assertFalse(refuses(nif, "123456789"));
                assertTrue(refuses(nif, "123456780"));
                // Letters are dropped and the value stops at nine digits: "12a3456789123" loses
                // the "a" to give "123456789123", and the trailing "123" is cut off.
                nif.setText("12a3456789123");
                assertEquals("123456789", nif.getValue());

                JNIBTextField nib = new JNIBTextField();
                // The dots of the grouped form are not kept; the groups of 4, 4, 11 and 2 digits
                // join into a 21-digit value.
                nib.setValue("0007.0001.00012345678.02");
                assertEquals("000700010001234567802", nib.getValue());
                assertFalse(refuses(nib, "000700010001234567802"));
                // Same 21 digits with only the last one changed, so the check-digit rule alone
                // decides the refusal.
                assertTrue(refuses(nib, "000700010001234567803"));

                JIBANTextField iban = new JIBANTextField();
                assertFalse(refuses(iban, "PT50000700010001234567802"));
                // The short, lowercase, spaced form is expected to be refused.
                assertTrue(refuses(iban, "pt50 0007"));

                JBICTextField bic = new JBICTextField();
                // An 8-character code and an 11-character code both pass; the 6-character code
                // with a digit in it does not.
                assertFalse(refuses(bic, "CGDIPTPL"));
                assertFalse(refuses(bic, "CGDIPTPLXXX"));
                assertTrue(refuses(bic, "CGD1PT"));

                JEmailTextField email = new JEmailTextField();
                assertFalse(refuses(email, "nome.apelido@dominio.pt"));
                // A domain without a dot and a text without "@" are both refused.
                assertTrue(refuses(email, "nome@dominio"));
                assertTrue(refuses(email, "nome dominio.pt"));
            }
        });
    }

    @Test(timeout = 60000)
    public void sizeCapitalsPostalCodeAndQuotaParts() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                JLimitedTextField limited = new JLimitedTextField();
                // The limits are set before the text so setText is filtered by them: "1a2b345"
                // loses a and b to give 12345, and that is cut to its first three characters, 123.
                limited.setMaxLength(3);
                limited.setOnlyNumeric(true);
                limited.setText("1a2b345");
                assertEquals("123", limited.getText());

                JCapsAlphaTextField caps = new JCapsAlphaTextField();
                caps.setText("Rua da Prata");
                // Letters are upper-cased and the spaces between words are kept.
                assertEquals("RUA DA PRATA", caps.getValue());

                JCodPostalTextField postal = new JCodPostalTextField();
                postal.setValue("1100-148");
                assertEquals("1100-148", postal.getValue());
                postal.setValue("11a000-1x4899");
                // Each side of the dash is cut to its own length after non-digits are dropped:
                // 11000 becomes 1100 and 14899 becomes 148.
                assertEquals("1100-148", postal.getValue());
                postal.setValue(null);
                // A null value comes back as null, not as an empty string.
                assertNull(postal.getValue());

                JQuotaParteTextField quota = new JQuotaParteTextField(3, 3);
                quota.setValue("1/3");
                assertEquals("1/3", quota.getValue());
                quota.setValue("4/3");
                // 4/3 is not kept; getValue gives null instead of the text.
                assertNull(quota.getValue());
            }
        });
    }

    @Test(timeout = 60000)
    public void moneyAndPercent() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                JMoneyTextField money = new JMoneyTextField();
                money.setValue("123456");
                assertEquals("123456", money.getValue());
                // The value is a string of whole cents, shown with a dot for thousands, a comma
                // for decimals and the euro sign: 123456 shows as 1.234,56 €.
                assertEquals("1.234,56 \u20ac", money.getText());
                money.setValue("12x");
                // After "12x" the value may hold only digits and spaces; the test does not fix
                // which digits remain.
                assertEquals("", money.getValue().replaceAll("[0-9]", "").trim());

                JPercentTextField percent = new JPercentTextField();
                percent.setValue("25");
                assertEquals("25", percent.getValue());
                percent.setValue("2a5");
                assertFalse(percent.getValue().contains("a"));
            }
        });
    }

    @Test(timeout = 60000)
    public void dateTimeGivesWhatTheUserPicked() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                JDateTime dateTime = new JDateTime();
                // Values use the pattern year-month-day hours:minutes:seconds.
                dateTime.setValue("2009-07-15 10:30:00");
                assertEquals("2009-07-15 10:30:00", dateTime.getValue());
                // Child 1 of the JDateTime is taken to be its time combo box; if the order of its
                // children changes, this cast fails.
                JTimeComboBox time = (JTimeComboBox) dateTime.getComponent(1);
                time.setSelectedItem("11:00");
                // Picking a new time changes only the time part; the date stays and the seconds
                // stay at 00.
                assertEquals("2009-07-15 11:00:00", dateTime.getValue());
            }
        });
    }

    @Test(timeout = 60000)
    public void aFieldThatCannotTakeTheFocusLetsTheKeyGo() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                JAreaTextField area = new JAreaTextField();
                // A plain KEY_PRESSED event for '1', with no modifiers, is built against the field
                // and handed straight to processKeyBinding.
                KeyEvent key = new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_1, '1');
                // not shown in any window: the key is not taken, nor posted again
                assertFalse(area.processKeyBinding(KeyStroke.getKeyStrokeForEvent(key), key,
                        JComponent.WHEN_FOCUSED, true));
            }
        });
    }
}
