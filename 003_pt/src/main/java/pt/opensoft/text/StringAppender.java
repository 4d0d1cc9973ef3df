package pt.opensoft.text;

/**
 * This Class Wraps a String object.
 * This is implemented using StringBuffer.
 */
public class StringAppender extends AbstractAppender {

	/** internal buffer */
	protected StringBuffer string;

	/**
	 * Default Constructor
	 */
	public StringAppender() {
		super(2048);
	}

	/**
	 * Constructs a StringAppender with
	 * a given capacity.
	 *
	 * @param size the initial buffer size
	 */
	public StringAppender(int size) {
		super(size);
	}

	/**
	 * Constructs a StringAppender using the provided string
	 * as content.
	 *
	 * @param text the text
	 */
	public StringAppender(String text) {
		super(text);
	}

	/**
	 * Constructs a StringAppender using the toString()
	 * result of the object passed.
	 *
	 * @param object any object to use as source
	 */
	public StringAppender(Object object) {
		super(object);
	}

	/**
	 * Appends a character to the internal buffer.
	 *
	 * @param data the data to append.
	 * @return itself.
	 */
	public Appender append(char data) {
		string.append(data);
		return this;
	}

	/**
	 * Appends a character array to the internal buffer.
	 *
	 * @param data the data to append.
	 * @param off the start offset
	 * @param len the character count
	 * @return itself.
	 */
	public Appender append(char[] data, int off, int len) {
		string.append(data, off, len);
		return this;
	}

	/**
	 * Appends a String to the internal buffer.
	 *
	 * @param data the data to append.
	 * @return itself.
	 */
	public Appender append(String data) {
		string.append(data);
		return this;
	}

	/**
	 * Gets the length of the internal buffer.
	 *
	 * @return the size of the buffer.
	 */
	public int length() {
		return string.length();
	}

	/**
	 * Resets the buffer to a new one with the given capacity.
	 *
	 * @param capacity the initial buffer size
	 */
	protected void reset(int capacity) {
		string = new StringBuffer(capacity);
	}

	/**
	 * Gets the internal string.
	 *
	 * @return the String representation.
	 */
	public String toString() {
		return string.toString();
	}

}
