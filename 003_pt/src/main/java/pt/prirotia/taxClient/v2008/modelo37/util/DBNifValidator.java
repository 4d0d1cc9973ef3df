package pt.prirotia.taxClient.v2008.modelo37.util;

/**
 * Should be implemented in order to validate a contribution number.
 *
 */
public interface DBNifValidator {
    /**
     * @param nif
     * @return true in case of a valid contribution number.
     */
    public boolean validate(long nif);
}
