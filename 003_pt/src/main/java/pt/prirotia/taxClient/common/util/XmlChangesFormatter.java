/*
 * Renders a declaration's corrections as an ISO-8859-1 XML string rooted at correccoes. Control
 * runs down a fixed nesting: each form becomes an anexo and each child ChangesInfo a quadro. Each
 * keyed change list becomes either loose campo elements or a grupo of linha elements, and each
 * Correccao becomes a campo holding its base and corrected values. Forms and quadros whose
 * hasChanges is false are skipped, but the root is always written, so a declaration with no
 * changes yields an empty correccoes element.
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

public class XmlChangesFormatter
{
	public static final String	XML_VERSION			= "<?xml version='1.0' encoding='ISO-8859-1'?>";

	private static final String	ROOT_ELEMENT		= "correccoes";

	private static final String	XML_TAG_ANEXO		= "anexo";
	private static final String	XML_TAG_QUADRO		= "quadro";
	private static final String	XML_TAG_CAMPO		= "campo";

	private static final String	XML_TAG_GRUPO		= "grupo";
	private static final String	XML_TAG_LINHA		= "linha";

	private static final String	XML_TAG_ID			= "id";
	private static final String	XML_TAG_NOME		= "nome";

	private static final String	XML_TAG_CAMPO_VBASE	= "valorBase";
	private static final String	XML_TAG_CAMPO_VCORR	= "valorCorrigido";
	private static final String	XML_TAG_CAMPO_TIPO	= "tipo";
	private static final String	XML_TAG_CAMPO_DESCR	= "descr";

	private static final String	QUADRO_STR_2_REMOVE	= "Quadro ";

	public static String getXmlChanges(IDeclaracao declaracao)
	{
		XmlRenderer xml = new XmlRenderer(XML_VERSION);
		xml.startTag(ROOT_ELEMENT, false);

		// Forms are visited in the order getSortedFormIds returns them, and each form's entry from
		// getForm must be a ChangesInfo or the cast fails.
		Iterator i = declaracao.getSortedFormIds().iterator();
		while (i.hasNext()) {
			IForm form = (IForm) i.next();
			adicionaAnexo(xml, form, (ChangesInfo) declaracao.getForm(form));
		}
		xml.endTag(ROOT_ELEMENT, false);
		return xml.toString();
	}

	private static void adicionaAnexo(XmlRenderer xml, IForm form, ChangesInfo changesInfo)
	{
		if (!changesInfo.hasChanges()) {
			return;
		}

		xml.startTag(XML_TAG_ANEXO, XML_TAG_ID + "=\"" + form.getIdx() + "\" " + XML_TAG_NOME + "=\"" + changesInfo.getName() + "\" ", false);

		Iterator i = changesInfo.getChildren().iterator();
		while (i.hasNext()) {
			ChangesInfo curChangesInfo = (ChangesInfo) i.next();
			adicionaQuadro(xml, curChangesInfo);
		}
		xml.endTag(XML_TAG_ANEXO, false);
	}

	private static void adicionaQuadro(XmlRenderer xml, ChangesInfo changesInfo)
	{
		String quadroId;
		if (!changesInfo.hasChanges()) {
			return;
		}

		// The id comes from a getChangesInfoTableId method looked up by reflection on the runtime
		// class. Any exception, including the method being absent, falls back to the name with
		// "Quadro " removed, so the name "Quadro 04" gives the id "04".
		try {
			Class rClass = changesInfo.getClass();
			Method getChangesInfoTableId = rClass.getMethod("getChangesInfoTableId", null);
			Object id = getChangesInfoTableId.invoke(changesInfo, null);
			quadroId = String.valueOf(id);
		} catch (Exception e) {
			quadroId = StringUtil.remove(changesInfo.getName(), QUADRO_STR_2_REMOVE);
		}

		xml.startTag(XML_TAG_QUADRO, XML_TAG_ID + "=\"" + quadroId + "\" " + XML_TAG_NOME + "=\"" + changesInfo.getName() + "\" ", false);

		// Group keys are visited sorted. An empty key means its list holds Correccao objects that
		// belong directly to the quadro. A non-empty key is a group whose list holds Pair entries.
		Iterator i = changesInfo.getChanges().keysSorted().iterator();
		while (i.hasNext()) {
			String idgrupo = (String) i.next();
			List changes = (List) changesInfo.getChanges().get(idgrupo);
			if (StringUtil.isEmpty(idgrupo)) {
				adicionaCampos(xml, changes);
			} else {
				adicionaGrupo(xml, idgrupo, changes);
			}
		}
		xml.endTag(XML_TAG_QUADRO, false);
	}

	private static void adicionaGrupo(XmlRenderer xml, String idgrupo, List changes)
	{
		xml.startTag(XML_TAG_GRUPO, XML_TAG_ID + "=\"" + idgrupo + "\" ", false);
		Iterator i = changes.iterator();
		while (i.hasNext()) {
			// Each Pair holds a line id as its first value and that line's list of Correccao
			// objects as its second.
			Pair curPair = (Pair) i.next();
			adicionaLinha(xml, (String) curPair.getFirst(), (List) curPair.getSecond());
		}
		xml.endTag(XML_TAG_GRUPO, false);
	}

	private static void adicionaLinha(XmlRenderer xml, String linhaId, List changes)
	{
		xml.startTag(XML_TAG_LINHA, XML_TAG_ID + "=\"" + linhaId + "\" ", false);
		adicionaCampos(xml, changes);
		xml.endTag(XML_TAG_LINHA, false);
	}

	private static void adicionaCampos(XmlRenderer xml, List changes)
	{
		Iterator i = changes.iterator();
		while (i.hasNext()) {
			Correccao correccao = (Correccao) i.next();
			adicionaCampo(xml, correccao);
		}
	}

	private static void adicionaCampo(XmlRenderer xml, Correccao correccao)
	{
		xml.startTag(XML_TAG_CAMPO, XML_TAG_ID + "=\"" + correccao.getId() + "\" " + XML_TAG_NOME + "=\"" + correccao.getCampo() + "\" ", false);

		xml.tag(XML_TAG_CAMPO_VBASE, correccao.getValorBase());
		xml.tag(XML_TAG_CAMPO_VCORR, correccao.getValorCorrigido());

		// valorBase and valorCorrigido are always written, while tipo and descr appear only when
		// the correction reports having them.
		if (correccao.hasTipo())
			xml.tag(XML_TAG_CAMPO_TIPO, correccao.getTipo());

		if (correccao.hasDescr())
			xml.tag(XML_TAG_CAMPO_DESCR, correccao.getDescr());

		xml.endTag(XML_TAG_CAMPO, false);
	}

}
