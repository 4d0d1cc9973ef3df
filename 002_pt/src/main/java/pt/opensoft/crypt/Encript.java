/*
 * Prefixes data with its length, pads it to whole 8-byte blocks, and runs criptoSw3DES on it,
 * returning the result bytes as characters.
 */
package pt.opensoft.crypt;

import pt.opensoft.util.ByteUtil;
import pt.opensoft.util.StringUtil;

public class Encript {
	
	private int paddingWidth = 6;
	private criptoSw3DES cipher = new criptoSw3DES(new byte[Key16.KEY_SIZE]);
	
	public String encrypt(Key16 key, String data) {
		// The length is padded to width 6, so "abc" becomes 9 characters; paddingFor(9) is 7,
		// giving a 16-byte block with zero-filled tail bytes.
		data = StringUtil.padNumber(data.length(), paddingWidth) + data;
		int size = data.length();
		int padding = paddingFor(size);
		byte[] blockData = new byte[size + padding];
		byte[] stringAsBytes = StringUtil.toBytes(data);
		System.arraycopy(stringAsBytes, 0, blockData, 0, stringAsBytes.length);
		byte[] keyBytes = key.getKey();
		// A new cipher is made with the given key on every call.
		cipher = new criptoSw3DES(keyBytes);
		boolean encrypted = cipher.encrypt(blockData, (short) (size + padding));
		if (!encrypted) {
			System.out.println("Erro na cifra");
			// A failed cipher run prints a message and returns an empty string.
			return "";
		}
		blockData = cipher.getResult();
		char[] chars = ByteUtil.toChars(blockData);
		return new String(chars);
	}
	
	private static int paddingFor(int size) {
		int padding = size % 8;
		if (padding == 0)
			return 0;
		return 8 - padding;
	}
	
}
