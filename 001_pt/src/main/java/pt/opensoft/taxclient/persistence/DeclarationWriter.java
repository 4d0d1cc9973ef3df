/*
 * Writes a declaration model as XML with JDOM. The root element is named after the declaration
 * class and placed in its schema namespace. Inside it goes one element per anexo, one per quadro
 * under its map key, and one per non-null @Type getter. The root name, namespace, subId attribute
 * name and handler creation all come from DeclarationReader, so the output uses the same names the
 * reader looks up.
 */
package pt.opensoft.taxclient.persistence;

import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

import pt.opensoft.swing.handlers.FieldHandler;
import pt.opensoft.swing.handlers.FieldHandlerModel;
import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.QuadroModel;
import pt.opensoft.xml.XmlUtil;

/**
 * Grava uma declaração no formato que o {@link DeclarationReader} lê. Os campos
 * vazios não são gravados; os de cada quadro vêm pela ordem alfabética.
 */
public class DeclarationWriter {

    /**
     * getMethods returns methods in no fixed order, so getters are sorted by name to give each
     * quadro's fields a stable alphabetical order.
     */
    private static final Comparator<Method> BY_NAME = new Comparator<Method>() {
        public int compare(Method m1, Method m2) {
            return m1.getName().compareTo(m2.getName());
        }
    };

    public static void write(Writer writer, DeclaracaoModel declaracaoModel) throws Exception {
        // Every element, not just the root, is created in this namespace; the reader checks the
        // namespace only on the root.
        Namespace ns = Namespace.getNamespace(DeclarationReader.namespace(declaracaoModel));
        Element root = new Element(DeclarationReader.rootName(declaracaoModel), ns);

        for (AnexoModel anexo : declaracaoModel.getAnexos().values()) {
            Element anexoElement = new Element(anexo.getFormKey().getId(), ns);
            // The attribute is left out when subId is null, so the reader reads a null subId back
            // and rebuilds an equal FormKey.
            if (anexo.getFormKey().getSubId() != null) {
                anexoElement.setAttribute(DeclarationReader.SUB_ID, anexo.getFormKey().getSubId());
            }
            for (Map.Entry<String, QuadroModel> quadro : anexo.getQuadros().entrySet()) {
                Element quadroElement = new Element(quadro.getKey(), ns);
                for (Method getter : getters(quadro.getValue().getClass())) {
                    Object value = getter.invoke(quadro.getValue());
                    // Null fields are not written; when read back, they keep whatever value the
                    // model already had.
                    if (value != null) {
                        quadroElement.addContent(fieldElement(getter, value, ns));
                    }
                }
                anexoElement.addContent(quadroElement);
            }
            root.addContent(anexoElement);
        }

        // The writer is flushed but not closed; the caller still owns it.
        XmlUtil.writeTo(new Document(root), writer);
        writer.flush();
    }

    private static Element fieldElement(Method getter, Object value, Namespace ns) throws Exception {
        // Drops the "get" prefix and lowercases the next letter, e.g. getQ01c01 gives element
        // q01c01, which the reader turns back into setQ01c01.
        String property = getter.getName().substring(3);
        Element fieldElement = new Element(Character.toLowerCase(property.charAt(0)) + property.substring(1), ns);

        ComplexField complexField = getter.getAnnotation(ComplexField.class);
        if (complexField == null) {
            // Simple fields are stored as toString text, which the reader parses back with the
            // type's valueOf, or uses as is for String.
            return fieldElement.setText(value.toString());
        }
        // The lazyLoad and serverSide flags are passed as false, since writing needs neither.
        FieldHandler handler = DeclarationReader.createHandler(complexField.value(), false, false);
        // A complex field's getter must return a FieldHandlerModel, or this cast throws
        // ClassCastException.
        FieldHandlerModel fieldValue = (FieldHandlerModel) value;
        for (Map.Entry<String, String> attribute : handler.getFieldAttributes(fieldValue).entrySet()) {
            fieldElement.setAttribute(attribute.getKey(), attribute.getValue());
        }
        String fieldInfo = handler.getFieldInfo(fieldValue);
        // When the handler gives no info, the element carries only its attributes.
        return fieldInfo == null ? fieldElement : fieldElement.setText(fieldInfo);
    }

    private static List<Method> getters(Class<?> quadroClass) {
        List<Method> getters = new ArrayList<Method>();
        Method[] methods = quadroClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            // Only no-argument methods starting with "get" and marked @Type count, so "is" getters
            // are never written.
            if (methods[i].getName().startsWith("get") && methods[i].getParameterTypes().length == 0
                    && methods[i].isAnnotationPresent(Type.class)) {
                getters.add(methods[i]);
            }
        }
        Collections.sort(getters, BY_NAME);
        return getters;
    }
}
