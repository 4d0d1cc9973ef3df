package pt.prirotia.taxClient.v2008.common.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pt.opensoft.text.Base64;
import pt.opensoft.util.Pair;
import pt.opensoft.util.ZipUtil;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;

/**
 * Classe que representa o conteudo a ser enviado para o servidor
 * nos formularios de entrega da declaracao e reclamacao
 */
public class SubmitRequest
{
	protected String appVersion;
	protected List users = new ArrayList();
	protected String declaracao;
	protected List optionalFields = new ArrayList();
	protected boolean checkWarnings = true;

	/**
	 * Default empty constructor
	 */
	public SubmitRequest()
	{
	}

	/**
	 *
	 * @return a versao da aplicacao, em string
	 */
	public String getAppVersion()
	{
		return appVersion;
	}

	/**
	 * Define a versao da aplicacao
	 * @param appVersion
	 */
	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	/**
	 * Retorna a declaracao / reclamacao, em texto simples (plain text).
	 * O metodo setDeclaracao comprime o texto quando os parametros sao definidos.
	 * Assim, este metodo descomprime o texto para usar internamente.
	 * @return a declaracao em texto simples
	 * @throws IOException
	 */
	public String getDeclaracao() throws IOException
	{
		return (ZipUtil.inflate(Base64.decode(declaracao)));
	}

	/**
	 * Serve para retornar a declaracao comprimida.
	 * @return
	 */
	public String getDeclaracaoToRequest()
	{
		return declaracao;
	}

	/**
	 * Lista dos utilizadores
	 * @return a lista dos utilizadores
	 */
	public List getUsers()
	{
		return users;
	}

	/**
	 * Nome e valor dos campos opcionais
	 * @return a lista com os campos opcionais
	 */
	public List getOptionalFields()
	{
		return optionalFields;
	}

	/**
	 *
	 * @param xml a declaracao em texto simples
	 * @throws IOException
	 */
	public void setDeclaracao(String xml) throws IOException
	{
		if(xml != null && xml.length() != 0)
		{
			// compacta e codifica a declaracao
			declaracao = Base64.encode(ZipUtil.deflate(xml));
		}
		else
			throw new IllegalArgumentException("Declaracao está vazia");
	}

	/**
	 * Guarda internamente a declaracao, ja compactada e codificada,
	 * pronta a ser enviada para o servidor.
	 */
	public void setDeclaracaoFromRequest(String part)
	{
		if(part != null && part.length() != 0)
		{
			declaracao = part;
		}
		else
			throw new IllegalArgumentException("Declaracao está vazia");
	}

	/**
	 * Adiciona utilizador a lista de utilizadores
	 * @param userPart a parte do utilizador a adicionar
	 */
	public void addUser(SubmitUser userPart)
	{
		if(userPart == null)
			throw new NullPointerException("User é null");

		users.add(userPart);
	}

	/**
	 * Adiciona campo opcional a lista de campos opcionais
	 * @param fieldName o nome do campo opcional
	 * @param fieldValue o valor do campo  opcional
	 */
	public void addOptionalField(String fieldName, String fieldValue)
	{
		if(fieldName == null || fieldValue == null)
			throw new NullPointerException("args are null");
		Pair optionalField = new Pair(fieldName, fieldValue);
		optionalFields.add(optionalField);
	}

	/**
	 * Indica se a listagem dos avisos da declaracao esta habilitada.
	 */
	public boolean isCheckWarnings()
	{
		return checkWarnings;
	}

	/**
	 * Habilita/nao habilita a listagem dos avisos da declaracao.
	 * @param checkWarnings
	 *            Habilitador de validacao de avisos da declaracao
	 */
	public void setCheckWarnings(boolean checkWarnings)
	{
		this.checkWarnings = checkWarnings;
	}
	       
}
