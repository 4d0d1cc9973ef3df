/*
 * Holds the six-character codes read at class load from the bundled freguesias resource and
 * answers whether a given code exists in them.
 */
package pt.prirotia.taxClient.v2008.common.app;

import java.io.InputStream;

import pt.opensoft.util.SimpleParameters;
import pt.opensoft.util.StringUtil;

public class FreguesiasParameters extends SimpleParameters
{
	private static final String FREGUESIAS_FILENAME = "/v2008/freguesias.properties";
	/**
	 * Key width for the int lookup: exists(int) passes the code through StringUtil.padNumber with
	 * this width so it can match the stored keys.
	 */
	private static final byte SIZE_CODIGOFREGUESIA = 6;
	private static final FreguesiasParameters instance = new FreguesiasParameters();

	public static FreguesiasParameters getInstance()
	{
		return instance;
	}

	private FreguesiasParameters()
	{
		InputStream paramInput = FreguesiasParameters.class.getResourceAsStream(FREGUESIAS_FILENAME);
		read(paramInput);
	}

	public boolean exists(int cod)
	{
		return getValue(StringUtil.padNumber(cod, SIZE_CODIGOFREGUESIA)) != null;
	}

	public boolean exists(String cod)
	{
		// Looks the string up exactly as given, so callers must already supply it in the stored
		// key form.
		return getValue(cod) != null;
	}
}
