/*
 * Holds the country codes read at class load from the root-level paises resource and answers
 * whether a code is present, accepting either a short or an already formatted string.
 */
package pt.prirotia.taxClient.v2008.common.app;

import java.io.InputStream;

import pt.opensoft.util.SimpleParameters;
import pt.opensoft.util.StringUtil;

public class PaisesParameters extends SimpleParameters
{
	private static final String PAISES_FILENAME = "/paises.properties";
	private static final PaisesParameters instance = new PaisesParameters();
	/**
	 * Public, so other code can format or check country codes with the same three-character width
	 * that exists(short) uses before the lookup.
	 */
	public static final byte SIZE_CODIGOPAIS = 3;

	private PaisesParameters()
	{
		InputStream paramInput = PaisesParameters.class.getResourceAsStream(PAISES_FILENAME);
		read(paramInput);
	}

	public static PaisesParameters getInstance()
	{
		return instance;
	}

	public boolean exists(short cod)
	{
		return getValue(StringUtil.padNumber(cod, SIZE_CODIGOPAIS)) != null;
	}

	public boolean exists(String cod)
	{
		return getValue(cod) != null;
	}
}
