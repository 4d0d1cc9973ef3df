package pt.prirotia.taxClient.common.util;

public interface DBNifValidator {

	/**
	 * Validação de dígitos de NIF
	 * 
	 * @param nif
	 * @return true se está correcto, false se não está correcto
	 */
	public boolean validate(long nif);

};
