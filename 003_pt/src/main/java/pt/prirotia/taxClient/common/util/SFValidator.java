package pt.prirotia.taxClient.common.util;

/**
 * A single lookup: does the given NIF carry the given ID type.
 */
public interface SFValidator {
	/**
	 * this method is used to determine if a given NIF has a given ID type.
	 * 
	 * @param nif
	 * @param idType
	 */
	public boolean hasNif(String nif, long idType);
}
