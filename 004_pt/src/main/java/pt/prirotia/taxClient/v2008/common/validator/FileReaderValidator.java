package pt.prirotia.taxClient.v2008.common.validator;

import pt.opensoft.field.ValidationException;
import pt.opensoft.util.CharUtil;
import pt.opensoft.util.ListUtil;
import pt.opensoft.util.StringUtil;

public class FileReaderValidator
{
	/**
     * NIF
     */
	public static final int NIF_TYPE = 1;
    
    /**
     * Pais
     */
    public static final int PAIS_TYPE = 2;
    
    /**
     * Ano
     */
    public static final int ANO_TYPE = 3;
    
    /**
     * Mes
     */
    public static final int MES_TYPE = 4;
    
    /**
     * Dia
     */
    public static final int DIA_TYPE = 5;
    
    public static final int SF_TYPE = 6;
    
    /**
     * NIB
     */
    public static final int NIB_TYPE = 7;
    
    /**
     * IBAN
     */
    public static final int IBAN_TYPE = 8;
    
    /**
     * Valor
     */
    public static final int VALOR_TYPE = 9;
    
    /**
     * Generic Number
     */
    public static final int GENERIC_NUMBER = 998;
    
    /**
     * Generic String
     */
    public static final int GENERIC_STRING = 999;
	

	

    public static void validateTypeConsistency(int type, String field, String fieldValue)
            throws ValidationException
    {
        switch (type)
        {
            case IBAN_TYPE:
                validateAlphaNumeric(field, fieldValue);
                validateMaxLength(field, fieldValue, 45);
                break;

            case NIF_TYPE:
                validateNumeric(field, fieldValue);
                validateMaxLength(field, fieldValue, 9);
                break;

            case NIB_TYPE:
                validateNumeric(field, fieldValue);
                validateMaxLength(field, fieldValue, 21);
                break;

            case PAIS_TYPE:
                validateMaxLength(field, fieldValue, 3);
                break;

            case SF_TYPE:
                validateNumeric(field, fieldValue);
                validateLength(field, fieldValue, 4);
                break;

            case ANO_TYPE:
                validateNumeric(field, fieldValue);
                validateMaxLength(field, fieldValue, 4);
                break;

            case MES_TYPE:
                validateNumeric(field, fieldValue);
                validateMaxLength(field, fieldValue, 2);

                short mes = Short.parseShort(fieldValue);
                if ((mes < 1) || (mes > 12))
                {
                    throw new ValidationException("O campo " + field + " não corresponde a um mês válido.");
                }
                break;

            case DIA_TYPE:
                validateNumeric(field, fieldValue);
                validateMaxLength(field, fieldValue, 2);

                short dia = Short.parseShort(fieldValue);
                if ((dia < 1) || (dia > 31))
                {
                    throw new ValidationException("O campo " + field + " não corresponde a um dia válido.");
                }
                break;

            case GENERIC_NUMBER:
                validateNumeric(field, fieldValue);
                break;
        }
    }


    public static void validateAlphaNumeric(String field, String fieldValue)
    throws ValidationException
    {
        if (!StringUtil.isAlphaNumeric(fieldValue))
        {
            throw new ValidationException("O campo " + field + " não é <u>alfa-numérico</u>.");
        }
    }

    public static void validateNumeric(String field, String fieldValue)
    throws ValidationException
    {
        if (!StringUtil.isNumeric(fieldValue))
        {
            throw new ValidationException("O campo " + field + " não é <u>numérico</u>.");
        }
    }

    public static void validateDecimal(String field, String fieldValue)
    throws ValidationException
    {
        if (!isDecimal(fieldValue))
        {
            throw new ValidationException("O campo " + field + " não é <u>numérico</u>.");
        }
    }

    public static void validateLength(String field, String fieldValue, int length)
    throws ValidationException
    {
        if (fieldValue.length() != length)
        {
            throw new ValidationException("O campo " + field + " tem tamanho <u>" +
                                          fieldValue.length() + "</u> diferente do esperado: <u>" +
                                          length + "</u>");
        }
    }

    public static void validateMaxLength(String field, String fieldValue, int length)
    throws ValidationException
    {
        if (fieldValue.length() > length)
        {
            throw new ValidationException("O campo " + field + " tem tamanho <u>" +
                                          fieldValue.length() + "</u> superior ao previsto: <u>" +
                                          length + "</u>.");
        }
    }

    private static boolean isDecimal(String value)
    {
        if ((value == null) || (value.length() == 0))
        {
            return false;
        }

        for (int i = 0; i < value.length(); i++)
        {
            // verify character is a number between 0 and 9, or a '.'
            final char c = value.charAt(i);
            if (!CharUtil.isNumeric(c) && (c != '.'))
            {
                return false;
            }
        }

        return true;
    }

    public static void validateRange(String field, String fieldValue, String range)
    throws ValidationException
    {
        validateRange(field, fieldValue, range, ";");
    }

    public static void validateRange(String field, String fieldValue, String range, String valuesSep)
    throws ValidationException
    {
        if (!ListUtil.toList(range, valuesSep).contains(fieldValue))
        {
            throw new ValidationException("O campo " + field + " tem valor <u>" + fieldValue +
                                          "</u> diferente dos permitidos: <u>" +
                                          range.replaceAll(valuesSep, " ou ") + "</u>.");
        }
    }
}
