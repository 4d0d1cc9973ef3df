package pt.opensoft.crypt;

import java.io.UnsupportedEncodingException;

/**
 * A simple 3DES encript implementation.
 *
 */
public class Encript {

    private int _HEADERSIZELENGTH = 6;

    private CriptoSw3DES cripto;
    private final String ENCODING_ISO88591 = "ISO-8859-1";

    /**
     * Default constructor, creates the cipher with an all-zero key
     */
    public Encript() {
        cripto = new CriptoSw3DES(new byte[Key16._SIZE]);
    }

    /**
     * Get the signature from a text encrypted with a key
     *
     * @param k
     *         the chaving key, must comply to the Key16 content.
     * @param textSource
     *         the data to get the signature from.
     * @return the signature for the text, all zeros if CriptoSw3DES.signMAC
     *         fails
     */
    public MAC getSignature(Key16 k, String textSource) {
        byte[] mac = new byte[MAC._SIZE];
        byte[] sbKey = new byte[Key16._SIZE];
        for (int i = 0; i < Key16._SIZE; i++)
            sbKey[i] = k.getKey()[i];

        byte[] textBytes = textSource.getBytes();
        int lenText = textBytes.length;
        int arredond = getArredond(lenText);
        byte[] sTextSource = new byte[lenText + arredond];
        System.arraycopy(textBytes, 0, sTextSource, 0, textBytes.length);

        cripto = new CriptoSw3DES(sbKey);
        cripto.setMACKey(sbKey);
        if (cripto.signMAC(sTextSource, (short) (lenText + arredond)))
            mac = cripto.getMAC();

        return new MAC(mac);
    }

    /**
     * Encrypts a text with a encoding key.
     *
     * @param k
     *         the encoding key, must comply to the Key16 content.
     * @param text
     *         the text to encrypt.
     * @return the encrypted text.
     */
    public String criptText(Key16 k, String text) {
        return criptText(k, text, ENCODING_ISO88591);
    }

    /**
     * Encrypts a text with a encoding key.
     *
     * @param k
     *         the encoding key, must comply to the Key16 content.
     * @param text
     *         the text to encrypt.
     * @return the encrypted text.
     * @throws IllegalArgumentException
     */
    public String criptText(Key16 k, String text, String encoding) {
        // prefix the text with its length, zero padded to the header size
        text = padChars(String.valueOf(text.length()), '0', _HEADERSIZELENGTH, true) + text;

        int lenText;
        int arredond;
        byte[] sTextSource;
        byte[] sTextCriptado = new byte[8 * 2];


        try {
            byte[] sbin = text.getBytes(encoding);
            lenText = sbin.length;
            arredond = getArredond(lenText);
            sTextSource = new byte[lenText + arredond];

            System.arraycopy(sbin, 0, sTextSource, 0, sbin.length);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Invalid encoding " + encoding);
        }
        byte[] sbKey = k.getKey();
        cripto = new CriptoSw3DES(sbKey);
        if (cripto.encrypt(sTextSource, (short) (lenText + arredond))) {
            sTextCriptado = cripto.getCipherResult();
        } else {
            System.out.println("Erro na cifra");
            return "";
        }

        try {
            return new String(sTextCriptado, ENCODING_ISO88591);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Invalid encoding " + encoding);
        }

    }

    /**
     * Decrypts a encrypted text with a encoding key.
     *
     * @param k
     *         the decoding key, must comply to the Key16 content.
     * @param msgCifpar
     *         the text to decrypt.
     * @return the decrypted text if everything went fine, empty text on fail
     */
    public String decriptText(Key16 k, String msgCifpar) {
        return decriptText(k, msgCifpar, ENCODING_ISO88591);
    }

    /**
     * Decrypts a encrypted text with a encoding key.
     *
     * @param k
     *         the decoding key, must comply to the Key16 content.
     * @param msgCifpar
     *         the text to decrypt.
     * @return the decrypted text if everything went fine, empty text on fail
     * @throws IllegalArgumentException
     */
    public String decriptText(Key16 k, String msgCifpar, String encoding) {
        int i = 0;
        String msg = null;
        byte[] sbKey = k.getKey();
        byte[] sTextCifrado = new byte[msgCifpar.length()];
        cripto = new CriptoSw3DES(sbKey);
        byte[] sTextSource = new byte[0];
        try {
            sTextSource = msgCifpar.getBytes(ENCODING_ISO88591);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Invalid encoding " + encoding);
        }
        System.arraycopy(sTextSource, 0, sTextCifrado, 0, msgCifpar.length());
        if (cripto.decrypt(sTextCifrado, (short) msgCifpar.length())) {
            sTextSource = cripto.getCipherResult();
            msg = null;
            try {
                msg = new String(sTextSource, encoding);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException("Invalid encoding " + encoding);
            }
            // the header holds the length of the original text
            try {
                i = Integer.parseInt(msg.substring(0, _HEADERSIZELENGTH));
            } catch (Exception e) {
                System.out.println("Erro na cifra2");
                return "";
            }
        } else {
            System.out.println("Erro na cifra1");
            return "";
        }
        return msg.substring(_HEADERSIZELENGTH, i + _HEADERSIZELENGTH);
    }

    private static int getArredond(int nValor) {
        int nRes = nValor % 8;

        int nArredond = (nRes == 0) ? 0 : 8 - nRes;

        return nArredond;
    }

    private static String padChars(String s, char c, int length, boolean before) {
        if (s != null && s.length() >= length)
            return s;
        int size = ((s != null) ? length - s.length() : length);
        StringBuffer sb = new StringBuffer(size);

        if (!before && s != null)
            sb.append(s);
        for (int i = 0; i < size; ++i) {
            sb.append(c);
        }
        if (before && s != null)
            sb.append(s);

        return sb.toString();
    }

}
