package pt.opensoft.taxclient.util;

/**
 * Composição de <code>hashCode</code> a partir dos campos de um objecto:
 * <pre>
 *   int result = 23;
 *   result = HashCodeUtil.hash(result, campo1);
 *   result = HashCodeUtil.hash(result, campo2);
 * </pre>
 */
public class HashCodeUtil {

    private static final int ODD_PRIME_NUMBER = 37;

    /**
     * @param seed o valor acumulado
     * @param object o campo (pode ser <code>null</code>)
     * @return o novo valor acumulado
     */
    public static int hash(int seed, Object object) {
        return ODD_PRIME_NUMBER * seed + (object == null ? 0 : object.hashCode());
    }

    private HashCodeUtil() {
    }
}
