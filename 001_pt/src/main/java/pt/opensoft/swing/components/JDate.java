package pt.opensoft.swing.components;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import com.toedter.calendar.JDateChooser;

/**
 * Campo de data: o JDateChooser da JCalendar (texto com o formato da data e botão de calendário),
 * que se pode tornar não editável.
 */
public class JDate extends JDateChooser
{
	private static final long serialVersionUID = 1L;

	public JDate()
	{
		super();
	}

	/**
	 * Define se a data pode ser alterada, escrevendo ou pelo calendário.
	 */
	public void setEditable(boolean editable)
	{
		JComponent editor = getDateEditor().getUiComponent();
		if (editor instanceof JTextComponent)
		{
			((JTextComponent) editor).setEditable(editable);
		}
		getCalendarButton().setEnabled(editable);
	}
}
