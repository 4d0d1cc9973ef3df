package pt.opensoft.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

import pt.opensoft.util.DateTime;
import pt.opensoft.util.StringUtil;

public class VariableSizeWriter
	extends Writer
{
	protected PrintWriter _writer	= null;
	protected int _lineLength		= 0;
	protected int _registerSize		= 0;

	/**
	 * Creates a writer over the given writer with the given register size.
	 * @param w - a writer object
	 * @param registerSize - the size of each register
	 */
	public VariableSizeWriter(Writer w, Integer registerSize)
	{
		this(w, registerSize.intValue());
	}

	/**
	 * Creates a writer over the given writer with the given register size.
	 * @param w - a writer object
	 * @param registerSize - the size of each register
	 */
	public VariableSizeWriter(Writer w, int registerSize)
	{
		if (w instanceof PrintWriter)
			this._writer = (PrintWriter)w;
		else
			this._writer = new PrintWriter(w, true);
		this._registerSize = registerSize;
	}

	/**
	 * Creates a writer over the given OutputStream with the given register size.
	 * @param os - the output stream
	 * @param registerSize - the size of each register
	 */
	public VariableSizeWriter(OutputStream os, Integer registerSize)
	{
		this(os, registerSize.intValue());
	}

	/**
	 * Creates a writer over the given OutputStream with the given register size.
	 * @param os - the output stream
	 * @param registerSize - the size of each register
	 */
	public VariableSizeWriter(OutputStream os, int registerSize)
	{
		this._writer = new PrintWriter(os, true);
		this._registerSize = registerSize;
	}

	/**
	 * After calling one of the write methods of this class will give how many bytes where written.
	 * @returns the number of bytes written
	 */
	public int getLineLength()
	{
		return this._lineLength;
	}

	/**
	 * Given a string and the number of characters to write will write the string and complete with spaces (right-aligned)
	 * or truncate it if the string.length is greater than the sent param.
	 * @param s - string to write
	 * @param numberOfCharacters - how many written bytes left
	 * @throws IOException
	 */
	public void writeString(String s, int numberOfCharacters)
		throws IOException
	{
		if (this._lineLength >= this._registerSize)
			throw new IOException("exceeded register size '" + this._lineLength + "' >= '" + this._registerSize + "'");

		if (s == null)
			s = "";

		if (s.length() > numberOfCharacters)
			s = s.substring(0, numberOfCharacters);

		this._writer.print(StringUtil.pad(s, ' ', numberOfCharacters, false));
		this._lineLength += numberOfCharacters;
	}

	/**
	 * Given a string and the number of characters to write will write the string and complete with '0's (left-aligned)
	 * or truncate it if the string.length is greater than the sent param.
	 * @param s - number (as a string) to write
	 * @param numberOfCharacters - how many written bytes left
	 * @throws IOException
	 */
	public void writeNumeric(String s, int numberOfCharacters)
		throws IOException
	{
		if (this._lineLength >= this._registerSize)
			throw new IOException("exceeded register size '" + this._lineLength + "' >= '" + this._registerSize + "'");

		if (s == null)
			s = "";

		if (s.length() > numberOfCharacters)
			s = s.substring(0, numberOfCharacters);

		this._writer.print(StringUtil.pad(s, '0', numberOfCharacters, true));
		this._lineLength += numberOfCharacters;
	}

	/**
	 * Given an Integer and the number of characters to write, will call writeNumeric(String, numberOfCharacters);
	 * @param n - number to write
	 * @param numberOfCharacters - how many written bytes left
	 * @throws IOException
	 * @see writeNumeric(String, int)
	 */
	public void writeNumeric(Integer n, int numberOfCharacters)
		throws IOException
	{
		writeNumeric(n.toString(), numberOfCharacters);
	}

	/**
	 * Given an int and the number of characters to write, will call writeNumeric(String, numberOfCharacters);
	 * @param n - number to write
	 * @param numberOfCharacters - how many written bytes left
	 * @throws IOException
	 * @see writeNumeric(String, int)
	 */
	public void writeNumeric(int n, int numberOfCharacters)
		throws IOException
	{
		writeNumeric(new Integer(n), numberOfCharacters);
	}

	/**
	 * Given an long and the number of characters to write, will call writeNumeric(String, numberOfCharacters);
	 * @param n - number to write
	 * @param numberOfCharacters - how many written bytes left
	 * @throws IOException
	 * @see writeNumeric(String, int)
	 */
	public void writeNumeric(long n, int numberOfCharacters)
		throws IOException
	{
		writeNumeric(String.valueOf(n), numberOfCharacters);
	}

	/**
	 * Given an byte and the number of characters to write, will call writeNumeric(String, numberOfCharacters);
	 * @param n - number to write
	 * @param numberOfCharacters - how many written bytes left
	 * @throws IOException
	 * @see writeNumeric(String, int)
	 */
	public void writeNumeric(byte n, int numberOfCharacters)
		throws IOException
	{
		writeNumeric(String.valueOf(n), numberOfCharacters);
	}

	/**
	 * Given an short and the number of characters to write, will call writeNumeric(String, numberOfCharacters);
	 * @param n - number to write
	 * @param numberOfCharacters - how many written bytes left
	 * @throws IOException
	 * @see writeNumeric(String, int)
	 */
	public void writeNumeric(short n, int numberOfCharacters)
		throws IOException
	{
		writeNumeric(String.valueOf(n), numberOfCharacters);
	}

	/**
	 * Given a DateTime formated with the given pattern writes it into the buffer
	 * @param dt - the DateTime object to be written
	 * @param pattern - the format pattern to use. @see DateTime
	 * @throws IOException in case something goes wrong while writting
	 */
	public void writeDate(DateTime dt, String pattern)
		throws IOException
	{
		if (this._lineLength >= this._registerSize)
			throw new IOException("exceeded register size '" + this._lineLength + "' >= '" + this._registerSize + "'");

		String dateString = "";
		if (dt != null)
			dateString = dt.format(pattern);
		else
			dateString = getEmptyDate(pattern);

		this._writer.print(dateString);
		this._lineLength += dateString.length();
	}

	/**
	 * Given a date-pattern sets all it's characters to '0' to represent an empty date
	 * @param pattern - the pattern format
	 * @returns a string to use as a date placeholder
	 */
	public static String getEmptyDate(String pattern)
	{
		return StringUtil.replaceIgnoreCase(StringUtil.replaceIgnoreCase(StringUtil.replaceIgnoreCase(new String(pattern), "y", "0"), "m", "0"), "d", "0");
	}

	/**
	 * Will write a char feed line to the stream
	 */
	public void writeln()
	{
		//write empty data to fill in complete the bufferSize and write a new line
		this._writer.print(StringUtil.pad(null, ' ', this._registerSize - this._lineLength, false));
		this._writer.println();

		this._lineLength = 0;
	}

	/**
	 * Will write a line feed to the stream. Value of lineLength will be incremented
	 */
	public void writeLine()
	{
		this._writer.println();
		this._lineLength++;
	}

	/**
	 * Write formated data to the stream, do not adjust for the bufferSize
	 * @param s
	 */
	public void writeAll(String s)
	{
		this._writer.print(s);
	}

	/**
	 * Flush the bytes to the writer
	 * @throws IOException
	 */
	public void flush()
		throws IOException
	{
		this._writer.flush();
	}

	/**
	 * Close the writer stream
	 * @throws IOException
	 */
	public void close()
		throws IOException
	{
		this._writer.close();
	}

	/**
	 * Write a string section into the stream
	 * @param cbuf - the string
	 * @param off - the offset
	 * @param len - the length to write
	 * @throws IOException
	 */
	public void write(char[] cbuf, int off, int len) throws IOException
	{
		this._writer.write(cbuf, off, len);
	}

}
