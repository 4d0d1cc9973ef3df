package pt.prirotia.taxClient.v2008.modelo37.validator;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.validator.Validator;
import pt.prirotia.taxClient.v2008.modelo37.app.Modelo37ApplicationParameters;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_7;
import pt.prirotia.taxClient.v2008.modelo37.util.DBNifValidator;
import pt.prirotia.taxClient.v2008.modelo37.util.SFValidator;
import pt.opensoft.field.NifValidator;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.StringUtil;

/**
 * Validates the Rosto form of a Modelo37 declaration. Every validate method attaches DeclError
 * entries to the table concerned and returns how many it added, so callers can sum counts. Codes
 * starting with E are local format rules, and codes starting with C depend on the optional
 * external validators.
 */
public class Modelo37Validator extends Validator {
  private static final MessageFormat LINK_LINHA_Q06 =
    new MessageFormat("Rosto.t6.lQ06_01.l{0}.fQ06_01.c{1}");
  private static final MessageFormat LINK_LINHA_Q07 =
    new MessageFormat("Rosto.t7.lQ07_01.l{0}.fQ07_01.c{1}");

  /**
   * Both validators are optional. While unset, the SF and NIF existence checks pass, so C01 to C06
   * are never reported.
   */
  private SFValidator sfValidator;
  private DBNifValidator dbNifValidator;

  private static final int[] Q06_E48_CODES = {5, 13, 14, 16, 17, 21, 22, 23, 24, 25, 26, 27, 28};
  private static final int[] Q06_E49_CODES = {21, 22, 23, 24, 25, 26, 27, 28};

  /**
   * Used as a set of line keys for duplicate detection; the values are always null. It is replaced
   * at the start of Q06 and of Q07, so duplicates are only detected within one table.
   */
  private Map linesMap = new HashMap();
  /**
   * -1 means "not initialised". validate() sets both counters back to -1 when it finishes.
   */
  private int numLinhaQ06Actual = -1;
  private int numLinhaQ07Actual = -1;

  public Modelo37Validator(Declaracao declaracao) {
    this(declaracao, null);
  }

  public Modelo37Validator(Declaracao declaracao, Map infoToValidate) {
    super(declaracao, infoToValidate);
  }

  /**
   * Permite inicializar o contador de linhas do Q06 actual.
   */
  public void initNumLinhaQ06(int n) {
    if (numLinhaQ06Actual != -1)
      throw new RuntimeException("NumLinhaQ06 j\ufffd foi inicializado!");
    numLinhaQ06Actual = n;
  }

  /**
   * Permite inicializar o contador de linhas do Q07 actual.
   */
  public void initNumLinhaQ07(int n) {
    if (numLinhaQ07Actual != -1)
      throw new RuntimeException("NumLinhaQ07 j\ufffd foi inicializado!");
    numLinhaQ07Actual = n;
  }

  @Override
  public int validate() {
    initLineCounters();
    int i = 0;

    Rosto rosto = (Rosto)declaracao.getForm(DeclaracaoModelo37Params.ROSTO_ID);
    i += validate_Q01_Declarante(rosto);
    i += validate_Q02_Ano(rosto);
    i += validate_Q03_SF(rosto);
    i += validate_Q04_TOC(rosto);
    i += validate_Q05_Tipo(rosto, true);
    i += validate_Q06(rosto);
    i += validate_Q07(rosto);

    i += validate_rosto_empty(rosto);

    // Lets the next validate() call or init call start fresh. An exception thrown earlier skips
    // this, leaving the counters set, so a later init call would throw.
    clearLineCounters();
    return i;
  }

  /**
   * Inicializa os contadores das linhas para as listas Q06 e Q07,
   * caso estes não tenham sido inicializados.
   */
  private void initLineCounters() {
    if (numLinhaQ06Actual == -1 || numLinhaQ07Actual == -1) {
      this.numLinhaQ06Actual = 0;
      this.numLinhaQ07Actual = 0;
    }
  }

  /**
   * Coloca os contadores das linhas para as listas Q06 e Q07 a inicizalizar
   */
  private void clearLineCounters() {
    this.numLinhaQ06Actual = -1;
    this.numLinhaQ07Actual = -1;
  }

  /**
   * E99 - A declaração não tem linhas preenchidas relativamente a imóveis.
   */
  public int validate_rosto_empty(Rosto rosto) {
    int i = 0;
    // Reported once, on the Rosto itself, only when both property tables have no lines.
    if (rosto.t6.lQ06_01.isEmpty() && rosto.t7.lQ07_01.isEmpty()) {
      rosto.addError(new DeclError("E99"));
      i++;
    }
    return i;
  }

  public static boolean isNIFValid(long nif) {
    return NifValidator.validate(nif);
  }

  // Q01

