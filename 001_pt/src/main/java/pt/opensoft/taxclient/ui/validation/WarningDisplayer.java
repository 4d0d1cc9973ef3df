/*
 * Contract whose implementations fill a warnings list from a ValidationResult.
 */
package pt.opensoft.taxclient.ui.validation;

import com.jgoodies.validation.ValidationResult;

/**
 * Warning result displayer interface
 */
public interface WarningDisplayer {

	void fillWarningsList(ValidationResult result);

}
