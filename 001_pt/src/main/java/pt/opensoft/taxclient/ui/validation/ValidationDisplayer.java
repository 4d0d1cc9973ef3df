/*
 * Contract whose implementations fill an errors list from a ValidationResult.
 */
package pt.opensoft.taxclient.ui.validation;

import com.jgoodies.validation.ValidationResult;

/**
 * Validation result displayer interface
 */
public interface ValidationDisplayer {

	void fillErrorsList(ValidationResult result);

}