  /**
   * Q01 - Modelo37::Campo Declarante do Rosto
   */
  public int validate_Q01_Declarante(Rosto rosto) {
    int i = 0;

    // A missing or malformed NIF gives E01. The existence check C01 only runs once the format
    // passes.
    if (!rosto.t1.hasFQ01_Declarante || !isNifValid(rosto.t1.getFQ01_Declarante())) {
      // E01 - O campo Declarante deve ser preenchido
      rosto.t1.addError(new DeclError("E01",
          new String[]{"Rosto.t1.fQ01_Declarante"}));
      i++;
    } else { // só valida se está preenchido
      if (rosto.t1.hasFQ01_Declarante && !validateNif(rosto.t1.getFQ01_Declarante())) {
        // C01 - O Nº de Identificação Fiscal do Declarante não existe
        rosto.t1.addError(new DeclError("C01", new String[]{},
            new String[]{Long.toString(rosto.t1.getFQ01_Declarante())}));
        i++;
      }
    }

    // Independent of the E01 branch, so a bad declarant can get both E01 and E02. The prefixes are
    // matched against the decimal digits: 501234567 passes through "5", while "72" needs both
    // digits.
    if (rosto.t1.hasFQ01_Declarante && (!startsWith(rosto.t1.getFQ01_Declarante(), new String[]{"5", "6", "72", "90", "98", "99"}))) {
      // E02 Nº de Identificação Fiscal inválido
      rosto.t1.addError(new DeclError("E02",
          new String[]{"Rosto.t1.fQ01_Declarante"}));
      i++;
    }

    // Runs only when both the declarant and the SF are filled in, and always passes while no SF
    // validator is set.
    if (rosto.t3.hasFQ03_SF && rosto.t1.hasFQ01_Declarante && !validateSF(rosto.t1.getFQ01_Declarante(), rosto.t3.getFQ03_SF())) { // só valida se Q01 e Q03 estão preenchidos
      // C02 - O Declarante e o Serviço de Finanças de Domicílio Fiscal não correspondem
      rosto.t1.addError(new DeclError("C02", new String[]{}));
      i++;
    }
    return i;
  }

  // Q02

  /**
   * Q02 - Modelo37::Campo Ano Do Rosto
   */
  public int validate_Q02_Ano(Rosto rosto) {
    // The upper bound comes from the system clock. When the clock reads year Y, years 2004 through
    // Y-1 are accepted and Y itself gives E05.
    DateTime today = new DateTime();
    long anoAtual = today.getYear();
    int i = 0;

    if (!rosto.t2.hasFQ02_Ano) {
      // E04 - O campo Ano deve ser preenchido
      rosto.t2.addError(new DeclError("E04",
          new String[]{"Rosto.t2.fQ02_Ano"}));
      i++;
    }

    // Gated on presence, so a missing year yields only E04.
    if (rosto.t2.hasFQ02_Ano && (rosto.t2.getFQ02_Ano() < 2004 || rosto.t2.getFQ02_Ano() >= anoAtual)) {
      // E05 - Ano inválido
      rosto.t2.addError(new DeclError("E05",
          new String[]{"Rosto.t2.fQ02_Ano"}));
      i++;
    }

    return i;
  }

  // Q03

  /**
   * Q03 - Modelo37::Campo SF De Domicílio Fiscal DoRosto
   */
  public int validate_Q03_SF(Rosto rosto) {
    int i = 0;

    if (!rosto.t3.hasFQ03_SF) {
      // E06 - O campo Serviço de Finanças deve ser preenchido
      rosto.t3.addError(new DeclError("E06",
          new String[]{"Rosto.t3.fQ03_SF"}));
      i++;
    }

    return i;
  }

  // Q04

  /**
   * Q04 - Modelo37::Campo TOC Do Rosto
   */
  public int validate_Q04_TOC(Rosto rosto) {
    int i = 0;

    // E03 covers both format and prefix. C03 below is not gated on E03, so a malformed TOC can
    // report both.
    if (rosto.t4.hasFQ04_TOC && (!isNifValid(rosto.t4.getFQ04_TOC()) ||
        !startsWith(rosto.t4.getFQ04_TOC(), new String[]{"1", "2", "3"}))) {
      // E03 - Campo Técnico de Contas inválido
      rosto.t4.addError(new DeclError("E03",
          new String[]{"Rosto.t4.fQ04_TOC"}));
      i++;
    }

    if (rosto.t4.hasFQ04_TOC && !validateNif(rosto.t4.getFQ04_TOC())) {
      // C03 - O NIF do Técnico de Contas não existe
      rosto.t4.addError(new DeclError("C03", new String[]{},
          new String[]{Long.toString(rosto.t4.getFQ04_TOC())}));
      i++;
    }

    return i;
  }

  // Q05

