/*
 * Contract with a single check, hasNif, over a NIF string and a long value.
 */
package pt.prirotia.taxClient.v2008.modelo37.util;

public interface SFValidator {
    public boolean hasNif(String nif, long nifs);
}
