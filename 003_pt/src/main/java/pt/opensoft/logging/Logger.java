/*
 * Filters log messages by level and hands the ones that pass to an ordered array of handlers, and
 * implements the Commons Logging Log interface on the same levels. A process-wide default, created
 * lazily or installed by setDefault, is what every getLogger call returns. Each instance keeps a
 * threshold level, its handlers and an optional stack of context values managed by push, pop and
 * clear. log passes that stack, one timestamp, a code and the message to each handler in turn.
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

public class Logger extends NamedObject implements Log {

    public static final String NULL_STRING = "null";

    public static String LOGGER_ENCODING;

    /* initializations code to set the default encoding for the logger */
    static {
        // Set once at class load: hosts whose os.name contains "win" get
        // SystemParameters.DEFAULT_ENCODING and all others get UTF-8. If the JVM's file.encoding
        // differs from UTF-8, the code only prints a warning.
        boolean isWin = System.getProperty("os.name").toLowerCase().contains("win");
        if (isWin) {
            LOGGER_ENCODING = SystemParameters.DEFAULT_ENCODING;
        } else {
            LOGGER_ENCODING = "UTF-8";

            if (System.getProperty("file.encoding") != null
                    && !System.getProperty("file.encoding").equalsIgnoreCase(LOGGER_ENCODING)) {
                System.out.println("WARNING: Opensoft logger encoding is UTF-8 but the JVM encoding is "
                        + System.getProperty("file.encoding") + "!"
                        + " Make sure the JVM encoding is UTF-8,"
                        + " by setting the LANG environment variable to 'en_US.UTF-8'.");
            }
        }
    }

    private static Logger _default;

    public static Logger getDefault() {
        if (_default == null) {
            _default = new Logger();
        }
        return _default;
    }

    /**
     * null or "default", in any case, returns the shared default; anything else is a class name
     * instantiated by ClassUtil. A name without a dot is resolved in this package, so "Foo" means
     * pt.opensoft.logging.Foo, and a class that is not a Logger fails the cast.
     */
    public static Logger parse(String value) {
        if (value == null) {
            return getDefault();
        }
        if (value.equalsIgnoreCase("default")) {
            return getDefault();
        }
        if (!value.contains(".")) { // This should be a "prepackaged" name
            value = "pt.opensoft.logging." + value;
        }
        return (Logger) ClassUtil.newInstanceByName(value);
    }

    public static Logger setDefault(String name) {
        return setDefault(parse(name));
    }

    public static Logger setDefault(Logger logger) {
        return _default = logger;
    }

    public static Logger getLogger(Class theClass) {
        return getLogger(theClass.getName());
    }

    /**
     * The name is ignored: every caller shares the default instance, so a level or handler change
     * made through one reaches all of them.
     */
    public static Logger getLogger(String value) {
        Logger logger = getDefault();
        return logger;
    }

    // -- Instance
    protected Level level = null;
    /**
     * addHandler replaces this array with a longer copy instead of growing it, so an array
     * returned earlier by getHandlers does not see later additions.
     */
    protected Handler[] handlers = new Handler[0];
    /**
     * Context passed to every handler; it is null until the first push and becomes null again
     * after clear.
     */
    protected Stack stack = null;

    public Logger() {
        this("console", Level.getDefaultLevel(), Handler.getDefault());
    }

    /**
     * The argument becomes the first context entry, while the logger's name stays "console" as in
     * the no-argument constructor.
     */
    public Logger(String name) {
        this("console", Level.getDefaultLevel(), Handler.getDefault());
        this.push(name);
    }

    /**
     * Shares the other's handler array but clones its stack, so the copy's pushes and pops leave
     * the original's context alone. The clone is shallow, and because addHandler swaps arrays, a
     * handler added later to either logger is not seen by the other.
     */
    protected Logger(Logger other) {
        this(other.getName(), other.getLevel(), other.getHandlers());

        if (other.stack != null) {
            this.stack = (Stack) other.stack.clone();
        }
    }

    public Logger(String name, Level level, Handler handler) {
        super(name);
        this.setLevel(level);
        this.addHandler(handler);
    }

    public Logger(String name, Level level, Handler[] handlers) {
        super(name);
        this.setLevel(level);
        this.handlers = handlers;
    }

    public void clear() {
        if (this.stack == null) {
            return;
        }
        this.stack.clear();
        this.stack = null;
    }

    public void all(Object msg) {
        log(Level.ALL, -1, msg);
    }

    public void all(long code, Object msg) {
        log(Level.ALL, code, msg);
    }

    @Override
    public void debug(Object msg) {
        log(Level.DEBUG, -1, msg);
    }

    public void debug(long code, Object msg) {
        log(Level.DEBUG, code, msg);
    }

    @Override
    public void error(Object msg) {
        log(Level.ERROR, -1, msg);
    }

    public void error(long code, Object msg) {
        log(Level.ERROR, code, msg);
    }

    public void error(long code, Throwable tw) {
        log(Level.ERROR, code, tw);
    }

    @Override
    public void error(Object msg, Throwable tw) {
        log(Level.ERROR, msg, tw);
    }

    public void error(long code, Object msg, Throwable tw) {
        log(Level.ERROR, code, msg, tw);
    }

    public void fine(Object msg) {
        log(Level.FINE, -1, msg);
    }

    public void fine(long code, Object msg) {
        log(Level.FINE, code, msg);
    }

    public void finer(Object msg) {
        log(Level.FINER, -1, msg);
    }

    public void finer(long code, Object msg) {
        log(Level.FINER, code, msg);
    }

    public void finest(Object msg) {
        log(Level.FINEST, -1, msg);
    }

    public void finest(long code, Object msg) {
        log(Level.FINEST, code, msg);
    }

    public Handler[] getHandlers() {
        return this.handlers;
    }

    public Level getLevel() {
        return this.level;
    }

    public synchronized Logger getWrapper() {
        return new Logger(this);
    }

    @Override
    public void info(Object msg) {
        log(Level.INFO, -1, msg);
    }

    public void info(long code, Object msg) {
        log(Level.INFO, code, msg);
    }

    public boolean isOff() {
        return this.level.getValue() == Level.OFF.getValue();
    }

    @Override
    public boolean isDebugEnabled() {
        return this.level.getValue() >= Level.DEBUG.getValue();
    }

    @Override
    public boolean isErrorEnabled() {
        return this.level.getValue() >= Level.ERROR.getValue();
    }

    public boolean isFineEnabled() {
        return this.level.getValue() >= Level.FINE.getValue();
    }

    public boolean isFinerEnabled() {
        return this.level.getValue() >= Level.FINER.getValue();
    }

    public boolean isFinestEnabled() {
        return this.level.getValue() >= Level.FINEST.getValue();
    }

    @Override
    public boolean isInfoEnabled() {
        return this.level.getValue() >= Level.INFO.getValue();
    }

    @Override
    public boolean isWarnEnabled() {
        return this.level.getValue() >= Level.WARNING.getValue();
    }

    public void log(Level level, Object msg) {
        log(level, -1, msg, null);
    }

    public void log(Level level, long code, Object msg) {
        log(level, code, msg, null);
    }

    public void log(Level level, long code, Throwable tw) {
        log(level, code, null, tw);
    }

    public void log(Level level, Object msg, Throwable tw) {
        log(level, -1, msg, tw);
    }

    /**
     * Every other logging method ends here. Larger level values mean more output: a message is
     * dropped when its level's value exceeds the threshold, the same comparison the isXEnabled
     * methods make. One timestamp is shared by all handlers, and synchronization keeps publishes
     * through one instance from interleaving.
     */
    public synchronized void log(Level level, long code, Object msg, Throwable tw) {
        if (level.getValue() > this.level.getValue()) {
            return;
        }

        DateTime timestamp = new DateTime();
        for (Handler handler : this.handlers) {
            handler.publish(level, timestamp, code, this.stack, msg, tw);
        }
    }

    /**
     * Returns null only when no stack exists. A stack emptied by earlier pops is still present,
     * and Stack.pop then throws EmptyStackException.
     */
    public Object pop() {
        if (this.stack == null) {
            return null;
        }
        return this.stack.pop();
    }

    public void push(String key, List<?> list) {
        push(key, ListUtil.toString(list, ":"));
    }

    /**
     * Pushes one "key=value" string, e.g. push("user", 42) pushes "user=42". StringBuilder writes
     * a null key or value as "null", which is why the capacity counts NULL_STRING for it.
     */
    public void push(String key, Object val) {
        int keyLength = (key != null) ? key.length() : NULL_STRING.length();
        int valLength = (val != null) ? val.toString().length() : NULL_STRING.length();
        StringBuilder sb = new StringBuilder(keyLength + valLength);
        sb.append(key);
        sb.append("=");
        sb.append(val);
        this.push(sb.toString());
    }

    public void push(Object val) {
        if (this.stack == null) {
            this.stack = new Stack();
        }
        this.stack.push(val);
    }

    public void addHandler(Handler handler) {
        Handler[] tmp = new Handler[handlers.length + 1];
        System.arraycopy(this.handlers, 0, tmp, 0, this.handlers.length);
        tmp[this.handlers.length] = handler;
        this.handlers = tmp;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void warning(Object msg) {
        log(Level.WARNING, -1, msg);
    }

    public void warning(long code, Object msg) {
        log(Level.WARNING, code, msg);
    }

    public void warning(Object msg, Throwable tw) {
        log(Level.WARNING, msg, tw);
    }

    public void warning(long code, Object msg, Throwable tw) {
        log(Level.WARNING, code, msg, tw);
    }

    // ********** passing control to fine and error levels instead of
    // new logging levels
    @Override
    public boolean isFatalEnabled() {
        // Commons Logging's fatal and trace have no levels of their own here: fatal maps to ERROR
        // and trace to FINE.
        return isErrorEnabled();
    }

    @Override
    public boolean isTraceEnabled() {
        return isFineEnabled();
    }

    @Override
    public void trace(Object msg) {
        log(Level.FINE, -1, msg);
    }

    @Override
    public void trace(Object msg, Throwable tw) {
        log(Level.FINE, msg, tw);
    }

    @Override
    public void debug(Object msg, Throwable tw) {
        // Unlike debug(Object), this overload publishes at FINE, so isDebugEnabled alone does not
        // tell whether it is written.
        log(Level.FINE, msg, tw);
    }

    @Override
    public void info(Object msg, Throwable tw) {
        log(Level.INFO, msg, tw);
    }

    @Override
    public void warn(Object msg) {
        log(Level.WARNING, -1, msg);
    }

    @Override
    public void warn(Object msg, Throwable tw) {
        log(Level.WARNING, msg, tw);
    }

    @Override
    public void fatal(Object msg) {
        log(Level.ERROR, -1, msg);
    }

    @Override
    public void fatal(Object msg, Throwable tw) {
        log(Level.ERROR, msg, tw);
    }

}
