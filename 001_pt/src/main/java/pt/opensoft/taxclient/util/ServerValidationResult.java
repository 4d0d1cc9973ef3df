/*
 * Single-constant enum holding one mutable ValidationResult shared by every caller, starting
 * empty.
 */
package pt.opensoft.taxclient.util;

import com.jgoodies.validation.ValidationResult;

public enum ServerValidationResult {
	CENTRAL_ERRORS;

	private ValidationResult validationResult;

	private ServerValidationResult() {
		this.validationResult = new ValidationResult();
	}

	public void setValidationResult(ValidationResult validationResult) {
		this.validationResult = validationResult;
	}

	public ValidationResult getValidationResult() {
		return validationResult;
	}

	/**
	 * Swaps in a new empty result only when one is set; after setValidationResult(null) the result
	 * stays null.
	 */
	public void clearValidationResult() {
		if (this.validationResult != null) {
			this.validationResult = new ValidationResult();
		}
	}
}
