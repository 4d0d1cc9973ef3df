/*
 * Validates, as a SAX handler in an XmlProcessorHandler chain, that row elements carry consecutive
 * line numbers starting at 1. startElement reads each row's number from the attribute that a
 * subclass names. It reports missing, non-numeric or out-of-sequence values through error. error
 * and fatalError keep every exception they are given, so getErrors can return them.
 */
package pt.prirotia.taxClient.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import pt.opensoft.util.StringUtil;

public abstract class TaxClientLineValidatorHandler extends
        XmlProcessorHandler {
    /**
     * Value of inTag at which an element is treated as a row whose number must be checked.
     */
    private static final short LIST_ROW_TAG = 4;

    /**
     * Created on the first error or fatal error, so it stays null while none has been reported.
     */
    private List errors;
    /**
     * Expected number of the next row. It is set to 1 only at construction and advances once per
     * row whether or not the row matched. A single gap therefore flags every later row: rows 1, 2,
     * 4, 5 give errors at 4 (expected 3) and at 5 (expected 4).
     */
    private int numeroLinha;

    public TaxClientLineValidatorHandler() {
        this(null, true);
    }

    public TaxClientLineValidatorHandler(XmlProcessorHandler next,
            boolean stopOnExceptions) {
        super(next, stopOnExceptions);
        resetNumeroLinha();
    }

    private void resetNumeroLinha() {
        numeroLinha = 1;
    }

    protected boolean endElement(String uri, String localName, String name,
            int inTag) throws Exception {
        return true;
    }

    protected boolean characters(char[] ch, int start, int length, int inTag)
            throws Exception {
        return true;
    }

    protected boolean startElement(String uri, String localName, String name,
            Map attrs, int inTag) throws Exception {
        switch (inTag) {
        case LIST_ROW_TAG:
            String numeroStr = (String) attrs.get(getLineAttibuteName());

            if (StringUtil.isEmpty(numeroStr)) {
                error(new SAXParseException(getErrorMessage("Linha", String
                        .valueOf(numeroLinha), "sem identificador de número."),
                        null, null, 0, 0));
            }
            if (!StringUtil.isNumeric(numeroStr)) {
                error(new SAXParseException(getErrorMessage("Número de linha",
                        numeroStr, "inválido."), null, null, 0, 0));
            }

            int numero = Integer.parseInt(numeroStr);

            if (numeroLinha != numero) {
                error(new SAXParseException(getErrorMessage("Número da linha",
                        String.valueOf(numeroLinha), "fora de sequência."),
                        null, null, 0, 0));
            }
            numeroLinha++;
        default:
        }
        return true;
    }

    /**
     * With an empty getTableName this builds messages such as "Linha 3 sem identificador de
     * número."; otherwise " do " and the table name are inserted after the number.
     */
    private String getErrorMessage(String startMessage, String numeroStr,
            String endMessage) {
        String errorMessage = startMessage + " " + numeroStr;

        if (!StringUtil.isEmpty(getTableName())) {
            errorMessage += " do " + getTableName();
        }
        errorMessage += " " + endMessage;

        return errorMessage;
    }

    protected abstract String getLineAttibuteName();

    protected abstract String getTableName();

    /**
     * The exception is recorded before delegating, so it is in getErrors even if the parent
     * rethrows it.
     */
    public void error(SAXParseException exception) throws SAXException {
        if (errors == null) {
            errors = new ArrayList();
        }
        errors.add(exception);
        super.error(exception);
    }

    public void fatalError(SAXParseException exception) throws SAXException {
        if (errors == null) {
            errors = new ArrayList();
        }
        errors.add(exception);
        super.fatalError(exception);
    }

    /**
     * Warnings go straight to the parent and are not added to the error list.
     */
    public void warning(SAXParseException exception) throws SAXException {
        super.warning(exception);
    }

    public List getErrors() {
        return errors;
    }
}
