package pt.prirotia.modelo24.util;

import pt.prirotia.modelo24.model.Modelo24Model;

/**
 * Cria o modelo de uma declaração Modelo 24 nova, com o Rosto e os seus quadros vazios.
 */
public class DeclaracaoModelInitializer {

	public static Modelo24Model init() {
		return new Modelo24Model();
	}
}
