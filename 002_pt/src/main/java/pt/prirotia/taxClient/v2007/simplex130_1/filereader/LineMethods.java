package pt.prirotia.taxClient.v2007.simplex130_1.filereader;

import java.lang.reflect.Method;

/**
 * The setters of the line class of a list, looked up by name while the lines of the list are read.
 */
public interface LineMethods {

	/**
	 * @return the setter with the given name (e.g. setFQ02a_1_num_factura), or null
	 */
	public Method lookup(String methodName);

	/**
	 * Lookups serve the lines of one list; clear ends them before the next list.
	 */
	public void clear();
}
