package pt.prirotia.modelo24.gui;

import java.io.InputStream;

import pt.opensoft.swing.GUIParameters;

/**
 * Parâmetros da interface do Modelo 24 (lidos de <code>/taxclient.properties</code>).
 */
public class Modelo24GUIParameters extends GUIParameters {

	/** ícone da página de informação */
	public static final String ICON_AJUDA = "Ajuda_Temas.png";

	public Modelo24GUIParameters(InputStream paramInput) {
		super(paramInput);
	}
}
