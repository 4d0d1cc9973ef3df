/*
 * Adapts a character Writer or byte OutputStream to the Appender interface through one shared
 * BufferedWriter, counting characters written in length. Single-character appends and newLine
 * flush immediately, while array appends stay buffered until a later flush or close. IOException
 * from the writer is rethrown as the unchecked IOError.
 */
package pt.opensoft.io;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import pt.opensoft.text.AbstractAppender;
import pt.opensoft.text.Appender;
import pt.opensoft.util.SystemParameters;

public class WriterAppender extends AbstractAppender {
    public static final String DEFAULT_ENCODING = SystemParameters.DEFAULT_ENCODING;
    
    protected BufferedWriter writer;
  
    protected int length=0;
    
    public WriterAppender(OutputStream out) {
        this(out, 2048);
    }

    /**
     * If DEFAULT_ENCODING is unsupported, the trace is printed and writer stays null, which is why
     * flush checks for null.
     */
    public WriterAppender(OutputStream out, int bufferSize) {
        try {
            writer = new BufferedWriter(new OutputStreamWriter(out, DEFAULT_ENCODING), bufferSize);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public WriterAppender(Writer writer) {
        this(writer, 2048);
    }
    
    public WriterAppender(Writer writer, int bufferSize) {
        this(new BufferedWriter(writer, bufferSize));
    }
    
    public WriterAppender(BufferedWriter writer) {
        this.writer=writer;
    }
    
	
    public Appender append(char c) {
        try {
			writer.write(c);
		}  catch (IOException e) {
			throw new IOError(e);
		}
		// Counts only characters passed through these append methods, not whatever super.newLine
		// emits unless it routes through them.
		length++;
		flush();
        return this;
	}

    /**
     * Unlike append(char), this does not flush, so the chars can sit in the buffer.
     */
    public Appender append(char[] cbuf, int start, int length) {
        try {
			writer.write(cbuf, start, length);
		} catch (IOException e) {
			throw new IOError(e);
		}
		this.length+=length;
        return this;
	}
	
	public void close() throws IOException {
		writer.close();
	}
	
	public void flush() {
        if(writer==null)
            return;
        try {
            writer.flush();
        } catch (IOException e) {
            throw new IOError(e);
        }
	}
	
	public int length() {
		return length;
	}
    
    /**
     * lineLen is ignored here; resetting only pushes buffered output out.
     */
    protected void reset(int lineLen) {
        flush();
    }
    
    public Appender newLine() {
        super.newLine();
        flush();
        return this;
    }
}
