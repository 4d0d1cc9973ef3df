/*
 * Overrides the three-argument writeTo with an empty body, so neither writeTo overload emits
 * anything, while reading is inherited unchanged.
 */
package pt.prirotia.taxClient.v2008.modelo37.opensoftreader;

import java.util.Map;

import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.opensoft.io.VariableSizeWriter;

public class Modelo37OpensoftRegisto_Rosto_Full extends Modelo37OpensoftRegisto_Rosto
{
  public void writeTo(VariableSizeWriter writer, Rosto rosto, Map params)
  {
  }
}
