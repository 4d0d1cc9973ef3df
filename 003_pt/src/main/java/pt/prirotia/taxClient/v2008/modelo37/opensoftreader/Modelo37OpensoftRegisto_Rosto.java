/*
 * Reads and writes the version field of the Modelo37 Rosto record through the opensoft
 * variable-size reader and writer. Reading checks the two characters it reads against the fixed
 * value "01", and writing always emits "01". Neither path reads or changes the Rosto object it is
 * given.
 */
package pt.prirotia.taxClient.v2008.modelo37.opensoftreader;

import java.util.Map;

import pt.prirotia.taxClient.v2008.common.data.InvalidMessageException;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.opensoft.io.VariableSizeReader;
import pt.opensoft.io.VariableSizeWriter;
import pt.opensoft.util.StringUtil;

public class Modelo37OpensoftRegisto_Rosto
{
  /**
   * Field widths in characters; of these, only VERSAO_LENGTH's value (2) matches the literal
   * widths used by readString and writeString below.
   */
  public static final int VERSAO_LENGTH = 2;
  public static final int DESIGNACAO_LENGTH = 64;
  public static final int NIF_LENGTH = 9;
  public static final int ANO_LENGTH = 4;
  public static final int LOCAL_LENGTH = 1;
  public static final int INDRETENCAO_LENGTH = 1;
  public static final int INDMOD3_LENGTH = 1;
  public static final int NOCORRENCIASQ6_LENGTH = 3;
  public static final int QUADROQ06_LENGTH = 0;

  protected String getVersao()
  {
    return "01";
  }

  /**
   * Null or empty input is accepted without a check, and any other value must equal "01", so "02"
   * throws InvalidMessageException; nothing is stored either way.
   */
  protected void setVersao(String versao)
  {
    if (versao != null && versao.length() != 0) {
      if ((versao != null) && (versao.equals("01"))) {
        return;
      }
      throw new InvalidMessageException("versao tem valor fixo = 01 diferente do que se tentou atribuir: " + versao);
    }
  }

  public void readFrom(VariableSizeReader in, Rosto rosto)
  {
    readFrom(in, rosto, null);
  }

  /**
   * field_no counts each field as it is attempted, so a failure while reading the version reports
   * field 1. Any exception, including the one from setVersao, is rethrown as
   * InvalidMessageException carrying that number and the original message, or its toString when
   * the message is null.
   */
  public void readFrom(VariableSizeReader in, Rosto rosto, Map params) {
    int field_no = 0;
    try {
      field_no++; String versao = in.readString(2);
      // Blank input is passed on as null so that setVersao skips the value check.
      if (!StringUtil.isEmpty(versao))
        setVersao(versao);
      else {
        setVersao(null);
      }

    }
    catch (Exception e)
    {
      String msg = e.getMessage() != null ? e.getMessage() : e.toString();
      throw new InvalidMessageException("Error parsing field '" + field_no + "' in record 'RetIRSOpensoftRegisto_Rosto' : " + msg, e);
    }
    field_no++;
  }

  public void writeTo(VariableSizeWriter nv, Rosto rosto)
  {
    writeTo(nv, rosto, null);
  }

  /**
   * Writes getVersao's value into a 2-character field, and any failure is rethrown with the field
   * number of the failing field.
   */
  public void writeTo(VariableSizeWriter nv, Rosto rosto, Map params) {
    int field_no = 0;
    try {
      field_no++; nv.writeString(getVersao(), 2);
      field_no++;
    }
    catch (Exception e) {
      throw new InvalidMessageException("Error constructing string [" + field_no + "]: " + e.toString(), e);
    }
  }
}
