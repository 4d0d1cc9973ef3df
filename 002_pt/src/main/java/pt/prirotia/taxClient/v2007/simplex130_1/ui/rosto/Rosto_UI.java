/*
 * Empty base class that EnhancedRosto_UI extends.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

public class Rosto_UI
{

    public Rosto_UI()
    {
    }
}
