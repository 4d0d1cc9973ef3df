package pt.prirotia.taxClient.v2008.common.util;

import pt.opensoft.util.Pair;

/**
 * Subclasse da classe de pares Pair.
 */
public class SchemaInfoPair extends Pair
{

	/**
	 * Inicia um novo objeto de par com uma localizacao e um namespace do esquema
	 * @param location a localizacao desejada(String)
	 * @param namespace o namespace do par(String)
	 */
	public SchemaInfoPair(Object location, Object namespace)
	{
		super(location, namespace);
	}

	/**
	 * Retorna o objeto pertencente a primeira entrada do par.
	 * @return a primeira entrada do par
	 */
	public String getLocation()
	{
		return (String) getFirst();
	}

	/**
	 * Retorna o objeto pertencente a ultima entrada do par.
	 * @return a ultima entrada do par
	 */
	public String getNamespace()
	{
		return (String) getSecond();
	}

}