  /**
   * Q05 - Modelo37::Campo Tipo de Preço Do Rosto
   */
  public int validate_Q05_Tipo(Rosto rosto, boolean actualizar) {
    int i = 0;

    // With actualizar false, an absent Tipo is accepted. When present, only 1 or 2 are valid.
    if ((!rosto.t5.hasFQ05_Tipo && actualizar) || (rosto.t5.hasFQ05_Tipo && (rosto.t5.getFQ05_Tipo() != 1 && rosto.t5.getFQ05_Tipo() != 2))) {
      // E07 - O campo Tipo de Preço é inválido
      rosto.t5.addError(new DeclError("E07",
          new String[]{"Rosto.t5.fQ05_Tipo"}));
      i++;
    }

    return i;
  }

  // Q06
  public int validate_Q06(Rosto rosto) {
    int i = 0;
    int l = 0;
    this.linesMap = new HashMap();
    if (!rosto.t6.lQ06_01.isEmpty()) {
      Iterator iter = rosto.t6.lQ06_01.iterator();
      while (iter.hasNext()) {
        Table_6.Line_Q06_01 line = (Table_6.Line_Q06_01)iter.next();
        i += validate_Q06_Line(rosto, line, l);
        // The budget counts only this table's errors, since i starts at 0 here, so Q07 gets its
        // own budget. It is checked after a whole line, so the total can exceed
        // VALIDATE_MAX_ERRORS by up to one line's errors.
        if (i >= Modelo37ApplicationParameters.VALIDATE_MAX_ERRORS) {
          break;
        }
        l++;
      }
    }
    return i;
  }

  public int validate_Q06_Line(Rosto rosto, Table_6.Line_Q06_01 line, long num) {
    int i = 0;
    // EndLine must stay last: it advances numLinhaQ06Actual, which the line-number check depends
    // on.
    i += validate_Q06_01_06(rosto, line, num);
    i += validate_Q06_01_07(rosto, line, num);
    i += validate_Q06_01_08(rosto, line, num);
    i += validate_Q06_01_09(rosto, line, num);
    i += validate_Q06_01_10(rosto, line, num);
    i += validate_Q06_01_EndLine(rosto, line, num);
    return i;
  }

  /**
   * E26 - Imóveis repetidos.
   * E95 - NumeroLinhaQ06.NumeroLinhaNoForm.
   */
  public int validate_Q06_01_EndLine(Rosto rosto, Table_6.Line_Q06_01 line, long lineNum) {
    int i = 0;
    String link_Q06_01_06 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_06"});
    String link_Q06_01_07 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_07"});
    String link_Q06_01_08 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_08"});
    String link_Q06_01_09 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_09"});

    // E98 does not stop processing; the duplicate and numbering checks still run for the empty
    // line.
    if (line.isEmpty()) {
        // E98 - A declaração não tem linhas preenchidas relativamente a imóveis.
        rosto.t6.addError(new DeclError("E98",
            new String[]{link_Q06_01_06}));
        i++;
    }
    if (line.hasFQ06_01_06 ||
        line.hasFQ06_01_07 ||
        line.hasFQ06_01_08 ||
        (line.fQ06_01_09 != null)) {
      // The key joins the filled fields with no separator, in the order 06, 07, 08, 09. For
      // example, NIF 101, representative 202, type 5 and percentage "10" give "101202510".
      String key = "";
      key += (line.hasFQ06_01_06) ? Long.toString(line.getFQ06_01_06()) : "";
      key += (line.hasFQ06_01_07) ? Long.toString(line.getFQ06_01_07()) : "";
      key += (line.hasFQ06_01_08) ? Long.toString(line.getFQ06_01_08()) : "";
      // The percentage field is tested for null rather than with a has-flag, so an empty string
      // still enables the key but adds nothing to it.
      key += (line.fQ06_01_09 != null) ? line.getFQ06_01_09() : "";
      if (!linesMap.containsKey(key)) {
        linesMap.put(key, null);
      } else {
        // E26 - Imóveis repetidos.
        rosto.t6.addError(new DeclError("E26",
            new String[]{link_Q06_01_06, link_Q06_01_07, link_Q06_01_08, link_Q06_01_09}));
        i++;
      }
    }
    // The expected line number is passed as the message parameter.
    if (lineNum != numLinhaQ06Actual) {
      // E95 - NumeroLinhaQ06.NumeroLinhaNoForm.
      rosto.t6.addError(new DeclError("E95",
          new String[]{link_Q06_01_06}, new String[]{String.valueOf(numLinhaQ06Actual)}));
      i++;
    }
    numLinhaQ06Actual++;

    return i;
  }

