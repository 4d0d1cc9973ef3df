/*
 * Prints a tax simulation through the browser. The editor pane's HTML is copied, a fixed notice on
 * the limits of the simulation takes the place of a marker comment, and the result is written to a
 * temporary HTML file in the user's home folder and opened there for printing.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JEditorPane;
import javax.swing.KeyStroke;

import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public class PrintSimulationAction extends EnhancedAction
{
    private JEditorPane editorPane;

    public PrintSimulationAction(JEditorPane editorPane)
    {
        super("Imprimir Simula\u00E7\u00E3o", IconFactory.getIconBig(GUIParameters.ICON_IMPRIMIR),
                						      IconFactory.getIconBig(GUIParameters.ICON_IMPRIMIR), 
                						      				 "Imprimir simula\u00E7\u00E3o", 
                						      				 KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        this.editorPane = editorPane;
    }

    public void actionPerformed(ActionEvent arg0)
    {
        try
        {
            // The temporary file is named with the prefix print and the suffix .html, and it is
            // removed only when the JVM exits, so the browser can still read it while the program
            // runs.
            File f = File.createTempFile("print",".html",new File(System.getProperty("user.home")));
            //ensure to delete at the end
            f.deleteOnExit();
            
            // trocar
            String str = editorPane.getText();
            String sample = ""; 
            // Every occurrence of the marker is replaced; if the text has no marker, it is written
            // unchanged.
            sample = str.replaceAll("<!-- @PRINT_MSG@ -->", 		
				""+
				"<br>" +
				"A liquida\u00E7\u00E3o das Declara\u00E7\u00F5es Modelo 3 de IRS "+
				"\u00E9 efectuado por um programa espec\u00EDfico; a simula\u00E7\u00E3o "+
				"que efectuou n\u00E3o contempla todas as situa\u00E7\u00F5es "+
				"declarativas, pelo que os resultados obtidos "+
				"podem apresentar ligeiras diferen\u00E7as.");

            FileWriter fw = new FileWriter(f);
            fw.write(sample);
            fw.close();
            // abrir no browser
            BrowserControl.displayURL(new StringBuffer("file:///").append(f.getCanonicalPath()).toString());
        }
        catch(Exception e)
        {
            // Any failure, from creating the file to opening the browser, only goes to the stack
            // trace, and the user sees no message.
            e.printStackTrace();
        }
    }
}
