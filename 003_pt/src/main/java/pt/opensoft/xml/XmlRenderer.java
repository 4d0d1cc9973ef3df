/*
 * Builds XML text on the DefaultRenderer appender. Callers write the declaration with init, then
 * nest startTag/endTag pairs or one-call tag elements, and each call returns the renderer so calls
 * chain. Primitive and Object values pass through String.valueOf or toString into the String
 * overloads, which open the tag, write the content through text and close it. Getters become
 * elements named by getName, and a JDOM document can be pretty-printed into the buffer.
 */
package pt.opensoft.xml;

import java.io.IOException;
import java.io.StringWriter;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

import pt.opensoft.field.Getter;
import pt.opensoft.field.NamedGetter;
import pt.opensoft.text.Appender;
import pt.opensoft.text.DefaultRenderer;

public class XmlRenderer extends DefaultRenderer {

  //---------------
  // Constants
  //---------------

  public static final String XML_VERSION = "<?xml version='1.0' encoding='ISO-8859-1'?>";

  //-------------
  // Functions
  //-------------

  public static String cdata(final String value) {
    // The capacity is the value length plus 12, for the 9-character opening marker and the
    // 3-character closing marker, so "ab" needs 14 characters.
    final StringBuffer cdata = new StringBuffer((value.length() + 12));
    cdata.append("<![CDATA[");
    cdata.append(value);
    cdata.append("]]>");
    return cdata.toString();
  }

  //-------------
  // Constructors
  //-------------

  public XmlRenderer() {
    super();
  }

  protected XmlRenderer(final Appender aux) {
    super(aux);
  }

  public XmlRenderer(final String value) {
    super(value);
  }

  public XmlRenderer(int length) {
    super(length);
  }

  //----------------
  // Public methods
  //----------------

  public void init() {
    // Writes the declaration followed by a blank line; call it before any tag so the declaration
    // heads the output.
    append(XML_VERSION).newLine().newLine();
  }

  public XmlRenderer startTag(final String tag) {
    return startTag(tag, null, true);
  }

  public XmlRenderer startTag(final String tag, boolean newLine) {
    return startTag(tag, null, newLine);
  }

  public XmlRenderer startTag(final String tag, final String tagAtt) {
    return startTag(tag, tagAtt, true);
  }

  /**
   * tagAtt is written verbatim after one space, so it must carry its own name='value' quoting;
   * with null the result is just <tag>.
   */
  public XmlRenderer startTag(final String tag, final String tagAtt, boolean newLine) {
    append('<').append(tag);
    if (tagAtt != null) {
      append(' ').append(tagAtt);
    }
    append('>');
    // With newLine false, content stays on the same line as the opening tag, which the one-line
    // tag(String,String) form relies on.
    if (newLine) newLine();
    return this;
  }

  public XmlRenderer endTag(final String tag) {
    return endTag(tag, true);
  }

  public XmlRenderer endTag(final String tag, boolean newLine) {
    append("</").append(tag).append('>');
    if (newLine) newLine();
    return this;
  }

  public XmlRenderer tag(final String tag) {
    // Writes an empty element, always followed by a newline.
    append('<').append(tag).append("/>").newLine();
    return this;
  }

  public XmlRenderer tag(final String tag, final boolean xmlContent) {
    return tag(tag, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final byte xmlContent) {
    return tag(tag, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final char xmlContent) {
    return tag(tag, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final short xmlContent) {
    return tag(tag, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final int xmlContent) {
    return tag(tag, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final long xmlContent) {
    return tag(tag, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final float xmlContent) {
    return tag(tag, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final double xmlContent) {
    return tag(tag, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final Object xmlContent) {
    // A null xmlContent throws NullPointerException from toString.
    return tag(tag, xmlContent.toString());
  }

  public XmlRenderer tag(final String tag, final String xmlContent) {
    // The opening tag and the text are both written without a newline, giving <tag>value</tag> on
    // one line; endTag then ends the line.
    startTag(tag, false);
    text(xmlContent, false);
    endTag(tag);
    return this;
  }

  public XmlRenderer tag(final String tag, final String tagAtt, final boolean xmlContent) {
    return tag(tag, tagAtt, String.valueOf(xmlContent), false);
  }

  public XmlRenderer tag(final String tag, final String tagAtt, final byte xmlContent) {
    return tag(tag, tagAtt, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final String tagAtt, final char xmlContent) {
    return tag(tag, tagAtt, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final String tagAtt, final short xmlContent) {
    return tag(tag, tagAtt, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final String tagAtt, final int xmlContent) {
    return tag(tag, tagAtt, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final String tagAtt, final long xmlContent) {
    return tag(tag, tagAtt, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final String tagAtt, final float xmlContent) {
    return tag(tag, tagAtt, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final String tagAtt, final double xmlContent) {
    return tag(tag, tagAtt, String.valueOf(xmlContent));
  }

  public XmlRenderer tag(final String tag, final String tagAtt, final Object xmlContent) {
    return tag(tag, tagAtt, xmlContent.toString());
  }

  public XmlRenderer tag(final String tag, final String tagAtt, final String xmlContent) {
    return tag(tag, tagAtt, xmlContent, false);
  }

  /**
   * With newLine true, the content sits on its own line between the tags; endTag adds the trailing
   * newline either way.
   */
  public XmlRenderer tag(final String tag, final String tagAtt, final String xmlContent, final boolean newLine) {
    startTag(tag, tagAtt, newLine);
    text(xmlContent, newLine);
    return endTag(tag);
  }

  //------------------------------------
  // Methods for XML Rendering
  //------------------------------------

  public Appender append(Getter getter) {
    // An empty getter produces no output at all, not even an empty element.
    if (getter.isEmpty()) return this;
    // For a plain getter, the value is written inline between tags named by getName.
    startTag(getter.getName(), false);
    super.append(getter);
    endTag(getter.getName());
    return this;
  }

  public Appender append(NamedGetter getter) {
    if (getter.isEmpty()) return this;
    // NamedGetter opens with a newline, so its content starts on the next line, unlike the Getter
    // overload.
    startTag(getter.getName());
    super.append(getter);
    endTag(getter.getName());
    return this;
  }

  public XmlRenderer text(Document jdomDoc) throws IOException {
    // Uses a two-space indent with new lines, and the encoding matches XML_VERSION.
    XMLOutputter out = new XMLOutputter("  ", true);
    out.setEncoding("ISO-8859-1");
    StringWriter strw = new StringWriter();
    out.output(jdomDoc, strw);
    // The serialized document is handed to text as one string; an IOException from output
    // propagates to the caller.
    text(strw.getBuffer().toString());
    return this;
  }
}
