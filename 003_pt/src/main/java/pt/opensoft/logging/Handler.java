package pt.opensoft.logging;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Stack;

import pt.opensoft.util.ClassUtil;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.NamedObject;

public class Handler extends NamedObject {
    protected static Handler DEFAULT = new Handler();
    
    public static Handler getDefault() {
        return DEFAULT;
    }
    
    public static Handler setDefault(String name) {
        return setDefault(parse(name));
    }
    
    public static Handler setDefault(Handler h) {
        DEFAULT=h;
        return h;
    }
     
    /**
     * Parses a string in the form package.name.classname or just classname
     * @param name the handler name
     * @return a handler
     */
    public static Handler parse(String name) {
        if(name==null) {
            return getDefault();
        }
        if(name.equalsIgnoreCase("default")) {
            return getDefault();
        }
        if(name.indexOf(".")==-1) {
            name="pt.opensoft.logging."+name;
        }
        return (Handler)ClassUtil.newInstanceByName(name);
    }
 
    protected PrintWriter consoleWriter;
    protected Formater formater = null;
    protected boolean logToConsole = true;
    
    public Handler() {
        this("console", Formater.getDefault());
    }
    
    public Handler(String name, Formater formater) {
        this(name, formater, true);
    }
    
    public Handler(String name, Formater formater, boolean logToConsole) {
        super(name);
        setFormater(formater);
        setLogToConsole(logToConsole);
    }
    
    public Formater getFormater() {
        return formater;
    }
    
    public boolean isLoggingToConsole() {
        return logToConsole;
    }
    
    /**
     * Publish a message to all output streams
     * @param level the log level
     * @param time the time at which the message was logged
     * @param millis the time when VM started in millis
     * @param stack the stack info
     * @param msg the logged message
     * @param throwable a throwable
     */
    public void publish(Level level, DateTime time, long millis, Stack stack, Object msg, Throwable throwable) {
        print(formater.format(level, time, millis, stack, msg, throwable));
    }

    /**
     * Print a correctly formated message to all write streams
     * @param msg the message to print
     */
    protected void print(String msg) {
        if(logToConsole)
            consoleWriter.println(msg);
    }
    
    public void setFormater(Formater formater) {
        this.formater=formater;
    }
    
    public void setLogToConsole(boolean logToConsole) {
        this.logToConsole=logToConsole;
        if(this.logToConsole) {
            try {
                consoleWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(System.out, Logger.LOGGER_ENCODING)), true);
            } catch (UnsupportedEncodingException e) {
               throw new RuntimeException(e);
            }
        } else {
            consoleWriter=null;
        }
    }
}
