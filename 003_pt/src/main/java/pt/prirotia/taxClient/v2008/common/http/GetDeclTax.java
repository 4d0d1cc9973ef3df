/*
 * Requests an already delivered declaration from the server for a fiscal year and a set of users,
 * then reads the XML reply into a GetDeclResponse. The constructor opens the connection through
 * SubmitTax.openConnection. getDecl adds the parameters with SubmitTax.addParam, sends the
 * request, and parses the code, receipt and errors. After that, getGetDeclResponse returns the
 * result.
 */
package pt.prirotia.taxClient.v2008.common.http;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import pt.opensoft.http.JavaHttpConnection;
import pt.opensoft.text.Base64;
import pt.opensoft.util.StringUtil;

/**
 * Pede ao servidor uma declaração já entregue (exercício e utilizadores) e lê a resposta XML:
 * código, dados da declaração obtida e erros.
 * Os parâmetros seguem a codificação de SubmitTax (Base64 e depois URL).
 */
public class GetDeclTax {

	private URL url;
	private JavaHttpConnection connection;
	private GetDeclResponse getDeclResponse;

	public GetDeclTax(URL url) {
		if (url == null)
			throw new NullPointerException("url cannot be null");

		this.url = url;
		// Timeout and proxy come from ProxyParameters; a non-numeric proxy port throws
		// IllegalArgumentException here, before anything is sent.
		this.connection = SubmitTax.openConnection(url);
	}

	public void getDecl(GetDeclRequest request) throws Exception {
		if (!StringUtil.isEmpty(request.getAppVersion()))
			addParam("app_version", request.getAppVersion());
		addParam("exercicio", request.getExercicio());
		// Each user's id is appended to the parameter names, so a user with id "A" sends nifA and
		// passwordA.
		for (Iterator iter = request.getUsers().iterator(); iter.hasNext();) {
			GetDeclUser u = (GetDeclUser) iter.next();
			addParam("nif" + u.getId(), u.getNif());
			addParam("password" + u.getId(), u.getPassword());
		}

		Element root = SubmitTax.send(connection).getRootElement();
		// A missing or non-numeric code attribute makes Integer.parseInt throw
		// NumberFormatException, and no response is stored.
		getDeclResponse = new GetDeclResponse(Integer.parseInt(root.getAttributeValue("code")),
				parseReceipt(root), parseErrors(root));
	}

	private GetDeclReceipt parseReceipt(Element root) {
		// Only the first receipt child is read; null means the reply had no receipt at all.
		Element el = root.getChild("receipt");
		if (el == null)
			return null;

		GetDeclReceipt receipt = new GetDeclReceipt();
		receipt.setDeclId(el.getAttributeValue("declid"));
		receipt.setStatus(el.getAttributeValue("status"));
		receipt.setNifA(el.getAttributeValue("nifA"));
		receipt.setNomeA(el.getAttributeValue("nomeA"));
		receipt.setNifB(el.getAttributeValue("nifB"));
		receipt.setNomeB(el.getAttributeValue("nomeB"));
		receipt.setRepFin(el.getAttributeValue("repfin"));
		receipt.setExerc(el.getAttributeValue("exerc"));
		// The printed forms and the central errors arrive Base64 encoded and are decoded only when
		// their element exists.
		if (el.getChild("impressos") != null)
			receipt.setImpressos(Base64.decode(el.getChildTextTrim("impressos")));
		if (el.getChild("errosCentrais") != null)
			receipt.setErrosCentrais(Base64.decode(el.getChildTextTrim("errosCentrais")));
		return receipt;
	}

	private List parseErrors(Element root) {
		List nodes = root.getChildren("error");
		// Returns null, not an empty list, when the reply has no error elements.
		if (nodes == null || nodes.isEmpty()) return null;

		List messages = new ArrayList();
		for (int i = 0; i < nodes.size(); i++) {
			messages.add(Base64.decode(((Element) nodes.get(i)).getTextTrim()));
		}
		return messages;
	}

	public GetDeclResponse getGetDeclResponse() {
		return getDeclResponse;
	}

	public String getStateDescriptionOfHttpPost() {
		return SubmitTax.stateDescription(connection, "A enviar pedido...");
	}

	private final void addParam(String key, String value) {
		SubmitTax.addParam(connection, key, value);
	}
}
