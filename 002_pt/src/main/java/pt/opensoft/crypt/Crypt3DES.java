/*
 * Encrypts text with an Encript and a Key16 built from the given key, giving Base64 output unless
 * switched off.
 */
package pt.opensoft.crypt;

import pt.opensoft.text.Base64;

public class Crypt3DES extends Crypt {
	
	public Encript encryptor = new Encript();
	
	public boolean base64Output = true;
	
	public Crypt3DES() {
		this(true);
	}
	
	public Crypt3DES(boolean base64Output) {
		super("3DES");
		setBase64Output(base64Output);
	}
	
	public String encrypt(String key, String data) {
		
		// Null or empty data is returned as is, before any key check.
		if (data == null || data.equals(""))
			return data;
		
		Key16 translatedKey = buildKey(key);
		String result = encryptor.encrypt(translatedKey, data);
		return base64Output ? Base64.encode(result) : result;
	}
	
	public Key16 buildKey(String key) {
		// A null or blank key throws NullPointerException, and a key shorter than 16 characters
		// throws IllegalArgumentException; a valid key is Base64-encoded into the Key16.
		if (key == null || key.trim().equals(""))
			throw new NullPointerException("key cannot be null");
		if (key.length() < 16)
			throw new IllegalArgumentException("key cannot be < 16 chars: " + key.length());
		return new Key16(Base64.encode(key));
	}
	
	public void setBase64Output(boolean base64Output) {
		this.base64Output = base64Output;
	}
	
}
