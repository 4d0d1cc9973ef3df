package pt.opensoft.crypt;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;

/**
 * Classe para manter encripcao de uma key. A key e padrao tem 8 digitos
 * 
 */
public class Key8 {
	public static int _SIZE = 8;

	private static final String ENCODING_ISO88591 = "ISO-8859-1";

	protected byte[] sbKey;

	/**
	 * Construtor da classe Key8.
	 */
	public Key8() {
		sbKey = new byte[_SIZE];
	}

	/**
	 * Construtor da classe Key8. cria uma nova key
	 * 
	 * @param sStr
	 */
	public Key8(String sStr) {
		this();
		parseKey(sStr, ENCODING_ISO88591);
	}

	/**
	 * Construtor da classe Key8.
	 * 
	 * @param sStr
	 * @param encoding
	 */
	public Key8(String sStr, String encoding) {
		this();
		parseKey(sStr, encoding);
	}

	/**
	 * 
	 * @param sStr
	 */
	public void parseKey(String sStr) {
		parseKey(sStr, ENCODING_ISO88591);
	}

	/**
	 * 
	 * @param sStr
	 * @param encoding
	 */
	public void parseKey(String sStr, String encoding) {
		byte[] barr = new byte[0];
		try {
			// The decoded Base64 must hold at least 8 bytes. Only the first 8 are kept, and fewer
			// make the copy throw IndexOutOfBoundsException.
			barr = Base64.decodeBase64(sStr.getBytes(encoding));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid encoding " + encoding);
		}
		System.arraycopy(barr, 0, sbKey, 0, _SIZE);
	}

	@Override
	public String toString() {
		// The 8 bytes give 12 Base64 chars, which parseKey reads back.
		return Base64.encodeBase64String(sbKey);
	}

	/**
	 * Set da key em string
	 * 
	 * @param sStr
	 */
	public void setKey(String sStr) {
		setKey(sStr, ENCODING_ISO88591);
	}

	/**
	 * Set da key em string
	 * 
	 * @param sStr
	 */
	public void setKey(String sStr, String encoding) {
		byte[] barr = new byte[0];
		try {
			// Unlike parseKey, this uses the string's raw bytes as the key, not Base64, and needs
			// at least 8 of them.
			barr = sStr.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid encoding " + encoding);
		}
		System.arraycopy(barr, 0, sbKey, 0, _SIZE);
	}

	/**
	 * Set da key a partir de outra key
	 * 
	 * @param k
	 */
	public void setKey(Key8 k) {
		// A shorter source leaves the remaining bytes of this key as they were.
		System.arraycopy(k.sbKey, 0, sbKey, 0, Math.min(k.sbKey.length, sbKey.length));
	}

	/**
	 * Set da key em bytes
	 * 
	 * @param b
	 */
	public void setKey(byte[] b) {
		System.arraycopy(b, 0, sbKey, 0, _SIZE);
	}

	/**
	 * 
	 * @return
	 */
	public byte[] getKey() {
		// This returns the internal array, so writes through it change this key.
		return sbKey;
	}

	/**
	 * Gera uma key aleatoria
	 * 
	 * @return key
	 */
	public static Key8 generateKey() {
		Random r = new SecureRandom();
		byte bArray[];

		bArray = new byte[_SIZE];
		for (int i = 0; i < _SIZE; i++) {
			// The cast keeps the low 8 bits of each random int.
			bArray[i] = (byte) r.nextInt();
		}
		Key8 key = new Key8();
		key.setKey(bArray);
		return key;
	}
}
