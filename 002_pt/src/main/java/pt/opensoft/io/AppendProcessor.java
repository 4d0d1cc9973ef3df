/*
 * A line processor that gathers its text in a public StringAppender and returns that text from
 * toString.
 */
package pt.opensoft.io;

import pt.opensoft.text.StringAppender;

public class AppendProcessor implements LineProcessor {
    public StringAppender appender = new StringAppender();

    public String toString() {
        return appender.toString();
    }
}
