/*
 * Checks that XmlBuilder, with a schema set, parses a valid declaration into a JDOM tree and
 * returns errors for an invalid one. Xerces is switched through system properties to
 * SelectiveXMLGrammarCachingConfiguration, with the test namespace marked as cacheable. Both
 * properties are cleared in the finally block so that later tests get the default parser
 * configuration.
 */
package pt.opensoft.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

import pt.opensoft.io.ClasspathResourceFactory;
import pt.opensoft.io.ResourceLoader;

public class XmlBuilderTest {

    private static final String NS = "urn:pt:opensoft:xml:teste";
    /**
     * The namespace and the resource path are separated by one space, which is the form of an XML
     * Schema location pair.
     */
    private static final String SCHEMA = NS + " pt/opensoft/xml/Declaracao.xsd";

    private static String declaracao(String nif, String data) {
        return "<?xml version='1.0' encoding='ISO-8859-1'?><Declaracao xmlns='" + NS + "'><Nif>" + nif
            + "</Nif><Data>" + data + "</Data></Declaracao>";
    }

    private static XmlBuilder builder() {
        XmlBuilder builder = new XmlBuilder(true);
        builder.setSchema(SCHEMA, true);
        return builder;
    }

    @Test
    public void readsDocumentAgainstSchemaAndCachesTheGrammar() throws Exception {
        ResourceLoader.addResourceFactory(new ClasspathResourceFactory(true, null));
        // Both properties are set before builder() is called so that the parser it builds picks
        // them up.
        System.setProperty(SelectiveXMLGrammarCachingConfiguration.CACHEABLE_NAMESPACES_PROPERTY, NS);
        System.setProperty("org.apache.xerces.xni.parser.XMLParserConfiguration",
            SelectiveXMLGrammarCachingConfiguration.class.getName());
        try {
            XmlBuilder builder = builder();
            // Both values fit the schema, so the list must be empty. If it is not, its text
            // becomes the failure message.
            List errors = builder.parse(new StringReader(declaracao("123456789", "2008-05-31")));

            assertTrue(errors.toString(), errors.isEmpty());
            Element root = builder.getDocument().getRootElement();
            assertEquals("Declaracao", root.getName());
            assertEquals("123456789", root.getChildText("Nif", root.getNamespace()));

            // a second parser validates with the cached grammar
            assertFalse(builder().parse(new StringReader(declaracao("NIF", "31-05-2008"))).isEmpty());
        } finally {
            System.clearProperty("org.apache.xerces.xni.parser.XMLParserConfiguration");
            System.clearProperty(SelectiveXMLGrammarCachingConfiguration.CACHEABLE_NAMESPACES_PROPERTY);
        }
    }
}
