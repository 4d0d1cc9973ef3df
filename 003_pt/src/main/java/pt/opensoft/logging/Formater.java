/*
 * Builds one log line from a level, optional time, optional elapsed millis, an optional stack of
 * context entries, a message and a throwable, each bracketed with configurable brace characters. A
 * static DEFAULT instance is shared process-wide; parse resolves a name to either that default or
 * a reflectively created subclass, and setDefault replaces it for every later getDefault caller.
 * Subclasses can override format while reusing the brace and padding settings.
 */
package pt.opensoft.logging;

import java.util.Stack;

import pt.opensoft.util.ClassUtil;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.NamedObject;
import pt.opensoft.util.StringUtil;
import pt.opensoft.util.SystemParameters;

public class Formater extends NamedObject {
    protected static Formater DEFAULT =  new Formater();
    
    public static Formater getDefault() {
        return DEFAULT;
    }
    
    /**
     * Parses a string in the form package.name.classname or just classname
     * @param name the formater name
     * @return a formater
     */
    public static Formater parse(String name) {
        if(name==null) {
            return getDefault();
        }
        if(name.equalsIgnoreCase("default")) {
            return getDefault();
        }
        // A bare class name such as "Simple" is resolved as pt.opensoft.logging.Simple; names with
        // a dot are used as given.
        if(name.indexOf(".")==-1) {
            name="pt.opensoft.logging."+name;
        }
        return (Formater)ClassUtil.newInstanceByName(name);
    }
    
    public static Formater setDefault(String name) {
        return setDefault(parse(name));
    }
    
    public static Formater setDefault(Formater f) {
        DEFAULT=f;
        return f;
    }
    
    protected char leftBrace='[';
    protected char rightBrace=']';
    
    protected String braces = null;
    
    protected String dateFormat = null;
    protected int millisSize = 0;
    
    public Formater() {
        this("default",  "[]", "yyyy-MM-dd HH:mm:ss", 4);
    }
    
    public Formater(String name, String braces, String dateFormat, int millisSize) {
        super(name);
        setBraces(braces);
        setDateFormat(dateFormat);
        setMillisSize(millisSize);
    }
    
    /**
     * Format the log message
     * @param level the log level
     * @param time the time at which the message was logged
     * @param millis the time when VM started in millis
     * @param stack the stack info
     * @param msg the logged message
     * @param throwable a throwable
     * @return the properly formated message
     */
    public String format(Level level, DateTime time, long millis, Stack stack, Object msg, Throwable throwable) {
        StringBuffer buf = new StringBuffer();
        buf.append(leftBrace);
        // Only the first character of the level name is kept, so e.g. a level printing as INFO
        // yields "[I] ".
        buf.append(level.toString().charAt(0));
        buf.append(rightBrace);
        buf.append(' ');

        if(time!=null) {
            buf.append(leftBrace);
            buf.append(time.toString());
            buf.append(rightBrace);
            buf.append(' ');
        }
        
        if(millis >= 0) {
            String millisStr = Long.toString(millis);
            buf.append(leftBrace);
            buf.append(StringUtil.pad(millisStr,' ', millisSize));
            buf.append(rightBrace);
            buf.append(' ');
        } else {
            // Blank filler of millisSize+3 spaces stands in for the two braces, padded number and
            // trailing space, so with millisSize 4 seven spaces keep later columns aligned.
            buf.append(StringUtil.pad("", ' ',  millisSize+3));
        }
        if(stack!=null && stack.size()>0) {
            buf.append(leftBrace);
            // Each stack entry gets its own brace pair, so entries a and b give "[a] [b] ".
            for (int i = 0; i < stack.size(); i++) {
                if(i>0) {
                    buf.append(rightBrace).append(' ').append(leftBrace);
                }
                buf.append(stack.elementAt(i));
            }
            buf.append(rightBrace);
            buf.append(' ');
        }

        if(msg!=null)
            buf.append(msg.toString());
        if(throwable!=null) {
            // The line separator is added only between a message and a trace, so a throwable alone
            // starts the text directly.
            if(msg!=null) {
                buf.append(SystemParameters.LINE_SEPARATOR);
            }
            buf.append(StringUtil.stackTraceToString(throwable));
        }
        return buf.toString();
    }
    
    public String getBraces() {
        return braces;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public char getLeftBrace() {
        return leftBrace;
    }
    
    public char getRightBrace() {
        return rightBrace;
    }
    
    public int getMillisSize() {
        return millisSize;
    }

    /**
     * braces must have at least two characters; the first becomes the left brace and the second
     * the right one.
     */
    public void setBraces(String braces) {
        this.leftBrace=braces.charAt(0);
        this.rightBrace=braces.charAt(1);
        this.braces=braces;
    }

    /**
     * format does not read this value; time is rendered through its own toString.
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setMillisSize(int millisSize) {
        this.millisSize = millisSize;
    }
}
