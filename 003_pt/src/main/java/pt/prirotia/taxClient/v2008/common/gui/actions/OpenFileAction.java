/*
 * Opens a declaration file into the tree model. It first offers to save unsaved changes, then lets
 * the user pick a file, clears the model and hands the file to the subclass's readFile. After a
 * clean read, or one with only non-fatal XML errors, the model is bound to the file and finished,
 * and the title and dirty flag are updated on the event thread. Other failures show an error
 * dialog and, except for a missing file, reset the declaration through _newFileAction.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2008.common.data.InvalidMessageException;
import pt.prirotia.taxClient.v2008.common.data.InvalidXmlFileException;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.GUIManager;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

/**
 * Accao Abrir Ficheiro
 */
public abstract class OpenFileAction extends EnhancedAction {


  /** A declaracao alvo. */
  protected final DeclaracaoTreeModel _declaration;
  /** A janela onde e mostrado o titulo. */
  protected final Titleable _parentFrame;
  /** O botao associado a accao "gravar". */
  protected final SaveFileAction _saveFileAction;
  /** A accao "novo", usada para reiniciar a declaracao. */
  protected NewFileAction _newFileAction;
  protected Map _initialValues;
   
  public OpenFileAction(final Titleable parentFrame,
      final DeclaracaoTreeModel declarationTreeModel,
      final SaveFileAction saveFileAction, final NewFileAction newFileAction, Map initialValues) {
    // Bound to Ctrl+A as its keyboard shortcut.
    super("Abrir", IconFactory.getIconSmall(GUIParameters.ICON_ABRIR),
        IconFactory.getIconBig(GUIParameters.ICON_ABRIR), "Abrir declaração",
        KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
    _declaration = declarationTreeModel;
    _parentFrame = parentFrame;
    _saveFileAction = saveFileAction;
    _newFileAction = newFileAction;
    _initialValues = initialValues; 
  }

  public void actionPerformed(ActionEvent e) {
      if (_declaration.isDirty()) {
          String confirmMessage;
          if (_declaration.getFile() != null) {
              confirmMessage = "Quer gravar as alterações efectuadas no ficheiro " +  _declaration.getFile().getPath() + "?";
          } else {
              confirmMessage = "Quer gravar as alterações efectuadas?";
          }
          int chosenOption = DialogFactory.instance().showConfirmationDialog2(confirmMessage);
          // Cancel or closing the dialog aborts the open; answering No falls through and the
          // unsaved changes are lost when the model is cleared.
          if (chosenOption == JOptionPane.CANCEL_OPTION || chosenOption == JOptionPane.CLOSED_OPTION) {
              // Selecção: Cancelar ou ESC
              return;
          }
          if (chosenOption == JOptionPane.YES_OPTION) {            
              // Selecção: Sim
              _saveFileAction.actionPerformed(e);
              // If the save was cancelled, the open stops here so the unsaved changes are kept.
              if (_saveFileAction.wasCanceled()) {
                  return;
              }
          }
      }

      final JFileChooser fileChooser = getJFileChooser();
      int returnVal = fileChooser.showOpenDialog(DialogFactory.getDummyFrame());
      // Any result other than approve, including cancel or an error, ends the action with the
      // model untouched.
      if (returnVal != JFileChooser.APPROVE_OPTION) {
          return;
      } 

    final File file = fileChooser.getSelectedFile();

    // A null selection, or a path that is not an existing regular file, goes to the error at the
    // end instead.
    if (file != null && file.isFile()) {
         // The model is emptied before reading so readFile fills a blank declaration; a failed
         // read leaves it empty unless a catch branch below re-initialises it.
         _declaration.clear();
         
         long startTime = 0;
      try {
    	  // Non-fatal XML errors are listed to the user and loading continues with whatever was
    	  // read; fatal ones are rethrown to the outer handler.
    	  try {     		  
    		  DialogFactory.instance().showWaitCursor();
    		  
    		  startTime =	System.currentTimeMillis();
    		  readFile(file);
    		  
    	  } catch (InvalidXmlFileException ex) {
    		  // Continua se em erros modo nao-fatais;
    		  // Mostra mensagem dizendo que apesar dos erros
    		  // possivelmente a declaracao foi importada
    		  if (ex.isNonFatal()) {
    			  DialogFactory.instance().showMultipleErrorsDialog(
    					  "<html><h2>Ocorreram problemas na leitura do ficheiro.</h2><br> "
    					  + "Poderá não ter sido possível ler a totalidade da declaração.<br>"
    					  + "Por favor, confirme que os dados estão correctos.<br><br>Erros encontrados:</html>", 
    					  ex.getErrorListAsString());
    			  ex.printStackTrace();

    		  }
    		  else
    			  throw ex;
    	  }

    	  // Reached only after a clean read or non-fatal errors; the file becomes the model's
    	  // current file before initialisation is finished.
    	  _declaration.setFile(file);
          _declaration.finishDeclaracaoInit();
          
          // Runs later on the event dispatch thread. Resetting the dirty flag after
          // finishDeclaracaoInit marks the freshly loaded declaration as unmodified.
          SwingUtilities.invokeLater(new Runnable() {

              public void run() {
                  _parentFrame.setTitle(getAppTitle() + " - " + file.getAbsolutePath());
                  GUIManager.hideBottomPanel();
                  _declaration.resetDirty();
              }
          });
                  
      } catch (InvalidMessageException ee) {
          // Registo and Campo lines appear only when the exception supplies them; the error
          // message line is always added.
          final StringBuffer strb = new StringBuffer();
          strb.append("<html><h3>Ocorreu um problema na leitura do ficheiro.</h3><br>")
              .append(ee.getRegisto() != null ? "<b>Registo:</b> " + ee.getRegisto() : "")
              .append(ee.getCampo() != null ? "<br><b>Campo:</b> " + ee.getCampo() : "")
              .append("<br><b>Erro:</b> " + ee.getMessage() + "</html>");
          DialogFactory.instance().showErrorDialog(strb.toString());
          ee.printStackTrace();
        
          _newFileAction.initDeclaration();
          
    	  return;
      } catch (InvalidXmlFileException ex) {
    	  final String msg = getInvalidXmlFileExceptionMessage(ex);
    	  DialogFactory.instance().showErrorDialog(msg);
    	  ex.printStackTrace();

    	  _newFileAction.initDeclaration();

    	  return;
      } catch (FileNotFoundException ex2) {
          DialogFactory.instance().showErrorDialog("<html><h3>Ocorreu um problema na leitura do ficheiro.</h3><br>O ficheiro indicado não existe.</html>");
          ex2.printStackTrace();
    	  return;
      } catch (Exception ex3) {
          DialogFactory.instance().showErrorDialog("<html><h3>Ocorreu um problema na leitura do ficheiro.</h3></html>");
          ex3.printStackTrace();
        
          _newFileAction.initDeclaration();
          
   	  return;
      }  finally {
              // Runs on every exit from the try, including the early returns, so the wait cursor
              // is always dismissed. Integer division gives whole seconds, so 2900 ms prints 2.
              long elapsedTime = System.currentTimeMillis();
              System.out.println("Took " + (elapsedTime-startTime)/1000 + " sec");
              DialogFactory.instance().dismissWaitCursor();              
      }
    } else {
          DialogFactory.instance().showErrorDialog("O ficheiro seleccionado não existe");
      }

  }

	/**
	 * Hook for subclasses to build a message from the exception; this default ignores it and
	 * returns fixed text.
	 */
	protected String getInvalidXmlFileExceptionMessage(InvalidXmlFileException ex) {
		final String msg = "<html><h3>Ocorreram problemas na leitura do ficheiro.</h3></html>";
		return msg;
	}


    /**
     * Override point for supplying a different chooser; by default, it uses the one shared through
     * DialogFactory.
     */
    protected JFileChooser getJFileChooser() {
        return DialogFactory.instance().getFileChooser();
    }

    /**
   * Le o ficheiro xml associado a declaracao
   */
  protected abstract void readFile(final File file) throws IOException;
  /**
   * Prefix of the window title set after a successful open, followed by " - " and the file's
   * absolute path.
   */
  protected abstract String getAppTitle();
  
}
