package pt.opensoft.crypt;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;

/**
 * Classe para manter encripcao de uma key. A key e padrao tem 16 digitos
 * 
 */
public class Key16 extends Key8 {
	public static int _SIZE = 16;

	private static final String ENCODING_ISO88591 = "ISO-8859-1";

	/**
	 * Construtor da classe Key16.
	 * 
	 */
	public Key16() {
		sbKey = new byte[_SIZE];
	}

	/**
	 * Construtor da classe Key16.
	 * 
	 * @param sStr
	 */
	public Key16(String sStr) {
		sbKey = new byte[_SIZE];
		parseKey(sStr, ENCODING_ISO88591);
	}

	/**
	 * Construtor da classe Key16.
	 * 
	 * @param sStr
	 * @param encoding
	 */
	public Key16(String sStr, String encoding) {
		sbKey = new byte[_SIZE];
		parseKey(sStr, encoding);
	}

	/**
	 * Construtor da classe Key16.
	 * 
	 * @param first
	 * @param second
	 * @param third
	 */
	Key16(byte[] first, byte[] second, byte[] third) {
		sbKey = new byte[_SIZE];
		int index, position = 0;
		for (index = 0; index < first.length; index++) {
			sbKey[position++] = first[index];
		}
		for (index = 0; index < second.length; index++) {
			sbKey[position++] = second[index];
		}
		for (index = 0; index < third.length; index++) {
			sbKey[position++] = third[index];
		}
	}

	/**
	 * metodo que converte a string em chave
	 * 
	 * @param sStr
	 */
	@Override
	public void parseKey(String sStr) {
		parseKey(sStr, ENCODING_ISO88591);
	}

	/**
	 * metodo que converte a string em chave
	 * 
	 * @param sStr
	 * @param encoding
	 */
	@Override
	public void parseKey(String sStr, String encoding) {
		byte[] barr = Base64.decodeBase64(sStr.getBytes());
		System.arraycopy(barr, 0, sbKey, 0, _SIZE);
	}

	/**
	 * Set da key em bytes
	 * 
	 * @param b
	 */
	@Override
	public void setKey(byte[] b) {
		for (int i = 0; i < _SIZE; i++) {
			sbKey[i] = b[i];
		}
	}

	/**
	 * Set da key em string
	 * 
	 * @param sStr
	 */
	@Override
	public void setKey(String sStr) {
		setKey(sStr, ENCODING_ISO88591);
	}

	/**
	 * 
	 * @param sStr
	 * @param encoding
	 */
	@Override
	public void setKey(String sStr, String encoding) {
		byte[] barr = new byte[0];
		try {
			barr = sStr.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid encoding " + encoding);
		}
		System.arraycopy(barr, 0, sbKey, 0, _SIZE);
	}

	/**
	 * Gera uma key aleatoria
	 * 
	 * @return key
	 */
	public static Key16 generateKey16() {
		Random r = new SecureRandom();
		byte bArray[];

		bArray = new byte[_SIZE];
		for (int i = 0; i < _SIZE; i++) {
			bArray[i] = (byte) r.nextInt();
		}
		Key16 key = new Key16();
		key.setKey(bArray);
		return key;
	}
}
