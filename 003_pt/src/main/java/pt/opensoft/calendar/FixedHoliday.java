/*
 * Defines Portugal's fixed-date national holidays as shared constants, each registered for "PT"
 * with a zero-based month and day; contains first applies the inherited check, then drops three of
 * them for 2013 to 2015.
 */
package pt.opensoft.calendar;

import pt.opensoft.util.DateTime;

/**
 * Feriados nacionais de data fixa (meses a partir de 0, como em DateTime).
 */
public class FixedHoliday extends Holiday {
    /**
     * Months count from 0, so 9 with day 5 is 5 October and 11 with 25 is 25 December.
     */
    public static final Holiday ANO_NOVO            = new FixedHoliday("Ano Novo",                          0,  1);
    public static final Holiday LIBERDADE           = new FixedHoliday("Dia da Liberdade",                  3, 25);
    public static final Holiday TRABALHADOR         = new FixedHoliday("Dia do Trabalhador",                4,  1);
    public static final Holiday PORTUGAL            = new FixedHoliday("Dia de Portugal",                   5, 10);
    public static final Holiday ASSUNCAO            = new FixedHoliday("Assun\u00e7\u00e3o de Nossa Senhora", 7, 15);
    public static final Holiday REPUBLICA           = new FixedHoliday("Implanta\u00e7\u00e3o da Rep\u00fablica", 9, 5);
    public static final Holiday TODOS_SANTOS        = new FixedHoliday("Todos os Santos",                  10,  1);
    public static final Holiday RESTAURACAO         = new FixedHoliday("Restaura\u00e7\u00e3o da Independ\u00eancia", 11, 1);
    public static final Holiday IMACULADA_CONCEICAO = new FixedHoliday("Imaculada Concei\u00e7\u00e3o",     11,  8);
    public static final Holiday NATAL               = new FixedHoliday("Natal",                            11, 25);

    public FixedHoliday(String description, int m, int d) {
        super("PT", description, m, d);
    }

    @Override
    public boolean contains(String countryISO, DateTime dt) {
        // This override can only narrow the result: a date rejected here by the inherited check is
        // never made a holiday.
        if (!super.contains(countryISO, dt)) {
            return false;
        }
        // Implantacao da Republica, Todos os Santos and Restauracao are not holidays from 2013 to 2015
        if (dt.getYear() >= 2013 && dt.getYear() < 2016) {
            // Matching by getName() also excludes any other holiday with one of these names; 5
            // October 2014 gives false, 5 October 2016 true.
            if (getName().equals(REPUBLICA.getName()) || getName().equals(TODOS_SANTOS.getName())
                    || getName().equals(RESTAURACAO.getName())) {
                return false;
            }
        }
        return true;
    }
}