  public int validate_Q06_01_06(Rosto rosto, Table_6.Line_Q06_01 line, long lineNum) {
    String link_Q06_01_06 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_06"});
    int i = 0;
    // Same pattern as Q01: the format error suppresses the existence check C04.
    if (!line.hasFQ06_01_06 || !isNifValid(line.getFQ06_01_06())) {
      // E09 - O campo NIF de sujeito passivo deve ser preenchido
      rosto.t6.addError(new DeclError("E09",
          new String[]{link_Q06_01_06}));
      i++;
    } else { // só valida se está preenchido
      if (line.hasFQ06_01_06 && !validateNif(line.getFQ06_01_06())) {
        // C04 - O NIF de sujeito passivo não existe
        rosto.t6.addError(new DeclError("C04", new String[]{},
            new String[]{Long.toString(line.getFQ06_01_06())}));
        i++;
      }
    }

    if (line.hasFQ06_01_06 && !startsWith(line.getFQ06_01_06(), new String[]{"1", "2", "3"})) {
      // E10 - O NIF de sujeito passivo e inválido
      rosto.t6.addError(new DeclError("E10",
          new String[]{link_Q06_01_06}));
      i++;
    }

    return i;
  }

  public int validate_Q06_01_07(Rosto rosto, Table_6.Line_Q06_01 line, long lineNum) {
    String link_Q06_01_07 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_07"});
    String link_Q06_01_08 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_08"});
    String link_Q06_01_06 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_06"});

    int i = 0;
    if (line.hasFQ06_01_07 && !isNifValid(line.getFQ06_01_07())) {
      // E11 - Nº de Identificação Fiscal inválido
      rosto.t6.addError(new DeclError("E11",
          new String[]{link_Q06_01_07}));
      i++;
    }

    if (line.hasFQ06_01_07 && !startsWith(line.getFQ06_01_07(), new String[]{"1", "2", "3"})) {
      // E12 - Nº de Identificação Fiscal inválido
      rosto.t6.addError(new DeclError("E12",
          new String[]{link_Q06_01_07}));
      i++;
    }

    if (line.hasFQ06_01_07 && !line.hasFQ06_01_06) {
      // E13 - O campo NIF de sujeito passivo deve ser preenchido
      rosto.t6.addError(new DeclError("E13",
          new String[]{link_Q06_01_07, link_Q06_01_06}));
      i++;
    }

    // A representative NIF requires a holder type listed in Q06_E48_CODES; an absent holder type
    // also triggers E48.
    if (line.hasFQ06_01_07 &&
        (!line.hasFQ06_01_08 || !arrayContains(Q06_E48_CODES, line.getFQ06_01_08()))) {
      // E48 - O Tipo de Titular não é compátivel com o NIF de Representante.
      rosto.t6.addError(new DeclError("E48",
          new String[]{link_Q06_01_07, link_Q06_01_08}));
      i++;
    }

    if (line.hasFQ06_01_07 && !validateNif(line.getFQ06_01_07())) {
      // C05 - O Nº de Identificação Fiscal do Representante não existe
      rosto.t6.addError(new DeclError("C05", new String[]{},
          new String[]{Long.toString(line.getFQ06_01_07())}));
      i++;
    }

    return i;
  }

  public int validate_Q06_01_08(Rosto rosto, Table_6.Line_Q06_01 line, long lineNum) {
    String link_Q06_01_06 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_06"});
    String link_Q06_01_08 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_08"});
    // Read from the system clock; only the E49 rule uses it.
    int curYear = new DateTime().getYear();
    int i = 0;

    if (line.hasFQ06_01_08 && !line.hasFQ06_01_06) {
      // E15 - O tipo de titular não pode estar preenchido sem o NIF do Sujeito Passivo
      rosto.t6.addError(new DeclError("E15",
          new String[]{link_Q06_01_08, link_Q06_01_06}));
      i++;
    }

    // Runs between E15 and E17, so the errors appear in that order.
    i += validateQ6Codes(rosto, line, link_Q06_01_08);

    if (!line.hasFQ06_01_08 && line.hasFQ06_01_06) {
      // E17 - O tipo de titular deve ser preenchido
      rosto.t6.addError(new DeclError("E17",
          new String[]{link_Q06_01_08}));
      i++;
    }

    // Code 11 is accepted only when the declarant equals the literal in this condition. If the
    // declarant is absent, no error is raised.
    if (line.hasFQ06_01_08 && rosto.t1.hasFQ01_Declarante && line.getFQ06_01_08() == 11 && rosto.t1.getFQ01_Declarante() != 504863797) {
      // E41 - O código 11 não pode ser utilizado pelo nó Declarante.
      rosto.t6.addError(new DeclError("E41",
          new String[]{link_Q06_01_08, "Rosto.t1.fQ01_Declarante"}));
      i++;
    }

    // Codes 3 and 4 are allowed only for years up to 2010. Codes 16 and 18 below are allowed only
    // from 2011. Without a year, neither rule applies.
    if (line.hasFQ06_01_08 && (line.getFQ06_01_08() == 3 || line.getFQ06_01_08() == 4) && rosto.t2.hasFQ02_Ano && rosto.t2.getFQ02_Ano() > 2010 ) {
      // E43 - Os códigos 3 e 4 não podem ser utilizados para ano superior a 2010.
      rosto.t6.addError(new DeclError("E43",
          new String[]{link_Q06_01_08, "Rosto.t2.fQ02_Ano"}));
      i++;
    }

    if (line.hasFQ06_01_08 && (line.getFQ06_01_08() == 16 || line.getFQ06_01_08() == 18) && rosto.t2.hasFQ02_Ano && rosto.t2.getFQ02_Ano() < 2011) {
      // E44 - Os códigos 16 e 18 apenas podem ser utilizados para ano superior a 2010.
      rosto.t6.addError(new DeclError("E44",
          new String[]{link_Q06_01_08, "Rosto.t2.fQ02_Ano"}));
      i++;
    }

    // Codes 21 to 28 are rejected for years before 2015, but only while the clock year is before
    // 2016. From then on this rule never fires.
    if (line.hasFQ06_01_08 && arrayContains(Q06_E49_CODES, line.getFQ06_01_08()) && rosto.t2.hasFQ02_Ano && rosto.t2.getFQ02_Ano() < 2015 && curYear < 2016) {
      // E49 - Ano referência/Tipo titular inválido.
      rosto.t6.addError(new DeclError("E49",
          new String[]{link_Q06_01_08}));
      i++;
    }

    return i;
  }

