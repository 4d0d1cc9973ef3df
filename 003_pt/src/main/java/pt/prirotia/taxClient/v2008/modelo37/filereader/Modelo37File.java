/*
 * Loads a Modelo 37 declaration from XML into the given Declaracao, and writes its Rosto form back
 * out as XML. Reading builds a chain of handlers in which the form-building reader handler is
 * built with the Q06 line validator, and that validator with the Q07 one. Only the outermost
 * handler goes to the XmlProcessor. After parsing, results are checked in a fixed order: processor
 * errors, then Q06, then Q07, then header codes and the caller's initial values. The first group
 * with errors stops reading with an InvalidMessageException. Writing passes the same Rosto to
 * XmlWriter with numbered rows.
 */
package pt.prirotia.taxClient.v2008.modelo37.filereader;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

import pt.prirotia.taxClient.common.util.XmlProcessor;
import pt.prirotia.taxClient.common.util.XmlProcessorHandler;
import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.data.InvalidMessageException;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_7;
import pt.prirotia.taxClient.v2008.modelo37.validator.Modelo37Validator;
import pt.opensoft.io.ClasspathResourceFactory;
import pt.opensoft.io.ResourceLoader;
import pt.opensoft.io.WriterAppender;
import pt.opensoft.util.ListUtil;
import pt.opensoft.util.SimpleLog;
import pt.opensoft.util.StringUtil;

public class Modelo37File
{
    private final Declaracao declaracao;
    /**
     * Header values from the caller, keyed "Nif", "Exerc" and "RepFin" and held as strings; it may
     * be null when passed to the two-argument constructor, and validateInitialValues allows for
     * that.
     */
    private final Map initialValues;
    protected Map attributes;

    public Modelo37File(Declaracao declaracao)
    {
        this(declaracao, new HashMap());
    }

    public Modelo37File(Declaracao declaracao, Map initialValues)
    {
        this.declaracao = declaracao;
        this.initialValues = initialValues;
        this.attributes = new HashMap();
    }

    public void read(Reader reader) throws IOException
    {
        Modelo37LineQ07ValidatorHandler validatorHandlerQ07 = new Modelo37LineQ07ValidatorHandler();
        // Each handler is built with the one made just before it, so the validators must exist
        // before the reader handler that holds them.
        Modelo37LineQ06ValidatorHandler validatorHandlerQ06 = new Modelo37LineQ06ValidatorHandler(validatorHandlerQ07);
        Modelo37XmlReaderHandler xmlReaderHandler =
                new Modelo37XmlReaderHandler(validatorHandlerQ06, true, "pt.prirotia.taxClient.v2008.modelo37.data", declaracao);
        XmlProcessor processor = getFileProcessor(xmlReaderHandler);

        List errors = null;

        try
        {
            errors = processor.read(reader);
        } catch (SAXException e) {
            SimpleLog.log(e.getMessage());
            throw new InvalidMessageException(StringUtil.toHtml(e.getMessage()), e);
        }

        // Processor errors take precedence, so when they exist the Q06 and Q07 lists are never
        // reported.
        if (!ListUtil.isEmpty(errors))
        {
            throw new InvalidMessageException(xmlReaderHandler.getErrorListAsString(errors));
        }

        List errorsQ06 = validatorHandlerQ06.getErrors();

        if (!ListUtil.isEmpty(errorsQ06))
        {
            throw new InvalidMessageException(validatorHandlerQ06.getErrorListAsString(errorsQ06));
        }

        List errorsQ07 = validatorHandlerQ07.getErrors();

        if (!ListUtil.isEmpty(errorsQ07))
        {
            throw new InvalidMessageException(validatorHandlerQ07.getErrorListAsString(errorsQ07));
        }

        validateInitialValues();
    }

