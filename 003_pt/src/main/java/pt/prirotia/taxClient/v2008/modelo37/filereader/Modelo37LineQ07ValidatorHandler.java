/*
 * Gathers validation errors for table Q07 of a Modelo 37 file. Only elements whose name starts
 * with "Q07" are passed to the shared line checks in TaxClientLineValidatorHandler, and that base
 * class is given its table name, line attribute and error separator.
 */
package pt.prirotia.taxClient.v2008.modelo37.filereader;

import java.util.Map;

import pt.prirotia.taxClient.common.util.TaxClientLineValidatorHandler;
import pt.prirotia.taxClient.common.util.XmlProcessorHandler;

public class Modelo37LineQ07ValidatorHandler extends TaxClientLineValidatorHandler {

    public static final String TABLE = "Q07";
    public static final String TABLE_NAME = "Quadro 7";
    /**
     * Same attribute XmlWriter puts on numbered rows, e.g. numero="3" on the third row.
     */
    public static final String LINE_ATTRIBUTE_NAME = "numero";
    public static final String SEPARATOR = "<br>";

    public Modelo37LineQ07ValidatorHandler() {
    }

    public Modelo37LineQ07ValidatorHandler(XmlProcessorHandler xmlReaderHandler) {
        super(xmlReaderHandler, true);
    }

    protected boolean startElement(String name, String localName, String name1, Map attributes, int line)
            throws Exception {
        // Other elements return true without reaching the base class, so Q06 and header elements
        // are never checked here.
        if (!name1.startsWith(TABLE)) {
            return true;
        }
        return super.startElement(name, localName, name1, attributes, line);
    }

    protected String getSeparator() {
        return SEPARATOR;
    }

    protected String getLineAttibuteName() {
        return LINE_ATTRIBUTE_NAME;
    }

    protected String getTableName() {
        return TABLE_NAME;
    }

}
