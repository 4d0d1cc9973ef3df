package pt.opensoft.field;

import pt.opensoft.util.StringUtil;

/**
 * Validate portuguese NIF/VAT.
 */
public class NifValidator
{
    protected static final int NIF_LENGTH = 9;

    protected static final int CHECK_DIGIT_LENGTH = 1;

    // MOD11 check digit algorithm over 8 weighted positions
    protected static final CheckDigit checker = new CheckDigitMod11(8);

    protected static final int MIN_NIF = 100000000;

    protected static final int MAX_NIF = 999999999;

    /**
     * Calculate the NIF Checkdigit
     * 
     * @param nif
     *            the base for the calculation of the check digit
     *            
     * @return the checkdigit of the given nif base
     */
    public static int calculateCheckDigit(String nif)
    {
        return checker.computeDigit(nif);
    }

    /**
     * Check if the given int is a valid NIF by having 9 digits and 
     * have the last one as a valid check digit
     * 
     * @param nif
     *            the NIF to be validated
     * @return true if it is a valid NIF, false otherwise
     */
    public static boolean validate(int nif)
    {
        if (nif >= MIN_NIF && nif <= MAX_NIF)
        {

            return checker.verify(String.valueOf(nif));
        }
        return false;
    }

    /**
     * Check if the given long is a valid NIF by having 9 digits and 
     * have the last one as a valid check digit
     * 
     * @param nif
     *            the NIF to be validated
     * @return true if it is a valid NIF, false otherwise
     */
    public static boolean validate(long nif)
    {
        if (nif >= MIN_NIF && nif <= MAX_NIF)
        {

            return checker.verify(String.valueOf(nif));
        }
        return false;
    }

    /**
     * Check if the given String is a valid NIF by having 9 digits and 
     * have the last one as a valid check digit
     * 
     * @param nif
     *            the NIF to be validated
     * @return true if it is a valid NIF, false otherwise
     */
    public static boolean validate(String nif)
    {
        if (nif == null)
        {
            return false;
        }

        if (nif.length() != 9)
        {
            return false;
        }

        if (!StringUtil.isNumeric(nif))
        {
            return false;
        }
        
        if(nif.charAt(0) == '0')
        {
            return false;
        }

        return checker.verify(nif);
    }

    /**
     * @param Nif
     *            the nif
     * @param withSuffix
     *            if the Nif has a suffix (Nif/Suffix)
     */
    public static boolean validate(String Nif,boolean withSuffix)
    {
        if (withSuffix)
        {
            if (StringUtil.isEmpty(Nif))
            {
                return false;
            }
            if (Nif.indexOf("/") == -1)
            {
                return false;
            }
            String[] nifSplit = Nif.split("/");
            if (nifSplit.length != 2)
            {
                return false;
            }
            String nif = nifSplit[0];
            String suffix = nifSplit[1];
            if (!validate(nif))
            {
                return false;
            }
            if(!StringUtil.isNumeric(suffix))
            {
                return false;
            }
            if(suffix.length() > 4 || suffix.length() < 1){
                return false;
            }
            return true;
        }
        else
        {
            return validate(Nif);
        }
    }

