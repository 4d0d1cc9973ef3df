/*
 * Renders a JDOM result document as HTML by writing it to a temporary ISO-8859-1 XML file, running
 * that file through the XSL template loaded from the classpath, and reading the generated
 * temporary HTML file back as a string. The document is given once in the constructor and
 * converted on each xmlToHtml call.
 */
package pt.prirotia.taxClient.v2008.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

import pt.opensoft.io.FileUtil;

public class ProcessResultadoXmlToHtml {
	private static final String	TEMPLATE_FILE_PATH	= "/templates/templateResultadoAjudaXMLToHTML.xsl";
	private Document			resultado			= null;

	public ProcessResultadoXmlToHtml(Document resultado) {
		this.resultado = resultado;
	}

	public String xmlToHtml() throws Exception {
		File htmlFile = new File("");
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer(
			                new StreamSource(getClass().getResourceAsStream(TEMPLATE_FILE_PATH)));

			File xmlFile = File.createTempFile("resultadoAjuda", ".xml");
			htmlFile = File.createTempFile("resultado", ".html");

			// Both temporary files are removed only when the JVM exits, so repeated calls leave
			// one pair of files per call until then.
			xmlFile.deleteOnExit();
			htmlFile.deleteOnExit();

			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlFile), "ISO-8859-1");
			XMLOutputter outp = new XMLOutputter("  ", true, "ISO-8859-1");
			outp.output(resultado, writer);
			writer.close();

			String xmlFilePath = xmlFile.getPath();
			transformer.transform(new StreamSource(xmlFilePath), new StreamResult(new FileOutputStream(htmlFile)));
		} catch (Exception ex) {
			System.out.println("File not found");
			ex.printStackTrace();
			throw ex;
		}
		return FileUtil.readFile(htmlFile);
	}

}
