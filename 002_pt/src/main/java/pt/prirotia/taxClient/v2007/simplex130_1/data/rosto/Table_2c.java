package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;

public class Table_2c implements ErrorInfo
{
  private List errors;

  public List lQ02c_lista = new ArrayList();

  private long fQ02c_soma_dos_ivas;

  private long fQ02c_soma_das_facturas;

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
    if (this.errors == null)
      this.errors = new ArrayList();
    this.errors.add(error);
  }

  public boolean hasErrors()
  {
    return (this.errors != null) && (!this.errors.isEmpty());
  }

  public List getErrors()
  {
    return this.errors;
  }

  public void resetErrors()
  {
    if (this.errors != null)
      this.errors.clear();
  }

  public boolean hasError(String fieldName)
  {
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
    return null;
  }
}
