package pt.prirotia.taxClient.v2008.common.util;

import pt.opensoft.util.StringUtil;

/**
 * Class which provides static methods to access (set/get) information from Data table objects.
 */ 
public class DataAccess
{

	/**
	 * Retorna o valor obtido pelo metodo pretendido, em texto
	 * @param hasField
	 * 			Boolean que permite verificar uma declaracao como estando editada ou nao
	 * @param dataTable
	 * 			O objecto onde se guardam os dados
	 * @param getMethodName
	 * 			nome do metodo a utilizar
	 * @param emptyValue
	 * 			caracter usado para preencher o valor
	 * @param dataLength
	 * 			tamanho do valor devolvido
	 * @return
	 * 			devolve o valor em caracteres, preenchido com emptyValue ate ao tamanho dataLength
	 */
	public static String getLong(boolean hasField, Object dataTable, String getMethodName, char emptyValue, int dataLength)
	{
		String value = null;
		try
		{
			if (hasField)
				value = String.valueOf(dataTable.getClass().getMethod(getMethodName, null).invoke(dataTable, null));
		}
		catch (Exception e)
		{
			// skip
		}
		
		return StringUtil.pad(value, emptyValue, dataLength);
	}

	/**
	 * Funcional equivalente ao getLong
	 * @param dataTable
	 * @param getMethodName
	 * @param emptyValue
	 * @param dataLength
	 * @return
	 */
	public static String getShort(boolean hasField, Object dataTable, String getMethodName, char emptyValue, int dataLength)
	{
		return getLong(hasField, dataTable, getMethodName, emptyValue, dataLength);
	}
	
	/**
	 * Funcional equivalente ao getLong
	 * @param dataTable
	 * @param getMethodName
	 * @param emptyValue
	 * @param dataLength
	 * @return
	 */
	public static String getByte(boolean hasField, Object dataTable, String getMethodName, char emptyValue, int dataLength)
	{
		return getLong(hasField, dataTable, getMethodName, emptyValue, dataLength);
	}
	
	/**
	 * Modifica a informacao da tabela de dados metendo o campo dado
	 * @param valueArg
	 * 			O valor a por dentro do dataTable
	 * @param dataTable
	 * 			A tabela de dados que vai ser modificada
	 * @param setMethodName
	 * 			O nome do metodo a utilizar
	 * @param emptyValue
	 * 			O caracter que, repetido em todo o valor, o marca como vazio
	 */
	public static void setLong(String valueArg, Object dataTable, String setMethodName, char emptyValue)
	{
		if (StringUtil.isEmpty(valueArg) || valueArg.equals(StringUtil.pad(null, emptyValue, valueArg.length())))
			return;
		
		try
		{
			dataTable.getClass().getMethod(setMethodName, new Class[]{long.class}).invoke(dataTable, new Object[]{new Long(valueArg)});
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage() + ": Skipping "
					+ setMethodName);
		}
	}	

	/**
	 * Funcional equivalente ao setLong
	 * @param valueArg
	 * @param dataTable
	 * @param setMethodName
	 * @param emptyValue
	 */
	public static void setShort(String valueArg, Object dataTable, String setMethodName, char emptyValue)
	{
		if (StringUtil.isEmpty(valueArg) || valueArg.equals(StringUtil.pad(null, emptyValue, valueArg.length())))
			return;
		
		try
		{
			dataTable.getClass().getMethod(setMethodName, new Class[]{short.class}).invoke(dataTable, new Object[]{new Short(valueArg)});
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage() + ": Skipping "
					+ setMethodName);
		}
	}	

	/**
	 * Funcional equivalente ao setLong
	 * @param valueArg
	 * @param dataTable
	 * @param setMethodName
	 * @param emptyValue
	 */
	public static void setByte(String valueArg, Object dataTable, String setMethodName, char emptyValue)
	{
		if (StringUtil.isEmpty(valueArg) || valueArg.equals(StringUtil.pad(null, emptyValue, valueArg.length())))
			return;
		
		try
		{
			dataTable.getClass().getMethod(setMethodName, new Class[]{byte.class}).invoke(dataTable, new Object[]{new Byte(valueArg)});
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage() + ": Skipping "
					+ setMethodName);
		}
	}	

}