  public int validateQ6Codes(Rosto rosto, Table_6.Line_Q06_01 line, String link_Q06_01_08) {
    int i = 0;
    // The code is compared as a decimal string against the map's values, not its keys. The values
    // must therefore be plain digits without leading zeros: 5 matches "5" but not "05".
    if (line.hasFQ06_01_08 && !Modelo37ApplicationParameters.VALID_Q06_CODES.containsValue(Long.toString(line.getFQ06_01_08()))) {
      // E16 - O tipo de titular é inválido.
      rosto.t6.addError(new DeclError("E16",
          new String[]{link_Q06_01_08}));
      i++;
    }
    return i;
  }

  public int validate_Q06_01_09(Rosto rosto, Table_6.Line_Q06_01 line, long lineNum) {
    int i = 0;
    String link_Q06_01_08 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_08"});
    String link_Q06_01_09 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_09"});

    // validar este campo depende bastante do código do tipo do titular
    if (line.hasFQ06_01_08 && (line.getFQ06_01_08() == 3 || line.getFQ06_01_08() == 4 || line.getFQ06_01_08() == 5) &&
        (StringUtil.isEmpty(line.fQ06_01_09) || StringUtil.isEmpty(line.fQ06_01_09.replace('0', ' ').trim())) && rosto.t2.hasFQ02_Ano && rosto.t2.getFQ02_Ano() < 2011) {
      // E20 - O valor DA PARTICIPAÇÃO (%) deve ser preenchido.
      rosto.t6.addError(new DeclError("E20",
          new String[]{link_Q06_01_09}));
      i++;
    }
    if (line.hasFQ06_01_08 && (line.getFQ06_01_08() == 3 || line.getFQ06_01_08() == 4) &&
        (StringUtil.isEmpty(line.fQ06_01_09) || StringUtil.isEmpty(line.fQ06_01_09.replace('0', ' ').trim())) && rosto.t2.hasFQ02_Ano && rosto.t2.getFQ02_Ano() >= 2011) {
      // E46 - O valor DA PARTICIPAÇÃO (%) deve ser preenchido.
      rosto.t6.addError(new DeclError("E46",
          new String[]{link_Q06_01_09}));
      i++;
    }

    // A percentage is permitted only with holder types 3, 4, 5, 6, 16 and 17.
    if (!StringUtil.isEmpty(line.fQ06_01_09) &&
        line.hasFQ06_01_08 && (line.getFQ06_01_08() != 3 &&
                               line.getFQ06_01_08() != 4 &&
                               line.getFQ06_01_08() != 5 &&
                               line.getFQ06_01_08() != 6 &&
                               line.getFQ06_01_08() != 16 &&
                               line.getFQ06_01_08() != 17)) {
      // E21 - O tipo de titular é inválido para o campo % de Participação.
      rosto.t6.addError(new DeclError("E21",
          new String[]{link_Q06_01_08, link_Q06_01_09}));
      i++;
    }

    if (!StringUtil.isEmpty(line.fQ06_01_09) && !line.hasFQ06_01_08) {
      // E22 - O Campo % de Participação não pode estar presente sem o Tipo de Titular correspondente.
      rosto.t6.addError(new DeclError("E22",
          new String[]{link_Q06_01_09, link_Q06_01_08}));
      i++;
    }
    return i;
  }

