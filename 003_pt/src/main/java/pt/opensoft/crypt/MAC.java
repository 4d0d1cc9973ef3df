package pt.opensoft.crypt;

import org.apache.commons.codec.binary.Base64;

/**
 * Message Authentication Code implementation.
 * 
 * 
 */
public class MAC {

    public static final int _SIZE = 8;

    private byte[] sMAC = new byte[_SIZE];
    private static final String ENCODING_ISO88591 = "ISO-8859-1";

    /**
     * Constructor of MAC
     * 
     * @param mac
     *            array to set as a MAC
     */
    public MAC(byte[] mac) {
		setMAC(mac);
	}

    /**
     * Constructor of MAC
     */
    public MAC() {

    }

    /**
     * Set a MAC in a array to this instance
     * 
     * @param mac
     *            the array of the MAC to set
     */
    public void setMAC(byte[] mac) {
		// The array must hold at least 8 bytes. Only the first 8 are copied, and the caller's
		// array is not kept.
		for (int i = 0; i < _SIZE; i++)
			this.sMAC[i] = mac[i];
	}

    /**
     * To String with the MAC in base64 ISO-8859-1 encoded
     * 
     * @return Base64 String representation of the MAC
     */
    public String toStringB64() {
		return toStringB64(ENCODING_ISO88591);
	}

    /**
     * To String with the MAC in Base64
     * 
     * @param encoding
     *            to use in the String
     * @return Base64 String representation of the MAC
     */
    public String toStringB64(String encoding) {
		// Returns the 8 MAC bytes encoded as Base64.
		return new String(Base64.encodeBase64(sMAC));
	}

    /**
     * Verify if the MAC passed in equals this
     * 
     * @param sMAC2
     *            to compare with the local instance
     * @return true if they are equal, false otherwise
     */
    public boolean equals(MAC sMAC2) {
		// Equal Base64 strings mean the 8 bytes are equal. This overloads equals(Object) and does
		// not override it, so collections do not use it.
		return toStringB64(ENCODING_ISO88591).equals(sMAC2.toStringB64(ENCODING_ISO88591));
	}

}
