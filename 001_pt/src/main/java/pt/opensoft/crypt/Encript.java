/*
 * Encrypts, decrypts and MAC-signs strings with 3DES through CriptoSw3DES, padding the input bytes
 * with zeros to a multiple of 8. criptText puts a six-digit char-count header in front of the
 * text, and decriptText reads that header back to cut off the padding, so the two must be used as
 * a pair with the same encoding. Each operation builds a new CriptoSw3DES from the Key16 bytes and
 * stores it in the shared cripto field.
 */
package pt.opensoft.crypt;

import java.io.UnsupportedEncodingException;

/**
 * classe de criptografia de 3DES por defeito tem encoding = ENCODING_ISO88591
 * 
 */
public class Encript {
	/**
	 * Width of the decimal length header; decriptText also reads a literal 6, so both must change
	 * together.
	 */
	private int _HEADERSIZELENGTH = 6;

	private CriptoSw3DES cripto;

	private final String ENCODING_ISO88591 = "ISO-8859-1";

	/**
	 * Construtor
	 */
	public Encript() {
		byte[] key = new byte[Key16._SIZE];
		cripto = new CriptoSw3DES(key);
	}

	/**
	 * @param password
	 * @param text
	 * @return MAC
	 */
	public MAC getSignature(Key16 password, String text) {

		byte[] origText, mText;
		int textLen, arredondamento;

		mText = new byte[MAC._SIZE];
		byte[] passwordKey = new byte[Key16._SIZE];
		for (int barr = 0; barr < Key16._SIZE; barr++) {
			passwordKey[barr] = password.getKey()[barr];
		}
		// getBytes() here uses the platform default charset, not an encoding parameter.
		byte[] textBytes = text.getBytes();
		textLen = textBytes.length;
		arredondamento = getArredond(textLen);
		origText = new byte[textLen + arredondamento];

		System.arraycopy(textBytes, 0, origText, 0, textBytes.length);

		cripto = new CriptoSw3DES(passwordKey);
		cripto.setMACKey(passwordKey);

		// If signing fails, mText stays the freshly allocated MAC._SIZE array and is still wrapped
		// in a MAC.
		if (cripto.signMAC(origText, (short) (textLen + arredondamento))) {
			mText = cripto.getMAC();
		}

		MAC mac = new MAC(mText);
		return mac;
	}

	/**
	 * @param password
	 * @param text
	 * @return texto encriptado
	 */
	public String criptText(Key16 password, String text) {
		return criptText(password, text, ENCODING_ISO88591);
	}

	/**
	 * @param password
	 * @param text
	 * @param encoding
	 * @return texto encriptado
	 */
	public String criptText(Key16 password, String text, String encoding) {
		byte[] origText;
		byte[] cifrText;
		int textLen, arredondamento;

		// cabecalho com o tamanho do texto, preenchido com zeros a esquerda
		String myStr = padChars(String.valueOf(text.length()), '0',
				_HEADERSIZELENGTH, true)
				+ text;
		byte[] barr = new byte[16];
		try {
			barr = myStr.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid encoding " + encoding);
		}
		// Example: text "hello" becomes "000005hello", 11 bytes, so getArredond adds 5 zero bytes
		// to reach 16. The header counts chars, not bytes, and is six digits only for lengths
		// below 1000000.
		textLen = barr.length;
		arredondamento = getArredond(textLen);

		origText = new byte[textLen + arredondamento];

		System.arraycopy(barr, 0, origText, 0, barr.length);
		byte[] passwordKey = password.getKey();
		cripto = new CriptoSw3DES(passwordKey);

		if (cripto.encrypt(origText, (short) (textLen + arredondamento))) {

		} else {
			System.out.println("Erro na cifra");
			return "";
		}
		cifrText = cripto.getCipherResult();
		String t = "";
		try {
			// ISO-8859-1 maps each cipher byte to one char, so decriptText can recover the bytes
			// and text.length() equals the byte count.
			t = new String(cifrText, ENCODING_ISO88591);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid encoding " + encoding);
		}
		return t;
	}

	/**
	 * @param password
	 * @param text
	 * @return texto desencriptado
	 */
	public String decriptText(Key16 password, String text) {
		return decriptText(password, text, ENCODING_ISO88591);
	}

	/**
	 * @param password
	 * @param text
	 * @param encoding
	 * @return texto desencriptado
	 */
	public String decriptText(Key16 password, String text, String encoding) {

		byte[] cifrText = null;
		byte[] passwordKey = password.getKey();

		byte[] cipherBytes = new byte[text.length()];

		cripto = new CriptoSw3DES(passwordKey);
		byte[] barr = new byte[0];
		try {
			barr = text.getBytes(ENCODING_ISO88591);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid encoding " + encoding);
		}
		System.arraycopy(barr, 0, cipherBytes, 0, text.length());

		if (cripto.decrypt(cipherBytes, (short) (text.length()))) {

		} else {
			System.out.println("Erro na cifra1");
			return "";
		}
		cipherBytes = cripto.getCipherResult();
		String textOut = null;
		try {
			textOut = new String(cipherBytes, encoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Invalid encoding " + encoding);
		}
		int realTextSize;
		try {
			// The first six chars are the header, and a header that does not parse as a number
			// returns the empty string.
			realTextSize = Integer.parseInt(textOut
					.substring(0, 6));
		} catch (Exception e) {
			System.out.println("Erro na cifra2");
			return "";
		}

		// Keeps realTextSize chars after the header and drops the zero padding, so "000005hello"
		// plus padding yields "hello".
		textOut = textOut.substring(_HEADERSIZELENGTH, realTextSize
				+ _HEADERSIZELENGTH);

		return textOut;
	}

	/**
	 * @param sz
	 * @return Arredondamento da cifra
	 */
	private static int getArredond(int sz) {
		// Bytes needed to reach the next multiple of the 8-byte block: 11 gives 5, and 16 gives 0.
		int arr = sz % 8;
		if (arr == 0) {
			arr = 0;
		} else {
			arr = 8 - arr;
		}
		return arr;
	}

	private static String padChars(String source, char ch, int size,
			boolean right) {
		// With right true the fill goes before source, so ("5",'0',6,true) gives "000005". A null
		// source gives size fill chars, and a source already at least size long is returned
		// unchanged.
		if (source == null || source.length() < size) {
			int len = (source != null) ? (size - source.length()) : (size);
			StringBuffer buffer = new StringBuffer(len);
			if (!right && source != null) {
				buffer.append(source);
			}
			for (int i = 0; i < len; i++) {
				buffer.append(ch);
			}
			if (right && source != null) {
				buffer.append(source);
			}
			source = buffer.toString();
		}
		return source;
	}
}