  public int validate_Q06_01_10(Rosto rosto, Table_6.Line_Q06_01 line, long lineNum) {
    int i = 0;
    String link_Q06_01_06 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_06"});
    String link_Q06_01_10 = LINK_LINHA_Q06.format(new Object[] {Long.toString(lineNum), "Q06_01_10"});
    // Only zero is rejected here; negative values are not checked by this method.
    if (line.hasFQ06_01_10 && line.getFQ06_01_10() == 0) {
      // E23 - O campo VALOR DA PARTICIPAÇÃO não pode ser zero.
      rosto.t6.addError(new DeclError("E23",
          new String[]{link_Q06_01_10}));
      i++;
    }
    if (line.hasFQ06_01_10 && !line.hasFQ06_01_06) {
      // E24 - O campo VALOR DA PARTICIPAÇÃO não pode estar preenchido sem o NIF de Sujeito Passivo.
      rosto.t6.addError(new DeclError("E24",
          new String[]{link_Q06_01_10, link_Q06_01_06}));
      i++;
    }
    if (!line.hasFQ06_01_10 && line.hasFQ06_01_06) {
      // E25 - O campo VALOR DA PARTICIPAÇÃO deve ser preenchido.
      rosto.t6.addError(new DeclError("E25",
          new String[]{link_Q06_01_10}));
      i++;
    }

    return i;
  }

  // Q07
  public int validate_Q07(Rosto rosto) {
    int i = 0;
    int l = 0;

    // The map is discarded so Q06 keys cannot match Q07 keys.
    this.linesMap = new HashMap();

    if (!rosto.t7.lQ07_01.isEmpty()) {
      Iterator iter = rosto.t7.lQ07_01.iterator();
      while (iter.hasNext()) {
        Table_7.Line_Q07_01 line = (Table_7.Line_Q07_01)iter.next();
        i += validate_Q07_Line(rosto, line, l);
        if (i >= Modelo37ApplicationParameters.VALIDATE_MAX_ERRORS) {
          break;
        }
        l++;
      }
    }
    return i;
  }

  public int validate_Q07_Line(Rosto rosto, Table_7.Line_Q07_01 line, long num) {
    int i = 0;

    i += validate_Q07_01_11(rosto, line, num);
    i += validate_Q07_01_12(rosto, line, num);
    i += validate_Q07_01_13(rosto, line, num);
    i += validate_Q07_01_14(rosto, line, num);
    i += validate_Q07_01_15(rosto, line, num);
    i += validate_Q07_01_EndLine(rosto, line, num);

    return i;
  }

  /**
   * E40 - Imóveis repetidos.
   * E96 - NumeroLinhaQ07.NumeroLinhaNoForm.
   */
  public int validate_Q07_01_EndLine(Rosto rosto, Table_7.Line_Q07_01 line, long lineNum) {
    int i = 0;
    String link_Q07_01_11 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_11"});
    String link_Q07_01_12 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_12"});
    String link_Q07_01_13 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_13"});
    String link_Q07_01_14 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_14"});

    // Unlike Q06, the duplicate check runs before the empty-line check. Key order is 11, 12, 13,
    // 14.
    if (line.hasFQ07_01_11 ||
        line.hasFQ07_01_12 ||
        (line.fQ07_01_13 != null) ||
        line.hasFQ07_01_14) {
      String key = "";
      key += (line.hasFQ07_01_11) ? Long.toString(line.getFQ07_01_11()) : "";
      key += (line.hasFQ07_01_12) ? Long.toString(line.getFQ07_01_12()) : "";
      key += (line.fQ07_01_13 != null) ? line.getFQ07_01_13() : "";
      key += (line.hasFQ07_01_14) ? Long.toString(line.getFQ07_01_14()) : "";
      if (!linesMap.containsKey(key)) {
        linesMap.put(key, null);
      } else {
        // E40 - Imóveis repetidos.
        rosto.t7.addError(new DeclError("E40",
            new String[]{link_Q07_01_11, link_Q07_01_12, link_Q07_01_13, link_Q07_01_14}));
        i++;
      }
    }
    if (line.isEmpty()) {
      // E97 - A declaração não tem linhas preenchidas relativamente à tabela de imóveis.
      rosto.t7.addError(new DeclError("E97",
          new String[]{link_Q07_01_11}));
      i++;
    }
    if (lineNum != numLinhaQ07Actual) {
      // E96 - NumeroLinhaQ07.NumeroLinhaNoForm.
      rosto.t7.addError(new DeclError("E96",
          new String[]{link_Q07_01_11}, new String[]{String.valueOf(numLinhaQ07Actual)}));
      i++;
    }
    numLinhaQ07Actual++;

    return i;
  }

