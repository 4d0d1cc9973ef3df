/*
 * Builds one log line from a level, time, entry id, context stack, message and throwable. Fields
 * go in a fixed order: the level's first letter in brackets, the time, the entry id padded to
 * width, each context entry in its own brackets, then the message, with the stack trace on
 * following lines. An absent entry id is replaced by blanks of the same size, so columns stay
 * aligned. The shared DEFAULT instance is used by Handler's default.
 */
package pt.opensoft.logging;

import java.util.Stack;

import pt.opensoft.util.DateTime;
import pt.opensoft.util.NamedObject;
import pt.opensoft.util.StringUtil;
import pt.opensoft.util.SystemParameters;

public class Formater extends NamedObject {
    /**
     * Public and mutable, so a reassignment affects every later call to getDefault.
     */
    public static Formater DEFAULT = new Formater();

    public static Formater getDefault() {
        return DEFAULT;
    }

    public char openBracket = '[';
    public char closeBracket = ']';
    /**
     * Keeps the whole bracket string; format itself uses only openBracket and closeBracket.
     */
    public String brackets = null;
    public String dateFormat = null;
    /**
     * Minimum width the entry id is padded to, and the basis of the blank run written when there
     * is no id.
     */
    public int width = 0;

    public Formater() {
        // Square brackets, a date pattern and an id width of 4.
        this("default", "[]", "yyyy-MM-dd HH:mm:ss", 4);
    }

    public Formater(String name, String brackets, String dateFormat, int width) {
        super(name);
        setBrackets(brackets);
        setDateFormat(dateFormat);
        setWidth(width);
    }

    public String format(final Level level, final DateTime now,
            final long enterId, final Stack context, final Object msg,
            final Throwable err) {
        StringBuffer line = new StringBuffer();
        
        // Only the first letter is printed, so WARNING shows as "[W]" and ALL as "[A]".
        line.append(openBracket).append(level.toString().charAt(0)).append(closeBracket);
        line.append(' ');
        
        if (now != null) {
            // The time is written with DateTime.toString; the dateFormat field is not consulted
            // here.
            line.append(openBracket)
            		.append(now.toString())
            		.append(closeBracket);
            line.append(' ');
        }

        // A negative id, as Logger sends when none is given, takes the else branch.
        if (enterId >= 0) {
            final String id = Long.toString(enterId);

            line.append(openBracket).append(StringUtil.pad( id , ' ', width)).append(closeBracket);
            line.append(' ');

        } else {
            // width+3 covers the two brackets and the trailing space, so with width 4 the run is 7
            // blanks, matching "[   7] " whenever the id fits in width.
            line.append(StringUtil.pad("", ' ', width+3));
        }

        if (context != null && context.size() > 0) {
            line.append(openBracket);
            for (int i = 0; i < context.size(); i++) {
                // Each entry after the first closes the previous one, so a stack of "a" and "b"
                // renders as "[a] [b] ", oldest first.
                if (i > 0) line.append(closeBracket).append(' ').append(openBracket);
                line.append(context.elementAt(i));
            }
            line.append(closeBracket);
            line.append(' ');
        }

        if (msg != null) {
            line.append(msg.toString());
        }

        if (err != null) {
            // The separator is written only when a message precedes the trace, so a throwable
            // alone starts right after the context.
            if (msg != null) line.append(SystemParameters.LINE_SEPARATOR);
            line.append(StringUtil.stackTraceToString(err));
        }

        return line.toString();
    }

    public void setBrackets(String brackets) {
        // Needs at least two chars; a shorter string throws StringIndexOutOfBoundsException and
        // null throws NullPointerException.
        this.openBracket = brackets.charAt(0);
        this.closeBracket = brackets.charAt(1);
        this.brackets = brackets;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
