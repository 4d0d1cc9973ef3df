/*
 * Prints a Modelo37 declaration by rendering it to HTML, writing it to a temporary file in the
 * user's home directory and opening that file in the browser. The inherited actionPerformed runs
 * first, and an InvalidContextException from it stops printing. Any other failure goes to
 * Modelo37EventExceptionsHandler.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui.actions;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.gui.actions.PrintAction;
import pt.prirotia.taxClient.v2008.modelo37.gui.Modelo37EventExceptionsHandler;
import pt.prirotia.taxClient.v2008.modelo37.ui.Modelo37Html;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.InvalidContextException;

public class Modelo37PrintAction extends PrintAction
{
    public Modelo37PrintAction(Declaracao declaration)
    {
        super(declaration);
    }

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            super.actionPerformed(e);
        }
        catch (InvalidContextException e1)
        {
            return;
        }

        try
        {
            String html = new Modelo37Html(_declaration, true).getHtml();
            File tmpFile = File.createTempFile("print", ".html", new File(System.getProperty("user.home")));
            // The file is deleted only when the JVM exits, so the browser can still load it after
            // this method returns.
            tmpFile.deleteOnExit();

            FileWriter writer = new FileWriter(tmpFile);
            writer.write(html);
            writer.close();

            BrowserControl.displayURL("file:///" + tmpFile.getAbsolutePath());
        }
        catch (Exception ex)
        {
            new Modelo37EventExceptionsHandler().handle(ex);
        }
    }
}
