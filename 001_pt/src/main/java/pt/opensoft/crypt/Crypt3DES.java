/*
 * Implements the "3DES" Crypt operations on top of Encript. Each call turns the caller's key
 * string into a Key16 and passes the text to Encript. When the base64 flag is set, the binary
 * result is wrapped in Base64 on the way out and unwrapped on the way in. Null or empty text is
 * returned unchanged without checking the key, and the flag must match between encrypting and
 * decrypting a value.
 */
package pt.opensoft.crypt;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class Crypt3DES extends Crypt {

	/**
	 * Encript builds a fresh cipher from the given key on every call, so this single object serves
	 * every operation of this instance.
	 */
	protected Encript encript;

	private static final String ENCODING_ISO88591 = "ISO-8859-1";

	protected boolean base64;

	/**
	 * Construtor da classe por defeito a Base64 e true.
	 */
	public Crypt3DES() {
		this(true);
	}

	/**
	 * Construtor da classe Crypt3DES com base64.
	 * 
	 * @param base64
	 */
	public Crypt3DES(boolean base64) {
		super("3DES");
		encript = new Encript();
		setBase64(base64);
	}

	@Override
	public String decrypt(String key, String text) {
		return decrypt(key, text, ENCODING_ISO88591);
	}

	@Override
	public String decrypt(String key, String text, String encoding) {
		if (text != null && !text.equals("")) {
			Key16 key16 = getKey16(key, encoding);
			try {
				// Base64 input is decoded to raw bytes and read as ISO-8859-1, which maps each
				// byte to one char, giving the string form that criptText produced.
				return encript.decriptText(key16, (base64 ? new String(Base64
						.decodeBase64(text), ENCODING_ISO88591)
						: text), encoding);
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException("Invalid encoding "
						+ encoding);
			}
		}
		return text;
	}

	@Override
	public String encrypt(String key, String text) {
		return encrypt(key, text, ENCODING_ISO88591);
	}

	@Override
	public String encrypt(String key, String text, String encoding) {
		if (text != null && !text.equals("")) {
			Key16 key16 = getKey16(key, encoding);
			String crypted = encript.criptText(key16, text, encoding);
			try {
				// The cipher string holds one char per byte, so ISO-8859-1 gives back the exact
				// cipher bytes for Base64 encoding.
				return (base64 ? new String(Base64.encodeBase64(crypted
						.getBytes(ENCODING_ISO88591)), encoding) : crypted);
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException("Invalid encoding "
						+ encoding);
			}
		}
		return text;
	}

	/**
	 * Converte em key de 16
	 * 
	 * @param key
	 * @param encoding
	 * @return Key16
	 */
	protected Key16 getKey16(String key, String encoding) {
		// A null or blank key fails with NullPointerException, and the length check counts chars,
		// not encoded bytes.
		if (key != null && !key.trim().equals("")) {

			if (key.length() < 16) {
				throw new IllegalArgumentException(
						"key cannot be < 16 chars: " + key.length());
			}

			try {
				// Key16 decodes its argument as Base64 and keeps the first 16 bytes, so the key
				// used is the first 16 bytes of key in the given encoding. For "0123456789ABCDEF"
				// in ISO-8859-1, those are its 16 chars.
				return new Key16(new String(Base64.encodeBase64(key
						.getBytes(encoding)), encoding), ENCODING_ISO88591);
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException("Invalid encoding "
						+ encoding);
			}
		} else {
			throw new NullPointerException("key cannot be null");
		}
	}

	/**
	 * metodo que indica se encripta em b64 ou nao
	 * 
	 * @return the base64
	 */
	public boolean isBase64() {
		return base64;
	}

	/**
	 * @param isbase64
	 *            the base64 to set
	 */
	public void setBase64(boolean isbase64) {
		this.base64 = isbase64;
	}

	@Override
	public String signature(String key, String text) {
		return signature(key, text, ENCODING_ISO88591);
	}

	@Override
	public String signature(String key, String text, String encoding) {
		if (text != null && !text.equals("")) {
			Key16 key16 = getKey16(key, encoding);
			return encript.getSignature(key16, text).toStringB64(
					ENCODING_ISO88591);
		}
		return text;
	}

}
