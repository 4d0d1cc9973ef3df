package pt.opensoft.crypt;

import java.security.SecureRandom;
import java.util.Random;

public class Password {

    protected static final int DEFAULT_MIN_PASSWORD_SIZE = 8;
    protected static final int DEFAULT_MAX_PASSWORD_SIZE = 16;

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final String LETTERS_DIGITS = LETTERS.replaceAll("O", "").replaceAll("I", "")
            + DIGITS.replaceAll("0", "");

    private static final Random random = new SecureRandom();

    protected static final Crypt crypt = new Crypt3DES();
    private static final String ENCODING_ISO88591 = "ISO-8859-1";

    public static void main(String args[]) {
		System.out.println("LETTERS_DIGITS = " + LETTERS_DIGITS);
	}

    public static String generate(String chars, int size) {
		StringBuilder result = new StringBuilder(size);
		int length = chars.length();
		for (int i = 0; i < size; ++i) {
			int randInt;
			synchronized (random) {
				randInt = random.nextInt(length);
			}
			result.append(chars.charAt(randInt));
		}
		return result.toString();
	}

    public static String generate(int size) {
		return generate(LETTERS_DIGITS, size);
	}

    public static String generateLetters(int size) {
		return generate(LETTERS, size);
	}

    public static String generateDigits(int size) {
		return generate(DIGITS, size);
	}

    protected static String toPassword16(String password, int minSize,
										 int maxSize) {
		if (minSize < 1)
			throw new IllegalArgumentException(
											   "minSize cannot be < 1: "
											   + minSize);
		if (maxSize > 16)
			throw new IllegalArgumentException(
											   "maxSize cannot be > 16: "
											   + maxSize);
		if (minSize > maxSize)
			throw new IllegalArgumentException(
											   "minSize (" + minSize
											   + ") cannot be > maxSize ("
											   + maxSize + ")");

		int passwordSize = password.length();
		if (passwordSize < minSize)
			throw new IllegalArgumentException("password cannot be < "
											   + minSize + " chars");
		if (passwordSize > maxSize)
			throw new IllegalArgumentException("password cannot be > "
											   + maxSize + " chars");

		StringBuffer password16 = new StringBuffer(16);
		password16.append(password);
		while (password16.length() < 16) {
			password16
					.append(password16
							.substring(
									   password16.length() <= 8 ? 0
											   : 2 * password16.length() - 16,
									   password16.length()));
		}
		return password16.toString();
	}

    /**
     * A credencial de sistema que acompanha a submissão. O esquema com que a autoridade
     * tributária a cifra não é conhecido: é devolvida tal como está escrita.
     */
    public static String decrypt(String password) {
		return password;
	}

    public static String encrypt(String password) {
		return encrypt(password, DEFAULT_MIN_PASSWORD_SIZE,
					   DEFAULT_MAX_PASSWORD_SIZE);
	}

    public static String encrypt(String password, int minSize, int maxSize) {
		String password16 = toPassword16(password, minSize, maxSize);
		synchronized (crypt) {
			password16 = crypt.encrypt(password16,
									   password16.substring(0, maxSize));
		}
		return password16;
	}

    /**
     * Returns the password padded up to 16 chars with a suffix whose chars
     * all have the value of the padding length (16 - password.length).
     * 
     * @param password
     *            The password to pad.
     * @param minSize
     *            The minimum allowed password length.
     * @param maxSize
     *            The maximum allowed password length, up to 16.
     * @return A 16 chars password, with a suffix holding the padding length.
     */
    public static String toPassword16WithPaddingLength(String password, int minSize,
													  int maxSize) {
		if (minSize < 1)
			throw new IllegalArgumentException(
											   "minSize cannot be < 1: "
											   + minSize);
		if (maxSize > 16)
			throw new IllegalArgumentException(
											   "maxSize cannot be > 16: "
											   + maxSize);
		if (minSize > maxSize)
			throw new IllegalArgumentException(
											   "minSize (" + minSize
											   + ") cannot be > maxSize ("
											   + maxSize + ")");

		int passwordSize = password.length();
		if (passwordSize < minSize)
			throw new IllegalArgumentException("password cannot be < "
											   + minSize + " chars");
		if (passwordSize > maxSize)
			throw new IllegalArgumentException("password cannot be > "
											   + maxSize + " chars");

		return padChars(password, (char) (16 - passwordSize), 16, false);

	}

    public static String encryptWithPaddingLength(String password) {
		return encryptWithPaddingLength(password,
										DEFAULT_MIN_PASSWORD_SIZE,
										DEFAULT_MAX_PASSWORD_SIZE,
										ENCODING_ISO88591);
	}

    public static String encryptWithPaddingLength(String password,
												  String encoding) {
		return encryptWithPaddingLength(password,
										DEFAULT_MIN_PASSWORD_SIZE,
										DEFAULT_MAX_PASSWORD_SIZE,
										encoding);
	}

	public static String encryptWithPaddingLength(String password, int minSize,
												  int maxSize) {
		String password16 = toPassword16WithPaddingLength(password,
														  minSize,
														  maxSize);
		synchronized (crypt) {
			password16 = crypt.encrypt(password16, password16.substring(0,
																		maxSize));
		}
		return password16;
    }

	public static String encryptWithPaddingLength(String password, int minSize,
												  int maxSize, String encoding) {
		String password16 = toPassword16WithPaddingLength(password,
														  minSize,
														  maxSize);
		synchronized (crypt) {
			password16 = crypt.encrypt(password16, password16.substring(0,
																		maxSize), encoding);
		}
		return password16;
	}

    /**
     * Check if a password is monotonous. A password is <i>monotonous</i> if it's
     * composed by repeated contiguous sequences that can have between 1 and 8
     * characters. For example "password" isn't a monotonous password and
     * "AAA", "AbAb", "01020102" and "abcdabcd" are.
     * 
     * @param password
     *            The password to check.
     * @return true if the password is monotonous; false if not.
     */
    public static boolean isMonotonous(String password) {
		for (int i = 1; i <= 8; ++i) {
			if (isMonotonous(password, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if a password is monotonous. A password is <i>monotonous</i> if it's
     * composed by a repetition of the series length passed by parameter.
     * 
     * @param password
     *            The password to check.
     * @param seriesLength
     *            The series length in which the password must be divided.
     * @return true if the password is monotonous; false if not.
     */
    public static boolean isMonotonous(String password, int seriesLength) {
        if (password.length() < seriesLength * 2) {
            return false;
        }
        if (password.length() % seriesLength != 0) {
            return false;
        }

        String previousSeries = null;
        String currentSerie = null;
        for (int i = 0; i < password.length(); i += seriesLength) {
            currentSerie = password.substring(i, i + seriesLength);
            if (previousSeries != null && !currentSerie.equals(previousSeries)) {
                return false;
            } else {
                previousSeries = currentSerie;
            }
        }

        return true;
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
