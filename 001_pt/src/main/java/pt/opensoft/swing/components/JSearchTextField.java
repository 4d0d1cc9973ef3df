package pt.opensoft.swing.components;

import javax.swing.JTextField;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;

/**
 * Campo onde se escreve o texto a procurar (ver SearchTextListener).
 */
public class JSearchTextField extends JTextField
{
	private static final long serialVersionUID = 1L;

	public JSearchTextField()
	{
		super();
		if (GUIParameters.selectTextOnFocusGained())
			addFocusListener(SelectTextOnFocusField.getListener());
	}
}
