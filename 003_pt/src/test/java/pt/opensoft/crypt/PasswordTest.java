/*
 * Runs Password.main with System.out redirected to a buffer and checks the single line of letters
 * and digits it prints.
 */
package pt.opensoft.crypt;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PasswordTest {

    @Test
    public void mainPrintsTheLettersAndDigitsOfGeneratedPasswords() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Password.main(new String[0]);
        } finally {
            // Restored in finally so that a failing main does not leave later tests writing into
            // the buffer.
            System.setOut(out);
        }
        // no O, I or 0: they are easily confused
        assertEquals("LETTERS_DIGITS = ABCDEFGHJKLMNPQRSTUVWXYZ123456789", printed.toString().trim());
    }
}
