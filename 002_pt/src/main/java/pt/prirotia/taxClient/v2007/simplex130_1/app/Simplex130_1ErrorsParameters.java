/*
 * Eagerly created singleton whose private constructor loads error definitions from a classpath
 * properties file; callers share it through getInstance.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.app;

import pt.prirotia.taxClient.common.app.ErrorsParameters;

public class Simplex130_1ErrorsParameters extends ErrorsParameters {

	private static final Simplex130_1ErrorsParameters instance = new Simplex130_1ErrorsParameters();

	private Simplex130_1ErrorsParameters() {
		read(getClass().getResourceAsStream(
				"/v2007/simplex130_1-errors.properties"));
	}

	public static Simplex130_1ErrorsParameters getInstance() {
		return instance;
	}
}
