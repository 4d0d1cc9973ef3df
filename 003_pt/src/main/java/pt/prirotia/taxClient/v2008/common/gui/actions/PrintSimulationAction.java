/*
 * Prints a simulation by writing the editor pane's HTML to a temporary file in the user's home
 * directory and opening that file in the browser, where the user prints it. Before writing, every
 * "<!-- @PRINT_MSG@ -->" marker in the pane text is replaced by the given message, or by
 * DEFAULT_SIM_PRINT_MSG when none was given.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;

import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public class PrintSimulationAction extends EnhancedAction {

	private JEditorPane simulatorPane;
	private String simulatePrintMsg;
	
	// message for the print out
	private static final String DEFAULT_SIM_PRINT_MSG = "<br>A liquida&ccedil;&atilde;o das Declara&ccedil;&otilde;es Modelo 3 de IRS &eacute; efectuado por um programa espec&iacute;fico; a simula&ccedil;&atilde;o que efectuou n&atilde;o contempla todas as situa&ccedil;&otilde;es declarativas, pelo que os resultados obtidos podem apresentar ligeiras diferen&ccedil;as.";
	
	public PrintSimulationAction(JEditorPane simulatorPane) {
		// Passing a null message makes actionPerformed fall back to the default text.
		this(simulatorPane, IconFactory.getIconBig(GUIParameters.ICON_IMPRIMIR), IconFactory.getIconBig(GUIParameters.ICON_IMPRIMIR), null);   // default message
	}
	
	public PrintSimulationAction(JEditorPane simulatorPane, Icon icon, Icon icon2, String simulatePrintMsg) {
		// Ctrl+Shift+P, so it does not clash with the Ctrl+P of the declaration print action.
		super("Imprimir Simulação", icon, icon2, "Imprimir simulação", KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		this.simulatorPane = simulatorPane;
		this.simulatePrintMsg = simulatePrintMsg;  
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			File f = File.createTempFile("print", ".html", new File(System.getProperty("user.home")));
			f.deleteOnExit();
			FileWriter fw = new FileWriter(f);
			
			// replaceAll reads '$' and '\' in the replacement text specially, so a custom message
			// must escape them to appear literally.
			fw.write(simulatorPane.getText().replaceAll("<!-- @PRINT_MSG@ -->", (simulatePrintMsg != null ? simulatePrintMsg : DEFAULT_SIM_PRINT_MSG)));
			fw.close();
			BrowserControl.displayURL("file:///" + f.getCanonicalPath());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
