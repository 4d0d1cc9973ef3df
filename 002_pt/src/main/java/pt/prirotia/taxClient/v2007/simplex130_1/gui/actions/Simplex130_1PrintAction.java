/*
 * Prints the declaration through the browser. After the inherited check passes, it shows a hint to
 * print in landscape and renders the declaration as printable HTML with Simplex130_1Html. It
 * writes that HTML to a temporary file in the user's home directory and opens the file in the
 * system browser.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui.actions;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.gui.actions.PrintAction;
import pt.prirotia.taxClient.v2007.simplex130_1.ui.Simplex130_1Html;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.InvalidContextException;

public class Simplex130_1PrintAction extends PrintAction {
    public Simplex130_1PrintAction(Declaracao declaracao) {
        super(declaracao);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // If the inherited check throws InvalidContextException, nothing is shown or written.
            super.actionPerformed(e);
        } catch (InvalidContextException exception) {
            return;
        }

        try {
            DialogFactory.instance().showInformationDialog(
                "Sugere-se a impress\u00e3o em formato horizontal (landscape).");
            
            String content = new Simplex130_1Html(declaracao, true).getPrintableHtml();
            // The file gets the prefix "print" and suffix ".html". deleteOnExit removes it only
            // when the JVM exits, so the browser can still load it in the meantime.
            File tmpFile = File.createTempFile("print", ".html",
                    new File(System.getProperty("user.home")));

            tmpFile.deleteOnExit();
            FileWriter tmpWriter = new FileWriter(tmpFile);
            tmpWriter.write(content);
            tmpWriter.close();

            BrowserControl.displayURL("file:///"+tmpFile.getCanonicalPath());
        } catch (Exception exception) {
            exception.printStackTrace();
        }                                
    }
}
