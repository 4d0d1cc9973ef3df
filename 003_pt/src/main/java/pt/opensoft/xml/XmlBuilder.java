/*
 * Parses XML into a JDOM document while acting as its own SAX error handler, so errors and fatal
 * errors go into a capped list. The constructor configures one SAXBuilder: external general and
 * parameter entities are switched off, and an entity resolver maps file: system ids to paths
 * relative to the working directory and loads them through ResourceLoader. setSchema turns on
 * schema validation on that same builder, so it takes effect only for later parse calls. Each
 * parse resets the error list, keeps the built document for getDocument and returns the errors.
 */
package pt.opensoft.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

import pt.opensoft.io.FileUtil;
import pt.opensoft.io.ResourceLoader;
import pt.opensoft.io.ResourceNotFoundException;
import pt.opensoft.logging.Logger;
import pt.opensoft.util.StringUtil;
import pt.opensoft.util.SystemParameters;

/**
 * Builds JDOM documents from XML input, collecting up to a maximum
 * number of parse errors. DTDs and schemas are resolved as local resources;
 * external general and parameter entities are not loaded.
 */
public class XmlBuilder implements ErrorHandler {

  /**
   * Constants
   */
  public static final String DEFAULT_ENCODING = SystemParameters.DEFAULT_ENCODING;

  /**
   * Default error cap, also used as the initial capacity of each fresh error list.
   */
  private static final int DEFAULT_MAX_ERRORS = 30;

  /**
   * Instance variables
   */
  protected SAXBuilder _builder;
  protected ArrayList _errors = new ArrayList(DEFAULT_MAX_ERRORS);
  /**
   * error and fatalError stop adding once the list reaches this size, so a value of 0 keeps no
   * errors.
   */
  protected int _maxErrors = DEFAULT_MAX_ERRORS;
  protected Document _jdomDocument;
  protected Logger _logger;

  public XmlBuilder(final String parserClass, final boolean validating) {
    // Computed once and captured by the resolver, which removes this prefix from absolute file:
    // ids.
    final String absoluteLocalPath = FileUtil.normalizePath(new File("").getAbsolutePath());
    _builder = (parserClass == null) ? new SAXBuilder(validating) : new SAXBuilder(parserClass, validating);
    _builder.setErrorHandler(this);
    _builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    _builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    _builder.setEntityResolver(new EntityResolver() {
      public InputSource resolveEntity(final String publicId, final String systemId) throws ResourceNotFoundException {
        // Virtual local resolution
        String finalId = systemId;
        // Example: with absoluteLocalPath /app, file:/app/dtd/a.dtd becomes /app/dtd/a.dtd, then
        // /dtd/a.dtd, then dtd/a.dtd; ids without file: reach ResourceLoader unchanged.
        if (finalId.startsWith("file:")) {
          finalId = finalId.substring(5);
          // strip the current working directory to get a relative resource path
          finalId = StringUtil.stripLeading(StringUtil.replace(finalId, absoluteLocalPath, ""), '/');
        }
        final InputSource s = new InputSource(ResourceLoader.getResourceStream(finalId));
        s.setSystemId(finalId);
        // Every resolved DTD or schema is declared as ISO-8859-1.
        s.setEncoding("ISO-8859-1");
        return s;
      }
    });
  }

  // The Xerces parser is used when validating
  public XmlBuilder(final boolean validating) {
    this((validating ? "org.apache.xerces.parsers.SAXParser" : null), validating);
  }

  public XmlBuilder() {
    this(false);
  }

  public void setLogger(final Logger value) {
    _logger = value;
  }

  public void setSchema(final String xsdUri, final boolean hasNamespace) {
    setSchema(xsdUri, hasNamespace, true);
  }

  public void setSchema(final String xsdUri, final boolean hasNamespace, final boolean strictValidation) {
    final String uri = FileUtil.normalizePath(xsdUri);
    // Validation is switched on here even if the builder was created with validating false.
    _builder.setFeature("http://xml.org/sax/features/validation", true);
    _builder.setFeature("http://apache.org/xml/features/validation/schema", true);
    _builder.setFeature("http://apache.org/xml/features/validation/schema-full-checking", strictValidation);
    if (!hasNamespace) {
      _builder.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", uri);
    } else {
      _builder.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation", uri);
    }
  }

  public void setMaxErrors(final int value) {
    _maxErrors = value;
  }

  public Document getDocument() {
    return _jdomDocument;
  }

  public List parse(final InputStream resource) throws JDOMException, IOException {
    // Unlike the other overloads, this one can throw IOException directly.
    return parse(new InputSource(new UnicodeReader(resource, "UTF-8")));
  }

  public List parse(final Reader resource) throws JDOMException {
    return parse(new InputSource(resource));
  }

  public List parse(final InputSource resource) throws JDOMException {
    final long time = System.currentTimeMillis();
    // A fresh list per call, so a list returned earlier never receives errors from a later parse.
    _errors = new ArrayList(DEFAULT_MAX_ERRORS);
    try {
      _jdomDocument = _builder.build(resource);
    } catch (JDOMException e) {
      // A build failure caused by a SAXParseException is not rethrown; the caller sees it in the
      // returned list if the cap was not reached, and _jdomDocument keeps its previous value.
      if (!(e.getCause() != null && e.getCause() instanceof SAXParseException)) {
        throw e;
      }
    } catch (IOException e) {
      // Wrapping IOException means the Reader and InputSource overloads throw only JDOMException.
      throw new JDOMException(e.getMessage(), e);
    }
    if (_logger != null) {
      _logger.finest("XMLBuilder: parse time->" + (System.currentTimeMillis() - time) + " ms");
    }
    return _errors;
  }

  public void error(final SAXParseException ex) {
    // With the default cap, the 31st and later errors are dropped silently.
    if (_errors.size() < _maxErrors) {
      _errors.add(ex);
    }
  }

  public void fatalError(final SAXParseException ex) {
    // Fatal errors share the same list and cap, so callers cannot tell them apart from recoverable
    // errors.
    if (_errors.size() < _maxErrors) {
      _errors.add(ex);
    }
  }

  public void warning(final SAXParseException ex) {
    // Warnings are never collected; they are only logged at finest level when a logger is set.
    if (_logger != null) {
      _logger.finest("SAXParseWarning:" + ex);
    }
  }

}
