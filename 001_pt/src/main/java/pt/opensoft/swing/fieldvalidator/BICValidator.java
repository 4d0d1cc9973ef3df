package pt.opensoft.swing.fieldvalidator;

import java.util.regex.Pattern;

import pt.opensoft.util.StringUtil;

/**
 * BICValidator.
 *
 ***/
public class BICValidator
{
  /**
   * PATTERN.
   * matches [4 uppercase letters (bank)][2 uppercase letters (country)][2 digits or uppercase letters (location)]
   * and optionally [3 digits or uppercase letters (branch)]
   */
  protected static final String BIC_PATTERN = "[A-Z]{6}[0-9A-Z]{2}([0-9A-Z]{3})?";

  /**
   * checks if given string corresponds to PATTERN.
   * @param bic a String
   * @return boolean true if valid
   */
  public static boolean validate(String bic)
  {
    if (StringUtil.isEmpty(bic))
    {
      return false;
    }

    return Pattern.compile(BIC_PATTERN).matcher(bic).matches();
  }
}
