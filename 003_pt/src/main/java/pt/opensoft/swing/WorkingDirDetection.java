/*
 * Picks a per-user working directory: getWorkingDir returns AppData\LocalLow under the user's home
 * when isVistaRunning sees an OS name starting "win" and a version starting "6.", otherwise the
 * home itself.
 */
package pt.opensoft.swing;

import java.io.File;

public class WorkingDirDetection {
	private final static String VISTA_APP_WORKING_DIR = "AppData\\LocalLow\\";
	
	public static boolean isVistaRunning(){
		String OSName = System.getProperty("os.name");
		String OSVersion = System.getProperty("os.version");
		// A missing property counts as no match.
		if(OSName == null || OSVersion == null){
			return false;
		}
		// Lowercasing lets "Windows" match "win".
		OSName = OSName.toLowerCase();
		OSVersion = OSVersion.toLowerCase();
		return (OSName.startsWith("win") && OSVersion.startsWith("6."));
	}
	
	public static File getWorkingDir(){
		if ( isVistaRunning()){
			return new File(System.getProperty("user.home"), VISTA_APP_WORKING_DIR);
		}
		return new File(System.getProperty("user.home"));
	}
}
