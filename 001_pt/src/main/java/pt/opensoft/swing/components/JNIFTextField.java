package pt.opensoft.swing.components;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.UIManager;

import pt.opensoft.field.NifValidator;
import pt.opensoft.util.StringUtil;

/**
 * Campo de NIF: nove algarismos, validados pelo dígito de controlo.
 * Um NIF inválido fica marcado a vermelho.
 */
public class JNIFTextField extends JLimitedTextField
{
	private static final long serialVersionUID = -1942216640911950342L;

	public static final int NIF_SIZE = 9;

	/**
	 * Construtor base
	 */
	public JNIFTextField()
	{
		super();
		setMaxLength(NIF_SIZE);
		setOnlyNumeric(true);
		setColumns(NIF_SIZE);
		setMinimumSize(getPreferredSize());
		setInputVerifier(new InputVerifier()
		{
			public boolean verify(JComponent input)
			{
				String nif = getValue();
				if (StringUtil.isEmpty(nif) || NifValidator.validate(nif))
				{
					setForeground(UIManager.getColor("TextField.color"));
					return true;
				}

				// Dar um feedback a informar que os dados estão inválidos.
				setForeground(Color.RED);
				repaint();
				return true;
			}
		});
	}

	/**
	 * @return o NIF introduzido
	 */
	public String getValue()
	{
		return getText();
	}

	/**
	 * Preenche o NIF. Um valor nulo é ignorado.
	 */
	public void setValue(String value)
	{
		if (value == null)
			return;

		setText(value);
	}
}
