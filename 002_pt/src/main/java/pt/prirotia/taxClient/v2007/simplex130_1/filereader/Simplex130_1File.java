/*
 * Loads a Simplex 130_1 declaration from XML and saves it back. read parses the reader with an
 * XmlProcessor built from the application's schema info; the handler fills the declaration and the
 * shared xmlAttributes map. read then checks the root's versao and nif attributes, rejects
 * selected schema errors, and finally overwrites cover-page NIFs from the optional parameters map.
 * write serializes the cover-page table with attributes from buildAttributes, so attributes read
 * earlier are carried over. Simplex130_1ApplicationParameters.applicationType decides which NIF
 * field (t1a, t1c or t1d) is compared or written.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.filereader;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.data.InvalidXmlFileException;
import pt.prirotia.taxClient.v2007.common.util.SchemaInfoPair;
import pt.prirotia.taxClient.v2007.common.util.XmlProcessor;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.opensoft.io.WriterAppender;
import pt.opensoft.util.ListUtil;
import pt.opensoft.util.Predicate;
import pt.opensoft.util.SimpleLog;

public class Simplex130_1File
{

  private Declaracao declaracao;

  /**
   * Set by read from the declaration's ROSTO_ID value; validateAttributes depends on it.
   */
  private EnhancedRosto rosto;

  /**
   * Optional and may be null; read looks up the keys nif, nifOrg and nifFunc, whose values must be
   * numeric strings because Long.parseLong is applied to them.
   */
  private Map parameters;

  /**
   * Filled by the reader handler during read and by buildAttributes during write; the keys versao
   * and nif are used here.
   */
  public Map xmlAttributes;

  /**
   * Creates a file handler for the given declaration.
   * 
   * @param declaracao
   */
  public Simplex130_1File(Declaracao declaracao)
  {
    // Passes null parameters, so read skips the NIF override step.
    this(declaracao, null);
  }

  public Simplex130_1File(Declaracao declaracao, Map parameters)
  {
    this.declaracao = declaracao;
    this.parameters = parameters;
    this.xmlAttributes = new HashMap();
  }

  /**
   * Reads the data from the given reader into this declaration.
   * 
   * @param r
   * @throws IOException
   */
  public void read(Reader r) throws IOException
  {
    try
    {
      Simplex130_1XmlReaderHandler handler = new Simplex130_1XmlReaderHandler(
          "pt.prirotia.taxClient.v2007.simplex130_1.data", declaracao,
          xmlAttributes, r);
      SchemaInfoPair schemaInfoPair = Simplex130_1ApplicationParameters
          .getSchemaInfo();
      XmlProcessor processor = null;
      SimpleLog.log(schemaInfoPair.getFirst() + ","
          + schemaInfoPair.getSecond());
      processor = new XmlProcessor(schemaInfoPair.getFirst(), schemaInfoPair
          .getSecond(), handler);
      List errors = processor.parse(r);

      // Must be assigned before validateAttributes, which reads the t1a, t1c and t1d tables from
      // it.
      rosto = (EnhancedRosto) declaracao
          .getValue(DeclaracaoSimplex130_1Params.ROSTO_ID);
      // Runs before the error checks, so an attribute mismatch is reported even when the file also
      // has schema errors.
      validateAttributes();
      // With showErrors on, any parse error is fatal; otherwise only the filtered kinds below stop
      // the read.
      if (Simplex130_1ApplicationParameters.showErrors
          && (errors != null && !errors.isEmpty()))
      {
        SimpleLog.log(errors.toString());
        throw new InvalidXmlFileException(errors, true);
      }

      // only datatype errors and unexpected elements are fatal here
      List filteredList = ListUtil.retain(errors, new Predicate()
      {
        public boolean test(Object obj)
        {
          // Messages that are null are dropped; a message containing either code anywhere in its
          // text is kept.
          SAXParseException e = (SAXParseException) obj;
          return e.getMessage() != null
              && (e.getMessage().indexOf("cvc-datatype-valid") != -1 || e
                  .getMessage().indexOf("cvc-complex-type.2.4.d") != -1);
        }
      });
      if (filteredList != null && !filteredList.isEmpty())
      {
        SimpleLog.log(filteredList.toString());
        throw new InvalidXmlFileException(filteredList, true);
      }

      // These values are applied after validation, so they replace file values without being
      // compared to the nif attribute.
      if (parameters != null)
      {
        EnhancedRosto tabRosto = (EnhancedRosto) declaracao
            .getValue(DeclaracaoSimplex130_1Params.ROSTO_ID);

        String formId = Simplex130_1ApplicationParameters.applicationType;

        // Forms a and b share table t1a, c uses t1c and d uses t1d; any other form leaves the
        // cover page unchanged here.
        if (formId.equals("a") || formId.equals("b"))
        {
          if (parameters.get("nif") != null)
          {
            tabRosto.t1a.setFQ01a_nif_representante_legal(Long
                .parseLong((String) parameters.get("nif")));
          }
        } else if (formId.equals("c"))
        {
          if (parameters.get("nifOrg") != null)
          {
            tabRosto.t1c.setFQ01c_nif_organismo(Long
                .parseLong((String) parameters.get("nifOrg")));
          }
        } else if (formId.equals("d"))
        {
          if (parameters.get("nifOrg") != null)
          {
            tabRosto.t1d.setFQ01d_nif_organismo(Long
                .parseLong((String) parameters.get("nifOrg")));
          }

          if (parameters.get("nifFunc") != null)
          {
            tabRosto.t1d.setFQ01d_nif_funcionario(Long
                .parseLong((String) parameters.get("nifFunc")));
          }
        }
      }
    } catch (SAXException e)
    {
      SimpleLog.log(e.getMessage());
      // Only the exception's text goes into the new message; it is not attached as the cause.
      throw new IOException(
          "An error occured while trying to read/parse the selected file: " + e);
    }
  }

  /**
   * Each check runs only when its attribute was present in the file; a missing attribute passes.
   * Comparison is by string: attribute "123" against field 123 passes, while "0123" fails because
   * Long.toString gives "123".
   */
  private void validateAttributes() throws IOException
  {
    if (xmlAttributes.containsKey("versao"))
    {
      if (!Simplex130_1ApplicationParameters.schemaVersion
          .equals(xmlAttributes.get("versao")))
      {
        throw new IOException("O Atributo versao: "
            + xmlAttributes.get("versao")
            + " é diferente da versão do schema ("
            + Simplex130_1ApplicationParameters.schemaVersion + ").");
      }
    }
    // Same form mapping as read, except that every form other than a, b and d falls through to
    // t1c.
    if (isLegalRepresentativeForm())
    {
      if (xmlAttributes.containsKey("nif"))
      {
        if (!Long.toString(rosto.t1a.getFQ01a_nif_representante_legal())
            .equals(xmlAttributes.get("nif")))
        {
          throw new IOException(
              "O Atributo nif: "
                  + xmlAttributes.get("nif")
                  + " é diferente do campo nif do Quadro 01 do Rosto("
                  + rosto.t1a.getFQ01a_nif_representante_legal() + ").");
        }
      }
    } else if (isEmployeeForm())
    {
      if (xmlAttributes.containsKey("nif"))
      {
        if (!Long.toString(rosto.t1d.getFQ01d_nif_funcionario()).equals(
            xmlAttributes.get("nif")))
        {
          throw new IOException(
              "O Atributo nif: "
                  + xmlAttributes.get("nif")
                  + " é diferente do campo nif do funcionário do Quadro 01 do Rosto("
                  + rosto.t1d.getFQ01d_nif_funcionario() + ").");
        }
      }
    } else
    {
      if (xmlAttributes.containsKey("nif"))
      {
        if (!Long.toString(rosto.t1c.getFQ01c_nif_organismo()).equals(
            xmlAttributes.get("nif")))
        {
          throw new IOException(
              "O Atributo nif: "
                  + xmlAttributes.get("nif")
                  + " é diferente do campo nif do Quadro 01 do Rosto("
                  + rosto.t1c.getFQ01c_nif_organismo() + ").");
        }
      }
    }
  }

  /**
   * Writes only the cover-page table under the root element simplex130_1; any failure is rethrown
   * as IOException with the original as its cause.
   */
  public void write(Writer w) throws IOException
  {

    EnhancedRosto rosto = (EnhancedRosto) declaracao
        .getValue(DeclaracaoSimplex130_1Params.ROSTO_ID);
    ArrayList tables = new ArrayList();

    tables.add(rosto);

    try
    {
      new XmlWriter().writeDocument(new WriterAppender(w), tables,
          "simplex130_1", buildAttributes());
    } catch (Exception e)
    {
      SimpleLog.log(e.getMessage());
      IOException ioex = new IOException("Unable to correctly save the file.");
      ioex.initCause(e);
      throw ioex;
    }

  }

  /**
   * Mutates and returns the shared xmlAttributes map. nif is replaced by the current field value
   * when its has-flag is set, otherwise any value already in the map stays. Example: form d with
   * nif_funcionario 500 stores "500". versao read from the file is kept, otherwise schemaVersion
   * is used.
   */
  private Map buildAttributes()
  {
    EnhancedRosto rosto = (EnhancedRosto) declaracao
        .getValue(DeclaracaoSimplex130_1Params.ROSTO_ID);

    long result = 0;
    boolean hasResult = false;
    if (isLegalRepresentativeForm())
    {
      hasResult = rosto.t1a.hasFQ01a_nif_representante_legal;
      if (hasResult)
      {
        result = rosto.t1a.getFQ01a_nif_representante_legal();
      }
    } else if (isEmployeeForm())
    {
      hasResult = rosto.t1d.hasFQ01d_nif_funcionario;
      if (hasResult)
      {
        result = rosto.t1d.getFQ01d_nif_funcionario();
      }
    } else
    {
      hasResult = rosto.t1c.hasFQ01c_nif_organismo;
      if (hasResult)
      {
        result = rosto.t1c.getFQ01c_nif_organismo();
      }
    }

    if (hasResult)
    {
      this.xmlAttributes.put("nif", Long.toString(result));
    }
    if (this.xmlAttributes.get("versao") == null)
    {
      this.xmlAttributes.put("versao",
          Simplex130_1ApplicationParameters.schemaVersion);
    }
    return this.xmlAttributes;
  }

  /**
   * True only when applicationType is "a" or "b".
   */
  private boolean isLegalRepresentativeForm()
  {
    String formId = Simplex130_1ApplicationParameters.applicationType;
    if (!formId.equals("a") && !formId.equals("b"))
    {
      return false;
    }
    return true;
  }

  /**
   * True only when applicationType is "d".
   */
  private boolean isEmployeeForm()
  {
    String formId = Simplex130_1ApplicationParameters.applicationType;
    if (formId.equals("d"))
    {
      return true;
    }
    return false;
  }
}
