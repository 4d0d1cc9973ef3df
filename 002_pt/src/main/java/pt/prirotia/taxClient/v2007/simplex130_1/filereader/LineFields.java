package pt.prirotia.taxClient.v2007.simplex130_1.filereader;

import java.lang.reflect.Field;

/**
 * The FractionDigits fields of the line class of a list, looked up by name while the lines of the list are read.
 */
public interface LineFields {

	/**
	 * @return the field with the given name (e.g. fQ02a_5_valor_do_ivaFractionDigits), or null
	 */
	public Field lookup(String fractionDigitsFieldName);

	/**
	 * Lookups serve the lines of one list; clear ends them before the next list.
	 */
	public void clear();
}
