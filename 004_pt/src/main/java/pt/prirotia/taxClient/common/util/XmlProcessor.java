/*
 * Parses XML read from a Reader with a Xerces SAX parser and relays element, text, warning and
 * error events to an optional XmlProcessorHandler. The static initStaticInformation must run once
 * before any constructor, because it chooses the parser configuration class that the later-created
 * parser picks up. The handler-only constructor turns validation off. The schema constructor turns
 * XML Schema validation on, resolves schemas from a given location and collects each recoverable
 * error so read() can return them. Fatal errors are thrown out of read() instead of being
 * collected.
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
  /*
   * Configuracoes particulares para alterar o comportamento deste parser, alteram o comportamento de todas as instancias
   * (static)
   */
  private static final String FILE_START = "file:";
  /**
   * Shared by all instances; once set, later calls to initStaticInformation do nothing, so only
   * the first call's namespaces are used.
   */
  private static boolean alreadyStaticInit = false;

  private XMLReader parser;
  /**
   * Stays null with the handler-only constructor until the first read(), and is replaced by a new
   * list on each read().
   */
  private List errorsList = null;
  private XmlProcessorHandler handler = null;

  /**
   * Sets JVM-wide system properties, so the choice affects every Xerces parser created afterwards,
   * not only this class's parsers.
   */
  public static void initStaticInformation(String cacheableNamespaces) {
    if (!alreadyStaticInit) {
      System.setProperty("opensoft.cacheable-namespaces", cacheableNamespaces);
      // Xerces reads this property to pick its parser configuration class; here it gets the class
      // name of SelectiveXMLGrammarCachingConfiguration.
      System.setProperty("org.apache.xerces.xni.parser.XMLParserConfiguration",
          new SelectiveXMLGrammarCachingConfiguration().getClass().getName());
      alreadyStaticInit = true;
    }
  }

  /**
   * Validation is switched off here, so with this constructor error() is seldom reached and no
   * entity resolver is installed.
   */
  public XmlProcessor(XmlProcessorHandler handler) {
    this.handler = handler;
    initParser();
    forceNoSchema();
  }

  public XmlProcessor(final String schemasLocation, final String schemaNamespace) {
    this(schemasLocation, schemaNamespace, null);
  }

  /**
   * The order matters: the parser must exist before the resolver and the validation features can
   * be set on it.
   */
  public XmlProcessor(final String schemasLocation, final String schemaNamespace, XmlProcessorHandler handler) {
    this.handler = handler;
    errorsList = new ArrayList(0);
    initParser();
    setEntityResolver(schemasLocation);
    forceSchema(schemaNamespace);
  }

  private void initParser() {
    // Throws RuntimeException if initStaticInformation has not yet been called.
    if (!alreadyStaticInit) {
      throw new RuntimeException(
          "Para usar a classe XML Processor é necessário invocar uma única vez o método estático initStaticInformation().");
    }
    parser = XmlUtil.getSaxParser("org.apache.xerces.parsers.SAXParser");
    // This object receives the parse events itself and decides per event whether to pass them on
    // to the handler.
    parser.setContentHandler(this);
    parser.setErrorHandler(this);
    // external entities declared in the parsed documents are not expanded
    try {
      // A failure to set either feature is only printed, and construction continues.
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (SAXNotRecognizedException e) {
      System.out.println("Invalid property setting on xml parser.");
    } catch (SAXNotSupportedException e) {
      System.out.println("Not supported property setting on xml parser.");
    }
  }

  /**
   * Each system id the parser asks for is loaded through ResourceLoader as an ISO-8859-1 stream.
   */
  private void setEntityResolver(final String schemasLocation) {
    parser.setEntityResolver(new EntityResolver() {
      @Override
      public InputSource resolveEntity(String publicId, String systemId) throws ResourceNotFoundException {
        // For a system id "file:a/b.xsd", the "file:" prefix is stripped and the result is
        // schemasLocation followed by what FileUtil.getFileName returns for "a/b.xsd". Ids without
        // the prefix are passed to ResourceLoader unchanged.
        if (systemId.startsWith(FILE_START)) {
          systemId = schemasLocation + FileUtil.getFileName(systemId.substring(FILE_START.length()));
        }
        InputSource inputSource = new InputSource(ResourceLoader.getResourceStream(systemId));
        inputSource.setSystemId(systemId);
        inputSource.setEncoding("ISO-8859-1");
        return inputSource;
      }
    });
  }

  private void forceSchema(final String schemaNamespace) {
    try {
      parser.setFeature("http://xml.org/sax/features/validation", true);
      parser.setFeature("http://apache.org/xml/features/validation/schema", true);
      // Full schema checking stays off even when validation is on.
      parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
      // Xerces reads this value as pairs of namespace URI and schema location separated by
      // whitespace, so schemaNamespace must follow that form.
      parser.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", schemaNamespace);
    } catch (SAXNotRecognizedException e) {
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

  /**
   * Gives the parser a grammar pool built elsewhere, so several processors can reuse schema
   * grammars that have already been parsed.
   */
  public void useAlreadyInitializedGrammarPool(XMLGrammarPool grammarPool) {
    try {
      parser
          .setProperty("http://apache.org/xml/properties/internal/grammar-pool", grammarPool);
    } catch (SAXNotRecognizedException e) {
      System.out.println("Invalid property setting on xml parser.");
    } catch (SAXNotSupportedException e) {
      System.out.println("Not supported property setting on xml parser.");
    }
  }

  public List read(Reader reader) throws IOException, SAXException {
    InputSource inputSource = new InputSource(reader);
    inputSource.setEncoding("ISO-8859-1");
    // A new list on each call keeps errors from an earlier document out of this result.
    errorsList = new ArrayList(0);
    // A fatal error is rethrown by fatalError and leaves this method as a SAXException, and errors
    // collected up to that point are not returned.
    parser.parse(inputSource);
    return errorsList;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    if (handler != null) {
      // The boolean returned by the handler chain is discarded, so a handler cannot stop the parse
      // this way.
      handler.startElementCallback(uri, localName, qName, attributes2Map(attributes));
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    if (handler != null) {
      handler.endElementCallback(uri, localName, qName);
    }
  }

  @Override
  public void characters(char ch[], int start, int length) throws SAXException {
    if (handler != null) {
      handler.charactersCallback(ch, start, length);
    }
  }

  @Override
  public void warning(SAXParseException e) throws SAXException {
    if (handler != null) {
      handler.warning(e);
    }
  }

  @Override
  public void error(SAXParseException e) throws SAXException {
    // Recorded before the handler sees it, so the error is in the returned list whatever the
    // handler does.
    errorsList.add(e);
    if (handler != null) {
      handler.error(e);
    }
  }

  @Override
  public void fatalError(SAXParseException e) throws SAXException {
    // Rethrowing makes the parser stop and propagates the exception out of read().
    throw e;
  }

  public List getErrors() {
    return errorsList;
  }

  /**
   * A TreeMap keeps the qualified names in sorted order; an element without attributes gives an
   * empty map.
   */
  protected Map attributes2Map(final Attributes attributes) {
    Map result = new TreeMap();
    for (int i = 0; i < attributes.getLength(); i++) {
      result.put(attributes.getQName(i), attributes.getValue(i));
    }
    return result;
  }
}
