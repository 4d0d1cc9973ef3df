/*
 * Sets a fixed year-month-day date mask with four, two and two positions, a matching placeholder,
 * and a default width of 8 columns for the inherited date field.
 */
package pt.opensoft.swing.plaf.w3.util;

import pt.opensoft.swing.base.JDateTextField;

public class JW3DateTextField extends JDateTextField {

	public static final String DATE_MASK = "####-##-##";
	public static final String DATE_PLACEHOLDER = "aaaa-mm-dd";

	protected String getDateMask() {
		return DATE_MASK;
	}

	protected String getDatePlaceHolder() {
		return DATE_PLACEHOLDER;
	}

	protected int getDefaultColumns() {
		return 8;
	}

}
