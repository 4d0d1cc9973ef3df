/*
 * Lets a renderer take separate fonts for root-level and leaf rows.
 */
package pt.opensoft.swing.treetable;

import java.awt.Font;

public interface CustomizableRenderer
{
    void setRootFont(Font font);
    void setLeafFont(Font font);
}
