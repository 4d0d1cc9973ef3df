package pt.prirotia.taxClient.v2008.common.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe que representa a resposta do servidor sobre o estado do
 * processamento (validacao, envio, etc.) da declaracao / reclamacao.
 */
public class SubmitResponse
{
	private int _errorCode;
	private List _errors;
	private List _warnings;
	private SubmitReceipt _submitReceipt;
	private Map _optionalFields;
	
	/**
	 * Construtor apenas com o codigo de erro
	 * @param errorCode retorna o erro a ser por este objecto
	 */
	public SubmitResponse(int errorCode)
	{
		this(errorCode, null, null, null);
	}

	/**
	 * Construtor com dois parametros
	 * @param errorCode retorna o erro a ser por este objecto
	 * @param submitReceipt o comprovativo da entrega da declaracao
	 */
	public SubmitResponse(int errorCode, SubmitReceipt submitReceipt)
	{
		this(errorCode, submitReceipt, null, null);
	}

	/**
	 * Construtor com 4 parametros
	 * @param errorCode retorna o erro a ser por este objecto
	 * @param submitReceipt o comprovativo da entrega da declaracao
	 * @param errors uma lista de erros ou vazia
	 * @param warnings uma lista de avisos ou vazia
	 */
	public SubmitResponse(int errorCode, SubmitReceipt submitReceipt, List errors, List warnings)
	{
		this(errorCode, submitReceipt, errors, warnings, null);
	}

	/**
	 * Construtor com 5 parametros
	 * @param errorCode retorna o erro a ser por este objecto
	 * @param submitReceipt o comprovativo da entrega da declaracao
	 * @param errors uma lista de erros ou vazia
	 * @param warnings uma lista de avisos ou vazia
	 * @param optional um mapa de campos opcionais
	 */
	public SubmitResponse(int errorCode, SubmitReceipt submitReceipt, List errors, List warnings, Map optional)
	{
		_errorCode = errorCode;
		_submitReceipt = submitReceipt;
		_errors = errors;
		_warnings = warnings;
		_optionalFields = optional;
	}

	/**
	 * Metodo get que vai retornar o codido de erro da resposta do servidor
	 * @return o codigo de erro na resposta do servidor
	 */
	public int getErrorCode()
	{
		return _errorCode;
	}

	/**
	 * Metodo set que vai alterar o codigo de erro
	 * @param i o novo codigo de erro
	 */
	public void setErrorCode(int i)
	{
		_errorCode = i;
	}

	/**
	 * Metodo get que vai retornar a lista de erros
	 * @return a lista de erros
	 */
	public List getErrors()
	{
		return _errors;
	}

	/**
	 * Metodo set que vai atualizar a lista de erros
	 * @param errors a nova lista de erros
	 */
	public void setErrors(List errors)
	{
		_errors = errors;
	}

	/**
	 * Metodo get que retorna a informacao do comprovativo da entrega da declaracao
	 * @return as informacoes de recibo de envio de declaracao
	 */
	public SubmitReceipt getSubmitReceipt()
	{
		return _submitReceipt;
	}

	/**
	 * Define a informacao do comprovativo da entrega da declaracao
	 * @param part a nova informacao do comprovativo da entrega da declaracao
	 */
	public void setSubmitReceipt(SubmitReceipt part)
	{
		_submitReceipt = part;
	}

	/**
	 * Lista de avisos da entrega da declaracao
	 * @return a lista de avisos
	 */
	public List getWarnings()
	{
		return _warnings;
	}

	/**
	 * Alterar a lista de avisos
	 * @param warnings a nova lista
	 */
	public void setWarnings(List warnings)
	{
		_warnings = warnings;
	}

	/**
	 * Mapa de campos opcionais
	 * @return o mapa de campos opcionais
	 */
	public Map getOptionalFields()
	{
		return _optionalFields;
	}

	/**
	 * Adiciona um campo opcional ao mapa de campos opcionais
	 * @param name o nome do campo a inserir
	 * @param value o valor do campo a inserir
	 */
	public void addOptionalField(String name, String value)
	{
		if(name == null || value == null)
			throw new NullPointerException("args are null");
		// os construtores sem mapa deixam-no a null
		if(_optionalFields == null)
			_optionalFields = new HashMap();
		_optionalFields.put(name, value);
	}
}
