package pt.prirotia.taxClient.v2007.common.http;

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
import pt.opensoft.crypt.Password;
import pt.opensoft.http.HttpResponse;
import pt.opensoft.http.JavaHttpConnection;
import pt.opensoft.text.Base64;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.Pair;
import pt.opensoft.util.StringUtil;
import pt.opensoft.xml.XmlBuilder;
import pt.opensoft.xml.XmlRenderer;
import pt.opensoft.xml.XmlUtil;

/**
 * Each instance owns one connection, opened in the constructor. submit fills that connection's
 * parameters, sends it and keeps the parsed result for getResponse.
 */
public class SubmitTax {
	/**
	 * Read once when the class loads, so later changes to the proxy settings do not change the
	 * timeout.
	 */
	private static final int timeout = ProxyParameters.getTimeout();
	
	private URL url;
	private JavaHttpConnection connection;
	private SubmitResponse response;
	
	/**
	 * Envia uma declaração para ser processada do lado do servidor
	 * 
	 * @param request pedido com os utilizadores, a declaração e os parâmetros adicionais
	 * @throws IOException
	 * @throws JDOMException
	 */
	public void submit(SubmitRequest request) throws Exception {

		// Webservice requests send each field as its own parameter. Any other request sends a
		// single "tax" parameter holding the whole XML.
		try {

			// Adicionar Parametros
                        boolean validRequest = request instanceof SubmitWebserviceRequest ? addWebserviceParams((SubmitWebserviceRequest)request) : addXmlParams(request);
			if (!validRequest) {
				throw new IOException("Error occured when adding parameters to the request");
			}

			// Obter Resposta
			HttpResponse r = connection.send();
			if (r == null) throw new IOException("Response is null!");

			//criar XmlBuilder
			XmlBuilder xmlBuilder = new XmlBuilder();
			
			// Parsear Resposta
			List errors = xmlBuilder.parse(new StringReader(r.getBody()));
			// Any parse error rejects the whole response, so a partial document is never
			// processed.
			if (!errors.isEmpty()) throw new JDOMException("There were errors while parsing response");
			
			// Obter documento
			Document doc = xmlBuilder.getDocument();
			if (doc == null) throw new JDOMException("Document in response is null!");
			
			// Processar Resposta
			parseResponse(doc);
			
		} catch (Exception e) {
			// The exception is printed and then rethrown unchanged, so callers still get the
			// original type.
			e.printStackTrace();
			throw e;
		}
		
	}
	
	/**
	 * Envia o pedido como um único parâmetro "tax" com o XML da submissão
	 */
	private final boolean addXmlParams(SubmitRequest request) {
		
		XmlRenderer renderer = new XmlRenderer("<?xml version='1.0' encoding='ISO-8859-1'?>");
		renderer.startTag("submit_request",false);
		renderer.tag("app_version", new StringBuffer("value=\"").append(request.getAppVersion()).append('"').toString(), "");
		renderer.startTag("decl", false);
		// The declaration text is escaped so that it stays character data inside <decl>.
		renderer.text(XmlUtil.escapeElementEntities(request.getDecl()));
		renderer.endTag("decl", false);
		
		// ADicionar um parametro de tipo UserNif
		for (Iterator iter = request.getUsers().iterator(); iter.hasNext();) {
			SubmitUser u = (SubmitUser) iter.next();

			// The password sits inside a double-quoted attribute, so its double quotes become
			// &quot; after escaping. id and nif are written as they are.
			renderer.tag("nif",
							  new StringBuffer("id=\"").append(u.getId()).append("\" nif=\"").append(
									  u.getNif()).append("\" password=\"").append(StringUtil.replace(XmlUtil.escapeElementEntities(u.getPassword()), "\"", "&quot;")).append('"').toString(),
							  "");
		}

		// Adicionar Parâmetros adicionais
		Pair parm;
		for (Iterator iter = request.getParams().iterator(); iter.hasNext();) {
			parm = (Pair) iter.next();
			// The parameter name becomes a tag name without escaping, so it must be a valid XML
			// name. Only the value is escaped.
			renderer.tag((String)parm.getFirst(), XmlUtil.escapeElementEntities((String)parm.getSecond()));
		}

		renderer.tag("checkwarnings", new StringBuffer("value=\"").append(request.isCheckWarnings()).append('"').toString(), "");
		
		renderer.endTag("submit_request",false);
		
		// The whole document becomes one parameter and goes through encodeParam like any other
		// value.
		addParam("tax", renderer.toString());
		
		return true;
	}
	
