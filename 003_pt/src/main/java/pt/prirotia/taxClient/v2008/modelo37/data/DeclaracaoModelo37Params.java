/*
 * Holds the constants for the Modelo 37 declaration: the tax id, the keys of the entry-value map
 * the GUI reads, and the id of its one form, Rosto. A singleton instance serves as the designation
 * table that maps form types and form names to display text.
 */
package pt.prirotia.taxClient.v2008.modelo37.data;

import java.util.HashMap;
import java.util.Map;

import pt.prirotia.taxClient.v2008.common.data.DesignationTable;
import pt.prirotia.taxClient.v2008.common.data.FormId;

public class DeclaracaoModelo37Params implements DesignationTable
{

	/**
	 * Created eagerly when the class loads; instance() returns this same object every time.
	 */
	private static DeclaracaoModelo37Params _instance = new DeclaracaoModelo37Params();

	//Tax stuf
	public static final String TAX = "Modelo37";

	public static final String TAX_NAME = "Modelo37";

	public static final int MAX_SIZE = 4000000;

	//Initial Values
	public static final String APPLET = "Applet";

	public static final String ROSTO = "Rosto";

	public static final String ROSTO_NAME = "Rosto";

	public static final FormId ROSTO_ID = new FormId(ROSTO, TAX);

	public static final String NIF = "Nif";

	public static final String NOME = "Nome";

	public static final String REP_FIN = "RepFin";

	public static final String EXERCICIO = "Exerc";

	public static final String REGIAO = "Regiao";

	public static final String IMPRESSOS = "Impressos";

	public static final String READ_WRITE = "ReadWrite";

	/**
	 * This is the value under READ_WRITE that switches the GUI to read-only mode.
	 */
	public static final String READ_ONLY_FLAG = "N";

	public static final String NIF_TOC = "TOC";

	public static final String ON_FLAG = "ON";

	// Initial Values

	public static final String MOD_ENTREGA = "modoEntrega";

	/**
	 * Declared after ROSTO_ID, so ROSTO_ID is already set by the time static initialisation
	 * reaches getIdsMap.
	 */
	public static final Map IDS_MAP = getIdsMap();

	//Package stuff
	public static final String PACKAGE_BASE = "pt.prirotia.taxClient.v2008.modelo37.data";

	public static DeclaracaoModelo37Params instance()
	{
		return _instance;
	}

	private static Map getIdsMap()
	{
		final HashMap map = new HashMap();

		map.put("Rosto", ROSTO_ID);

		return map;
	}

	public String getFormName(String formType)
	{
		// Any type other than "Rosto" throws, and a null formType raises NullPointerException.
		if (formType.equals("Rosto"))
		{
			return "Rosto";
		}
		else
		{
			throw new RuntimeException("Invalid formType:" + formType);
		}
	}

	public String getDesignation(String formName)
	{
		// Written as ROSTO.equals(formName), so a null name returns null instead of throwing.
		if (ROSTO.equals(formName))
		{
			return "Modelo 37";
		}
		else
		{
			return null;
		}
	}

}
