package pt.opensoft.crypt;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;

/**
 * Implementation of the Key8 class with 16 bytes content
 *
 */
public class Key16 extends Key8 {

    public static int _SIZE = 16;
    private static final String ENCODING_ISO88591 = "ISO-8859-1";

    /**
     * Constructor of Key16
     */
    public Key16() {
		sbKey = new byte[_SIZE];
	}

    /**
     * Constructor of Key16
     * 
     * @param key
     *            the base64 string to parse
     */
    public Key16(String key) {
		sbKey = new byte[_SIZE];
		parseKey(key, ENCODING_ISO88591);
	}

    public Key16(String key, String encoding) {
		sbKey = new byte[_SIZE];
		parseKey(key, encoding);
    }

	Key16(byte[] sIni, byte[] sIVDec, byte[] sIVEnc) {
		sbKey = new byte[_SIZE];
		int n = 0;
		for (int i = 0; i < sIni.length; i++)
			sbKey[n++] = sIni[i];
		for (int i = 0; i < sIVDec.length; i++)
			sbKey[n++] = sIVDec[i];
		for (int i = 0; i < sIVEnc.length; i++)
			sbKey[n++] = sIVEnc[i];
	}

    public void parseKey(String key) {
		parseKey(key, ENCODING_ISO88591);
	}

    public void parseKey(String key, String encoding) {
		System.arraycopy(Base64.decodeBase64(key.getBytes()), 0, this.sbKey, 0, _SIZE);
    }

    /**
     * Set the value of this key from a byte array
     * 
     * @param key
     *            the byte array to copy the value from
     */
    public void setKey(byte[] key) {
		for (int i = 0; i < _SIZE; i++)
			this.sbKey[i] = key[i];
	}

    /**
     * Set the value of this key from a String ISO-8859-1 encoded
     * 
     * @param key
     *            the string to copy the value from, must have at least this
     *            max size
     */
    public void setKey(String key) {
		setKey(key, ENCODING_ISO88591);
	}

    public void setKey(String key, String encoding) {
		byte[] text = new byte[0];
		try {
			text = key.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid encoding " + encoding);
		}
		System.arraycopy(text, 0, this.sbKey, 0, _SIZE);
	}

    /**
     * Generates a new random Key16 value
     * 
     * @return the key generated
     */
    public static Key16 generateKey16() {
		Key16 randomKey16 = null;
		Random r = new SecureRandom();
		byte[] array = new byte[_SIZE];
		for (int i = 0; i < _SIZE; i++)
			array[i] = (byte) r.nextInt();
		randomKey16 = new Key16();
		randomKey16.setKey(array);
		return randomKey16;
	}

}