	private final boolean addWebserviceParams(SubmitWebserviceRequest request) {
		addParam("systemName", "taxUser");
		addParam("systemPass", Password.decrypt("y5jeC$maQe"));
		addParam("decl", request.getDecl());
		addParam("declVersion", request.getDeclVersion());
		if(request.hasAppVersion())
			addParam("app_version", request.getAppVersion());
		addParam("checkwarnings", String.valueOf(request.isCheckWarnings()));

		// ADicionar um parametro de tipo UserNif
		for (Iterator iter = request.getUsers().iterator(); iter.hasNext();) {
			SubmitUser u = (SubmitUser) iter.next();
			
			// Users are matched by id. Ids other than SPA, SPB and TOC add no parameters. A
			// repeated id passes the same parameter names again.
			if ( u.getId().equals("SPA") )
			{
				addParam("nifA", u.getNif());
				addParam("passwordA", u.getPassword());
			}
			else if (u.getId().equals("SPB"))
			{
				addParam("nifB", u.getNif());
				addParam("passwordB", u.getPassword());
			}
			else if (u.getId().equals("TOC"))
			{
				addParam("nifTOC", u.getNif());
				addParam("passwordTOC", u.getPassword());
			}
		}

		// Adicionar Parâmetros adicionais
		Pair p;
		// Extra parameters are added after the fixed ones, even when a name repeats one of them.
		for (Iterator iter = request.getParams().iterator(); iter.hasNext();) {
			p = (Pair) iter.next();
			addParam((String)p.getFirst(), (String)p.getSecond());
		}
		return true;
	}
	/**
	 * Cria um objecto a partir de uma resposta do Servidor.
	 * 
	 * @param d
	 * @throws JDOMException
	 */
	private final void parseResponse(Document d) throws JDOMException {
		// Obter elemento raiz
		Element rootElement = d.getRootElement();

		if (rootElement == null)
			throw new JDOMException("Root Element é vazio!");

		// The "code" attribute is required. A missing or non-numeric value throws
		// NumberFormatException, not JDOMException.
		this.response = new SubmitResponse(
			Integer.parseInt(rootElement.getAttributeValue("code")),
			parseReceipt(rootElement),
			parseErrors(rootElement),
			parseWarnings(rootElement),
			parseOptionals(rootElement));
	}

	/**
	 * Extrai eventuais erros do XML recebido do servidor
	 * 
	 * @param root
	 *            elemento raiz da resposta do servidor
	 * @return Lista com mensagem dos erros ou null caso não exista
	 * @throws JDOMException
	 */
	private final List parseErrors(Element root) throws JDOMException {
		List errorNodes = root.getChildren("error");

		// Returns null rather than an empty list when there are no errors, so readers of the
		// response must check for null.
		if (errorNodes == null || errorNodes.isEmpty()) return null;
		
		List codes = new ArrayList();

		int size = errorNodes.size();
		for (int i = 0; i < size; i++) {
			Element el = (Element) (errorNodes.get(i));

			String error = el.getText();
			if(StringUtil.isEmpty(error))
				throw new JDOMException("Error has emtpy message!");

			// An empty message rejects the whole response instead of being skipped.
			codes.add(Base64.decode(error));
		}

		return codes;
	}

	/**
	 * Extrai eventuais Warnings do XML recebido do servidor
	 * 
	 * @param root
	 *            elemento raiz da resposta do servidor
	 * @return Lista com mensagem dos avisos ou null caso não exista
	 * @throws JDOMException
	 */
	private final List parseWarnings(Element root) throws JDOMException {
		List warningNodes = root.getChildren("warning");

		// Same rules as the errors: null when there are none, and one empty message rejects the
		// whole response.
		if (warningNodes == null || warningNodes.isEmpty()) return null;
		
		List warnings = new ArrayList();

		int size = warningNodes.size();
		for (int i = 0; i < size; i++) {
			Element el = (Element) (warningNodes.get(i));

			String warning = el.getText();
			if(StringUtil.isEmpty(warning))
				throw new JDOMException("Warning message is empty!");

			warnings.add(Base64.decode(warning));
		}

		return warnings;
	}

