package pt.opensoft.taxclient.app;

import pt.opensoft.util.SimpleParameters;

/**
 * A base abstract class for errors parameterizations
 *
 * @see SimpleParameters
 */
public abstract class ErrorsParameters extends SimpleParameters {
    public String getError(String code) {
        return this.getString(code, code);
    }
}
