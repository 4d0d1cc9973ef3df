/*
 * Picks a per-user data directory: a LocalLow folder under the home directory on Windows 6.x,
 * otherwise the home directory itself.
 */
package pt.opensoft.swing;

import java.io.File;

public class WorkingDirDetection {
	public static boolean isWindowsVista() {
		String os = System.getProperty("os.name");
		String version = System.getProperty("os.version");
		if (os == null || version == null)
			return false;
		boolean isWindows = false;
		// Any version beginning "6." counts, such as 6.1 or 6.3.
		if (os.toLowerCase().startsWith("win") && version.toLowerCase().startsWith("6."))
			isWindows = true;
		return isWindows;
	}

	public static File getDataDirectory() {
		if (isWindowsVista())
			return new File(System.getProperty("user.home"), "AppData\\LocalLow\\");
		else
			return new File(System.getProperty("user.home"));
	}
}
