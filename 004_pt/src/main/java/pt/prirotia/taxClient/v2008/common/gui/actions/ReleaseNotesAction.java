/*
 * Swing action that shows a release-notes dialog built from four strings given at construction.
 * When triggered, it first lets the base EnhancedAction check whether it may run, and stops
 * quietly if that check fails. Otherwise it opens the dialog over the DialogFactory dummy frame
 * when that frame is a JFrame, or else over JOptionPane's root frame.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pt.prirotia.taxClient.v2008.common.gui.ReleaseNotesDialog;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class ReleaseNotesAction extends EnhancedAction {

  // Variáveis
  private String appTitle;
  /**
   * These values are stored unchanged and passed to each new dialog.
   */
  private String appVersion;
  private String version;
  private String tax;

  // Construtor
  public ReleaseNotesAction( String appTitle, String appVersion, String version, String tax ) {
    // Both icon slots get blank icons, so the entry shows text only.
    super("Dados da Versão",
        IconFactory.getBlankIcon(),
        IconFactory.getBlankIcon(),
        null);
    this.appTitle = appTitle;
    this.appVersion = appVersion;
    this.version = version;
    this.tax = tax;
  }

  /*
   *  (non-Javadoc)
   * @see pt.opensoft.swing.EnhancedAction#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed( ActionEvent e ) {
    // check if EnhancedAction can run
    try {
      super.actionPerformed(e);
    }
    catch (InvalidContextException ex) {
      // Returning here means no dialog is created when the context check fails.
      return;
    }
    // create the dialog and give it control
    if (DialogFactory.getDummyFrame() instanceof JFrame) {
      (new ReleaseNotesDialog((JFrame) DialogFactory.getDummyFrame(), appTitle, appVersion, version, tax)).setVisible(true);
    }
    else {
      (new ReleaseNotesDialog(JOptionPane.getRootFrame(), appTitle, appVersion, version, tax)).setVisible(true);
    }
  }

}