  public int validate_Q07_01_11(Rosto rosto, Table_7.Line_Q07_01 line, long lineNum) {
    int i = 0;
    String link_Q07_01_11 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_11"});
    if (!line.hasFQ07_01_11 || !isNifValid(line.getFQ07_01_11())) {
      // E27 - O campo NIF de sujeito passivo deve ser preenchido
      rosto.t7.addError(new DeclError("E27",
          new String[]{link_Q07_01_11}));
      i++;
    } else { // só valida se está preenchido
      if (line.hasFQ07_01_11 && !validateNif(line.getFQ07_01_11())) {
        // C06 - O NIF de sujeito passivo não existe
        rosto.t6.addError(new DeclError("C06", new String[]{},
            new String[]{Long.toString(line.getFQ07_01_11())}));
        i++;
      }
    }

    if (line.hasFQ07_01_11 && !startsWith(line.getFQ07_01_11(), new String[]{"1", "2", "3"})) {
      // E28 - O NIF de sujeito passivo e inválido
      rosto.t7.addError(new DeclError("E28",
          new String[]{link_Q07_01_11}));
      i++;
    }

    return i;
  }

  public int validate_Q07_01_12(Rosto rosto, Table_7.Line_Q07_01 line, long lineNum) {
    int i = 0;
    String link_Q07_01_11 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_11"});
    String link_Q07_01_12 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_12"});

    if (line.hasFQ07_01_12 && !line.hasFQ07_01_11) {
      // E29 - O campo Nº Matriz deve estar preenchido caso se pretenda utilizar o Tp.Doc
      rosto.t7.addError(new DeclError("E29",
          new String[]{link_Q07_01_12, link_Q07_01_11}));
      i++;
    }

    i += validateQ7Codes(rosto, line, link_Q07_01_12);

    if (!line.hasFQ07_01_12 && line.hasFQ07_01_11) {
      // E31 - O valor do campo Tp. Doc. tem de estar preenchido caso o campo Nº Matriz seja preenchido.
      rosto.t7.addError(new DeclError("E31",
          new String[]{link_Q07_01_12}));
      i++;
    }

    // Code 12 is allowed only from 2008, and codes 19 and 20 only from 2011. Without a year,
    // neither rule applies.
    if (line.hasFQ07_01_12 && line.getFQ07_01_12() == 12 && rosto.t2.hasFQ02_Ano && rosto.t2.getFQ02_Ano() < 2008) {
      // E42 - O código 12 não pode ser utilizado para ano inferior a 2008.
      rosto.t7.addError(new DeclError("E42",
          new String[]{link_Q07_01_12}));
      i++;
    }

    if (line.hasFQ07_01_12 && (line.getFQ07_01_12() == 19 || line.getFQ07_01_12() == 20) && rosto.t2.hasFQ02_Ano && rosto.t2.getFQ02_Ano() < 2011) {
      // E45 - Os códigos 19 e 20 apenas podem ser utilizados para ano superior a 2010.
      rosto.t7.addError(new DeclError("E45",
          new String[]{link_Q07_01_12}));
      i++;
    }

    return i;
  }

  public int validateQ7Codes(Rosto rosto, Table_7.Line_Q07_01 line, String link_Q07_01_12) {
    int i = 0;
    if (line.hasFQ07_01_12 && !Modelo37ApplicationParameters.VALID_Q07_CODES.containsValue(Long.toString(line.getFQ07_01_12()))) {
      // E30 - O valor do campo Tp. Doc. é inválido.
      rosto.t7.addError(new DeclError("E30",
          new String[]{link_Q07_01_12}));
      i++;
    }
    return i;
  }

  public int validate_Q07_01_13(Rosto rosto, Table_7.Line_Q07_01 line, long lineNum) {
    int i = 0;
    String link_Q07_01_13 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_13"});
    String link_Q07_01_12 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_12"});

    // For document types 8 and 19, an all-zero Nº Apresentação such as "0000" counts as missing,
    // by the same replace-and-trim test as Q06.
    if (line.hasFQ07_01_12 && (line.getFQ07_01_12() == 8 || line.getFQ07_01_12() == 19) &&
        (StringUtil.isEmpty(line.fQ07_01_13) || StringUtil.isEmpty(line.getFQ07_01_13().replace('0', ' ').trim()))) {
      // E32 - O campo Nº Apresentação deve ser preenchido caso o tipo de documento seja 8 ou 19.
      rosto.t7.addError(new DeclError("E32",
          new String[]{link_Q07_01_13}));
      i++;
    }

    if (!StringUtil.isEmpty(line.fQ07_01_13) && !line.hasFQ07_01_12) {
      // E33 - O campo Nº Apresentação não deve estar preenchido sem o Tp. Doc.
      rosto.t7.addError(new DeclError("E33",
          new String[]{link_Q07_01_13, link_Q07_01_12}));
      i++;
    }

    return i;
  }

