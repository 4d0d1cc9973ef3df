package pt.opensoft.crypt;

import pt.opensoft.text.Base64;
import pt.opensoft.util.StringUtil;

/**
 * Chave de 16 bytes
 */
public class Key16 extends Key8 {
	
	public static int KEY_SIZE = 16;
	
	public Key16() {
		key = new byte[KEY_SIZE];
	}
	
	public Key16(String value) {
		key = new byte[KEY_SIZE];
		setKey(value);
	}
	
	/**
	 * Define a chave.
	 * @param value a chave em Base64, com pelo menos 16 chars depois de descodificada.
	 */
	public void setKey(String value) {
		System.arraycopy(StringUtil.toBytes(Base64.decodeString(value)), 0, this.key, 0, KEY_SIZE);
	}
	
}
