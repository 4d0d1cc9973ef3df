/*
 * Lets a component have its title set through one method.
 */
package pt.prirotia.taxClient.v2007.common.gui;

public interface Titleable
{
    void setTitle(String title);
}
