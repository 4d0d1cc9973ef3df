/*
 * Base for print actions on a declaration, bound to Ctrl+P with the print icon. Subclasses can get
 * temporary files in the working directory reported by WorkingDirDetection, marked for deletion
 * when the JVM exits, or a FileWriter over such a file.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.WorkingDirDetection;

public abstract class PrintAction extends EnhancedAction {

    protected Declaracao _declaration;

    public PrintAction(Declaracao declaration) {
        super(
            "Imprimir",
            IconFactory.getIconSmall(GUIParameters.ICON_IMPRIMIR),
            IconFactory.getIconBig(GUIParameters.ICON_IMPRIMIR),
            "Imprimir declaração",
            KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        _declaration = declaration;
    }
    
    protected File getTemporaryFile(String prefix, String suffix) throws IOException {
        FileWriter fw = null;
        // File.createTempFile needs a prefix of at least three characters, or it throws
        // IllegalArgumentException; a null suffix gives ".tmp".
        File f = File.createTempFile(prefix, suffix, WorkingDirDetection.getWorkingDir());
        f.deleteOnExit();
        System.out.println("Ficheiro temporário: " + f.getCanonicalPath());
        return f;
    }
    
    /**
     * The caller owns the returned writer and must close it to flush the output.
     */
    protected FileWriter getTemporaryFileWriter(String prefix, String suffix) throws IOException {
        return new FileWriter(getTemporaryFile(prefix, suffix));
    }
    
}
