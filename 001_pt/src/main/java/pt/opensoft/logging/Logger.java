/*
 * Provides a logger that filters messages by a numeric level and passes each one that passes the
 * filter to every handler in its array, together with a timestamp, an optional duration in
 * milliseconds and a stack of context values. A single shared default instance is created on
 * demand or replaced through setDefault, and every getLogger call returns it. Callers push and pop
 * context entries around a piece of work, and getWrapper gives a copy whose stack can change
 * without touching the source logger. The Commons Logging Log methods are mapped onto this class's
 * own levels.
 */
package pt.opensoft.logging;

import java.util.List;
import java.util.Stack;

import org.apache.commons.logging.Log;

import pt.opensoft.util.ClassUtil;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.ListUtil;
import pt.opensoft.util.NamedObject;
import pt.opensoft.util.SystemParameters;

/**
 * Basic implementation using Level and Handler.
 * @see Level
 * @see Handler
 */
public class Logger extends NamedObject implements Log {
    /**
     * When push(name, value) gets a null name or value, this text's length sizes the builder,
     * since StringBuilder appends "null" for a null.
     */
    public static final String     NULL_STRING      = "null";
    public static String           LOGGER_ENCODING;
    private static Logger          DEFAULT;

    static {
        // On Windows the encoding comes from SystemParameters; on any other system it is fixed to
        // UTF-8, and a warning goes to standard output when the JVM's file.encoding differs.
        if(System.getProperty("os.name").toLowerCase().contains("win")) {
            LOGGER_ENCODING = SystemParameters.DEFAULT_ENCODING;
        } else {
            LOGGER_ENCODING = "UTF-8";
            if(System.getProperty("file.encoding") != null && !System.getProperty("file.encoding").equalsIgnoreCase(LOGGER_ENCODING)) {
                System.out.println("WARNING: Opensoft logger encoding is UTF-8 but the JVM encoding is " + System.getProperty("file.encoding")  + "!" +
                        " Make sure the JVM encoding is UTF-8, by setting the LANG environment variable to 'en_US.UTF-8'.");
            }
        }
    }


    /**
     * The instance is built on the first call, with the "console" name and the default Level and
     * Handler, and the same object is returned from then on until setDefault replaces it.
     */
    public static Logger getDefault() {
        if (DEFAULT == null) {
            DEFAULT = new Logger();
        }
        return DEFAULT;
    }

    /**
     * A null name or "default", in any letter case, gives the shared instance; any other name is
     * treated as a class name and the new instance is cast to Logger.
     */
    public static Logger parse(String name) {
        if (name == null) {
            return getDefault();
        }

        if (name.equalsIgnoreCase("default")) {
            return getDefault();
        }

        // A name without a dot is resolved inside this package, so "Foo" becomes
        // "pt.opensoft.logging.Foo".
        if (!name.contains(".")) {
            name = "pt.opensoft.logging." + name;
        }
        return (Logger)ClassUtil.newInstance(name);
    }

    public static Logger setDefault(String name) {
        return setDefault(parse(name));
    }

    public static Logger setDefault(Logger logger) {
        return (DEFAULT = logger);
    }

    public static Logger getLogger(Class cls) {
        return getLogger(cls.getName());
    }

    public static Logger getLogger(String name) {
        // The name is ignored, so every class and name shares one logger, its level and its
        // handlers.
        return getDefault();
    }

    /**
     * level is the threshold checked in log, handlers receive each accepted message, and stack
     * holds the pushed context; the stack stays null until the first push.
     */
    protected Level     level    = null;
    protected Handler[] handlers = new Handler[0];
    protected Stack     stack    = null;

    public Logger() {
        this("console", Level.getDefault(), Handler.getDefault());
    }

    public Logger(String name) {
        this("console", Level.getDefault(), Handler.getDefault());
        // The given name is not the logger's name, which stays "console"; it becomes the first
        // context entry instead.
        push(name);
    }

    protected Logger(Logger logger) {
        // The handler array is shared with the source logger; addHandler on either one swaps in a
        // new array, so later additions do not reach the other.
        this(logger.getName(), logger.getLevel(), logger.getHandlers());
        if (logger.stack != null) {
            // The stack is cloned so that pushes and pops on the wrapper leave the source logger's
            // context unchanged.
            stack = (Stack)logger.stack.clone();
        }
    }

    public Logger(String name, Level level, Handler handler) {
        super(name);
        setLevel(level);
        addHandler(handler);
    }

    public Logger(String name, Level level, Handler[] handlers) {
        super(name);
        setLevel(level);
        // The array is kept as given rather than copied, unlike addHandler, which builds a new
        // one.
        this.handlers = handlers;
    }

    /**
     * Dropping the stack reference returns the logger to its initial state, in which pop gives
     * null and handlers receive a null stack.
     */
    public void clear() {
        if (stack == null) {
            return;
        }
        stack.clear();
        stack = null;
    }

    public void all(Object msg) {
        log(Level.ALL, msg);
    }

    public void all(long millis, Object msg) {
        log(Level.ALL, millis, msg);
    }

    public void debug(Object msg) {
        log(Level.DEBUG, msg);
    }

    public void debug(long millis, Object msg) {
        log(Level.DEBUG, millis, msg);
    }

    public void error(Object msg) {
        log(Level.ERROR, msg);
    }

    public void error(long millis, Object msg) {
        log(Level.ERROR, millis, msg);
    }

    public void error(long millis, Throwable thrown) {
        log(Level.ERROR, millis, thrown);
    }

    public void error(Object msg, Throwable thrown) {
        log(Level.ERROR, msg, thrown);
    }

