package pt.prirotia.taxClient.v2008.common.http;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

import pt.prirotia.taxClient.v2008.common.app.ProxyParameters;
import pt.opensoft.http.HttpResponse;
import pt.opensoft.http.JavaHttpConnection;
import pt.opensoft.text.Base64;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.Pair;
import pt.opensoft.util.StringUtil;
import pt.opensoft.xml.XmlBuilder;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;

/**
 * Envia uma declaração ao servidor de submissão (POST de parâmetros codificados em Base64)
 * e lê a resposta XML: código, comprovativo, erros, avisos e campos opcionais.
 */
public class SubmitTax {

	private URL url;
	private JavaHttpConnection connection;
	private SubmitResponse submitResponse;

	/**
	 * Construtor
	 * 
	 * @param url endereço do servidor
	 */
	public SubmitTax(URL url) {
		if (url == null)
			throw new NullPointerException("url cannot be null");

		this.url = url;
		this.connection = openConnection(url);
	}

	/**
	 * Envia uma declaração para ser processada do lado do servidor
	 * 
	 * @param request pedido com os utilizadores, a declaração e os parâmetros adicionais
	 */
	public void submit(SubmitRequest request) throws Exception {
		addParams(request);

		// Obter Resposta
		parseResponse(send(connection));
	}

	/**
	 * Envia o pedido e lê o documento XML da resposta
	 */
	static Document send(JavaHttpConnection connection) throws Exception {
		HttpResponse r = connection.send();
		if (r == null) throw new IOException("Response is null!");

		XmlBuilder xmlBuilder = new XmlBuilder();
		List errors = xmlBuilder.parse(new StringReader(r.getBody()));
		if (!errors.isEmpty()) throw new JDOMException("There were errors while parsing response");

		Document doc = xmlBuilder.getDocument();
		if (doc == null) throw new JDOMException("Document in response is null!");
		return doc;
	}

	private final void addParams(SubmitRequest request) {
		addParam("decl", request.getDeclaracaoToRequest());
		if (request instanceof SubmitWebserviceRequest) {
			addParam("declVersion", ((SubmitWebserviceRequest) request).getDeclVersion());
		}
		if (!StringUtil.isEmpty(request.getAppVersion()))
			addParam("app_version", request.getAppVersion());
		addParam("checkwarnings", String.valueOf(request.isCheckWarnings()));

		for (Iterator iter = request.getUsers().iterator(); iter.hasNext();) {
			SubmitUser u = (SubmitUser) iter.next();

			if (u.getId().equals("SPA")) {
				addParam("nifA", u.getNif());
				addParam("passwordA", u.getPassword());
			} else if (u.getId().equals("SPB")) {
				addParam("nifB", u.getNif());
				addParam("passwordB", u.getPassword());
			} else if (u.getId().equals("TOC")) {
				addParam("nifTOC", u.getNif());
				addParam("passwordTOC", u.getPassword());
			}
		}

		// Parâmetros adicionais
		for (Iterator iter = request.getOptionalFields().iterator(); iter.hasNext();) {
			Pair p = (Pair) iter.next();
			addParam((String) p.getFirst(), (String) p.getSecond());
		}
	}

	/**
	 * Cria a resposta a partir do XML do servidor.
	 */
	private final void parseResponse(Document d) throws JDOMException {
		Element rootElement = d.getRootElement();
		if (rootElement == null)
			throw new JDOMException("Root Element é vazio!");

		this.submitResponse = new SubmitResponse(
			Integer.parseInt(rootElement.getAttributeValue("code")),
			parseReceipt(rootElement),
			parseMessages(rootElement, "error"),
			parseMessages(rootElement, "warning"),
			parseOptionals(rootElement));
	}

	/**
	 * Extrai as mensagens (erros ou avisos, em Base64) da resposta
	 * 
	 * @return Lista com as mensagens ou null caso não existam
	 */
	private final List parseMessages(Element root, String tag) throws JDOMException {
		List nodes = root.getChildren(tag);
		if (nodes == null || nodes.isEmpty()) return null;

		List messages = new ArrayList();
		for (int i = 0; i < nodes.size(); i++) {
			String msg = ((Element) nodes.get(i)).getText();
			if (StringUtil.isEmpty(msg))
				throw new JDOMException("Empty " + tag + " message!");

			messages.add(Base64.decode(msg.trim()));
		}
		return messages;
	}

