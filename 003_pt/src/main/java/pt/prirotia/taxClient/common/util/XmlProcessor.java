/*
 * Runs a Xerces SAX parse over a Reader and passes element, text and diagnostic events to an
 * optional XmlProcessorHandler, while collecting recoverable validation errors.
 * initStaticInformation must run once before any constructor. It sets the system properties that
 * pick the parser configuration and the cacheable namespaces, and initParser throws if it has not
 * run. The schema constructors turn on XML Schema validation and resolve schema references from a
 * given directory. The handler-only constructor turns validation off. read starts a fresh error
 * list, parses, and returns that list, while fatal errors propagate as exceptions.
 */
package pt.prirotia.taxClient.common.util;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.xerces.xni.grammars.XMLGrammarPool;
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
  private static final String FILE_START = "file:";

  private XMLReader parser;
  private List errorsList = null;
  private XmlProcessorHandler handler = null;

  /**
   * Static flag, so a single initialisation serves every instance in the JVM; initParser checks it
   * on each construction.
   */
  private static boolean alreadyStaticInit = false;

  public static void initStaticInformation(String cacheableNamespaces) {
    if (!alreadyStaticInit) {
      // Xerces reads these properties when it builds a parser, so only parsers created after this
      // call use the selective grammar-caching configuration.
      System.setProperty("opensoft.cacheable-namespaces", cacheableNamespaces);
      // Xerces
      System.setProperty(
          "org.apache.xerces.xni.parser.XMLParserConfiguration",
          new SelectiveXMLGrammarCachingConfiguration().getClass().getName());
      // Once set, later calls are ignored, so the first cacheableNamespaces value stays in effect.
      alreadyStaticInit = true;
    }
  }

  public XmlProcessor(XmlProcessorHandler xmlProcessorHandler) {
    this.handler = xmlProcessorHandler;
    initParser();
    // With this constructor errorsList stays null until read assigns it, so getErrors returns null
    // before the first parse.
    forceNoSchema();
  }

  public XmlProcessor(String schemasLocation, String legislationSchemaLocation) {
    this(schemasLocation, legislationSchemaLocation, null);
  }

  public XmlProcessor(
      String schemasLocation,
      String legislationSchemaLocation,
      XmlProcessorHandler xmlProcessorHandler) {
    this.handler = xmlProcessorHandler;
    errorsList = new ArrayList(0);
    initParser();
    setEntityResolver(schemasLocation);
    forceSchema(legislationSchemaLocation);
  }

  private void initParser() {
    if (!alreadyStaticInit) {
      throw new RuntimeException(
          "Para usar a classe XML Processor \u00e9 necess\u00e1rio invocar uma \u00fanica vez o m\u00e9todo est\u00e1tico initStaticInformation().");
    }

    parser = XmlUtil.getSaxParser("org.apache.xerces.parsers.SAXParser");
    parser.setContentHandler(this);
    parser.setErrorHandler(this);
  }

  private void setEntityResolver(final String schemasLocation) {
    parser.setEntityResolver(
        new EntityResolver() {
          public InputSource resolveEntity(String publicId, String systemId)
              throws ResourceNotFoundException {
            // A file: system id loses its prefix, and what FileUtil.getFilename returns for the
            // remaining path is appended to schemasLocation; any other id is loaded as given.
            if (systemId.startsWith(FILE_START)) {
              systemId =
                  schemasLocation
                      + FileUtil.getFilename(systemId.substring(FILE_START.length()));
            }
            InputSource source = new InputSource(ResourceLoader.getResourceStream(systemId));
            source.setSystemId(systemId);
            // Every entity resolved here is decoded as ISO-8859-1.
            source.setEncoding("ISO-8859-1");
            return source;
          }
        });
  }

  private void forceSchema(String legislationSchemaLocation) {
    try {
      parser.setFeature("http://xml.org/sax/features/validation", true);
      parser.setFeature("http://apache.org/xml/features/validation/schema", true);
      parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
      // Binds namespaces to schema locations from outside the document, so instance files need not
      // declare xsi:schemaLocation themselves.
      parser.setProperty(
          "http://apache.org/xml/properties/schema/external-schemaLocation",
          legislationSchemaLocation);
    } catch (SAXNotRecognizedException e) {
      // The failure is only printed; features set before the failing call stay in effect and
      // construction continues.
      System.out.println("Invalid property setting on xml parser.");
    } catch (SAXNotSupportedException e) {
      System.out.println("Not supported property setting on xml parser.");
    }
  }

  private void forceNoSchema() {
    try {
      parser.setFeature("http://xml.org/sax/features/validation", false);
      parser.setFeature("http://apache.org/xml/features/validation/schema", false);
      parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
    } catch (SAXNotRecognizedException e) {
      System.out.println("Invalid property setting on xml parser.");
    } catch (SAXNotSupportedException e) {
      System.out.println("Not supported property setting on xml parser.");
    }
  }

  public void useAlreadyInitializedGrammarPool(XMLGrammarPool grammarPool) {
    try {
      // Sharing one pool lets several processors reuse grammars that are already compiled instead
      // of loading them per parse.
      parser.setProperty("http://apache.org/xml/properties/internal/grammar-pool", grammarPool);
    } catch (SAXNotRecognizedException e) {
      System.out.println("Invalid property setting on xml parser.");
    } catch (SAXNotSupportedException e) {
      System.out.println("Not supported property setting on xml parser.");
    }
  }

  public List read(Reader reader) throws IOException, SAXException {
    InputSource source = new InputSource(reader);
    source.setEncoding("ISO-8859-1");
    // A new list on every call keeps errors from piling up across parses; a list returned by an
    // earlier read is left unchanged.
    errorsList = new ArrayList(0);
    parser.parse(source);
    return errorsList;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    if (handler != null) {
      // Attributes are copied into a fresh map for each element, and the boolean the handler chain
      // returns is not checked, so a handler failure never stops the parse.
      handler.startElementCallback(uri, localName, qName, attributes2Map(attributes));
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    if (handler != null) {
      handler.endElementCallback(uri, localName, qName);
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    if (handler != null) {
      handler.charactersCallback(ch, start, length);
    }
  }

  public void warning(SAXParseException exception) throws SAXException {
    if (handler != null) {
      // Warnings are forwarded only, never added to errorsList.
      handler.warning(exception);
    }
  }

  public void error(SAXParseException exception) throws SAXException {
    // Recoverable errors are recorded before forwarding, so the list returned by read holds them
    // even without a handler.
    errorsList.add(exception);
    if (handler != null) {
      handler.error(exception);
    }
  }

  public void fatalError(SAXParseException exception) throws SAXException {
    // Rethrowing ends the parse; fatal errors are neither added to errorsList nor passed to the
    // handler.
    throw exception;
  }

  public List getErrors() {
    return errorsList;
  }

  // Converts the attributes to a map
  protected Map attributes2Map(Attributes attributes) {
    // A TreeMap keyed by qualified name, so callbacks see attributes in sorted name order; an
    // element with no attributes yields an empty map.
    Map attrMap = new TreeMap();
    for (int i = 0; i < attributes.getLength(); i++) {
      attrMap.put(attributes.getQName(i), attributes.getValue(i));
    }
    return attrMap;
  }
}
