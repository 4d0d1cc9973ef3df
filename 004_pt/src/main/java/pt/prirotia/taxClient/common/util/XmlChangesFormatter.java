/*
 * Serialises the corrections held in a declaration into an XML string under a correccoes root.
 * getXmlChanges walks the forms in sorted id order and descends through the ChangesInfo tree. It
 * writes one anexo per form and one quadro per child table, skipping each one that has no changes.
 * Below a quadro come either bare campo elements or grupo and linha wrappers around them.
 * Attributes are assembled as raw id and nome text in a StringBuffer and handed to XmlRenderer
 * with the tag name.
 */
package pt.prirotia.taxClient.common.util;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import pt.prirotia.taxClient.common.data.ChangesInfo;
import pt.prirotia.taxClient.common.data.Correccao;
import pt.prirotia.taxClient.common.data.IDeclaracao;
import pt.prirotia.taxClient.common.data.IForm;
import pt.opensoft.util.Pair;
import pt.opensoft.util.StringUtil;
import pt.opensoft.xml.XmlRenderer;

public class XmlChangesFormatter {

    /**
     * Prolog given to XmlRenderer, declaring ISO-8859-1 as the encoding of the produced text.
     */
    public static final String XML_VERSION = "<?xml version='1.0' encoding='ISO-8859-1'?>";

    private static final String ROOT_ELEMENT = "correccoes";
    private static final String XML_TAG_ANEXO = "anexo";
    private static final String XML_TAG_QUADRO = "quadro";
    private static final String XML_TAG_CAMPO = "campo";
    private static final String XML_TAG_GRUPO = "grupo";
    private static final String XML_TAG_LINHA = "linha";
    private static final String XML_TAG_ID = "id";
    private static final String XML_TAG_NOME = "nome";
    private static final String XML_TAG_CAMPO_VBASE = "valorBase";
    private static final String XML_TAG_CAMPO_VCORR = "valorCorrigido";
    private static final String XML_TAG_CAMPO_TIPO = "tipo";
    private static final String XML_TAG_CAMPO_DESCR = "descr";
    /**
     * Prefix stripped from a table's name to make its id when getChangesInfoTableId cannot supply
     * one.
     */
    private static final String QUADRO_STR_2_REMOVE = "Quadro ";

    /**
     * The root element is written even when nothing changed, so a declaration without changes
     * yields only an empty correccoes element after the prolog.
     */
    @SuppressWarnings("unchecked")
    public static String getXmlChanges(IDeclaracao declaracao) {
        XmlRenderer xmlRenderer = new XmlRenderer(XML_VERSION);
        xmlRenderer.startTag(ROOT_ELEMENT, false);
        for (Iterator it = declaracao.getSortedFormIds().iterator(); it.hasNext();) {
            IForm anexo = (IForm) it.next();
            // Every form entry is cast to ChangesInfo, so the declaration must hold a ChangesInfo
            // for each sorted form id.
            ChangesInfo changesInfo = (ChangesInfo) declaracao.getForm(anexo);
            adicionaAnexo(xmlRenderer, anexo, changesInfo);
        }
        xmlRenderer.endTag(ROOT_ELEMENT, false);

        return xmlRenderer.toString();
    }

    @SuppressWarnings("unchecked")
    private static void adicionaAnexo(XmlRenderer xmlRenderer, IForm anexo, ChangesInfo changesInfo) {
        if (!changesInfo.hasChanges()) {
            return; // Se não houver alterações, ignora
        }
        StringBuffer buffer = new StringBuffer();
        // Attributes are passed as one preformatted string ending in a space, for example id="2"
        // nome="..." followed by the name.
        buffer.append(XML_TAG_ID).append("=\"").append(anexo.getIdx()).append("\" ");
        buffer.append(XML_TAG_NOME).append("=\"").append(changesInfo.getName()).append("\" ");

        xmlRenderer.startTag(XML_TAG_ANEXO, buffer.toString(), false);
        for (Iterator it = changesInfo.getChildren().iterator(); it.hasNext();) {
            ChangesInfo quadro = (ChangesInfo) it.next();
            adicionaQuadro(xmlRenderer, quadro);
        }
        xmlRenderer.endTag(XML_TAG_ANEXO, false);
    }

