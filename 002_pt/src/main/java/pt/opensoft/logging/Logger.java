/*
 * A logger that also implements Apache Commons Logging's Log interface. A message is kept when its
 * level's value is at most this logger's level value; then every handler gets it, together with
 * one timestamp, an optional entry id (-1 for none) and the context stack, and the handler's
 * formatter renders the line. Context is built with push and pop; getWrapper copies the logger
 * with a cloned stack, so a wrapper can carry its own context while using the same level and
 * handler array. Both getLogger methods return the one shared default logger, which setDefault can
 * replace, by name via parse or directly.
 */
package pt.opensoft.logging;

import java.util.Stack;

import org.apache.commons.logging.Log;

import pt.opensoft.util.ClassUtil;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.NamedObject;

public class Logger extends NamedObject implements Log {
    /**
     * Shared by every getLogger caller; replacing it affects only later lookups, not references
     * already held.
     */
    private static Logger defaultLogger = new Logger();

    public static Logger getDefault() { return defaultLogger; }

    public static Logger parse(String loggerName) {
        if (loggerName == null) {
            return getDefault();
        } else {
            if (loggerName.equalsIgnoreCase("default")) {
                return getDefault();
            } else {
                // A name without a dot is taken as a class in this package, so "Foo" becomes
                // "pt.opensoft.logging.Foo".
                if (loggerName.indexOf(".") == -1) {
                    loggerName = "pt.opensoft.logging." + loggerName;
                }

                // The cast throws ClassCastException if the named class is not a Logger.
                return (Logger)ClassUtil.newInstanceByName(loggerName);
            }
        }
    }

    public static Logger setDefault(String loggerName) {
        return setDefault(parse(loggerName));
    }

    public static Logger setDefault(Logger logger) {
        defaultLogger = logger;
        return logger;
    }

    public static Logger getLogger(Class clazz) { return getLogger(clazz.getName()); }
    /**
     * The name is ignored, so every class shares the current default logger.
     */
    public static Logger getLogger(String name) { return getDefault(); }

    /**
     * Must be non-null before log or any is...Enabled call, since both read its value.
     */
    public Level level = null;
    public Handler[] handlers = new Handler[0];

    /**
     * Null until the first push; clear returns it to null.
     */
    public Stack stack = null;

    public Logger() {
        this("console", Level.getDefaultLevel(), Handler.getDefault());
    }

    public Logger(String name) {
        this("console", Level.getDefaultLevel(), Handler.getDefault());
        // The name goes onto the context stack as its first entry; the logger's own name stays
        // "console".
        push(name);
    }

    public Logger(Logger baseLogger) {
        // Shares the base's level object and handler array reference.
        this(baseLogger.getName(), baseLogger.getLevel(), baseLogger.getHandlers());
        if (baseLogger.stack != null) {
            // Stack.clone is shallow: the copy has its own order of entries, but the entries
            // themselves are shared objects.
            stack = (Stack)baseLogger.stack.clone();
        }
    }

    public Logger(String loggerName, Level level, Handler handler) {
        super(loggerName);
        setLevel(level);
        addHandler(handler);
    }

    public Logger(String loggerName, Level level, Handler[] handlers) {
        super(loggerName);
        setLevel(level);
        // The array is stored as given, not copied.
        this.handlers = handlers;
    }

    public void clear() {
        if (stack == null) return;
        stack.clear();
        stack = null;
    }

    public void all(Object msg) {
        // ALL has the highest value, so this output appears only when the logger's own level is
        // ALL.
        log(Level.ALL, msg);
    }

    public void all(long enterId, Object msg) {
        log(Level.ALL, enterId, msg);
    }

    public void debug(Object msg) {
        log(Level.DEBUG, msg);
    }

    public void debug(long enterId, Object msg) {
        log(Level.DEBUG, enterId, msg);
    }

    public void error(Object msg) {
        log(Level.ERROR, msg);
    }

    public void error(long enterId, Object msg) {
        log(Level.ERROR, enterId, msg);
    }

    public void error(long enterId, Throwable err) {
        log(Level.ERROR, enterId, err);
    }

    public void error(Object msg, Throwable err) {
        log(Level.ERROR, msg, err);
    }

    public void error(long enterId, Object msg, Throwable err) {
        log(Level.ERROR, enterId, msg, err);
    }

    public void fine(Object msg) {
        log(Level.FINE, msg);
    }

    public void fine(long enterId, Object msg) {
        log(Level.FINE, enterId, msg);
    }

    public void finer(Object msg) {
        log(Level.FINER, msg);
    }

    public void finer(long enterId, Object msg) {
        log(Level.FINER, enterId, msg);
    }

    public void finest(Object msg) {
        log(Level.FINEST, msg);
    }

