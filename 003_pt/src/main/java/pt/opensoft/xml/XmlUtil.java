/*
 * Reads XML into JDOM documents, writes documents or elements back out as text, and offers a few
 * string helpers for XML content. Reading passes from File to InputStream to Reader to a
 * SAXBuilder, with each overload decoding or closing its own layer before handing down to the
 * next. Writing works the other way: the OutputStream overloads wrap the stream in a writer, and
 * the Writer overloads do the actual output through XMLOutputter. Every conversion between bytes
 * and characters uses DEFAULT_ENCODING. The shared character table behind standardize is built
 * once when the class loads and is only read afterwards.
 */
package pt.opensoft.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.xerces.parsers.SAXParser;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import pt.opensoft.io.ResourceLoader;
import pt.opensoft.util.ClassUtil;
import pt.opensoft.util.ListUtil;
import pt.opensoft.util.SystemParameters;
import pt.opensoft.util.Transformer;

public class XmlUtil {
    /**
     * Class names that can be passed to getSaxParser.
     */
    public static final String CRIMSON_SAX_PARSER = "org.apache.crimson.parser.XMLReaderImpl";
    public static final String XERCES_SAX_PARSER = "org.apache.xerces.parsers.SAXParser";
    private static final String DEFAULT_INDENT = "  ";
    /**
     * Charset used here for every conversion between bytes and characters, both when reading and
     * when writing.
     */
    public static final String DEFAULT_ENCODING = SystemParameters.DEFAULT_ENCODING;

    public XmlUtil() {
        super();
    }

    /**
     * The stream is opened through ResourceLoader and closed in finally, so it is released even
     * when parsing throws.
     */
    public static Document readXml(File file) throws Exception {
        InputStream is = ResourceLoader.getResourceStream(file);
        try {
            return readXml(is);
        } finally {
            is.close();
        }
    }

    public static Document readXml(InputStream is) throws Exception {
        // The parser receives characters, not bytes, so the input is decoded with DEFAULT_ENCODING
        // whatever encoding the XML declaration names. Closing this reader also closes the
        // caller's stream.
        InputStreamReader reader = new InputStreamReader(is, DEFAULT_ENCODING);
        try {
            return readXml(reader);
        } finally {
            reader.close();
        }
    }

