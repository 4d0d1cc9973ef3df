/*
 * Checks that a StringAppender started with an empty string prints as empty and then holds exactly
 * what was appended.
 */
package pt.opensoft.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringAppenderTest {

    @Test
    public void anEmptyInitialTextGivesAnEmptyAppender() {
        StringAppender appender = new StringAppender("");

        assertEquals("", appender.toString());
        appender.append("texto");
        assertEquals("texto", appender.toString());
    }
}
