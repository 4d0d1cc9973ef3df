/*
 * Writes PDF bytes to a new temporary file in the user's home directory and passes its canonical
 * path to the platform's default opener. The opener is chosen from the os.name system property:
 * rundll32 with url.dll's FileProtocolHandler on Windows, open on Mac OS, and xdg-open elsewhere.
 * Failures are printed to standard error rather than thrown, and the launched process is not
 * waited on.
 */
package pt.opensoft.swing;

import java.io.File;
import java.io.IOException;

import pt.opensoft.io.FileUtil;

public class PDFControl
{

    private final static String WIN_ID = "Windows";
    private final static String WIN_PATH = "rundll32";
    private final static String WIN_FLAG = "url.dll,FileProtocolHandler";
    private final static String UNIX_PATH = "xdg-open";
    private final static String MAC_PATH = "open";
    private static final String MAC_ID = "Mac OS";

    /**
     * Grava o PDF num ficheiro temporario e abre-o com o visualizador do sistema.
     * 
     * @param pdf conteudo do PDF
     */
    public static void displayPDF(byte[] pdf)
    {
        // Declared outside the try so the catch can report the attempted command; it stays null if
        // the temp file cannot be created.
        String cmd = null;

        try {
            // createTempFile inserts a unique part between the "pdf" prefix and the ".pdf" suffix,
            // so repeated calls do not overwrite each other's files.
            File tempFile = File.createTempFile("pdf", ".pdf", new File(System.getProperty("user.home")));
            String finalUrl = null;
            try {
                FileUtil.writeBinaryFile(tempFile, pdf);
                finalUrl = tempFile.getCanonicalPath();
            }
            catch (IOException e) {
                System.err.println("File write error...");
            }

            if (isWindowsPlatform()) {
                cmd = WIN_PATH + " " + WIN_FLAG + " " + finalUrl;
                // The array form of exec passes the path as a single argument, so a home directory
                // containing spaces is not split; cmd is only a readable copy for the error
                // message.
                Runtime.getRuntime().exec(new String[] { WIN_PATH, WIN_FLAG, finalUrl });
            }
            else {
                if (isMacPlatform()) {
                    cmd = MAC_PATH + " " + finalUrl;
                    Runtime.getRuntime().exec(new String[] { MAC_PATH, finalUrl });
                }
                else {
                    cmd = UNIX_PATH + " " + finalUrl;
                    // Any OS name that matches neither prefix, such as Linux, falls through to
                    // xdg-open.
                    Runtime.getRuntime().exec(new String[] { UNIX_PATH, finalUrl });
                }
            }
        }
        catch (IOException x) {
            System.err.println("Could not invoke viewer, command=" + cmd);
            System.err.println("Caught: " + x);
        }
    }

    private static boolean isWindowsPlatform()
    {
        String os = System.getProperty("os.name");
        // Matched by prefix, so any name beginning with "Windows" counts.
        if (os != null && os.startsWith(WIN_ID)) {
            return true;
        }
        return false;
    }

    private static boolean isMacPlatform()
    {
        String os = System.getProperty("os.name");
        if (os != null && os.startsWith(MAC_ID)) {
            return true;
        }
        return false;
    }

}
