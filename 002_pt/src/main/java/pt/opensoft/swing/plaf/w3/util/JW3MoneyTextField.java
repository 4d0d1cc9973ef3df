package pt.opensoft.swing.plaf.w3.util;

import pt.opensoft.swing.base.JMoneyTextField;

  /**
   * Money field of the W3 look and feel.
   */
public class JW3MoneyTextField extends JMoneyTextField {

  public int computeWidth(int columns) {
    // calculates the width of the field with the group and decimal separators
    return columns + Math.max(0, columns - 2) / 3 + 1 + 2;
  }

  public JW3MoneyTextField() {
    super();
  }

  public JW3MoneyTextField(int decimalDigits) {
    super(decimalDigits);
  }
}