    @SuppressWarnings("unchecked")
    private static void adicionaQuadro(XmlRenderer xmlRenderer, ChangesInfo quadro) {
        if (!quadro.hasChanges()) {
            return; // Se não houver alterações, ignora
        }

        String tableId;
        // The id method is looked up by reflection, so only classes that declare it supply one.
        // Any failure, including its absence, falls back to the name without the prefix, so
        // "Quadro 05" gives id 05.
        try {
            Method method = quadro.getClass().getMethod("getChangesInfoTableId", new Class[] {});
            // String.valueOf turns a null result into the text null rather than using the
            // fallback.
            tableId = String.valueOf(method.invoke(quadro, new Object[] {}));
        } catch (Exception e) {
            tableId = StringUtil.remove(quadro.getName(), QUADRO_STR_2_REMOVE);
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(XML_TAG_ID).append("=\"").append(tableId).append("\" ");
        buffer.append(XML_TAG_NOME).append("=\"").append(quadro.getName()).append("\" ");

        xmlRenderer.startTag(XML_TAG_QUADRO, buffer.toString(), false);

        // Group keys are visited in sorted order. An empty key holds fields that sit directly in
        // the table; any other key holds a list of line pairs for a grupo element.
        for (Iterator it = quadro.getChanges().keysSorted().iterator(); it.hasNext();) {
            String grupo = (String) it.next();
            List changeGroups = (List) quadro.getChanges().get(grupo);
            if (StringUtil.isEmpty(grupo)) {
                adicionaCampos(xmlRenderer, changeGroups);
            } else {
                adicionaGrupo(xmlRenderer, grupo, changeGroups);
            }
        }

        xmlRenderer.endTag(XML_TAG_QUADRO, false);
    }

    @SuppressWarnings("unchecked")
    private static void adicionaGrupo(XmlRenderer xmlRenderer, String grupoId, List linhas) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(XML_TAG_ID).append("=\"").append(grupoId).append("\" ");

        xmlRenderer.startTag(XML_TAG_GRUPO, buffer.toString(), false);
        for (Iterator it = linhas.iterator(); it.hasNext();) {
            // Each entry pairs a line id with the list of Correccao objects for that line.
            Pair linha = (Pair) it.next();
            adicionaLinha(xmlRenderer, (String) linha.getFirst(), (List) linha.getSecond());
        }
        xmlRenderer.endTag(XML_TAG_GRUPO, false);
    }

    @SuppressWarnings("unchecked")
    private static void adicionaLinha(XmlRenderer xmlRenderer, String linhaId, List changes) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(XML_TAG_ID).append("=\"").append(linhaId).append("\" ");

        xmlRenderer.startTag(XML_TAG_LINHA, buffer.toString(), false);
        adicionaCampos(xmlRenderer, changes);
        xmlRenderer.endTag(XML_TAG_LINHA, false);
    }

    private static void adicionaCampos(XmlRenderer xmlRenderer, List changes) {
        for (Iterator it = changes.iterator(); it.hasNext();) {
            Correccao correccao = (Correccao) it.next();
            adicionaCampo(xmlRenderer, correccao);
        }
    }

    /**
     * valorBase and valorCorrigido are always written, while tipo and descr appear only when the
     * correction reports having them.
     */
    private static void adicionaCampo(XmlRenderer xmlRenderer, Correccao correccao) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(XML_TAG_ID).append("=\"").append(correccao.getId()).append("\" ");
        buffer.append(XML_TAG_NOME).append("=\"").append(correccao.getCampo()).append("\" ");

        xmlRenderer.startTag(XML_TAG_CAMPO, buffer.toString(), false);
        xmlRenderer.tag(XML_TAG_CAMPO_VBASE, correccao.getValorBase());
        xmlRenderer.tag(XML_TAG_CAMPO_VCORR, correccao.getValorCorrigido());
        if (correccao.hasTipo()) {
            xmlRenderer.tag(XML_TAG_CAMPO_TIPO, correccao.getTipo());
        }
        if (correccao.hasDescr()) {
            xmlRenderer.tag(XML_TAG_CAMPO_DESCR, correccao.getDescr());
        }
        xmlRenderer.endTag(XML_TAG_CAMPO, false);
    }

}
