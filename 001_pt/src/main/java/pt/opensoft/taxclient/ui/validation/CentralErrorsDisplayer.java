/*
 * Contract for filling a central errors list from a ValidationResult.
 */
package pt.opensoft.taxclient.ui.validation;

import com.jgoodies.validation.ValidationResult;

public interface CentralErrorsDisplayer {

	void fillErrorsList(ValidationResult result);

}
