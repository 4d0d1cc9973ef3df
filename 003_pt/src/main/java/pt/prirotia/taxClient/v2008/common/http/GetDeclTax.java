package pt.prirotia.taxClient.v2008.common.http;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

import pt.prirotia.taxClient.v2008.common.app.ProxyParameters;
import pt.opensoft.http.HttpResponse;
import pt.opensoft.http.JavaHttpConnection;
import pt.opensoft.text.Base64;
import pt.opensoft.util.StringUtil;
import pt.opensoft.xml.XmlBuilder;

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
		this.connection = new JavaHttpConnection(this.url);
		this.connection.setTimeout(ProxyParameters.getTimeout());
		try {
			if (ProxyParameters.getUseProxy() && ProxyParameters.isProxySet())
				this.connection.setProxy(ProxyParameters.getProxyHost(), Integer.parseInt(ProxyParameters.getProxyPort()));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Proxy Port is not a valid number.");
		}
	}

	public void getDecl(GetDeclRequest request) throws Exception {
		if (!StringUtil.isEmpty(request.getAppVersion()))
			addParam("app_version", request.getAppVersion());
		addParam("exercicio", request.getExercicio());
		for (Iterator iter = request.getUsers().iterator(); iter.hasNext();) {
			GetDeclUser u = (GetDeclUser) iter.next();
			addParam("nif" + u.getId(), u.getNif());
			addParam("password" + u.getId(), u.getPassword());
		}

		HttpResponse r = connection.send();
		if (r == null) throw new IOException("Response is null!");

		XmlBuilder xmlBuilder = new XmlBuilder();
		List errors = xmlBuilder.parse(new StringReader(r.getBody()));
		if (!errors.isEmpty()) throw new JDOMException("There were errors while parsing response");
		Document doc = xmlBuilder.getDocument();
		if (doc == null) throw new JDOMException("Document in response is null!");

		Element root = doc.getRootElement();
		getDeclResponse = new GetDeclResponse(Integer.parseInt(root.getAttributeValue("code")),
				parseReceipt(root), parseErrors(root));
	}

	private GetDeclReceipt parseReceipt(Element root) {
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
		if (el.getChild("impressos") != null)
			receipt.setImpressos(Base64.decode(el.getChildTextTrim("impressos")));
		if (el.getChild("errosCentrais") != null)
			receipt.setErrosCentrais(Base64.decode(el.getChildTextTrim("errosCentrais")));
		return receipt;
	}

	private List parseErrors(Element root) {
		List nodes = root.getChildren("error");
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
		switch (connection.getCommunicationThreadStatus()) {
		case JavaHttpConnection.COM_STATUS_IDDLE:
			return "Comunicando com o servidor...";
		case JavaHttpConnection.COM_STATUS_SEND:
			return "A enviar pedido...";
		case JavaHttpConnection.COM_STATUS_RECEIVE:
			return "A receber resposta do servidor...";
		case JavaHttpConnection.COM_STATUS_FINISH:
			return "Comunicação terminada...";
		}
		throw new IllegalStateException("HTTP Connection has invalid state");
	}

	private final void addParam(String key, String value) {
		try {
			this.connection.addParameter(key, URLEncoder.encode(Base64.encode(value), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
