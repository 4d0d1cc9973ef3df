/*
 * Applet that checks whether the running Java version is at least 1.4.2, and paints a white
 * background when started.
 */
package pt.prirotia.taxClient.v2008.common.util;

import java.applet.Applet;
import java.awt.Color;

public class JVMCheckerApplet extends Applet {
    public JVMCheckerApplet() {
    }

    public boolean checkVersion() {
        final String minVersion = "1.4.2";
        String version = System.getProperty("java.version");
        // Compares strings character by character, not as numbers: "1.4.2" against "1.5.0" differs
        // at '4' versus '5', giving a negative result, so it passes.
        return minVersion.compareTo(version) <= 0;
    }

    public void start() {
	    setBackground(new Color(255,255,255));
    }
}