    public void error(long millis, Object msg, Throwable thrown) {
        log(Level.ERROR, millis, msg, thrown);
    }

    public void fine(Object msg) {
        log(Level.FINE, msg);
    }

    public void fine(long millis, Object msg) {
        log(Level.FINE, millis, msg);
    }

    public void finer(Object msg) {
        log(Level.FINER, msg);
    }

    public void finer(long millis, Object msg) {
        log(Level.FINER, millis, msg);
    }

    public void finest(Object msg) {
        log(Level.FINEST, msg);
    }

    public void finest(long millis, Object msg) {
        log(Level.FINEST, millis, msg);
    }

    public Handler[] getHandlers() {
        return handlers;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Gives a copy of this logger with the same level and handlers and its own copy of the context
     * stack.
     */
    public synchronized Logger getWrapper() {
        return new Logger(this);
    }

    public void info(Object msg) {
        log(Level.INFO, msg);
    }

    public void info(long millis, Object msg) {
        log(Level.INFO, millis, msg);
    }

    public boolean isOff() {
        // A higher number means a more verbose level, so each isXEnabled check passes when the
        // configured level is at least as verbose as X.
        return level.getLevel() == Level.OFF.getLevel();
    }

    public boolean isDebugEnabled() {
        return level.getLevel() >= Level.DEBUG.getLevel();
    }

    public boolean isErrorEnabled() {
        return level.getLevel() >= Level.ERROR.getLevel();
    }

    public boolean isFineEnabled() {
        return level.getLevel() >= Level.FINE.getLevel();
    }

    public boolean isFinerEnabled() {
        return level.getLevel() >= Level.FINER.getLevel();
    }

    public boolean isFinestEnabled() {
        return level.getLevel() >= Level.FINEST.getLevel();
    }

    public boolean isInfoEnabled() {
        return level.getLevel() >= Level.INFO.getLevel();
    }

    public boolean isWarnEnabled() {
        return level.getLevel() >= Level.WARNING.getLevel();
    }

    public void log(Level level, Object msg) {
        // -1 marks a message that carries no duration.
        log(level, -1, msg, null);
    }

    public void log(Level level, long millis, Object msg) {
        log(level, millis, msg, null);
    }

    public void log(Level level, long millis, Throwable thrown) {
        log(level, millis, null, thrown);
    }

    public void log(Level level, Object msg, Throwable thrown) {
        log(level, -1, msg, thrown);
    }

    public synchronized void log(Level l, long millis, Object msg, Throwable thrown) {
        // The message is dropped when its level number is above the configured one, that is, when
        // it is more verbose than the threshold allows.
        if (l.getLevel() > this.level.getLevel()) {
            return;
        }

        // One timestamp is taken per call, so every handler receives the same time and the same
        // live stack object.
        DateTime now = new DateTime();
        for (Handler handler : handlers) {
            handler.publish(l, now, millis, stack, msg, thrown);
        }
    }

    public Object pop() {
        if (stack == null) {
            return null;
        }
        // On an empty but non-null stack, Stack.pop throws EmptyStackException.
        return stack.pop();
    }

    public void push(String name, List < ? > values) {
        // The values are joined with ":" and pushed as one name=value entry.
        push(name, ListUtil.toString(values, ":"));
    }

    public void push(String name, Object value) {
        // The builder is sized to the two lengths; it grows by itself for the "=" separator.
        int nameLength = name != null ? name.length() : NULL_STRING.length();
        int valueLength = value != null ? value.toString().length() : NULL_STRING.length();
        StringBuilder builder = new StringBuilder(nameLength + valueLength);
        builder.append(name);
        builder.append("=");
        builder.append(value);

        push(builder.toString());
    }

    public void push(Object object) {
        if (stack == null) {
            stack = new Stack();
        }
        stack.push(object);
    }

    public void addHandler(Handler handler) {
        // The array is rebuilt one slot longer with the new handler last, so the handlers publish
        // in the order they were added.
        Handler[] tempHandlers = new Handler[handlers.length + 1];
        System.arraycopy(handlers, 0, tempHandlers, 0, handlers.length);
        tempHandlers[handlers.length] = handler;
        handlers = tempHandlers;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void warning(Object msg) {
        log(Level.WARNING, msg);
    }

    public void warning(long millis, Object msg) {
        log(Level.WARNING, millis, msg);
    }

    public void warning(Object msg, Throwable thrown) {
        log(Level.WARNING, msg, thrown);
    }

    public void warning(long millis, Object msg, Throwable thrown) {
        log(Level.WARNING, millis, msg, thrown);
    }

    // implements Log interface
    public boolean isFatalEnabled() {
        return isErrorEnabled(); // there are no more differences
    }
    public boolean isTraceEnabled() {
        return isFineEnabled(); // there are no more differences
    }

    public void trace(Object o) {
        log(Level.FINE, o);
    }
    public void trace(Object o, Throwable throwable) {
        log(Level.FINE, o, throwable);
    }

    /**
     * Unlike debug(Object), this overload logs at FINE and not at DEBUG.
     */
    public void debug(Object o, Throwable throwable) {
        log(Level.FINE, o, throwable);
    }

    public void info(Object o, Throwable throwable) {
        log(Level.INFO, o, throwable);
    }

    public void warn(Object o) {
        log(Level.WARNING, o);
    }
    public void warn(Object o, Throwable throwable) {
        log(Level.WARNING, o, throwable);
    }

    public void fatal(Object o) {
        log(Level.ERROR, o);
    }
    public void fatal(Object o, Throwable throwable) {
        log(Level.ERROR, o, throwable);
    }
}
