package pt.prirotia.taxClient.v2007.simplex130_1.filereader;

import pt.opensoft.io.WriterAppender;
import pt.opensoft.xml.XmlRenderer;
import pt.opensoft.xml.XmlUtil;

/**
 * XmlRenderer that writes the XML document straight to a stream (through a <code>WriterAppender</code>) as the
 * elements are rendered.
 */
public class XmlStreamRenderer extends XmlRenderer {

	protected WriterAppender writer;

	public XmlStreamRenderer(WriterAppender writer) {
		super(writer);
		this.writer = writer;
	}

	/**
	 * Flushes what was rendered to the stream.
	 */
	public void endDocument() {
		writer.flush();
	}

	/**
	 * Writes <code>&lt;tag attributes&gt;value&lt;/tag&gt;</code>, with the value escaped, in one line.
	 */
	public XmlRenderer writeElement(String tag, String attributes, Object value) {
		return tag(tag, attributes, XmlUtil.escapeElementEntities(String.valueOf(value)), false);
	}
}
