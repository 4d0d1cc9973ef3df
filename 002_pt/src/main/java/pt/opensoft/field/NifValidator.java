/*
 * Accepts only nine-digit numbers, 100000000 to 999999999, whose digits also pass CHECKER.verify.
 */
package pt.opensoft.field;

public class NifValidator {
	
	public static final CheckDigit CHECKER = new CheckDigitMod11(8);

  public static boolean isValid(long participantNif)
  {
    if (participantNif < 100000000 || participantNif > 999999999)
      return false;
    return CHECKER.verify(String.valueOf(participantNif));
  }
  
  private NifValidator()
  {
  }
}
