/*
 * Validating SAX parser wrapper: the constructor builds a Xerces reader with grammar caching, an
 * entity resolver that re-roots file: system ids under a base path, and external schema locations,
 * then parse feeds a Reader through it. Content, warning and error callbacks are forwarded to an
 * optional XmlProcessorHandler chain, while recoverable errors are also collected into the list
 * parse returns. Fatal errors are rethrown and end the parse. configure changes process-wide
 * system properties before the reader is created, so building a processor has effects beyond this
 * instance.
 */
package pt.prirotia.taxClient.v2007.common.util;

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
    private XMLReader reader;

    /**
     * Recoverable validation errors of the current parse; parse replaces it with a fresh list at
     * each call.
     */
    private List errors;

    private XmlProcessorHandler handler;

    private final void configure() {
        // Configure property opensoft.cacheable-namespaces
        final String cachableNamespaces = "http://www.dgci.gov.pt/2007/IES-DA" + ' ' +
                                          "http://www.mj.gov.pt/2007/IES-DA";
        System.setProperty("opensoft.cacheable-namespaces", cachableNamespaces);

        // Use SelectiveXMLGrammarCachingConfiguration to cache Grammars
        System.setProperty(
            "org.apache.xerces.xni.parser.XMLParserConfiguration",
            new SelectiveXMLGrammarCachingConfiguration().getClass().getName()
        );

        // Create Reader
        reader = XmlUtil.getSaxParser("org.apache.xerces.parsers.SAXParser");

        // Configure Reader
        reader.setContentHandler(this);
        reader.setErrorHandler(this);

        // External entities are not expanded
        try {
            // With these off, external entity references are not loaded; if the parser rejects a
            // feature, only a message is printed and setup carries on.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (final SAXNotRecognizedException e) {
            System.out.println("Invalid property setting on xml parser.");
        } catch (final SAXNotSupportedException e) {
            System.out.println("Not supported property setting on xml parser.");
        }
    }

    private final void configureEntityResolver(final String basePath) {
        reader.setEntityResolver(
            new EntityResolver() {
                public final InputSource resolveEntity(String publicId, String systemId) throws ResourceNotFoundException {
                    // basePath is prepended directly, so it needs its own trailing separator: with
                    // basePath "schemas/", a system id "file:/tmp/a.xsd" becomes "schemas/"
                    // followed by the file name FileUtil.getFileName gives for "/tmp/a.xsd". Other
                    // system ids go to ResourceLoader unchanged.
                    if (systemId.startsWith("file:"))
                        systemId = basePath + FileUtil.getFileName(systemId.substring("file:".length()));

                    final InputSource source = new InputSource(ResourceLoader.getResourceStream(systemId));
                    source.setSystemId(systemId);
                    // Resolved schemas and entities are read as ISO-8859-1, the same encoding
                    // parse sets on the main input.
                    source.setEncoding("ISO-8859-1");

                    return source;
                }
            }
        );
    }

    private final void configureSchema(final String schemaLocations) {
        try {
            // DTD and schema validation both on means schema violations reach error() and end up
            // in the returned list; full schema checking is left off.
            reader.setFeature("http://xml.org/sax/features/validation", true);
            reader.setFeature("http://apache.org/xml/features/validation/schema", true);
            reader.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
            // Expects space-separated namespace and location pairs, the same form as an
            // xsi:schemaLocation attribute.
            reader.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", schemaLocations);
        } catch (final SAXNotRecognizedException e) {
            System.out.println("Invalid property setting on xml parser.");
        } catch (final SAXNotSupportedException e) {
            System.out.println("Not supported property setting on xml parser.");
        }
    }

    public List parse(final Reader reader) throws IOException, SAXException {
        final InputSource inputSource = new InputSource(reader);
        inputSource.setEncoding("ISO-8859-1");
        // A new list per call keeps earlier results out; since the field is shared, one processor
        // must not run two parses at once.
        errors = new ArrayList(0);
        // Fatal errors escape from here as SAXException; recoverable ones only show up in the
        // returned list.
        this.reader.parse(inputSource);
        return errors;
    }

    public void startElement(String namespaceUri, String localName, String qName, Attributes attributes) throws SAXException {
        // Attributes are copied into a map before forwarding, so handlers never hold the parser's
        // reused Attributes object.
        if (handler != null)
            handler.handleStartElement(namespaceUri, localName, qName, attributesToMap(attributes));
    }

    public void endElement(String namespaceUri, String localName, String qName) throws SAXException {
        if (handler != null)
            handler.handleEndElement(namespaceUri, localName, qName);
    }

    public void characters(char[] c, int offset, int length) throws SAXException {
        if (handler != null)
            handler.handleCharacters(c, offset, length);
    }

    public void warning(SAXParseException exception) throws SAXException {
        if (handler != null)
            handler.onWarning(exception);
    }

    public void error(SAXParseException exception) throws SAXException {
        // Recorded before the handler is told, so the error stays in the list even if onError
        // throws.
        errors.add(exception);
        if (handler != null)
            handler.onError(exception);
    }

    public void fatalError(SAXParseException exception) throws SAXException {
        // Rethrowing stops the parse at once; the exception is not added to errors.
        throw exception;
    }

    private final Map attributesToMap(Attributes attributes) {
        // TreeMap hands attributes to handlers ordered by qualified name, not in document order.
        final Map map = new TreeMap();
        for (int i = 0; i < attributes.getLength(); i++)
            map.put(attributes.getQName(i), attributes.getValue(i));
        return map;
    }

    private final void reset() {
        errors = null;
        handler = null;
    }

    /**
     * Order matters: handler and errors are set first, configure then creates the reader, and only
     * after that can the resolver and schema settings be applied to it.
     */
    public XmlProcessor(final String basePath, final String schemaLocations, final XmlProcessorHandler handler) {
        reset();

        // Set handler
        this.handler = handler;

        // Set Errors
        errors = new ArrayList(0);

        // Configure Reader
        configure();

        // Entity Resolver
        configureEntityResolver(basePath);

        // Configure Schemas
        configureSchema(schemaLocations);
    }

}