  public int validate_Q07_01_14(Rosto rosto, Table_7.Line_Q07_01 line, long lineNum) {
    int i = 0;
    String link_Q07_01_11 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_11"});
    String link_Q07_01_14 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_14"});

    // The inscription year must lie from 1989 up to the declared year. If no year is declared,
    // only the 1989 lower bound applies.
    if (line.hasFQ07_01_14 && (line.getFQ07_01_14() < 1989 || (rosto.t2.hasFQ02_Ano && line.getFQ07_01_14() > rosto.t2.getFQ02_Ano()))) {
      // E34 - Ano inválido
      rosto.t7.addError(new DeclError("E34",
          new String[]{link_Q07_01_14}));
      i++;
    }

    if (line.hasFQ07_01_14 && !line.hasFQ07_01_11) {
      // E35 - O campo Inscrição não pode estar presente sem o Nº Matriz.
      rosto.t7.addError(new DeclError("E35",
          new String[]{link_Q07_01_14, link_Q07_01_11}));
      i++;
    }

    if (!line.hasFQ07_01_14 && line.hasFQ07_01_11) {
      // E36 - O campo Inscrição deve ser preenchido.
      rosto.t7.addError(new DeclError("E36",
          new String[]{link_Q07_01_14}));
      i++;
    }

    return i;
  }

   public int validate_Q07_01_15(Rosto rosto, Table_7.Line_Q07_01 line, long lineNum) {
    int i = 0;
    String link_Q07_01_11 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_11"});
    String link_Q07_01_15 = LINK_LINHA_Q07.format(new Object[] {Long.toString(lineNum), "Q07_01_15"});

    // Only zero is rejected; negative values are not checked here.
    if (line.hasFQ07_01_15 && line.getFQ07_01_15() == 0) {
      // E37 - O campo Valor Patrimonial não pode ser zero.
      rosto.t7.addError(new DeclError("E37",
          new String[]{link_Q07_01_15}));
      i++;
    }

    if (line.hasFQ07_01_15 && !line.hasFQ07_01_11) {
      // E38 - O campo Valor Patrimonial não deve estar preenchido sem o Nº Matriz.
      rosto.t7.addError(new DeclError("E38",
          new String[]{link_Q07_01_15, link_Q07_01_11}));
      i++;
    }

    if (!line.hasFQ07_01_15 && line.hasFQ07_01_11) {
      // E39 - O campo Valor Patrimonial deve ser preenchido.
      rosto.t7.addError(new DeclError("E39",
          new String[]{link_Q07_01_15}));
      i++;
    }
    return i;
  }

  // Common Validation Functions
   public static boolean in(int i, int[] opcoes) {
    if (opcoes == null || opcoes.length == 0) {
      return false;
    }
    for (int j = 0; j < opcoes.length; j++) {
      if (i == opcoes[j]) {
        return true;
      }
    }
    return false;
  }

  /**
   * Compares the decimal form of the number, so a negative number starts with "-" and matches none
   * of the digit prefixes.
   */
  public static boolean startsWith(long l, String[] oscPrefixes) {
    return startsWith(String.valueOf(l), oscPrefixes);
  }

  /**
   * s must not be null. An empty prefix array yields false.
   */
  public static boolean startsWith(String s, String[] oscPrefixes) {
    for (int i = 0; i < oscPrefixes.length; i++) {
      if (s.startsWith(oscPrefixes[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only an exact, case-sensitive "S" counts as checked; null returns false.
   */
  public static boolean isChecked(String val) {
    return (val != null && val.equals("S"));
  }

  public void setDbNifValidator(DBNifValidator dbNifValidator) {
    this.dbNifValidator = dbNifValidator;
  }

  public void setSfValidator(SFValidator sfValidator) {
    this.sfValidator = sfValidator;
  }

  /**
   * The service code is passed as a string first and the NIF second. Without a validator this
   * returns true, so C02 is never raised.
   */
  private boolean validateSF(long nif, long sf) {
    if (sfValidator == null) { // não efectua o teste se não foi definido o validator
      return true;
    }
    return sfValidator.hasNif(Long.toString(sf), nif);
  }

  /**
   * Without a validator this returns true, so the C-series existence checks never fire.
   */
  private boolean validateNif(long nif) {
    if (dbNifValidator == null) { // não efectua o teste se não foi definido o validator
      return true;
    }
    return dbNifValidator.validate(nif);
  }

  /**
   * Throws NullPointerException on a null array; callers only pass the non-null static code
   * tables.
   */
  private boolean arrayContains(int[] array, int n) {
    for (int i = 0; i < array.length; i++) {
      if (array[i] == n) {
        return true;
      }
    }
    return false;
  }

}
