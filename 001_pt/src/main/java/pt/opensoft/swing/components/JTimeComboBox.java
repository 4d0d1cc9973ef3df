package pt.opensoft.swing.components;

import javax.swing.JComboBox;

/**
 * Caixa de escolha de horas ("HH:mm"), de meia em meia hora; sendo editável aceita outras horas escritas.
 */
public class JTimeComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;

	/** Minutos entre duas horas da lista */
	public static final int STEP_MINUTES = 30;

	public JTimeComboBox()
	{
		super();
		for (int minutes = 0; minutes < 24 * 60; minutes += STEP_MINUTES)
		{
			addItem(twoDigits(minutes / 60) + ":" + twoDigits(minutes % 60));
		}
		setSelectedItem(null);
	}

	private static String twoDigits(int value)
	{
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
