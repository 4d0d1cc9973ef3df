package pt.opensoft.swing.plaf.w3.util;

import pt.opensoft.swing.base.JMoneyTextField;

public class JW3MoneyTextField extends JMoneyTextField {

	public JW3MoneyTextField() {
		super();
	}

	public JW3MoneyTextField(int decimals) {
		super(decimals);
	}

	/**
	 * Widens the field beyond the requested columns; for example, 8 columns give 8 + 6/3 + 1 + 2 =
	 * 13.
	 */
	protected int getColumnsWithPunctuation(int columns) {
		return columns + Math.max(0, columns - 2) / 3 + 1 + 2; // thousands separators plus 3 extra columns
	}
}
