/*
 * Loads a properties resource once, into a single shared instance built when the class
 * initialises, and answers whether a parish code is present as a key. The int overload formats the
 * code to six characters first; the String overload looks it up unchanged.
 */
package pt.prirotia.taxClient.v2008.common.app;

import pt.opensoft.util.SimpleParameters;
import pt.opensoft.util.StringUtil;

public class FreguesiasParameters extends SimpleParameters
{
  private static final String FREGUESIAS_FILENAME = "/v2008/freguesias.properties";
  private static final byte SIZE_CODIGOFREGUESIA = 6;

  private static final FreguesiasParameters instance = new FreguesiasParameters();

  public static FreguesiasParameters getInstance()
  {
    return instance;
  }

  private FreguesiasParameters()
  {
    read( FreguesiasParameters.class.getResourceAsStream( FREGUESIAS_FILENAME ) );
  }

  public boolean exists( int codigoFreguesia )
  {
    // Formats the number with padZeros to a width of SIZE_CODIGOFREGUESIA, so numeric codes match
    // keys stored in that fixed-width form.
    String codigo = StringUtil.padZeros( codigoFreguesia, SIZE_CODIGOFREGUESIA );

    return getValue( codigo ) != null;
  }

  public boolean exists( String codigoFreguesia )
  {
    return getValue( codigoFreguesia ) != null;
  }
}
