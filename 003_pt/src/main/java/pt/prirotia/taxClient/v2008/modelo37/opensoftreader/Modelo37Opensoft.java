/*
 * Converts a Modelo37 declaration to and from a name/value record whose "RetIRS" entry holds the
 * Rosto form in variable-size encoding. read parses that entry into a new Rosto, adds it to the
 * declaration and sets the declaration's id and modification time; writeToNv encodes the
 * declaration's Rosto back under the same key. Both directions go through the registo from
 * getRegistoRosto and share _fileData.
 */
package pt.prirotia.taxClient.v2008.modelo37.opensoftreader;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.opensoft.io.VariableSizeReader;
import pt.opensoft.io.VariableSizeWriter;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.NameValue;

public class Modelo37Opensoft
{
  protected Declaracao _declaracao;
  /**
   * Map passed to the registo on every read and write; writeToNv recreates it if null.
   */
  protected Map _fileData;

  public Modelo37Opensoft(Declaracao dec)
  {
    _fileData = new HashMap();
    _declaracao = dec;
  }

  public void read(String str, Map m)
  {
    read(new NameValue(str), m);
  }

  public void read(NameValue nv, Map m) {
    Rosto r;
    r = new Rosto();
    Modelo37OpensoftRegisto_Rosto registo = getRegistoRosto();
    registo.readFrom(new VariableSizeReader(nv.getString("RetIRS")), r, _fileData);
    // r is assigned just above, so the form is always added.
    if (r != null) _declaracao.addForm(DeclaracaoModelo37Params.ROSTO_ID, r);
    _declaracao.setId("Modelo37");
    _declaracao.setLastModificationDate(new DateTime());
  }

  public void writeToNv(NameValue nv)
  {
    if (_fileData == null) {
      _fileData = new HashMap();
    }
    StringWriter sw = new StringWriter();
    VariableSizeWriter vw = new VariableSizeWriter(sw, 2147483647);
    Modelo37OpensoftRegisto_Rosto registo = getRegistoRosto();
    registo.writeTo(vw, (Rosto)_declaracao.getForm(DeclaracaoModelo37Params.ROSTO_ID), _fileData);
    nv.addNameValue("RetIRS", sw.getBuffer().toString());
  }

  /**
   * Subclasses may override this; each call returns a new instance.
   */
  protected Modelo37OpensoftRegisto_Rosto getRegistoRosto()
  {
    return new Modelo37OpensoftRegisto_Rosto_Full();
  }
}
