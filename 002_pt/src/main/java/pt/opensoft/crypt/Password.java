/*
 * Hashes passwords by checking their length, padding them to 16 characters, and encrypting them
 * with a shared Crypt3DES instance, using the padded text as both key and data.
 */
package pt.opensoft.crypt;

import java.util.Random;

import pt.opensoft.util.StringUtil;

public class Password {
	
	/**
	 * Uppercase letters without O and I, followed by the digits without 0.
	 */
	public static final String ALPHABET = new StringBuffer().append(
			StringUtil.remove(StringUtil.remove("ABCDEFGHIJKLMNOPQRSTUVWXYZ", "O"), "I")).append(StringUtil.remove("0123456789", "0"))
			.toString();
	
	public static final Random random = new Random();
	
	public static final Crypt crypt = new Crypt3DES();
	
	public static String normalize(String password, int minSize, int maxSize) {
		if (minSize < 1)
			throw new java.lang.IllegalArgumentException("minSize cannot be < 1: " + minSize);
		if (maxSize > 16)
			throw new java.lang.IllegalArgumentException("maxSize cannot be > 16: " + maxSize);
		if (minSize > maxSize)
			throw new java.lang.IllegalArgumentException("minSize (" + minSize + ") cannot be > maxSize (" + maxSize + ")");
		
		int passwordLength = password.length();
		
		if (passwordLength < minSize)
			throw new java.lang.IllegalArgumentException("password cannot be < " + minSize + " chars");
		if (passwordLength > maxSize)
			throw new java.lang.IllegalArgumentException("password cannot be > " + maxSize + " chars");
		
		// The fill character's code is 16 minus the length, so a 10-character password is filled
		// with the character of code 6.
		return StringUtil.pad(password, (char) (16 - passwordLength), 16, false);
	}
	
	public static String hash(String password) {
		return hash(password, 8, 16);
	}
	
	public static String hash(String password, int minSize, int maxSize) {
		String key = normalize(password, minSize, maxSize);
		
		String hashValue;
		
		// The shared Crypt3DES replaces its Encript's cipher on each call, so calls are serialized
		// on it.
		synchronized (crypt) {
			hashValue = crypt.encrypt(key, key.substring(0, maxSize));
		}
		
		return hashValue;
	}
	
}