	/**
	 * Cria o comprovativo
	 * 
	 * @return o comprovativo ou null caso não exista
	 */
	private final SubmitReceipt parseReceipt(Element root) throws JDOMException {
		List receiptNodes = root.getChildren("receipt");
		if (receiptNodes == null || receiptNodes.isEmpty())
			return null;

		// Deve existir apenas um comprovativo
		if (receiptNodes.size() != 1)
			throw new JDOMException("Resposta apenas deveria ter um comprovativo!! Tem " + receiptNodes.size() + " comprovativo.");

		Element el = (Element) receiptNodes.get(0);

		SubmitReceipt receipt = new SubmitReceipt();
		receipt.setDate(new DateTime(el.getAttributeValue("date"), DateTime.DATETIME_FORMAT));
		receipt.setYear(el.getAttributeValue("year"));
		receipt.setDeclId(el.getAttributeValue("declid"));

		List nifsEl = el.getChildren("nif");
		for (Iterator ir = nifsEl.iterator(); ir.hasNext();) {
			Element nifEl = (Element) ir.next();
			receipt.addUser(new SubmitUser(nifEl.getAttributeValue("name"), nifEl.getAttributeValue("nif"), null));
		}
		return receipt;
	}

	/**
	 * Extrai os campos opcionais
	 * 
	 * @return Mapa com os campos opcionais ou null caso não existam
	 */
	private final Map parseOptionals(Element root) throws JDOMException {
		List optionalNodes = root.getChildren("optional");
		if (optionalNodes == null || optionalNodes.isEmpty()) return null;

		Map opt = new HashMap();
		for (int i = 0; i < optionalNodes.size(); i++) {
			Element el = (Element) optionalNodes.get(i);
			String key = el.getAttributeValue("key");
			String value = el.getAttributeValue("value");
			if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value))
				throw new JDOMException("Optional field has key ou value empty");

			opt.put(key, value);
		}
		return opt;
	}

	/**
	 * @return a resposta do servidor; null se ainda não houve resposta
	 */
	public SubmitResponse getSubmitResponse() {
		return this.submitResponse;
	}

	/**
	 * Texto informativo a respeito do progresso da submissão em curso
	 */
	public String getStateDescriptionOfHttpPost() {
		return stateDescription(connection, "A enviar Declaração...");
	}

	/**
	 * Texto do estado da conexão; sending é o texto do envio
	 */
	static String stateDescription(JavaHttpConnection connection, String sending) {
		switch (connection.getCommunicationThreadStatus()) {
		case JavaHttpConnection.COM_STATUS_IDDLE:
			return "Comunicando com o servidor...";
		case JavaHttpConnection.COM_STATUS_SEND:
			return sending;
		case JavaHttpConnection.COM_STATUS_RECEIVE:
			return "A receber resposta do servidor...";
		case JavaHttpConnection.COM_STATUS_FINISH:
			return "Comunicação terminada...";
		}
		throw new IllegalStateException("HTTP Connection has invalid state");
	}

	/**
	 * Cria a conexão com o servidor, com o tempo máximo e o proxy configurados
	 */
	static JavaHttpConnection openConnection(URL url) {
		JavaHttpConnection connection = new JavaHttpConnection(url);
		connection.setTimeout(ProxyParameters.getTimeout());

		try {
			if (ProxyParameters.getUseProxy() && ProxyParameters.isProxySet())
				connection.setProxy(ProxyParameters.getProxyHost(), Integer.parseInt(ProxyParameters.getProxyPort()));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Proxy Port is not a valid number.");
		}
		return connection;
	}

	/**
	 * Adiciona à conexão um parâmetro com o valor codificado em Base64 e depois para URL (UTF-8)
	 */
	private final void addParam(String key, String value) {
		addParam(connection, key, value);
	}

	static void addParam(JavaHttpConnection connection, String key, String value) {
		try {
			connection.addParameter(key, URLEncoder.encode(Base64.encode(value), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
