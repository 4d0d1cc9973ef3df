package pt.opensoft.swing;

import java.applet.AppletContext;
import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

/**
 * Abre um URL no browser do sistema (ou, num applet, no browser que o
 * contém). A propriedade de sistema <code>browser.command</code>, se definida,
 * indica o programa a usar; o URL é-lhe passado como argumento.
 */
public class BrowserControl
{
    public static final String BROWSER_COMMAND_PROPERTY = "browser.command";

    private static AppletContext _appletContext;

    private BrowserControl()
    {
    }

    /**
     * A partir daqui os URLs abrem-se no browser que contém o applet.
     */
    public static void initWithApplet(AppletContext appletContext)
    {
        _appletContext = appletContext;
    }

    public static void displayURL(String url)
    {
        try {
            if (_appletContext != null) {
                _appletContext.showDocument(new URL(url), "_blank");
                return;
            }
            String command = System.getProperty(BROWSER_COMMAND_PROPERTY);
            if (command != null) {
                Runtime.getRuntime().exec(new String[] { command, url });
            }
            else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url.replace(" ", "%20")));
            }
            else {
                Runtime.getRuntime().exec(getPlatformCommand(url));
            }
        }
        catch (Exception e) {
            System.err.println("Could not open the browser with " + url + ": " + e);
        }
    }

    private static String[] getPlatformCommand(String url)
    {
        String os = System.getProperty("os.name", "");
        if (os.startsWith("Windows")) {
            return new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
        }
        if (os.startsWith("Mac OS")) {
            return new String[] { "open", url };
        }
        return new String[] { "xdg-open", url };
    }
}
