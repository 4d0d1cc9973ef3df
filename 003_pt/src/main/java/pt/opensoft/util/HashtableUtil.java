package pt.opensoft.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utilidades para conversões de e para Hashtable
 */
public class HashtableUtil {

  /**
   * Converte uma String em Hashtable usando como separador de pares o caracter <code>,</code>
   * e como separador chave/valor o caracter <code>=</code>
   * exemplo: mykey1=myvalue1,mykey2=myvalue2
   * @param str a converter
   * @return Hashtable
   * @see #toString(java.util.Hashtable)
   */
  public static Hashtable toHashtable(String str) {
    return HashtableUtil.toHashtable(str, null, null);
  }

  /**
	 * Converte uma String em Hashtable usando um separador de pares predefinido
   * e um separador chave/valor
	 * @param str a converter
	 * @param pairSeparator separador de pares
	 * @param serializeSeparator separador chave/valor
	 * @return Hashtable
   * @see #toString(java.util.Hashtable, java.lang.String, java.lang.String)
	 */
	public static Hashtable toHashtable(String str, String pairSeparator,
                                      String serializeSeparator) {

		if (str == null) {
			return null;
		}

		if (pairSeparator == null) {
			pairSeparator = ",";
    }

		if (serializeSeparator == null) {
			serializeSeparator = "=";
		}

    // Each character of pairSeparator is a delimiter on its own, and empty tokens are skipped, so
    // "a=1,,b=2" gives two pairs.
    StringTokenizer stPair = new StringTokenizer(str, pairSeparator);

		// When str has no tokens the result is null, not an empty table: both "" and ",,," return
		// null.
		if (!stPair.hasMoreTokens())
			return null;

		Hashtable pairs = new Hashtable();

		while (stPair.hasMoreTokens()) {
      String pair = stPair.nextToken().trim();
      StringTokenizer st = new StringTokenizer(pair, serializeSeparator);
			if (!st.hasMoreTokens())
				continue;
			String key = st.nextToken().trim();
			// A pair without a value maps to "". From "a=b=c" only "b" is kept as the value. A
			// repeated key keeps its last value, and keys and values are trimmed.
			pairs.put(key, st.hasMoreTokens() ? st.nextToken().trim() : "");
		}
		return pairs;
	}

  /**
   * Serializa uma Hashtable usando como separador de pares o caracter <code>,</code>
   * e como separador chave/valor o caracter <code>=</code>
   * exemplo: mykey1=myvalue1,mykey2=myvalue2
   * @param hashtable a serializar
   * @return String
   * @see #toHashtable(java.lang.String)
   */
  public static String toString(Hashtable hashtable) {
		// The key/value separator comes first here, the reverse of the argument order in
		// toHashtable.
		return toString(hashtable, "=", ",");
	}

  /**
	 * Serializa uma Hashtable usando o separador de pares definido e o separador chave/valor
	 * @param hashtable a serializar
   * @param keyValueSeparator separador chave/valor
	 * @param pairSeparator separador de pares
	 * @return String
   * @see #toHashtable(java.lang.String, java.lang.String, java.lang.String)
	 */
	public static String toString(Hashtable hashtable, String keyValueSeparator,
                                String pairSeparator) {
		StringBuffer str = new StringBuffer(hashtable.size() * 10 * 2);
    Vector keys = VectorUtil.toVector(hashtable.keys());
		Enumeration e = keys.elements();
    Object key;
    Object value;
		while (e.hasMoreElements()) {
			key = e.nextElement();
			value = hashtable.get(key);
			// Every pair, including the last, ends with pairSeparator; toHashtable skips the empty
			// token this leaves at the end. Pairs come in the order of hashtable.keys(), not
			// insertion order.
			str.append(key)
					.append(keyValueSeparator)
					.append(value)
					.append(pairSeparator);
		}
		return str.toString();
	}

  private HashtableUtil() {
  }
}
