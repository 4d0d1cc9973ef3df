/*
 * Minimal label contract: set its text and its icon, and show or hide it.
 */
package pt.opensoft.swing.components;

import javax.swing.Icon;

public interface ErrorLabel
{
	void setText(String text);
	void setIcon(Icon icon);
	void setVisible(boolean visible);
}
