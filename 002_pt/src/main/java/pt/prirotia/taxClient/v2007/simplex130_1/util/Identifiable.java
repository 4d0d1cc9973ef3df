/*
 * A contract for objects that expose a string identifier.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.util;

public interface Identifiable {

    String getIdentifier();
}
