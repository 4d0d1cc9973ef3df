package pt.opensoft.crypt;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * 3DES implementation of the Crypt abstract class
 *
 */
public class Crypt3DES extends Crypt {

    protected Encript encript = new Encript();

    private static final String ENCODING_ISO88591 = "ISO-8859-1";
    protected boolean base64 = true;

    public Crypt3DES() {
        this(true);
    }

    public Crypt3DES(boolean base64) {
        super("3DES");
        this.setBase64(base64);
    }

    /**
     * Decrypts a base64 text with a key
     *
     * @param key
     *         the decoding key
     * @param text
     *         the data to decrypt
     * @return the decrypted data
     */
    @Override
    public String decrypt(String key, String text) {
        return decrypt(key, text, ENCODING_ISO88591);

    }

    /**
     * Decrypts a base64 text with a key
     *
     * @param key
     *         the decoding key
     * @param text
     *         the data to decrypt
     * @throws IllegalArgumentException
     *         if the encoding is invalid
     * @return the decrypted data
     */
    @Override
    public String decrypt(String key, String text, String encoding) {
        if (text == null || text.equals(""))
            return text;
        Key16 k = getKey16(key, encoding);
        try {
            return encript.decriptText(k,
                    base64 ? new String(Base64.decodeBase64(text), ENCODING_ISO88591) : text, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Invalid encoding " + encoding);
        }

    }

    /**
     * Encrypts a text with a key
     *
     * @param key
     *         the encoding key
     * @param text
     *         the data to encrypt
     * @returns the encrypted data in base64
     */
    @Override
    public String encrypt(String key, String text) {
        return this.encrypt(key, text, ENCODING_ISO88591);
    }

    /**
     * Encrypts a text with a key
     *
     * @param key
     *         the encoding key
     * @param text
     *         the data to encrypt
     * @returns the encrypted data in base64
     * @throws IllegalArgumentException
     *         if the encoding is invalid
     */
    @Override
    public String encrypt(String key, String text, String encoding) {
        if (text == null || text.equals(""))
            return text;
        Key16 k = getKey16(key, encoding);
        String textEncrypted = encript.criptText(k, text, encoding);
        try {
            return base64 ? new String(Base64.encodeBase64(textEncrypted.getBytes(ENCODING_ISO88591)),
                    encoding) : textEncrypted;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Invalid encoding " + encoding);
        }
    }

    protected Key16 getKey16(String key, String encoding) {
        if (key == null || key.trim().equals("")) {
            throw new NullPointerException("key cannot be null");
        } else if (key.length() < 16) {
            throw new IllegalArgumentException("key cannot be < 16 chars: " + key.length());
        }
        try {
            return new Key16(new String(Base64.encodeBase64(key.getBytes(encoding)), encoding),
                    ENCODING_ISO88591);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Invalid encoding " + encoding);
        }

    }

    public boolean isBase64() {
        return base64;
    }

    public void setBase64(boolean base64) {
        this.base64 = base64;
    }

    /**
     * Get the signature from a text encrypted with a key in base64
     *
     * @param key
     *         the signature key
     * @param text
     *         the data to retrieve the signature from
     * @returns the signature of the text base64
     */
    @Override
    public String signature(String key, String text) {
        return this.signature(key, text, ENCODING_ISO88591);
    }

    /**
     * Get the signature from a text encrypted with a key in base64
     *
     * @param key
     *         the signature key
     * @param text
     *         the data to retrieve the signature from
     * @returns the signature of the text base64
     * @throws IllegalArgumentException
     *         if the encoding is invalid
     */
    @Override
    public String signature(String key, String text, String encoding) {
        if (text == null || text.equals(""))
            return text;
        Key16 k = getKey16(key, encoding);
        return encript.getSignature(k, text).toStringB64(ENCODING_ISO88591);
    }

}
