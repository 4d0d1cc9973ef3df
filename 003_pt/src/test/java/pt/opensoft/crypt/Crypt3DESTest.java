/*
 * Checks Crypt3DES round trips, its repeatable output, its sensitivity to the key, its signatures
 * and its key-length rule. Each test builds its own instance. encrypt returns Base64 text that
 * decrypt turns back into the text with the same key. The UTF-8 case passes the same charset to
 * both calls.
 */
package pt.opensoft.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Crypt3DESTest {

    /**
     * Exactly 16 characters, like the other key used below; the last test shows that a shorter key
     * throws.
     */
    private static final String KEY = "ChaveDe16Digitos";

    @Test
    public void encryptThenDecryptGivesBackTheText() {
        Crypt3DES crypt = new Crypt3DES();
        String text = "Declaração Modelo 37, NIF 123456789";

        String encrypted = crypt.encrypt(KEY, text);

        assertFalse(encrypted.equals(text));
        // Only the Base64 alphabet with optional trailing padding is allowed, so any line break in
        // the output fails this.
        assertTrue("Base64 output", encrypted.matches("[A-Za-z0-9+/]+=*"));
        assertEquals(text, crypt.decrypt(KEY, encrypted));
        // the same text and key give the same cipher text; another key another one
        assertEquals(encrypted, crypt.encrypt(KEY, text));
        assertFalse(encrypted.equals(crypt.encrypt("OutraChaveDe16Ds", text)));
        // in UTF-8 too: the cipher bytes are kept whole
        assertEquals(text, crypt.decrypt(KEY, crypt.encrypt(KEY, text, "UTF-8"), "UTF-8"));
    }

    @Test
    public void wrongKeyDoesNotDecryptAndSignatureFollowsTheText() {
        Crypt3DES crypt = new Crypt3DES();
        String encrypted = crypt.encrypt(KEY, "segredo");

        // Any result other than the original text passes, as long as decrypt does not throw.
        assertFalse("segredo".equals(crypt.decrypt("OutraChaveDe16Ds", encrypted)));

        String signature = crypt.signature(KEY, "texto assinado");
        assertEquals(signature, crypt.signature(KEY, "texto assinado"));
        assertFalse(signature.equals(crypt.signature(KEY, "texto alterado")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void keyShorterThan16CharsIsRefused() {
        // "curta" has 5 characters, well under 16.
        new Crypt3DES().encrypt("curta", "texto");
    }
}