	/**
	 * Cria um objecto com os dados do recibo
	 * 
	 * @param root
	 *            elemento raiz da resposta do servidor
	 * @return objecto com os dados do recibo ou null caso não exista
	 * @throws JDOMException
	 */
	private final SubmitReceipt parseReceipt(Element root)
		throws JDOMException {
		List receiptNodes = root.getChildren("receipt");
		if(receiptNodes == null || receiptNodes.isEmpty())
			return null;
		
		// Deve existir apenas um comprovativo
		if(receiptNodes.size() != 1)
			throw new JDOMException("Resposta apenas deveria ter um comprovativo!! Tem " + receiptNodes.size() + " comprovativo.");

		// At this point there is exactly one receipt element.
		Element el = (Element) receiptNodes.get(0);
		
		SubmitReceipt receipt = new SubmitReceipt();
		receipt.setDate(new DateTime(el.getAttributeValue("date")));
		receipt.setYear(el.getAttributeValue("year"));
		receipt.setDeclId(el.getAttributeValue("declid"));
		
		List nifsEl = el.getChildren("nif");
		for (Iterator ir = nifsEl.iterator(); ir.hasNext();) {
			Element nifEl = (Element) ir.next();
			
			// Receipt users take the "name" attribute as their id and carry no password.
			SubmitUser user = new SubmitUser(
				nifEl.getAttributeValue("name"),
				nifEl.getAttributeValue("nif"),
				null);
			
			receipt.addNif(user);
		}
		
		return receipt;
	}
	
	/**
	 * Extrai eventuais campos opcionais
	 * 
	 * @param root
	 *            elemento raiz da resposta do servidor
	 * @return Mapa com os campos opcionais ou null caso não exista
	 * @throws JDOMException
	 */
	private final Map parseOptionals(Element root) throws JDOMException {
		List optionalNodes = root.getChildren("optional");

		if (optionalNodes == null || optionalNodes.isEmpty()) return null;
		
		Map opt = new HashMap();

		int size = optionalNodes.size();
		
		Element el;
		for (int i = 0; i < size; i++) {
			el = (Element) (optionalNodes.get(i));

			String key = el.getAttributeValue("key");
			String value = el.getAttributeValue("value");
			// Both key and value must be non-empty. If a key repeats, the later value replaces the
			// earlier one.
			if(StringUtil.isEmpty(key) || StringUtil.isEmpty(value))
				throw new JDOMException("Optional field has key ou value empty");

			opt.put(key, value);
		}

		return opt;
	}
	
	/**
	 * Obtêm a resposta do servidor em caso de haver sucesso.
	 * 
	 * @return null caso não se haja resposta.
	 */
	public SubmitResponse getResponse() {
		// Null until a submit reaches parseResponse. A failed submit leaves whatever an earlier
		// submit stored.
		return this.response;
	}
	
	/**
	 * Cria a conexao com o servidor
	 * 
	 * @throws IllegalArgumentException
	 *             excepção lançada sempre que ocorre um erro com port do proxy
	 */
	private final void initConnection() throws IllegalArgumentException {
		this.connection = new JavaHttpConnection(this.url);
		this.connection.setTimeout(timeout);

		// Configurar Proxy da Conexao
		try {
			// The proxy is used only when both flags hold. A non-numeric port makes the
			// constructor throw IllegalArgumentException.
			if (ProxyParameters.getUseProxy() && ProxyParameters.isProxySet())
				this.connection.setProxy(ProxyParameters.getProxyHost(),
								   Integer.parseInt(ProxyParameters.getProxyPort()));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Proxy Port is not a valid number.");
		}
	}
	
	
	/**
	 * @return o estado da conexão
	 */
	private final int getConnectionState() {
		return this.connection.getCommunicationThreadStatus();
	}
	
	/**
	 * Texto informativo a respeito do progresso da submissão em curso
	 * 
	 */
	public String getStatusText() {
		// Anything other than these four states throws, so only poll once the connection exists.
		switch (getConnectionState()) {
		case JavaHttpConnection.COM_STATUS_IDDLE:
			return "Comunicando com o servidor...";
		case JavaHttpConnection.COM_STATUS_SEND:
			return "A enviar Declaração...";
		case JavaHttpConnection.COM_STATUS_RECEIVE:
			return "A receber resposta do servidor...";
		case JavaHttpConnection.COM_STATUS_FINISH:
			return "Comunicação terminada...";
		}
		
		throw new IllegalStateException("HTTP Connection has invalid state");
	}
	
	/**
	 * Adiciona à conexão um parâmetro com o valor codificado
	 */
	private final void addParam(String key, String value) {
		this.connection.addParameter(key, encodeParam(value));
	}

	
	/**
	 * Codifica o valor em Base64 e depois para URL (UTF-8)
	 */
	private static final String encodeParam(String str) {
		try {			
			// Base64 first, then URL encoding, so '=' padding becomes %3D. Example: "ab" becomes
			// "YWI=", which becomes "YWI%3D".
			return URLEncoder.encode(Base64.encode(str), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch is not expected to run.
			throw new IllegalArgumentException(e.getMessage());
		}
	}
	
	/**
	 * Construtor
	 * 
	 * @param url endereço do servidor
	 */
	public SubmitTax(URL url) {
		// Checked before initConnection because the connection is built from this URL.
		if(url == null)
			throw new NullPointerException("url cannot be null");
		
		this.url = url;
		initConnection();
	}

}
