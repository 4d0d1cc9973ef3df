/*
 * Reads NameValue.main output through ListUtilTest.runMain; its four lines show a name with
 * several values and a copy of it.
 */
package pt.opensoft.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NameValueTest {

    @Test
    public void mainMostraQueOCloneNaoPartilhaOsValores() throws Exception {
        String[] lines = ListUtilTest.runMain(NameValue.class).split("\r?\n");
        assertEquals(4, lines.length);
        assertTrue(lines[0], lines[0].startsWith("1->") && lines[0].contains("arg1=[blabla]")
                && lines[0].contains("arg2=[bleble, blibli]"));
        assertEquals(lines[0].substring(3), lines[1].substring(3));
        assertEquals(lines[0], lines[2]);
        assertTrue(lines[3], lines[3].contains("arg2=[bleble, blibli, bloblo]"));
    }
}
