package pt.prirotia.taxClient.common.app;

import pt.opensoft.util.SimpleParameters;

/**
 * Error parameters.
 */
public abstract class ErrorsParameters extends SimpleParameters {

	/**
	 * Return the erros of the application from the parameters
	 */
	public String getError(String key) {
		return getString(key, key);
	}

}
