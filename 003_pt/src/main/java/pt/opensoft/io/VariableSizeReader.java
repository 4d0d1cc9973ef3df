package pt.opensoft.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import pt.opensoft.util.DateTime;

public class VariableSizeReader
	extends BufferedReader
{
	protected int BUFFER_LEN	= 256;
	protected char[] _buffer;
	protected StringBuffer _sb;

	/**
	 * Given a string with will open it with a StringReader
	 * @param s - the string
	 */
	public VariableSizeReader(String s)
	{
		this(new StringReader(s));
	}

	/**
	 * Given an inputstream will open it with an InputStreamReader
	 * @see InputStreamReader
	 * @param is - an inputstream to read
	 */
	public VariableSizeReader(InputStream is)
	{
		this(new InputStreamReader(is));
	}

	/**
	 * Given a reader will construct a BufferedReader with that reader
	 * @param r - a reader opened for read
	 */
	public VariableSizeReader(Reader r)
	{
		super(r);
		// _buffer is sized from BUFFER_LEN only once, here, and readString relies on BUFFER_LEN
		// never exceeding _buffer.length.
		this._buffer	= new char[BUFFER_LEN];
		this._sb		= new StringBuffer();
	}

	/**
	 * Will read a string of given length
	 * @param len - number of characters to read
	 * @returns a String with the contents read
	 * @throws IOException on any error accessing the reader
	 */
	public String readString(int len)
		throws IOException
	{
		if (len == 0)
			return "";

		// _sb is shared by all calls, so it must be emptied before each read.
		this._sb.setLength(0);

		// Requests of up to BUFFER_LEN characters are read straight into _buffer. Longer ones are
		// split into BUFFER_LEN-sized pieces below, so 600 becomes 256 + 256 + 88.
		if (len <= BUFFER_LEN)
		{
			int read		= 0;
			int bufferLen	= 0;
			do
			{
				len -= read;
				bufferLen = len;

				read = read(this._buffer, 0, bufferLen);

				// The stream ended before len characters arrived, so a partial field is never
				// returned.
				if (read == -1)
					throw new IOException("Incomplete message. Expecting more data...");

				this._sb.append(new String(this._buffer, 0, read));
			}
			while (read < bufferLen);
			return this._sb.toString();
		}

		// A separate buffer is needed here because each recursive readString call clears and
		// refills _sb, which would wipe out the text gathered so far.
		StringBuffer sb = new StringBuffer("");
		while (len > 0)
			if (len > BUFFER_LEN)
			{
				sb.append(readString(BUFFER_LEN));
				len -= BUFFER_LEN;
			}
			else
			{
				sb.append(readString(len));
				len = 0;
			}

		return sb.toString();
	}

	/**
	 * Will read a hex string representing a number and will convert it to int
	 * @param len - hex string length to read
	 * @returns an int with the value of the hex string
	 * @throws IOException on any error accessing the reader
	 * @see Integer.parseInt
	 */
	public int readHex(int len)
		throws IOException
	{
		// Reads len hex characters, so "00FF" gives 255.
		return Integer.parseInt(readString(len), 16);
	}

	/**
	 * Will read a byte string of given length and convert it to byte
	 * @param len - number of characters to read
	 * @returns a byte with the read value
	 * @throws IOException on any error accessing the reader
	 * @see Byte.parseByte
	 */
	public byte readByte(int len)
		throws IOException
	{
		return Byte.parseByte(readString(len));
	}

	/**
	 * Will read a short string of given length and convert it to short
	 * @param len - number of characters to read
	 * @returns a short with the read value
	 * @throws IOException on any error accessing the reader
	 * @see Short.parseShort
	 */
	public short readShort(int len)
		throws IOException
	{
		return Short.parseShort(readString(len));
	}


	/**
	 * Will read an int string of given length and convert it to int
	 * @param len - number of characters to read
	 * @returns an int with the read value
	 * @throws IOException on any error accessing the reader
	 * @see Integer.parseInt
	 */
	public int readInt(int len)
		throws IOException
	{
		return Integer.parseInt(readString(len));
	}

	/**
	 * Will read a long string of given length and convert it to long
	 * @param len - number of characters to read
	 * @returns a long with the read value
	 * @throws IOException on any error accessing the reader
	 * @see Long.parseLong
	 */
	public long readLong(int len)
		throws IOException
	{
		return Long.parseLong(readString(len));
	}

	/**
	 * Will read the integer and decimal digits and convert them to float
	 * @param intLen - total number of digits
	 * @param decimalLen - number of floating point digits
	 * @returns a float with the read value
	 * @throws IOException on any error accessing the reader
	 * @see Float#valueOf(String)
	 */
	public float readFloat(int intLen, int decimalLen)
		throws IOException
	{
		// intLen counts all digits. With intLen 5 and decimalLen 2, "12345" is read as "123" + "."
		// + "45", giving 123.45.
		return Float.valueOf(readString(intLen -	decimalLen) + "."	+ readString(decimalLen)).floatValue();
	}

	/**
	 * Will read the integer and decimal digits and convert them to double
	 * @param intLen - total number of digits
	 * @param decimalLen - number of floating point digits
	 * @returns a double with the read value
	 * @throws IOException on any error accessing the reader
	 * @see Double#valueOf(String)
	 */
	public double readDouble(int intLen, int decimalLen)
		throws IOException
	{
		return Double.valueOf(readString(intLen	- decimalLen) + "."	+ readString(decimalLen)).doubleValue();
	}

	/**
	 * @see DateTime has methods for parsing its own formated dates and time
	 * @param format - the format of the date string e.g.: yyyyMMdd, yyyyMMddHHmmss e.g...
	 * @returns a DateTime with the read value or null if it is empty
	 * @throws IOException on any error accessing the reader
	 */
	public DateTime readDate(String format)
		throws IOException
	{
		String date = readString(format.length());

		// A blank or all-zero field, such as "00000000" for yyyyMMdd, means no date and yields
		// null.
		if (date == null || date.trim().equals("") || date.matches("0+"))
			return null;

		return new DateTime(date, format);
	}

	/**
	 * Will read all characters up to End Of Stream mark (-1)
	 * @returns a String with the contents read
	 * @throws IOException on any error accessing the reader
	 */
	public String readAll()
		throws IOException
	{
		StringBuffer sb = new StringBuffer();
		char[] buffer	= new char[BUFFER_LEN];
		int ilen		= 0;

		// An empty stream yields "".
		while ((ilen = read(buffer)) != -1)
			sb.append(new String(buffer, 0, ilen));

		return sb.toString();
	}

}
