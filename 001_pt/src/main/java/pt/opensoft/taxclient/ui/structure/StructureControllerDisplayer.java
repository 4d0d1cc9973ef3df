/*
 * Marker interface with no members for structure controller displayers.
 */
package pt.opensoft.taxclient.ui.structure;

public interface StructureControllerDisplayer {

}
