/*
 * Holds one table of a declaration: a list of invoice lines plus two total amounts, and collects
 * validation errors through the ErrorInfo interface. Each optional numeric field is paired with a
 * public has-flag that its setter turns on. Getters throw a RuntimeException while that flag is
 * off, or while an object field is null, so callers must check presence before reading. The
 * FractionDigits constants give the decimal places declared for each long field. The error list is
 * created only on the first addError call.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.opensoft.util.DateTime;

public class Table_2c implements ErrorInfo
{
  // line of the list Q02c_lista (one invoice)
  public static class Line_Q02c_lista
  {
    // field
    public String fQ02c_1_num_factura;

    // setter:
    public void setFQ02c_1_num_factura(String fQ02c_1_num_factura)
    {
      this.fQ02c_1_num_factura = fQ02c_1_num_factura;
    }

    // getter:
    public String getFQ02c_1_num_factura()
    {
      // String and date fields use null as their "not set" marker, unlike the numeric fields,
      // which use has-flags.
      if (fQ02c_1_num_factura == null)
        throw new RuntimeException("Trying to access null field without checking it first!");

      return fQ02c_1_num_factura;
    }

    // field
    public DateTime fQ02c_2_data_factura;

    // setter:
    public void setFQ02c_2_data_factura(DateTime fQ02c_2_data_factura)
    {
      this.fQ02c_2_data_factura = fQ02c_2_data_factura;
    }

    // getter:
    public DateTime getFQ02c_2_data_factura()
    {
      if (fQ02c_2_data_factura == null)
        throw new RuntimeException("Trying to access null field without checking it first!");

      return fQ02c_2_data_factura;
    }

    // field
    private long fQ02c_3_nif_factura;

    // verify field:
    public boolean hasFQ02c_3_nif_factura;

    /**
     * Zero fraction digits: this long holds a whole number.
     */
    public static final byte fQ02c_3_nif_facturaFractionDigits = 0;

    // setter:
    public void setFQ02c_3_nif_factura(long fQ02c_3_nif_factura)
    {
      // Setting 0 still marks the field as present, which is why a separate flag is kept instead
      // of testing the value for zero.
      hasFQ02c_3_nif_factura = true;
      this.fQ02c_3_nif_factura = fQ02c_3_nif_factura;
    }

    // getter:
    public long getFQ02c_3_nif_factura()
    {
      if (!hasFQ02c_3_nif_factura)
        throw new RuntimeException("Trying to access null field without checking it first!");

      return fQ02c_3_nif_factura;
    }

    // field
    private short fQ02c_4_cod_identificativo;

    // verify field:
    public boolean hasFQ02c_4_cod_identificativo;

    public static final byte fQ02c_4_cod_identificativoFractionDigits = 0;

    // setter:
    public void setFQ02c_4_cod_identificativo(short fQ02c_4_cod_identificativo)
    {
      hasFQ02c_4_cod_identificativo = true;
      this.fQ02c_4_cod_identificativo = fQ02c_4_cod_identificativo;
    }

    // getter:
    public short getFQ02c_4_cod_identificativo()
    {
      if (!hasFQ02c_4_cod_identificativo)
        throw new RuntimeException("Trying to access null field without checking it first!");

      return fQ02c_4_cod_identificativo;
    }

    // field
    private long fQ02c_5_valor_do_iva;

    // verify field:
    public boolean hasFQ02c_5_valor_do_iva;

    /**
     * Two fraction digits are declared for this amount, though it is stored in a plain long.
     */
    public static final byte fQ02c_5_valor_do_ivaFractionDigits = 2;

    // setter:
    public void setFQ02c_5_valor_do_iva(long fQ02c_5_valor_do_iva)
    {
      hasFQ02c_5_valor_do_iva = true;
      this.fQ02c_5_valor_do_iva = fQ02c_5_valor_do_iva;
    }

    // getter:
    public long getFQ02c_5_valor_do_iva()
    {
      if (!hasFQ02c_5_valor_do_iva)
        throw new RuntimeException("Trying to access null field without checking it first!");

      return fQ02c_5_valor_do_iva;
    }

    // field
    private long fQ02c_6_valor_total_fac;

    // verify field:
    public boolean hasFQ02c_6_valor_total_fac;

    public static final byte fQ02c_6_valor_total_facFractionDigits = 2;

    // setter:
    public void setFQ02c_6_valor_total_fac(long fQ02c_6_valor_total_fac)
    {
      hasFQ02c_6_valor_total_fac = true;
      this.fQ02c_6_valor_total_fac = fQ02c_6_valor_total_fac;
    }

    // getter:
    public long getFQ02c_6_valor_total_fac()
    {
      if (!hasFQ02c_6_valor_total_fac)
        throw new RuntimeException("Trying to access null field without checking it first!");

      return fQ02c_6_valor_total_fac;
    }

    /**
     * True only when neither object field is set and every has-flag is false; setting any field,
     * even to 0, makes the row non-empty.
     */
    public boolean isEmpty()
    {
      return fQ02c_1_num_factura == null
          && fQ02c_2_data_factura == null
          && !hasFQ02c_3_nif_factura
          && !hasFQ02c_4_cod_identificativo
          && !hasFQ02c_5_valor_do_iva
          && !hasFQ02c_6_valor_total_fac;
    }

    // hashCode:
    public int hashCode()
    {
      // Starts from 17 and, for each field in order, multiplies by 29 and adds that field's
      // contribution; unset fields add 0.
      final int PRIME = 29;
      int result = 17;

      result = PRIME * result + (fQ02c_1_num_factura != null ? fQ02c_1_num_factura.hashCode() : 0);
      // The date is hashed through its formatDate() text, so two dates with the same formatted
      // text hash the same.
      result = PRIME * result + (fQ02c_2_data_factura != null ? fQ02c_2_data_factura.formatDate().hashCode() : 0);
      // XORs the high 32 bits into the low ones before narrowing to int; the +1 keeps a set value
      // of 0 (contributing 1) apart from an unset field (contributing 0).
      result = PRIME * result + (hasFQ02c_3_nif_factura ? (int)(fQ02c_3_nif_factura ^ (fQ02c_3_nif_factura >>> 32)) + 1 : 0);
      // The short widens to int; +1 separates a set 0 from unset, as for the long fields.
      result = PRIME * result + (hasFQ02c_4_cod_identificativo ? fQ02c_4_cod_identificativo + 1 : 0);
      result = PRIME * result + (hasFQ02c_5_valor_do_iva ? (int)(fQ02c_5_valor_do_iva ^ (fQ02c_5_valor_do_iva >>> 32)) + 1 : 0);
      result = PRIME * result + (hasFQ02c_6_valor_total_fac ? (int)(fQ02c_6_valor_total_fac ^ (fQ02c_6_valor_total_fac >>> 32)) + 1 : 0);

      return result;
    }
  }

  /**
   * Stays null until the first addError, so getErrors can return null.
   */
  private List errors;

  /**
   * Public raw list filled directly by callers; each element's hashCode feeds this table's
   * hashCode in iteration order.
   */
  public List lQ02c_lista = new ArrayList();

  private long fQ02c_soma_dos_ivas;

  private long fQ02c_soma_das_facturas;

  /**
   * Each public flag is set by its setter and checked by its getter, as in the row class.
   */
  public boolean hasFQ02c_soma_dos_ivas;

  public boolean hasFQ02c_soma_das_facturas;

  public static final byte fQ02c_soma_dos_ivasFractionDigits = 2;

  public static final byte fQ02c_soma_das_facturasFractionDigits = 2;

  public void setFQ02c_soma_dos_ivas(long fQ02c_soma_dos_ivas)
  {
    this.hasFQ02c_soma_dos_ivas = true;
    this.fQ02c_soma_dos_ivas = fQ02c_soma_dos_ivas;
  }

  public long getFQ02c_soma_dos_ivas()
  {
    // Reading a total that was never set fails here rather than returning 0.
    if (!this.hasFQ02c_soma_dos_ivas)
      throw new RuntimeException(
        "Trying to access null field without checking it first!");
    return this.fQ02c_soma_dos_ivas;
  }

  public void setFQ02c_soma_das_facturas(long fQ02c_soma_das_facturas)
  {
    this.hasFQ02c_soma_das_facturas = true;
    this.fQ02c_soma_das_facturas = fQ02c_soma_das_facturas;
  }

  public long getFQ02c_soma_das_facturas()
  {
    if (!this.hasFQ02c_soma_das_facturas)
      throw new RuntimeException(
        "Trying to access null field without checking it first!");
    return this.fQ02c_soma_das_facturas;
  }

  /**
   * Mixes the rows in list order, then both totals; `>>>` binds tighter than `^`, so each total is
   * folded as x ^ (x >>> 32). The has-flags are not mixed in, so an unset total hashes like a
   * total of 0.
   */
  public int hashCode()
  {
    int result = 17;
    Iterator it = this.lQ02c_lista.iterator();

    while (it.hasNext())
    {
      result = 29 * result + it.next().hashCode();
    }

    result = 29 * result
      + (int) (this.fQ02c_soma_dos_ivas ^ this.fQ02c_soma_dos_ivas >>> 32);
    result = 29 * result
      + (int) (this.fQ02c_soma_das_facturas ^ this.fQ02c_soma_das_facturas >>> 32);
    return result;
  }

  public void addError(DeclError error)
  {
    // The list is created lazily on the first error.
    if (this.errors == null)
      this.errors = new ArrayList();
    this.errors.add(error);
  }

  public boolean hasErrors()
  {
    // False both when no error was ever added and after resetErrors.
    return (this.errors != null) && (!this.errors.isEmpty());
  }

  public List getErrors()
  {
    return this.errors;
  }

  public void resetErrors()
  {
    // Clears the existing list instead of dropping it, so a list returned earlier by getErrors is
    // emptied as well.
    if (this.errors != null)
      this.errors.clear();
  }

  public boolean hasError(String fieldName)
  {
    // Returns false for every field name; errors are tracked only for the table as a whole.
    return false;
  }

  public String getError(String fieldName)
  {
    return null;
  }

  public String getName()
  {
    return "Quadro 2c";
  }

  public List getChildren()
  {
    // This table reports no child tables.
    return null;
  }
}
