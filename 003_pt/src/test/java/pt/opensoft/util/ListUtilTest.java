/*
 * Checks what ListUtil.main prints. runMain, also used by NameValueTest, calls a class's static
 * main by reflection and returns its captured output.
 */
package pt.opensoft.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ListUtilTest {

    static String runMain(Class clazz) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            // Passes an empty argument array; System.out is restored in finally even if invoke
            // throws.
            clazz.getMethod("main", new Class[] {String[].class}).invoke(null, new Object[] {new String[0]});
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void mainImprimeAListaComSeparadoresEAspas() throws Exception {
        // Splitting on \r?\n accepts either line separator; only some of the 14 lines are checked.
        String[] lines = runMain(ListUtil.class).split("\r?\n");
        assertEquals(14, lines.length);
        assertEquals("list: 1;2;3", lines[0]);
        assertEquals("list: \"1\",\"2\",\"3\"", lines[3]);
        assertEquals("list: '1':'2':'3'", lines[4]);
        assertEquals("list: 1;2;3;e1;e2;e3", lines[7]);
        assertEquals("list: 1,2,3,e1,e2,e3", lines[13]);
    }
}
