package pt.opensoft.crypt;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;

/**
 * The Key8 class is the simple implementation of a 8 bytes key, that carries
 * the encrytion key to be used in the cryptographic operations.
 * 
 * 
 */
public class Key8 {

    /**
     * Every copy in this class moves exactly _SIZE bytes into sbKey.
     */
    public static int _SIZE = 8;
    protected byte[] sbKey = new byte[_SIZE];
    private static final String ENCODING_ISO88591 = "ISO-8859-1";

    /**
     * Constructor of Key8
     */
    public Key8() {
    }

    /**
     * Constructor of the Key8
     * 
     * @param key
     *            to create Key8 ISO-8859-1 encoded
     */
    public Key8(String key) {
		this();
		parseKey(key, ENCODING_ISO88591);
	}

    /**
     * Constructor of the Key8
     * 
     * @param key
     *            to create Key8
     * @param encoding
     *            used in the key String
     * @throws IllegalArgumentException
     *             on invalid encoding
     */
    public Key8(String key, String encoding) {
		this();
		parseKey(key, encoding);
    }

    /**
     * Creates a internal representation (byte[]) of the key from a String
     * ISO-8859-1 encoded. The string provided must be in base64.
     * 
     * @param key
     *            the base64 string to parse
     * @throws IllegalArgumentException
     *             on invalid encoding
     */
    public void parseKey(String key) {
		parseKey(key, ENCODING_ISO88591);
	}

    /**
     * Creates a internal representation (byte[]) of the key from a String. The
     * string provided must be in base64.
     * 
     * @param key
     *            the base64 string to parse
     * @param encoding
     *            used in the String provided
     * @throws IllegalArgumentException
     *             on invalid encoding
     */
    public void parseKey(String key, String encoding) {
		byte[] text = new byte[0];
		try {
			// Base64 is decoded from the string's bytes in the given encoding.
			text = Base64.decodeBase64(key.getBytes(encoding));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid encoding " + encoding);
		}
		// The decoded key must hold at least 8 bytes, otherwise arraycopy throws. Any extra bytes
		// are ignored.
		System.arraycopy(text, 0, this.sbKey, 0, _SIZE);
	}

    /**
     * Returns a String representation of the key as base64
     * 
     * @return the key base64 string representation
     */
    public String toString() {
		// Base64 form of the 8 key bytes, which parseKey can read back.
		return Base64.encodeBase64String(sbKey);
	}

    /**
     * Set the value of this key from a String ISO-8859-1 encoded
     * 
     * @param key
     *            the key to copy the value from
     */
    public void setKey(String key) {
		setKey(key, ENCODING_ISO88591);
	}

    /**
     * Set the value of this key from a String
     * 
     * @param key
     *            the key to copy the value from
     * @param encoding
     *            used in the String provided
     * @throws IllegalArgumentException
     *             on invalid encoding
     */
    public void setKey(String key, String encoding) {
		byte[] text = new byte[0];
		try {
			// Takes the raw string bytes, not Base64 as parseKey does. At least 8 bytes are
			// required.
			text = key.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid encoding " + encoding);
		}
		System.arraycopy(text, 0, this.sbKey, 0, _SIZE);
	}

    /**
     * Set the value of this key from other Key8
     * 
     * @param OSKey
     *            the Key8 to copy the value from
     */
    public void setKey(Key8 OSKey) {
		// Copies only as many bytes as both arrays hold, so a shorter source leaves the remaining
		// bytes unchanged.
		System.arraycopy(OSKey.sbKey, 0, this.sbKey, 0, Math.min(OSKey.sbKey.length, this.sbKey.length));
	}

    /**
     * Set the value of this key from a byte array
     * 
     * @param key
     *            the byte array to copy the value from
     */
    public void setKey(byte[] key) {
		// The array must hold at least 8 bytes. It is copied, so later changes to it do not affect
		// this key.
		System.arraycopy(key, 0, this.sbKey, 0, _SIZE);
	}

    /**
     * Get the internal byte[] of the key
     * 
     * @return the byte[] key
     */
    public byte[] getKey() {
		// Returns the internal array itself, so writes to it change this key.
		return sbKey;
	}

    /**
     * Generates a new random Key8 value
     * 
     * @return the key generated
     */
    public static Key8 generateKey() {
		Key8 randomKey8 = null;
		Random r = new SecureRandom();
		byte[] array = new byte[_SIZE];
		for (int i = 0; i < _SIZE; i++)
			array[i] = (byte) r.nextInt();
		randomKey8 = new Key8();
		randomKey8.setKey(array);
		return randomKey8;
	}
}
