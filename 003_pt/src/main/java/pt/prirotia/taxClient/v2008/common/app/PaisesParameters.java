/*
 * Holds a country-code table read from a classpath resource in one eagerly built shared instance
 * and reports whether a code is a known key; the short overload formats the number to
 * SIZE_CODIGOPAIS characters before the lookup.
 */
package pt.prirotia.taxClient.v2008.common.app;

import pt.opensoft.util.SimpleParameters;
import pt.opensoft.util.StringUtil;

public class PaisesParameters extends SimpleParameters
{
  private static final String PAISES_FILENAME = "/paises.properties";
  /**
   * Public, so callers can format or check country codes with the same width used here.
   */
  public static final byte SIZE_CODIGOPAIS = 3;

  private static final PaisesParameters instance = new PaisesParameters();

  private PaisesParameters()
  {
    read( PaisesParameters.class.getResourceAsStream( PAISES_FILENAME ) );
  }

  public static PaisesParameters getInstance()
  {
    return instance;
  }

  public boolean exists( short codigoPais )
  {
    String codigo = StringUtil.padZeros( codigoPais, SIZE_CODIGOPAIS );

    return getValue( codigo ) != null;
  }

  public boolean exists( String codigoPais )
  {
    // No formatting here: the string must already match the stored key exactly.
    return getValue( codigoPais ) != null;
  }
}
