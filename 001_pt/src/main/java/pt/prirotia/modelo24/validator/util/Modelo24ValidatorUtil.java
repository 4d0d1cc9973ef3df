/*
 * Number checks for validation: null and zero both count as empty. A NIF is unboxed before
 * NifValidator sees it, so a null NIF throws NullPointerException.
 */
package pt.prirotia.modelo24.validator.util;

import pt.opensoft.field.NifValidator;

public class Modelo24ValidatorUtil {

	public static boolean isEmptyOrZero(Long value) {
		return value == null || value.longValue() == 0;
	}

	public static boolean isNIFValid(Long nif) {
		return NifValidator.validate(nif.longValue());
	}
}
