/*
 * Parses a document from a Reader with a Xerces SAX parser and passes each element, text chunk and
 * problem to an optional XmlProcessorHandler chain. The three-argument constructor turns on schema
 * validation and sends "file:" schema references to a given schemas location. The handler-only
 * constructor parses with validation off. Non-fatal errors are collected for each read and merged
 * with the handler chain's errors in getErrors. Fatal errors stop the parse by propagating.
 */
package pt.prirotia.taxClient.v2008.common.util;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import pt.opensoft.io.FileUtil;
import pt.opensoft.io.ResourceLoader;
import pt.opensoft.io.ResourceNotFoundException;
import pt.opensoft.xml.SelectiveXMLGrammarCachingConfiguration;
import pt.opensoft.xml.XmlUtil;

public class XmlProcessor extends DefaultHandler {

    /**
     * Prefix that marks a schema reference as a local file, to be redirected by the entity
     * resolver.
     */
    private final static String FILE_START = "file:";

    private XMLReader parser;
    /**
     * Errors from the current read; it is replaced at the start of every read.
     */
    private List errorsList = null;
    private XmlProcessorHandler handler = null;

    public XmlProcessor(String annexSchemasLocation, String annexSchemaLocation) {
        this(annexSchemasLocation, annexSchemaLocation, null);
    }

    public XmlProcessor(XmlProcessorHandler hndlr) {
        handler = hndlr;
        initParser();
        forceNoSchema();
    }
    
    /**
     * initParser has to run first, because both later steps configure the parser it creates.
     */
    public XmlProcessor(final String annexSchemas, String annexSchema, XmlProcessorHandler hndlr) {
        handler = hndlr;
        errorsList = new ArrayList(0);
        initParser();
        setEntityResolver(annexSchemas);
        forceSchema(annexSchema);
    }


    /**
     * These are JVM-wide system properties, so they also affect other Xerces parsers built later
     * in the same process. They are set before the parser is created so that the grammar-caching
     * configuration is picked up. This object is registered as both content and error handler, so
     * every SAX event goes through the overrides below.
     */
    private void initParser() {
        System.setProperty("opensoft.cacheable-namespaces","http://www.dgci.gov.pt/2007/IES-DA http://www.mj.gov.pt/2007/IES-DA"); // specific schemas here.
        System.setProperty("org.apache.xerces.xni.parser.XMLParserConfiguration",new SelectiveXMLGrammarCachingConfiguration().getClass().getName());
        parser = XmlUtil.getSaxParser("org.apache.xerces.parsers.SAXParser");
        parser.setContentHandler(this);
        parser.setErrorHandler(this);
    }

    private void setEntityResolver(final String annexSchemas) {
        try {
            // A systemId starting with "file:" loses that prefix, keeps only the name
            // FileUtil.getFileName gives for the rest, and has the annexSchemas prefix added. Any
            // other id is loaded as is through ResourceLoader. Either way the source is read as
            // ISO-8859-1.
            parser.setEntityResolver(new EntityResolver(){
                public InputSource resolveEntity(String publicId, String systemId)
                        throws ResourceNotFoundException {

                    // local file references are redirected to the annex schemas location
                    if (systemId.startsWith(FILE_START))
                    {
                        systemId = annexSchemas + FileUtil.getFileName(systemId.substring(FILE_START.length()));
                    }

                    InputSource is = new InputSource(ResourceLoader.getResourceStream(systemId));

                    is.setSystemId(systemId);
                    is.setEncoding("ISO-8859-1");

                    return is;
                }});
        }
        catch (Throwable x) {
            // rethrow lets any Throwable, checked ones included, leave this method without being
            // wrapped.
            throw rethrow(x);
        }
    }

    /**
     * External general and parameter entities are turned off, DTD and XML Schema validation on,
     * and annexSchema is given as the external schema location. A feature the parser rejects is
     * only printed, and configuration stops at that point.
     */
    private void forceSchema(String annexSchema)
    {
        try
        {
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://xml.org/sax/features/validation", true);
            parser.setFeature("http://apache.org/xml/features/validation/schema", true);
            parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
            parser.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", annexSchema);
        }
        catch (SAXNotRecognizedException se)
        {
            System.out.println("Invalid property setting on xml parser.");
        }
        catch (SAXNotSupportedException sn)
        {
            System.out.println("Not supported property setting on xml parser.");
        }
    }

    /**
     * Same entity settings as forceSchema, but with every kind of validation off, so no schemas
     * are loaded.
     */
    private void forceNoSchema()
    {
        try
        {
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://xml.org/sax/features/validation", false);
            parser.setFeature("http://apache.org/xml/features/validation/schema", false);
            parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
        }
        catch (SAXNotRecognizedException se)
        {
            System.out.println("Invalid property setting on xml parser.");
        }
        catch (SAXNotSupportedException sn)
        {
            System.out.println("Not supported property setting on xml parser.");
        }
    }


    /**
     * Reads an entity from an open stream
     *
     * @param inStream stream to read
     * @return List parsing errors
     * @exception IOException
     * @exception SAXException
     */
    public List read(Reader inStream) throws IOException, SAXException
    {
        InputSource source = new InputSource(inStream);
        source.setEncoding("ISO-8859-1");

        errorsList = new ArrayList(0);

        parser.parse(source);
        return errorsList;
    }


    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Attributes are copied into a map here because the SAX Attributes object is only valid
        // during this callback.
        if (handler != null) handler.startElementCallback(uri,localName,qName,attributes2Map(attributes));
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (handler != null) handler.endElementCallback(uri,localName,qName);
    }

    public void characters(char[] chars, int i, int i1) throws SAXException {
        if (handler != null) handler.charactersCallback(chars,i,i1);
    }

    public void warning(SAXParseException sAXParseException) throws SAXException {
        if (handler != null) handler.warning(sAXParseException);
    }

    public void error(SAXParseException sAXParseException) throws SAXException {
        // The error is recorded here before being passed on, so getErrors lists it both here and
        // in any handler that also keeps it.
        errorsList.add(sAXParseException);
        if (handler != null) handler.error(sAXParseException);
    }

    public void fatalError(SAXParseException sAXParseException) throws SAXException {
        // Rethrowing aborts the parse and makes read throw, instead of continuing after a
        // well-formedness error.
        throw sAXParseException;
    }

    /**
     * Returns a new list, so changes by the caller do not touch the recorded errors.
     */
    public List getErrors() {
        List errors = new ArrayList(errorsList);
        if (handler != null) errors.addAll(handler.getErrors());
        return errors;
    }

    private Map attributes2Map(Attributes attributes) {
        // The TreeMap orders the entries by qualified name, so handlers see attributes
        // alphabetically rather than in document order.
        Map map = new TreeMap();
        for (int i = 0; i < attributes.getLength(); i++) {
            map.put(attributes.getQName(i),attributes.getValue(i));
        }
        return map;
    }

    /**
     * Generic trick: the unchecked cast to T is erased, so x is thrown unchanged, even a checked
     * exception, and the return type only lets callers write "throw rethrow(x)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
    {
        throw (T)x;
    }
}
