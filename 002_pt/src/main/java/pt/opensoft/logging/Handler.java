/*
 * Writes formatted log lines to standard output through a Formater. setEnabled controls output:
 * enabling it builds a fresh autoflushing PrintWriter over System.out that encodes ISO-8859-1, and
 * disabling it drops the writer. The shared DEFAULT_HANDLER is the handler that Logger's default
 * constructors attach.
 */
package pt.opensoft.logging;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Stack;

import pt.opensoft.util.DateTime;
import pt.opensoft.util.NamedObject;

public class Handler extends NamedObject {
    public static Handler DEFAULT_HANDLER = new Handler();

    public static Handler getDefault() {
        return DEFAULT_HANDLER;
    }

    /**
     * Non-null only while enabled; set by setEnabled, not by direct assignment to enabled.
     */
    public PrintWriter writer = null;
    public Formater formater = null;
    /**
     * Switch enabled through setEnabled so the writer matches; write relies on the writer existing
     * whenever this is true.
     */
    public boolean enabled = true;

    public Handler() {
        this("console", Formater.getDefault());
    }

    public Handler(String name, Formater formater) {
        this(name, formater, true);
    }

    public Handler(String name, Formater formater, boolean enabled) {
        super(name);
        setFormater(formater);
        setEnabled(enabled);
    }

    public void handle(Level level, DateTime now, long enterId, Stack context, Object msg, Throwable err) {
        // formater must be non-null here; the formatted line is built even when the handler is
        // disabled.
        write(formater.format(level, now, enterId, context, msg, err));
    }

    public void write(String line) {
        // Autoflush on println pushes each line through the buffered writer immediately.
        if (enabled)  writer.println(line);
    }

    public void setFormater(Formater formater) {
        this.formater = formater;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            try {
                // Every enable call wraps System.out afresh; a previous writer is simply dropped
                // without being closed.
                writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(System.out, "ISO8859_1")), true);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        } else {
            writer = null;
        }
    }
}
