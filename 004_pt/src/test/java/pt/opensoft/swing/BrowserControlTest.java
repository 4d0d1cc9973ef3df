/*
 * Runs the "Ajuda Online" action twice, first disabled and then enabled, with the browser command
 * pointed at a throwaway shell script that appends its first argument to a temp file. The test
 * then expects exactly one line, the help URL, so only the enabled run launched the browser, and
 * the disabled call had to return without throwing.
 */
package pt.opensoft.swing;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.gui.actions.OnlineHelpAction;

/**
 * A acção "Ajuda Online" entrega o URL da ajuda ao browser (aqui, um script
 * indicado em browser.command que o escreve num ficheiro) e, inactiva, não faz nada.
 */
public class BrowserControlTest
{
    @Test
    public void ajudaOnlineAbreOUrlNoBrowserSoQuandoActiva() throws Exception
    {
        File out = File.createTempFile("browser", ".txt");
        // createTempFile makes the file, so it is deleted here; its reappearance is the sign that
        // the script ran.
        out.delete();
        File script = File.createTempFile("browser", ".sh");
        FileWriter writer = new FileWriter(script);
        writer.write("#!/bin/sh\necho \"$1\" >> " + out.getAbsolutePath() + "\n");
        writer.close();
        script.setExecutable(true);
        System.setProperty(BrowserControl.BROWSER_COMMAND_PROPERTY, script.getAbsolutePath());
        try {
            GUIParameters.load("/pf-gui-test.properties");
            OnlineHelpAction action = new OnlineHelpAction();

            action.setEnabled(false);
            action.actionPerformed(null);
            action.setEnabled(true);
            action.actionPerformed(null);

            // Polls up to 50 times at 100 ms, about 5 s, for the launch; the extra 300 ms lets a
            // late second append land before the lines are counted.
            for (int i = 0; i < 50 && !out.exists(); i++) {
                Thread.sleep(100);
            }
            Thread.sleep(300);
            List lines = Files.readAllLines(out.toPath());
            assertEquals(1, lines.size());
            assertEquals(ApplicationParameters.PF_AJUDA_URL, lines.get(0));
        }
        finally {
            System.clearProperty(BrowserControl.BROWSER_COMMAND_PROPERTY);
            script.delete();
            out.delete();
        }
    }
}
