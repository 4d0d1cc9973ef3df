package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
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

  // Variáveis
  protected Declaracao _declaration;


  // Construtor
  public PrintAction(Declaracao declaration) {
    super("Imprimir",
        IconFactory.getIconSmall(GUIParameters.ICON_IMPRIMIR),
        IconFactory.getIconBig(GUIParameters.ICON_IMPRIMIR),
        "Imprimir declaração",
        KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
    _declaration = declaration;
  }

  protected File getTemporaryFile( String filePrefix, String fileExt ) throws IOException {
    // some prefix for the temporary file. might be useful to make it
    // recognized by the user.
    // and some suffix
    // and create the file in your working dir
    File f = null;
    f = File.createTempFile(filePrefix, fileExt, WorkingDirDetection.getWorkingDir());
    // this optional method makes the file to be deleted when
    // the VM ends
    f.deleteOnExit();
    System.out.println("Ficheiro temporário: " +
                       f.getCanonicalPath());
    return f;
  }

  protected FileWriter getTemporaryFileWriter( String filePrefix, String fileExt ) throws IOException {
    return new FileWriter(getTemporaryFile(filePrefix, fileExt));
  }

}
