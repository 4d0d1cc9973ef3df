package pt.opensoft.calendar;

/**
 * Feriados regionais e municipais de data fixa; a região é o código ISO 3166-2
 * (PT-11 Lisboa, PT-13 Porto, PT-30 Madeira).
 */
public class RegionalHoliday extends Holiday {
    public static final Holiday SANTO_ANTONIO   = new RegionalHoliday("PT-11", "Santo Ant\u00f3nio",                          5, 13);
    public static final Holiday SAO_JOAO        = new RegionalHoliday("PT-13", "S\u00e3o Jo\u00e3o",                          5, 24);
    public static final Holiday DIA_MADEIRA     = new RegionalHoliday("PT-30", "Dia da Regi\u00e3o Aut\u00f3noma da Madeira", 6,  1);
    public static final Holiday PRIMEIRA_OITAVA = new RegionalHoliday("PT-30", "Primeira Oitava",                             11, 26);

    public RegionalHoliday(String region, String description, int m, int d) {
        super(region, description, m, d);
    }
}
