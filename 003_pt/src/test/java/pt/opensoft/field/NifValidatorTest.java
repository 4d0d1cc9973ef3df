/*
 * Checks NifValidator on nine-digit numbers given as text or as long, where the ninth digit is a
 * check digit worked out from the first eight.
 */
package pt.opensoft.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NifValidatorTest {

    @Test
    public void validAndInvalidNif() {
        // Weights 9 down to 2 on 12345678 sum to 156; 156 mod 11 is 2 and 11 - 2 = 9, the last
        // digit.
        assertTrue(NifValidator.validate("123456789"));
        assertTrue(NifValidator.validate(123456789L));
        assertFalse(NifValidator.validate("123456780"));
        assertFalse(NifValidator.validate(123456780L));
    }

    @Test
    public void checkDigitIsZeroWhenElevenMinusRemainderIsTenOrEleven() {
        // 1*9 + 1*2 = 11: remainder 0
        assertEquals(0, NifValidator.calculateCheckDigit("10000001"));
        // 5*9 = 45: remainder 1
        assertEquals(0, NifValidator.calculateCheckDigit("50000000"));
        assertTrue(NifValidator.validate("500000000"));
        assertFalse(NifValidator.validate("500000001"));
    }

    @Test
    public void malformedNifsAreInvalid() {
        // Null, eight or ten digits, a letter, and the eight-digit long 99999999 all fail.
        assertFalse(NifValidator.validate((String) null));
        assertFalse(NifValidator.validate("12345678"));
        assertFalse(NifValidator.validate("1234567890"));
        assertFalse(NifValidator.validate("12345678A"));
        assertFalse(NifValidator.validate(99999999L));
    }
}
