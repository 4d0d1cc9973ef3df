/*
 * Abstract base for named string ciphers: subclasses supply encryption, decryption and signing of
 * text with a string key, each with and without an explicit character encoding.
 */
package pt.opensoft.crypt;

public abstract class Crypt {
	private String name;

	/**
	 * Construtor da classe Crypt
	 * 
	 * @param name
	 */
	public Crypt(String name) {
		setName(name);
	}

	public abstract String encrypt(String key, String text);

	public abstract String encrypt(String key, String text, String encoding);

	public abstract String decrypt(String key, String text);

	public abstract String decrypt(String key, String text, String encoding);

	public abstract String signature(String key, String text);

	public abstract String signature(String key, String text, String encoding);

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		// The name is kept upper-cased, so "3des" and "3DES" are stored the same; a null name
		// throws NullPointerException here.
		name = name.toUpperCase();
		this.name = name;
	}
}
