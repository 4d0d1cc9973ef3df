/*
 * Holds one process-wide set of error parameters, read from a classpath resource by load and
 * returned by instance. instance yields null until load has run, and each later load replaces the
 * previous object.
 */
package pt.prirotia.modelo24.util;

import java.io.InputStream;

import pt.opensoft.taxclient.app.ErrorsParameters;

public class Modelo24ErrorsParameters extends ErrorsParameters {

	public static Modelo24ErrorsParameters instance = null;

	public static synchronized Modelo24ErrorsParameters instance() {
		return instance;
	}

	public static void load(String p_strParamFile) {

		InputStream paramInput = Modelo24ErrorsParameters.class.getResourceAsStream(p_strParamFile);

		instance = new Modelo24ErrorsParameters(paramInput);
	}

	protected Modelo24ErrorsParameters(InputStream p_paramInput) {
		read(p_paramInput);
	}
}
