package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public abstract class SaveFileAsAction extends EnhancedAction {

  // Variáveis
  protected final DeclaracaoTreeModel _declaration;
  private final Titleable _parentFrame;
  private boolean _wasCanceled;


  // Construtor
  public SaveFileAsAction( Titleable parentFrame, DeclaracaoTreeModel declaration ) {
    super("Gravar como... ",
        IconFactory.getBlankIcon(),
        IconFactory.getBlankIcon(),
        KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
    _declaration = declaration;
    _parentFrame = parentFrame;
  }

  /**
   * Executes the action. Asks the user for the file to where the document is
   * to be written, asks for confirmation before overwriting an existing file
   * and reports any errors to the user.
   *
   * @see pt.opensoft.swing.EnhancedAction#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed( ActionEvent e ) {
    resetCanceledState();

    //	check if EnhancedAction can run
    try {
      super.actionPerformed(e);
    }
    catch (InvalidContextException ex) {
      return;
    }

    JFileChooser fileChooser = getJFileChooser();
    File file = null;

    boolean fileChosen = false;
    do {
      int optionChosen = fileChooser.showSaveDialog(DialogFactory.getDummyFrame());
      if (optionChosen == JFileChooser.CANCEL_OPTION) {
        _wasCanceled = true;
        return; // Cancelou
      }
      if (optionChosen != JFileChooser.APPROVE_OPTION) {
        return;
      }
      file = fileChooser.getSelectedFile();
      if (file == null) {
        return; // no file selected
      }
      else if (file.exists()) {
        if (DialogFactory.instance().showYesNoDialog("Tem a certeza que quer substituir o ficheiro " +
                                                     file.getName() +
                                                     " já existente?")) {
          fileChosen = true;
        } // end of if
      }
      else {
        fileChosen = true;
      }
    } while (!fileChosen);

    DialogFactory.instance().showWaitCursor();

    //	write document to the chosen file
    try {
      // Escrever a declaracao

      FileWriter fileWriter = new FileWriter(file);

      // Escrever o ficheiro
      getFileWriter(fileWriter);

      fileWriter.close();
      _declaration.setFile(file);

//    Altera o estado de dirty
      _declaration.resetDirty();

      // update the title of the application
      _parentFrame.setTitle(getAppTitle() + " - " + file.getPath());

      // Aviso ao utilizador
      DialogFactory.instance().showInformationDialog(getWarningMessage());
    }
    catch (Exception e1) {
      String message = "<html><h3>" + "Ocorreu um problema na escrita do ficheiro." +
                       "</h3>";
      DialogFactory.instance().showErrorDialog(message);
      e1.printStackTrace();
      return;

    }
    finally {
      DialogFactory.instance().dismissWaitCursor();

    }
  }

  /**
   * Resets the last known cancel state for the action.
   */
  public void resetCanceledState() {
    _wasCanceled = false;
  }

  /**
   * Returns true if the last invocation of actionPerformed ended in user cancel.
   * @see #resetCanceledState()
   */
  public boolean wasCanceled() {
    return _wasCanceled;
  }

  protected abstract String getAppTitle();



  // Método que escreve o ficheiro
  protected abstract void getFileWriter( FileWriter file ) throws IOException;

  public boolean showInToolbar() {
    return false;
  }

  /**
   * Returns the JFileChooser used on the dialog with the user.
   */
  protected JFileChooser getJFileChooser() {
    return DialogFactory.instance().getFileChooser();
  }

  /**
   * A warning message to show the user after the file has been created.
   */
  protected String getWarningMessage() {
    StringBuffer sb = new StringBuffer();

    sb.append("Ficheiro gravado com sucesso.\n\n")
        .append("Atenção que esta opção destina-se apenas a gravar \n")
        .append(" e não a submeter a sua declaração.");

    return sb.toString();
  }
}
