package pt.prirotia.taxClient.v2007.common.http;

import java.util.List;
import java.util.Map;

/**
 * Resposta do Servidor aquando da Submissao de uma declaração
 * 
 */
public class SubmitResponse {
	/**
	 * Resultado da Submissão
	 */
	private int code;

	/**
	 * Lista de Avisos do ultimo tentativa de submissão
	 */
	private List warnings;
	
	/**
	 * Lista de Erros do ultima tentativa de submissão
	 */
	private List errors;

	/**
	 * Recibo retornado pelo servidor
	 */
	private SubmitReceipt receipt;
	
	/**
	 * Mapa com um conjunto de chave/valor que como o proprio nome diz
	 * são informações opcionais.
	 */
	private Map optionals;
	
	public int getCode() {
		return this.code;
	}
	
	public List getWarnings() {
		return this.warnings;
	}
	
	public SubmitReceipt getReceipt() {
		return this.receipt;
	}
	
	public List getErrors() {
		return this.errors;
	}

	public Map getOptionals() {
		return optionals;
	}
	
	public SubmitResponse(int code, SubmitReceipt receipt, List errors, List warnings, Map optionals) {
		this.code = code;
		this.receipt = receipt;
		this.errors = errors;
		this.warnings = warnings;
		this.optionals = optionals;
	}
	
}
