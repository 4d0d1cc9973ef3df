package pt.opensoft.swing.components;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.UIManager;

import pt.opensoft.util.StringUtil;

/**
 * Campo de NIB: banco (4), balcão (4), conta (11) e dois dígitos de controlo, mostrados
 * com a máscara "####.####.###########.##". Um NIB com dígitos de controlo errados fica marcado a vermelho.
 */
public class JNIBTextField extends JMaskTextField
{
	private static final long serialVersionUID = 1L;

	public static final String NIB_MASK = "####.####.###########.##";
	public static final String NIB_PLACEHOLDERS = "____.____.___________.__";
	public static final int NIB_SIZE = 21;

	/**
	 * Construtor base
	 */
	public JNIBTextField()
	{
		super(NIB_MASK, NIB_PLACEHOLDERS, true);
		setInputVerifier(new InputVerifier()
		{
			public boolean verify(JComponent input)
			{
				String nib = getValue();
				if (StringUtil.isEmpty(nib) || validate(nib))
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
	 * Verifica os dígitos de controlo do NIB (ISO 7064, MOD 97-10): os 19 primeiros algarismos
	 * seguidos de "00", módulo 97, dão 98 menos os dois últimos algarismos.
	 *
	 * @param nib os 21 algarismos do NIB
	 * @return true se o NIB for válido
	 */
	public static boolean validate(String nib)
	{
		if (nib == null || nib.length() != NIB_SIZE)
			return false;

		int rest = 0;
		for (int i = 0; i < NIB_SIZE - 2; i++)
		{
			char c = nib.charAt(i);
			if (!Character.isDigit(c))
				return false;
			rest = (rest * 10 + (c - '0')) % 97;
		}
		rest = (rest * 100) % 97;

		String check = nib.substring(NIB_SIZE - 2);
		return StringUtil.isNumeric(check) && Integer.parseInt(check) == 98 - rest;
	}
}
