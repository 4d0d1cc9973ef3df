package pt.opensoft.swing.fieldvalidator;

import java.util.regex.Pattern;

import pt.opensoft.util.StringUtil;

/**
 * IBANValidator.
 *
 ***/
public class IBANValidator
{
  /**
   * PATTERN.
   * matches [2 uppercase letters][2 digits][10 to 30 digits, commas or uppercase letters]
   */
  protected static final String IBAN_PATTERN = "[A-Z]{2}[0-9]{2}[0-9,A-Z]{10,30}";

  /**
   * checks if given string corresponds to PATTERN.
   * @param iban a String
   * @return boolean true if valid
   */
  public static boolean validate(String iban)
  {
    if (StringUtil.isEmpty(iban))
    {
      return false;
    }

    //Domain Pattern Compilation
    Pattern p = Pattern.compile(IBAN_PATTERN);

    //Matching the compiled PATTERN in the string
    if(!p.matcher(iban).matches())
    {
      return false;
    }
    else
    {
      return true;
    }

  }
}
