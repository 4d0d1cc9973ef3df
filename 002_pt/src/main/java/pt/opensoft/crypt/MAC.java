/*
 * Holds only a private eight-byte array.
 */
package pt.opensoft.crypt;

public class MAC {
	
	private byte[] mac = new byte[8];
	
}
