package pt.opensoft.taxclient.persistence;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Element;
import org.xml.sax.SAXParseException;

import pt.opensoft.swing.handlers.FieldHandler;
import pt.opensoft.taxclient.app.InvalidXmlFileException;
import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.FormKey;
import pt.opensoft.taxclient.model.QuadroModel;
import pt.opensoft.xml.XmlUtil;

/**
 * Lê o ficheiro XML de uma declaração para o seu modelo.
 * <p>
 * O ficheiro tem como raiz um elemento com o nome da classe da declaração sem o sufixo
 * "Model" (por exemplo <code>Modelo24</code>), no namespace de {@link SchemaNamespace}; dentro dele um
 * elemento por anexo (o identificador da sua {@link FormKey}, com o atributo <code>subId</code> quando o
 * tem), em cada anexo um elemento por quadro (o nome do quadro) e em cada quadro um elemento por campo
 * {@link Type} preenchido (o nome da propriedade). Os campos {@link ComplexField} são lidos pelo
 * seu {@link FieldHandler}, a partir do texto e dos atributos do elemento.
 *
 * @see DeclarationWriter
 */
public class DeclarationReader {

    static final String SUB_ID = "subId";

    private static final String MODEL_SUFFIX = "Model";

    /**
     * Lê a declaração para o modelo, que já tem os anexos que o ficheiro traz.
     * Os campos que o ficheiro não traz ficam como estavam.
     *
     * @param lazyLoad passado aos FieldHandler dos campos complexos
     * @param serverSide passado aos FieldHandler dos campos complexos
     * @throws InvalidXmlFileException se o ficheiro não for uma declaração deste modelo
     */
    public static void read(Reader reader, DeclaracaoModel declaracaoModel, boolean lazyLoad, boolean serverSide)
            throws Exception {
        Element root;
        try {
            root = XmlUtil.readXml(reader).getRootElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw invalidFile("O ficheiro não é um documento XML válido: " + e.getMessage());
        }

        String rootName = rootName(declaracaoModel);
        if (!root.getName().equals(rootName) || !root.getNamespaceURI().equals(namespace(declaracaoModel))) {
            throw invalidFile("O ficheiro não contém uma declaração " + rootName + ".");
        }

        for (Iterator anexos = root.getChildren().iterator(); anexos.hasNext();) {
            Element anexoElement = (Element) anexos.next();
            AnexoModel anexo = declaracaoModel.getAnexos().get(
                    new FormKey(anexoElement.getName(), anexoElement.getAttributeValue(SUB_ID)));
            if (anexo == null) {
                throw invalidFile("A declaração não tem o anexo " + anexoElement.getName() + ".");
            }
            for (Iterator quadros = anexoElement.getChildren().iterator(); quadros.hasNext();) {
                Element quadroElement = (Element) quadros.next();
                QuadroModel quadro = anexo.getQuadro(quadroElement.getName());
                if (quadro == null) {
                    throw invalidFile("O anexo " + anexoElement.getName() + " não tem o quadro " + quadroElement.getName() + ".");
                }
                for (Iterator campos = quadroElement.getChildren().iterator(); campos.hasNext();) {
                    readField(quadro, (Element) campos.next(), lazyLoad, serverSide);
                }
            }
        }
    }

    private static void readField(QuadroModel quadro, Element fieldElement, boolean lazyLoad, boolean serverSide)
            throws Exception {
        String name = fieldElement.getName();
        Method setter = setter(quadro.getClass(), "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
        if (setter == null) {
            throw invalidFile("O quadro " + quadro.getClass().getSimpleName() + " não tem o campo " + name + ".");
        }

        Object value;
        ComplexField complexField = setter.getAnnotation(ComplexField.class);
        if (complexField != null) {
            Map<String, String> attributes = new HashMap<String, String>();
            for (Iterator i = fieldElement.getAttributes().iterator(); i.hasNext();) {
                Attribute attribute = (Attribute) i.next();
                attributes.put(attribute.getName(), attribute.getValue());
            }
            value = createHandler(complexField.value(), lazyLoad, serverSide).getValueWithAttributes(
                    fieldElement.getTextTrim(), attributes);
        } else {
            Class<?> type = setter.getParameterTypes()[0];
            try {
                value = type == String.class ? fieldElement.getText()
                        : type.getMethod("valueOf", String.class).invoke(null, fieldElement.getTextTrim());
            } catch (InvocationTargetException e) {
                throw invalidFile("O valor do campo " + name + " não é válido: " + fieldElement.getText());
            }
        }
        setter.invoke(quadro, value);
    }

    private static Method setter(Class<?> quadroClass, String setterName) {
        Method[] methods = quadroClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(setterName) && methods[i].getParameterTypes().length == 1
                    && methods[i].isAnnotationPresent(Type.class)) {
                return methods[i];
            }
        }
        return null;
    }

    private static InvalidXmlFileException invalidFile(String message) {
        List<SAXParseException> errors = new ArrayList<SAXParseException>();
        errors.add(new SAXParseException(message, null));
        return new InvalidXmlFileException(errors, false);
    }

    static String rootName(DeclaracaoModel declaracaoModel) {
        String name = declaracaoModel.getClass().getSimpleName();
        return name.endsWith(MODEL_SUFFIX) ? name.substring(0, name.length() - MODEL_SUFFIX.length()) : name;
    }

    static String namespace(DeclaracaoModel declaracaoModel) {
        SchemaNamespace namespace = declaracaoModel.getClass().getAnnotation(SchemaNamespace.class);
        return namespace == null ? "" : namespace.value();
    }

    static FieldHandler createHandler(String handlerClass, boolean lazyLoad, boolean serverSide) throws Exception {
        return (FieldHandler) Class.forName(handlerClass).getConstructor(boolean.class, boolean.class).newInstance(
                Boolean.valueOf(lazyLoad), Boolean.valueOf(serverSide));
    }
}
