/*
 * Base type for named ciphers turning a key and a data string into an encrypted string.
 */
package pt.opensoft.crypt;

import pt.opensoft.util.NamedObject;

public abstract class Crypt extends NamedObject {
	
	public Crypt(String name) {
		super(name);
	}
	
	public abstract String encrypt(String key, String data);
	
}