    public static Document readXml(Reader reader) throws Exception {
        // A new builder is made on each call, so no parser state is shared between calls.
        SAXBuilder saxb = new SAXBuilder();
        // external entities and DTDs are never fetched
        saxb.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                // Each external reference resolves to empty content, so parsing goes on with
                // nothing read from it.
                return new InputSource(new StringReader(""));
            }
        });
        return saxb.build(reader);
    }

    public static String toString(Document doc) {
        // The defaults indent two spaces per nesting level and break lines.
        return toString(doc, DEFAULT_INDENT, true);
    }

    public static String toString(Document doc, String indent, boolean newlines) {
        StringWriter sw = new StringWriter();
        // Writing to a StringWriter has IOException only in its signature, so it is rethrown
        // unchecked and callers need no throws clause.
        try {
            try {
                writeTo(doc, sw, indent, newlines);
            } finally {
                sw.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return sw.toString();
    }

    public static String toString(Element elem) {
        return toString(elem, DEFAULT_INDENT, true);
    }

    public static String toString(Element elem, String indent, boolean newlines) {
        // IOException is wrapped the same way as in the Document overload.
        StringWriter sw = new StringWriter();
        try {
            try {
                writeTo(elem, sw, indent, newlines);
            } finally {
                sw.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return sw.toString();
    }

    public static void writeTo(Element elem, OutputStream os) throws IOException {
        // This method closes neither the writer nor the stream, so the caller keeps ownership of
        // the stream.
        OutputStreamWriter writer = new OutputStreamWriter(os, DEFAULT_ENCODING);
        writeTo(elem, writer, DEFAULT_INDENT, true);
    }

    public static void writeTo(Element elem, OutputStream os, String indent, boolean newlines) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(os, DEFAULT_ENCODING);
        writeTo(elem, writer, indent, newlines);
    }

    public static void writeTo(Element elem, Writer writer) throws IOException {
        writeTo(elem, writer, DEFAULT_INDENT, true);
    }

    public static void writeTo(Element elem, Writer writer, String indent, boolean newlines) throws IOException {
        // The indent string is repeated once per nesting level, and newlines chooses whether
        // elements go on separate lines.
        XMLOutputter outputter = new XMLOutputter(indent, newlines);
        outputter.output(elem, writer);
    }

    public static void writeTo(Document doc, OutputStream os) throws IOException {
        // This delegates to the Writer overload, so the output uses the two-space indent with line
        // breaks.
        OutputStreamWriter writer = new OutputStreamWriter(os, DEFAULT_ENCODING);
        writeTo(doc, writer);
    }

    public static void writeTo(Document doc, OutputStream os, String indent, boolean newlines) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(os, DEFAULT_ENCODING);
        writeTo(doc, writer, indent, newlines);
    }

    public static void writeTo(Document doc, Writer writer) throws IOException {
        writeTo(doc, writer, DEFAULT_INDENT, true);
    }

    public static void writeTo(Document doc, Writer writer, String indent, boolean newlines) throws IOException {
        XMLOutputter outputter = new XMLOutputter(indent, newlines);
        outputter.output(doc, writer);
    }

    public static XMLReader getSaxParser(final String parserName) {
        try {
            // Given XERCES_SAX_PARSER, the named class is loaded and instantiated. If the name is
            // unknown, a Xerces SAXParser is returned instead. A class that is not an XMLReader
            // fails with ClassCastException.
            Class parserClass = Class.forName(parserName);
            return (XMLReader)ClassUtil.newInstance(parserClass);
        } catch (ClassNotFoundException e) {
             return new SAXParser();
        }
    }

    public static String getXmlErrorsAsString(List listErros) {
        // Every element must be a SAXParseException, or the cast throws ClassCastException. Each
        // error adds its localized message plus ";" between "Xml errors: [" and "]", joined in the
        // way ListUtil.collect produces them.
        return "Xml errors: [" + ListUtil.collect(listErros,
                            new Transformer() {
                                public Object transform(Object data) {
                                    SAXParseException ex = (SAXParseException)data;
                                    return ex.getLocalizedMessage() + ";";
                                }
                            }) + "]";
    }

    /**
     * Only <, > and & are replaced. A null input returns null and an empty string returns "".
     */
    public static String escapeElementEntities(String origStr) {
        if (origStr == null) {
            return origStr;
        }
        StringBuffer buf = new StringBuffer();
        char[] chars = origStr.toCharArray();
        String replacement = null;
        int start = 0;
        int current = 0;

        // Runs of unchanged characters are copied in one append when a special character is found,
        // with start marking the first index not yet copied. Example "a<b": at index 1, "a" and
        // "&lt;" are appended and start becomes 2.
        for (; current < chars.length; current++) {
            switch (chars[current]) {
                case '<':
                    replacement = "&lt;";
                    break;
                case '>':
                    replacement = "&gt;";
                    break;
                case '&':
                    replacement = "&amp;";
                    break;
                default :
                    replacement = null;

            }

            if (replacement != null) {
                buf.append(chars, start, current - start);
                buf.append(replacement);
                replacement = null;
                start = current + 1;
            }
        }

        // Copies the tail after the last special character, so for "a<b" this appends "b" and the
        // result is "a&lt;b". When the string ends with a special character, start equals the
        // length and nothing is appended.
        if (start < chars.length) {
            buf.append(chars, start, current - start);
        }

        return buf.toString();
    }

    /**
     * Keys are Integer char values and values are their replacement text. The table is built once
     * at class load and only looked up afterwards.
     */
    private final static Map mappings = fillMappings();

    /**
     * Replaces Windows-1252 special characters and some Latin-1 symbols
     * with ASCII approximations
     * @param text String containing the text to convert
     * @return Converted String
     * @throws IOException If unable to read the text
     */
    public static String standardize(String text) throws IOException {
        StringBuffer sb = new StringBuffer("");
        // A null text fails here with a NullPointerException from the StringReader constructor,
        // while an empty text returns "".
        StringReader sr = new StringReader(text);
        // Each read returns one UTF-16 char as 0 to 65535, or -1 at the end, so every char is
        // looked up on its own. Example: a char of value 177 is replaced by "+/-", and a char not
        // in the table is copied unchanged.
        int ch = sr.read();
        while (ch != -1) {
            Integer key = new Integer(ch);
            if (mappings.containsKey(key)) {
                sb.append((String) mappings.get(key));
            } else {
                sb.append((char)ch);
            }
            ch = sr.read();
        }
        return sb.toString();
    }

    /**
     * Several entries map to a single space, and some produce entity text such as "&lt;" that
     * standardize appends as it is. Passing that result through escapeElementEntities would turn
     * it into "&amp;lt;".
     */
    private static Map fillMappings(){
        Map mappings = new HashMap();
        mappings.put(new Integer(8364), "Euro");
        mappings.put(new Integer(8218), "'");
        mappings.put(new Integer(402), " ");
        mappings.put(new Integer(8222), "\"");
        mappings.put(new Integer(8230), "...");
        mappings.put(new Integer(8224), " ");
        mappings.put(new Integer(8225), " ");
        mappings.put(new Integer(710), "^");
        mappings.put(new Integer(8240), "%o");
        mappings.put(new Integer(352), " ");
        mappings.put(new Integer(8249), "&lt;");
        mappings.put(new Integer(338), " ");
        mappings.put(new Integer(381), " ");
        mappings.put(new Integer(8216), "'");
        mappings.put(new Integer(8217), "'");
        mappings.put(new Integer(8220), "\"");
        mappings.put(new Integer(8221), "\"");
        mappings.put(new Integer(8226), "-");
        mappings.put(new Integer(8211), "-");
        mappings.put(new Integer(8212), "-");
        mappings.put(new Integer(732), "~");
        mappings.put(new Integer(8482), "TM");
        mappings.put(new Integer(353), " ");
        mappings.put(new Integer(8250), "&gt;");
        mappings.put(new Integer(339), " ");
        mappings.put(new Integer(382), " ");
        mappings.put(new Integer(376), " ");
        mappings.put(new Integer(161), "!");
        mappings.put(new Integer(162), " ");
        mappings.put(new Integer(163), "Pound");
        mappings.put(new Integer(164), " ");
        mappings.put(new Integer(165), " ");
        mappings.put(new Integer(166), "|");
        mappings.put(new Integer(167), " ");
        mappings.put(new Integer(168), " ");
        mappings.put(new Integer(169), "Copyright");
        mappings.put(new Integer(170), "a");
        mappings.put(new Integer(171), "&lt;&lt;");
        mappings.put(new Integer(172), " ");
        mappings.put(new Integer(173), " ");
        mappings.put(new Integer(174), " ");
        mappings.put(new Integer(175), "-");
        mappings.put(new Integer(176), "o");
        mappings.put(new Integer(177), "+/-");
        mappings.put(new Integer(178), "2");
        mappings.put(new Integer(179), "3");
        mappings.put(new Integer(180), "'");
        mappings.put(new Integer(181), " ");
        mappings.put(new Integer(182), " ");
        mappings.put(new Integer(183), "-");
        mappings.put(new Integer(184), ",");
        mappings.put(new Integer(185), "1");
        mappings.put(new Integer(187), "&gt;&gt;");
        mappings.put(new Integer(188), "1/4");
        mappings.put(new Integer(189), "1/2");
        mappings.put(new Integer(190), "3/4");
        mappings.put(new Integer(191), "?");
        mappings.put(new Integer(196), "A");
        mappings.put(new Integer(197), "A");
        mappings.put(new Integer(198), "AE");
        mappings.put(new Integer(203), "E");
        mappings.put(new Integer(207), "I");
        mappings.put(new Integer(208), "D");
        mappings.put(new Integer(214), "O");
        mappings.put(new Integer(215), "x");
        mappings.put(new Integer(216), "0");
        mappings.put(new Integer(220), "U");
        mappings.put(new Integer(221), "'Y");
        mappings.put(new Integer(222), " ");
        mappings.put(new Integer(223), "B");
        mappings.put(new Integer(228), "a");
        mappings.put(new Integer(229), "a");
        mappings.put(new Integer(230), "ae");
        mappings.put(new Integer(235), "e");
        mappings.put(new Integer(239), "i");
        mappings.put(new Integer(240), " ");
        mappings.put(new Integer(246), "o");
        mappings.put(new Integer(247), "/");
        mappings.put(new Integer(248), "0");
        mappings.put(new Integer(252), "u");
        mappings.put(new Integer(253), "'y");
        mappings.put(new Integer(254), " ");
        mappings.put(new Integer(255), "y");
        return mappings;
    }
}
