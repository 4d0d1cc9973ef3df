/*
 * Sends appended text through a BufferedWriter and counts every char written. Buffering is undone
 * on purpose at certain points: single chars, newlines and allocate calls all flush, while bulk
 * char arrays stay in the buffer until one of those happens or the writer is closed. Write
 * failures surface as the unchecked IOError.
 */
package pt.opensoft.io;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

import pt.opensoft.text.AbstractAppender;
import pt.opensoft.text.Appender;

/**
 * Appends data to a <code>Writer</code> wrapped in a
 * <code>BufferedWriter</code>. When done, the user must close the
 * <code>BufferedWriter</code> by calling the method <code>closeWriter</code>.
 */
public class WriterAppender extends AbstractAppender {
    public BufferedWriter writer;
    /**
     * Total chars handed to the writer, counting single chars and whole arrays alike.
     */
    public int count = 0;

    public WriterAppender(final Writer writer) {
        // Uses a 2048-char buffer.
        this(writer, 2048);
    }

    public WriterAppender(final Writer writer, final int bufferSize) {
        this(new BufferedWriter(writer, bufferSize));
    }

    public WriterAppender(final BufferedWriter writer) {
        this.writer = writer;
    }

    public Appender appendChar(final char c) {
        try {
            writer.write(c);
        } catch (final IOException e) {
            throw new IOError(e);
        }
        count++;
        // Flushes after every single char, so char-by-char output reaches the target at once, at
        // the cost of one flush per char.
        flushWriter();
        return this;
    }

    public Appender appendChars(char[] cs, int off, int len) {
        try {
            writer.write(cs, off, len);
        } catch (final IOException e) {
            throw new IOError(e);
        }
        // Counts len even though nothing is flushed here; the data may still sit in the buffer.
        count += len;
        return this;
    }

    public void closeWriter() throws IOException {
        writer.close();
    }

    public void flushWriter() {
        if (writer == null) return;
        try {
            writer.flush();
        } catch (final IOException e) {
            throw new IOError(e);
        }
    }

    /**
     * The size is ignored; the call only flushes pending output.
     */
    public void allocate(int size) {
        flushWriter();
    }

    public Appender appendNewline() {
        super.appendNewline();
        // Flushes after the inherited newline, so every finished line reaches the target.
        flushWriter();
        return this;
    }
}
