package pt.opensoft.crypt;

/**
 * Generic Crypt class
 *
 */
public abstract class Crypt {

    private String name;

    public Crypt(String name) {
        setName(name);
    }

    /**
     * Encrypts a text with a key
     *
     * @param key
     *         the encoding key
     * @param text
     *         the text to encrypt
     * @return the encrypted text
     */
    public abstract String encrypt(String key, String text);

    /**
     * Encrypts a text with a key
     *
     * @param key
     *         the encoding key
     * @param text
     *         the text to encrypt
     * @return the encrypted text
     * @throws IllegalArgumentException
     *         if the encoding is invalid
     */
    public abstract String encrypt(String key, String text, String encoding);

    /**
     * Decrypts a crypt text with a key
     *
     * @param key
     *         the decoding key
     * @param text
     *         the text to decrypt
     * @return the decrypted text
     */
    public abstract String decrypt(String key, String text);

    /**
     * Decrypts a crypt text with a key
     *
     * @param key
     *         the decoding key
     * @param text
     *         the text to decrypt
     * @return the decrypted text
     * @throws IllegalArgumentException
     *         if the encoding is invalid
     */
    public abstract String decrypt(String key, String text, String encoding);

    /**
     * Get the signature from a text encrypted with a key
     *
     * @param key
     *         the signature key
     * @param text
     *         the text to process signature
     * @return the signature in base64
     */
    public abstract String signature(String key, String text);

    /**
     * Get the signature from a text encrypted with a key
     *
     * @param key
     *         the signature key
     * @param text
     *         the text to process signature
     * @return the signature in base64
     * @throws IllegalArgumentException
     *         if the encoding is invalid
     */
    public abstract String signature(String key, String text, String encoding);

    public void setName(String name) {
        this.name = name.toUpperCase();
    }
}
