package pt.opensoft.crypt;

import pt.opensoft.text.Base64;
import pt.opensoft.util.ByteUtil;

/**
 * Chave de 8 bytes
 */
public class Key8 {
	
	public static int DEFAULT_KEY_SIZE = 8;
	
	public byte key[] = new byte[DEFAULT_KEY_SIZE];
	
	/**
	 * Retrieves the key as a char array converted to a String and then
	 * in Base64.
	 */
	public String toString() {
		char[] toChars = ByteUtil.toChars(key);
		return Base64.encode(new String(toChars));
	}
	
	public byte[] getKey() {
		return key;
	}
	
}
