/*
 * Checks text field values read from an input file, and reports the first failed rule by throwing
 * ValidationException with a Portuguese, HTML-underlined message that names the field.
 * validateTypeConsistency maps a type code to a chain of the public checks, which callers can also
 * use on their own. validateRange checks a value against a delimited list. Every method is static
 * and keeps no state, so calls may come in any order.
 */
package pt.prirotia.taxClient.v2008.common.validator;

import java.util.List;

import pt.opensoft.field.ValidationException;
import pt.opensoft.util.CharUtil;
import pt.opensoft.util.ListUtil;
import pt.opensoft.util.StringUtil;

public class FileReaderValidator {
  /**
   * These are the type codes for validateTypeConsistency. VALOR_TYPE and GENERIC_STRING have no
   * case there, so passing them performs no check.
   */
  public static final int NIF_TYPE = 1;
  public static final int PAIS_TYPE = 2;
  public static final int ANO_TYPE = 3;
  public static final int MES_TYPE = 4;
  public static final int DIA_TYPE = 5;
  public static final int SF_TYPE = 6;
  public static final int NIB_TYPE = 7;
  public static final int IBAN_TYPE = 8;
  public static final int VALOR_TYPE = 9;

  public static final int GENERIC_NUMBER = 998;
  public static final int GENERIC_STRING = 999;

  /**
   * @param valueType tipo do valor a ser validado
   * @param fullName nome do campo a ser validado
   * @param value valor a ser validado
   * @throws ValidationException caso tenha encontrado algum erro
   */
  public static void validateTypeConsistency(int valueType, String fullName, String value) throws ValidationException {
    // Checks run in order and stop at the first exception, so a non-numeric value is reported as
    // such before its length is looked at. Any type code without a case returns silently.
    switch (valueType) {
      case NIF_TYPE:
        validateNumeric(fullName, value);
        validateMaxLength(fullName, value, 9);
        break;
      case PAIS_TYPE:
        validateMaxLength(fullName, value, 3);
        break;
      case ANO_TYPE:
        validateNumeric(fullName, value);
        validateMaxLength(fullName, value, 4);
        break;
      case MES_TYPE:
        validateNumeric(fullName, value);
        validateMaxLength(fullName, value, 2);

        // The numeric and two-character checks come first, so parseShort only sees short digit
        // strings. "13" passes them but fails the range test, and "00" parses to 0 and is rejected
        // too.
        short month = Short.parseShort(value);
        if (month < 1 || month > 12)
          throw new ValidationException("O campo " + fullName + " não corresponde a um mês válido.");

        break;
      case DIA_TYPE:
        validateNumeric(fullName, value);
        validateMaxLength(fullName, value, 2);

        short day = Short.parseShort(value);
        if (day < 1 || day > 31)
          throw new ValidationException("O campo " + fullName + " não corresponde a um dia válido.");

        break;
      case SF_TYPE:
        validateNumeric(fullName, value);
        // SF values must be exactly four characters, while the other types only cap the length, so
        // "123" fails here.
        validateLength(fullName, value, 4);
        break;
      case NIB_TYPE:
        validateNumeric(fullName, value);
        validateMaxLength(fullName, value, 21);
        break;
      case IBAN_TYPE:
        validateAlphaNumeric(fullName, value);
        validateMaxLength(fullName, value, 45);
        break;
      case GENERIC_NUMBER:
        validateNumeric(fullName, value);
        break;
    }
  }

  public static void validateAlphaNumeric(String fullName, String value) throws ValidationException {
    if (!StringUtil.isAlphaNumeric(value))
      throw new ValidationException("O campo " + fullName + " não é <u>alfa-numérico</u>.");
  }

  public static void validateNumeric(String fullName, String value) throws ValidationException {
    if (!StringUtil.isNumeric(value))
      throw new ValidationException("O campo " + fullName + " não é <u>numérico</u>.");
  }

  public static void validateDecimal(String fullName, String value) throws ValidationException {
    if (!isDecimal(value))
      throw new ValidationException("O campo " + fullName + " não é <u>numérico</u>.");
  }

  /**
   * A null value throws NullPointerException from length() rather than ValidationException, and
   * the same holds for validateMaxLength.
   */
  public static void validateLength(String fullName, String value, int expectedLength)
      throws ValidationException {
    if (value.length() != expectedLength)
      throw new ValidationException("O campo " + fullName + " tem tamanho <u>" + value.length()
          + "</u> diferente do esperado: <u>" + expectedLength + "</u>");
  }

  public static void validateMaxLength(String fullName, String value, int maxLength) throws ValidationException {
    if (value.length() > maxLength)
      throw new ValidationException("O campo " + fullName + " tem tamanho <u>" + value.length()
          + "</u> superior ao previsto: <u>" + maxLength + "</u>.");
  }

  /**
   * Accepts a non-empty string whose every character is a CharUtil digit or a dot, such as
   * "12.50". Null and "" return false.
   */
  private static boolean isDecimal(String value) {
    if (value == null || value.length() == 0)
      return false;

    char ch;
    for (int i = 0; i < value.length(); i++) {
      ch = value.charAt(i);
      if (!CharUtil.isNumeric(ch) && ch != '.')
        return false;
    }
    return true;
  }

  public static void validateRange(String fullName, String value, String range) throws ValidationException {
    validateRange(fullName, value, range, ";");
  }

  /**
   * Splits range on token with ListUtil and compares value to each item with equals, so matching
   * is exact and case-sensitive. The message turns "A;B" into "A ou B", and replaceAll treats
   * token as a regular expression.
   */
  public static void validateRange(String fullName, String value, String range, String token)
      throws ValidationException {
    List values = ListUtil.toList(range, token);
    if (!values.contains(value))
      throw new ValidationException("O campo " + fullName + " tem valor <u>" + value
          + "</u> diferente dos permitidos: <u>" + range.replaceAll(token, " ou ") + "</u>.");
  }
}