    /**
     * Check if this nif is registered in the "Singulares" table at the taxes
     * authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Singulares"
     */
    public static boolean isSingular(String nif)
    {
        char firstDigit = nif.charAt(0);
        // Singulares, Empresário em Nome Individual, Não Residente e Herança
        // Indivisa
        if (firstDigit == '1' || firstDigit == '2' || firstDigit == '3' || firstDigit == '4')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Empresario em Nome Individual"
     * table at the taxes authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Empresario em Nome Individual"
     */
    public static boolean isEmpNomeIndividual(String nif)
    {
        char firstDigit = nif.charAt(0);
        // Empresário em Nome Individual
        if (firstDigit == '1' || firstDigit == '2')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Não Residente Singular" table at
     * the taxes authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Não Residente Singular"
     */
    public static boolean isNaoResidenteSingular(String nif)
    {
        char firstDigit = nif.charAt(0);
        if (firstDigit == '4')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Coletivos" table at the taxes
     * authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Coletivos"
     */
    public static boolean isColectivo(String nif)
    {
        char firstDigit = nif.charAt(0);
        char secondDigit = nif.charAt(1);
        // Coletivos
        if (firstDigit == '5' || (firstDigit == '9' && secondDigit == '7') || (firstDigit == '9' && secondDigit == '8'))
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Não Residente" table at the taxes
     * authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Não Residente"
     */
    public static boolean isNaoResidente(String nif)
    {
        char firstDigit = nif.charAt(0);
        char secondDigit = nif.charAt(1);
        // Não Residente
        if (firstDigit == '9' && secondDigit == '8')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Estado" table at the taxes
     * authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Estado"
     */
    public static boolean isEstado(String nif)
    {
        char firstDigit = nif.charAt(0);

        // Estado
        if (firstDigit == '6')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Especial" table at the taxes
     * authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Especial"
     */
    public static boolean isEspecial(String nif)
    {
        char firstDigit = nif.charAt(0);

        // Especial
        if (firstDigit == '7')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Cabeça de Casal da Herança
     * indivisa" table at the taxes authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Cabeça de Casal da Herança
     *         indivisa"
     */
    public static boolean isCabecaCasalHerancaIndivisa(String nif)
    {
        char firstDigit = nif.charAt(0);
        char secondDigit = nif.charAt(1);

        if ((firstDigit == '7' && secondDigit == '0') || (firstDigit == '7' && secondDigit == '4')
                || (firstDigit == '9' && secondDigit == '0') || (firstDigit == '9' && secondDigit == '1'))
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Não Residente Retenção da Fonte"
     * table at the taxes authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Não Residente Retenção da Fonte"
     */
    public static boolean isNaoResidenteRetencaoFonte(String nif)
    {
        char firstDigit = nif.charAt(0);
        char secondDigit = nif.charAt(1);

        // Especial
        if (firstDigit == '7' && secondDigit == '1')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Fundos" table at the taxes
     * authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Fundos"
     */
    public static boolean isFundos(String nif)
    {
        char firstDigit = nif.charAt(0);
        char secondDigit = nif.charAt(1);

        // Especial
        if (firstDigit == '7' && secondDigit == '2')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Especial Regime de Expo'98" table
     * at the taxes authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Especial Regime de Expo'98"
     */
    public static boolean isEspecialRegimeExpo98(String nif)
    {
        char firstDigit = nif.charAt(0);
        char secondDigit = nif.charAt(1);

        // Especial
        if (firstDigit == '7' && secondDigit == '9')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the DF table at the taxes authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "DF"
     */
    public static boolean isDF(String nif)
    {
        char firstDigit = nif.charAt(0);

        if (firstDigit == '7')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Notário" table at the taxes
     * authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Notário"
     */
    public static boolean isNotario(String nif)
    {
        char firstDigit = nif.charAt(0);

        // no need to check for other digits
        if (firstDigit == '7' ||
            firstDigit == '6' ||
            firstDigit == '5' ||
            firstDigit == '2' ||
            firstDigit == '1')
        {
            return (true);
        }
        return (false);
    }

    /**
     * Check if this nif is registered in the "Grupo de Sociedade" table at the
     * taxes authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Grupo de Sociedade"
     */
    public static boolean isGrupoSociedade(String nif)
    {
        char firstDigit = nif.charAt(0);
        
        if(firstDigit == '5')
        {
            return(true);
        }
        return false;
    }

    /**
     * Check if this nif is registered in the "Entidades Especiais" table at the
     * taxes authority
     * 
     * @param nif
     *            - the nif to check
     * @return true if this nif if for a "Entidades Especiais"
     */
    public static boolean isEntidadesEspeciaisTributacao(String nif)
    {
        char firstDigit = nif.charAt(0);
        char secondDigit = nif.charAt(1);

        if (firstDigit == '4' && secondDigit == '5')
        {
            return (true);
        }
        return (false);
    }

    public static boolean checkFirstDigit(String nif, char digits)
    {
        return StringUtil.checkFirstDigit(nif, digits);
    }

    public static boolean checkFirstDigit(String nif, String digits)
    {
        return StringUtil.checkFirstDigit(nif, digits);
    }

    public static boolean checkDigitAt(String nif, char digit, int location)
    {
        return StringUtil.checkCharactertAt(nif, digit, location);
    }

    private NifValidator()
    {
        // no op
    }
}