    public void finest(long enterId, Object msg) {
        log(Level.FINEST, enterId, msg);
    }

    public Handler[] getHandlers() {
        return handlers;
    }

    public Level getLevel() {
        return level;
    }

    public synchronized Logger getWrapper() {
        // Holds this logger's lock, as log does, while the stack is cloned.
        return new Logger(this);
    }

    public void info(Object msg) {
        log(Level.INFO, msg);
    }

    public void info(long enterId, Object msg) {
        log(Level.INFO, enterId, msg);
    }

    public boolean isOff() {
        // True only for value 0, OFF's value.
        return(level.getValue() == Level.OFF.getValue());
    }

    public boolean isDebugEnabled() {
        // With level INFO (3), 3 >= 4 is false, so debug output is off, while isWarnEnabled gives
        // 3 >= 2, true.
        return level.getValue() >= Level.DEBUG.getValue();
    }

    public boolean isErrorEnabled() {
        return level.getValue() >= Level.ERROR.getValue();
    }

    public boolean isFineEnabled() {
        return level.getValue() >= Level.FINE.getValue();
    }

    public boolean isFinerEnabled() {
        return level.getValue() >= Level.FINER.getValue();
    }

    public boolean isFinestEnabled() {
        return level.getValue() >= Level.FINEST.getValue();
    }

    public boolean isInfoEnabled() {
        return level.getValue() >= Level.INFO.getValue();
    }

    public boolean isWarnEnabled() {
        return level.getValue() >= Level.WARNING.getValue();
    }

    public void log(Level level, Object msg) {
        // -1 marks "no entry id", which the formatter prints as blank padding.
        log(level, -1, msg, null);
    }

    public void log(Level level, long enterId, Object msg) {
        log(level, enterId, msg, null);
    }

    public void log(Level level, long enterId, Throwable err) {
        log(level, enterId, null, err);
    }

    public void log(Level level, Object msg, Throwable err) {
        log(level, -1, msg, err);
    }

    public synchronized void log(Level level, long enterId, Object msg, Throwable err) {
        // With logger level INFO (3), a WARNING (2) message passes since 2 <= 3, while DEBUG (4)
        // is dropped.
        if (level.getValue() <= this.level.getValue()) {
            // One DateTime per message, so every handler prints the same time.
            DateTime now = new DateTime();
            // Handlers run in the order they were added, under this logger's lock, so lines from
            // concurrent calls do not interleave.
            for (int i = 0; i < handlers.length; i++) {
                handlers[i].handle(level, now, enterId, stack, msg, err);
            }
        }
    }

    public Object pop() {
        if (stack == null) {
            return null;
        } else {
            // Once the stack exists, popping it when empty throws EmptyStackException.
            return stack.pop();
        }
    }

    public void push(Object value) {
        // Created lazily on first use.
        if (stack == null) stack = new Stack();
        stack.push(value);
    }

    public void addHandler(Handler handler) {
        // Builds a new array instead of changing the old one, so arrays already returned by
        // getHandlers or shared with wrappers are not altered. Adding the same handler twice makes
        // it write each message twice.
        Handler[] newHandlers = new Handler[handlers.length + 1];
        System.arraycopy(handlers, 0, newHandlers, 0, handlers.length);
        newHandlers[handlers.length] = handler;
        handlers = newHandlers;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void warning(Object msg) {
        log(Level.WARNING, msg);
    }

    public void warning(long enterId, Object msg) {
        log(Level.WARNING, enterId, msg);
    }

    public void warning(Object msg, Throwable err) {
        log(Level.WARNING, msg, err);
    }

    public void warning(long enterId, Object msg, Throwable err) {
        log(Level.WARNING, enterId, msg, err);
    }

    /*

    Apache Commons Logging specific methods.

    */
    public boolean isFatalEnabled() { return isErrorEnabled(); }
    /**
     * Commons trace maps to FINE and fatal to ERROR, so these checks and the methods below use
     * those levels.
     */
    public boolean isTraceEnabled() { return isFineEnabled(); }

    public void trace(Object msg) { log(Level.FINE, msg); }
    public void trace(Object msg, Throwable err) { log(Level.FINE, msg, err); }

    public void debug(Object msg, Throwable err) { log(Level.DEBUG, msg, err); }

    public void info(Object msg, Throwable err) { log(Level.INFO, msg, err); }

    /**
     * Commons warn is an alias for WARNING.
     */
    public void warn(Object msg) { log(Level.WARNING, msg); }
    public void warn(Object msg, Throwable err) { log(Level.WARNING, msg, err); }

    /**
     * Logged at ERROR, the most severe level that writes output.
     */
    public void fatal(Object msg) { log(Level.ERROR, msg); }
    public void fatal(Object msg, Throwable err) { log(Level.ERROR, msg, err); }
}