    /**
     * Runs semantic checks on the parsed Rosto, then reconciles it with initialValues. Each
     * supplied value fills its header field when the file left it unset, and must be equal to it
     * otherwise. For example, Nif "123456789" with no declarant in Q01 sets the declarant to
     * 123456789, while a file declarant of 987654321 raises the mismatch error.
     */
    private void validateInitialValues()
    {
        Rosto rosto = (Rosto) declaracao.getForm(DeclaracaoModelo37Params.ROSTO_ID);

        Modelo37Validator validator = new Modelo37Validator(declaracao);

        // The validator methods return an error count, and any positive count stops reading with a
        // fixed message rather than the validator's details.
        if (validator.validate_Q02_Ano(rosto) > 0)
        {
            throw new InvalidMessageException("O Ano da declaração é inválido!");
        }

        // Every Q06 line is checked on its own and the first bad one aborts; an empty list passes.
        for (Table_6.Line_Q06_01 line : (List<Table_6.Line_Q06_01>) rosto.t6.lQ06_01)
        {
            if (validator.validateQ6Codes(rosto, line, "") > 0)
            {
                throw new InvalidMessageException("Encontrado um código inválido na leitura do Q06.");
            }
        }

        for (Table_7.Line_Q07_01 line : (List<Table_7.Line_Q07_01>) rosto.t7.lQ07_01)
        {
            if (validator.validateQ7Codes(rosto, line, "") > 0)
            {
                throw new InvalidMessageException("Encontrado um código inválido na leitura do Q07.");
            }
        }

        if (validator.validate_Q05_Tipo(rosto, false) > 0)
        {
            throw new InvalidMessageException("Encontrado um código inválido na leitura do Q05 - Tipo de Declaração inválida.");
        }

        if (initialValues != null)
        {
            // Long.parseLong throws NumberFormatException for a non-numeric string, and that
            // exception is not wrapped in InvalidMessageException; Short.parseShort below behaves
            // the same way.
            String sNif = (String) initialValues.get("Nif");
            if (sNif != null)
            {
                long nif = Long.parseLong(sNif);
                if (!rosto.t1.hasFQ01_Declarante)
                {
                    rosto.t1.setFQ01_Declarante(nif);
                }
                else if (nif != rosto.t1.getFQ01_Declarante())
                {
                    throw new InvalidMessageException("NIF do ficheiro: " + rosto.t1.getFQ01_Declarante()
                                                      + " diferente do NIF do contribuinte: " + nif);
                }
            }
            String sExercicio = (String) initialValues.get("Exerc");
            if (sExercicio != null)
            {
                short exercicio= Short.parseShort(sExercicio);
                if (!rosto.t2.hasFQ02_Ano) 
                {
                    rosto.t2.setFQ02_Ano(exercicio);
                }
                else if (exercicio != rosto.t2.getFQ02_Ano())
                    throw new InvalidMessageException("Ano do ficheiro: " + rosto.t2.getFQ02_Ano()
                                                      + " diferente do escolhido pelo contribuinte: " + exercicio);
            }
            String sRepartFinancas = (String) initialValues.get("RepFin");
            if (sRepartFinancas != null) 
            {
                short repartFinancas = Short.parseShort(sRepartFinancas);
                if (!rosto.t3.hasFQ03_SF )
                {
                    rosto.t3.setFQ03_SF(repartFinancas);
                }
                else if (repartFinancas != rosto.t3.getFQ03_SF())
                    throw new InvalidMessageException("Repartição de Finanças do ficheiro: " + rosto.t3.getFQ03_SF()
                                                      + " diferente da do contribuinte: " + repartFinancas);
            }

        }
    }

    /**
     * Writes only the Rosto form, under a root element named "Modelo37". Any failure from
     * XmlWriter, including reflection errors, is logged and rethrown as an IOException.
     */
    public void write(Writer writer) throws IOException
    {
        Rosto rosto = (Rosto) declaracao.getForm(DeclaracaoModelo37Params.ROSTO_ID);
        List listForms = new ArrayList();

        listForms.add(rosto);

        try
        {
            XmlWriter xmlWriter = new XmlWriter();
            // Row elements get the suffix "-l" and a numero attribute holding the row's position,
            // which is the attribute name the Q07 line validator reads.
            xmlWriter.setROW_SUFFIX("-l");
            xmlWriter.setNumberedList(true);
            xmlWriter.write(new WriterAppender(writer), listForms, "Modelo37", new HashMap());
        } catch (Exception e)
        {
            SimpleLog.log(e.getMessage());
            throw new IOException("Unable to correctly save the file." + e);
        }
    }

    /**
     * Builds a processor that validates against Modelo37.xsd, found under /v2008/xsd/ through the
     * classpath resource factory registered here. The static namespace setup and the factory
     * registration run again on every call.
     */
    protected XmlProcessor getFileProcessor(XmlProcessorHandler validatorHandler)
    {
        XmlProcessor.initStaticInformation("http://www.dgci.gov.pt/2008/Modelo37");
        ResourceLoader.addResourceFactory(new ClasspathResourceFactory());
        return new XmlProcessor("/v2008/xsd/", "http://www.dgci.gov.pt/2008/Modelo37 Modelo37.xsd",
                                validatorHandler);
    }
}
