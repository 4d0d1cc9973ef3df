package pt.opensoft.crypt;

import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;

/**
 * Classe para manter uma chave MAC.
 * 
 */
public class MAC {
	public static final int _SIZE = 8;

	private byte[] sMAC;

	private static final String ENCODING_ISO88591 = "ISO-8859-1";

	/**
	 * Construtor da classe da chave MAC
	 * 
	 * @param b
	 *            - chave MAC
	 */
	public MAC(byte[] b) {
		sMAC = new byte[_SIZE];
		setMAC(b);
	}

	/**
	 * Construtor da classe da chave MAC
	 */
	public MAC() {
		sMAC = new byte[_SIZE];
	}

	/**
	 * Set da key correpondente
	 * 
	 * @param smac
	 */
	public void setMAC(byte[] smac) {
		for (int i = 0; i < _SIZE; i++) {
			// b must hold at least 8 bytes. Only the first 8 are copied, so later changes to b do
			// not affect this MAC.
			sMAC[i] = smac[i];
		}
	}

	/**
	 * Retorna a chave em b64 default ENCODING_ISO88591
	 * 
	 * @return String
	 */
	public String toStringB64() {
		return toStringB64(ENCODING_ISO88591);

	}

	/**
	 * Retorna a chave em b64
	 * 
	 * @param encoding
	 * @return String
	 */
	public String toStringB64(String encoding) {
		Charset charset = Charset.forName(encoding);
		// With ISO-8859-1 the decode and re-encode leave the 8 bytes unchanged; a charset that
		// cannot map every byte may alter them before Base64.
		return new String(Base64.encodeBase64(new String(sMAC, charset).getBytes(charset)));
	}

	/**
	 * Metodo para fazer o Equals da propria classe
	 * 
	 * @param mac
	 *            - chave a comparar
	 */
	public boolean equals(MAC mac) {
		String thisMac = toStringB64(ENCODING_ISO88591);
		String newMac = mac.toStringB64(ENCODING_ISO88591);
		return thisMac.equals(newMac);
	}
}
