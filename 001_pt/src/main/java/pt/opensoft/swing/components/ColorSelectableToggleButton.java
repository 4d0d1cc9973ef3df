/*
 * Contract for setting and reading a toggle button's selected background colour.
 */
package pt.opensoft.swing.components;

import java.awt.Color;

public interface ColorSelectableToggleButton
{
	void setSelectedBgColor(Color selectedBgColor);
	Color getSelectedBgColor();
}
