package pt.opensoft.crypt;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Motor Triple-DES por software usado pelo <code>Encript</code>: 3DES de duas chaves (K1, K2, K1) sobre a chave
 * de 16 bytes, em blocos de 8 bytes sem padding (ECB), e o MAC (CBC-MAC 3DES, IV a zeros) de um texto.
 *
 * @see Encript
 */
public class CriptoSw3DES {

    private static final int BLOCK_SIZE = 8;

    private byte[] key;
    private byte[] macKey;
    private byte[] cipherResult;
    private byte[] mac;

    /**
     * @param key a chave de 16 bytes (K1 e K2)
     */
    public CriptoSw3DES(byte[] key) {
        this.key = key;
    }

    /**
     * Cifra os primeiros <code>len</code> bytes de <code>data</code>.
     *
     * @return true se cifrou; o resultado fica em <code>getCipherResult()</code>
     */
    public boolean encrypt(byte[] data, short len) {
        return run(Cipher.ENCRYPT_MODE, data, len);
    }

    /**
     * Decifra os primeiros <code>len</code> bytes de <code>data</code>.
     *
     * @return true se decifrou; o resultado fica em <code>getCipherResult()</code>
     */
    public boolean decrypt(byte[] data, short len) {
        return run(Cipher.DECRYPT_MODE, data, len);
    }

    public byte[] getCipherResult() {
        return cipherResult;
    }

    public void setMACKey(byte[] macKey) {
        this.macKey = macKey;
    }

    /**
     * Calcula o MAC dos primeiros <code>len</code> bytes de <code>data</code> com a chave de MAC.
     *
     * @return true se calculou; o MAC fica em <code>getMAC()</code>
     */
    public boolean signMAC(byte[] data, short len) {
        if (!isValid(data, len)) {
            return false;
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(
                    new DESedeKeySpec(toKey24(macKey != null ? macKey : key))), new IvParameterSpec(new byte[BLOCK_SIZE]));
            byte[] result = cipher.doFinal(data, 0, len);
            mac = new byte[BLOCK_SIZE];
            System.arraycopy(result, result.length - BLOCK_SIZE, mac, 0, BLOCK_SIZE);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public byte[] getMAC() {
        return mac;
    }

    private boolean run(int mode, byte[] data, short len) {
        if (!isValid(data, len)) {
            return false;
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(toKey24(key))));
            cipherResult = cipher.doFinal(data, 0, len);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private static boolean isValid(byte[] data, short len) {
        return data != null && len > 0 && len <= data.length && len % BLOCK_SIZE == 0;
    }

    // K1 K2 K1: a chave de 16 bytes em 24 bytes
    private static byte[] toKey24(byte[] key16) {
        byte[] key24 = new byte[24];
        System.arraycopy(key16, 0, key24, 0, 16);
        System.arraycopy(key16, 0, key24, 16, 8);
        return key24;
    }
}
