/*
 * Checks the Base64 helpers against the RFC 4648 test vectors, against java.util.Base64 for all
 * 256 byte values, and on line breaks inside encoded text.
 */
package pt.opensoft.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64Test {

    @Test
    public void encodeAndDecodeFollowRfc4648ForEveryPadding() {
        // Inputs whose length is 1, 2 and 0 mod 3 give two, one and no padding characters.
        String[][] cases = { { "", "" }, { "f", "Zg==" }, { "fo", "Zm8=" }, { "foo", "Zm9v" }, { "foob", "Zm9vYg==" },
            { "fooba", "Zm9vYmE=" }, { "foobar", "Zm9vYmFy" } };
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][1], Base64.encode(cases[i][0]));
            assertEquals(cases[i][0], Base64.decode(cases[i][1]));
        }
    }

    @Test
    public void bytesRoundTrip() {
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        String encoded = Base64Encoder.encodeBuffer(all);

        // 256 bytes are 85 full groups plus one byte, so 344 characters ending in ==, with no line
        // breaks since the JDK basic encoder adds none.
        assertEquals(java.util.Base64.getEncoder().encodeToString(all), encoded);
        assertArrayEquals(all, Base64Decoder.decodeBuffer(encoded));
        assertEquals("Declaração", Base64.decode(Base64.encode("Declaração")));
    }

    @Test
    public void lineBreaksAreSkippedOnlyWhenAsked() {
        // With true the CR LF is skipped and the two halves decode as one text.
        assertEquals("foobar", Base64.decode("Zm9v\r\nYmFy", true));
        try {
            Base64.decode("Zm9v\r\nYmFy", false);
            org.junit.Assert.fail("line break decoded");
        } catch (IllegalArgumentException expected) {
            // not a Base64 character
        }
    }
}
