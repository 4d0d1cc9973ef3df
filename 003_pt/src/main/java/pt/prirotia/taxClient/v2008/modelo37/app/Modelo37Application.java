/*
 * Runs the Modelo 37 editor as a desktop window. main installs the look and feel, builds the
 * frame, and then shows and maximizes it on the event thread. The constructor builds a Modelo37GUI
 * without initial values, hands window closing to that GUI, keeps the frame from being resized
 * below a minimum, and checks the application version.
 */
package pt.prirotia.taxClient.v2008.modelo37.app;

import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.Titleable;
import pt.prirotia.taxClient.v2008.common.gui.VersionChecker;
import pt.prirotia.taxClient.v2008.modelo37.gui.Modelo37EventExceptionsHandler;
import pt.opensoft.logging.Logger;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.plaf.pf.PFLookAndFeel;

public class Modelo37Application extends JFrame implements Titleable, ComponentListener {
  protected DeclaracaoTreeModel _currentDeclaration;

  public Modelo37Application() throws HeadlessException {
    super("Modelo 37");
    try {
      // Dialogs are bound to this frame first, so errors raised during the rest of setup can be
      // shown.
      DialogFactory.init(this);

      final Modelo37GUI gui = getModelo37GUI();
      setSize(GUIParameters.APP_INITIAL_WINDOW_SIZE);
      if (GUIParameters.SHOW_MENU)
        setJMenuBar(gui.getMenuBar());

      getContentPane().add(gui);

      // main sets DO_NOTHING_ON_CLOSE, so the frame closes only if gui.closeApplication closes it.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          gui.closeApplication();
        }

      });

      addComponentListener(this);

      // Only the exact property value "false" selects non-production. Unlike the applet, this is
      // set after the GUI has been built.
      if (System.getProperty("prod") != null && System.getProperty("prod").equals("false")) {
        ApplicationParameters.setProduction(false);
      }

      VersionChecker versionChecker = new VersionChecker("Modelo 37", Modelo37ApplicationParameters.APP_VERSION,
          Modelo37ApplicationParameters.APP_INTERNAL_VERSION);
      versionChecker.checkVersion();

    } catch (Exception e) {
      // Setup errors go to the handler and are not rethrown, so main still shows the frame.
      new Modelo37EventExceptionsHandler().handle(e);
    }
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
   */
  public void componentHidden(ComponentEvent e) {
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
   */
  public void componentMoved(ComponentEvent e) {
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
   */
  public void componentResized(ComponentEvent e) {
    // A dimension that is at or below its minimum is raised to the minimum, and the other
    // dimension is kept; for example, with minimums 800x500, a 600x700 window becomes 800x700.
    if (getWidth() <= GUIParameters.MIN_WIDTH || getHeight() <= GUIParameters.MIN_HEIGHT)
      setSize(Math.max(getWidth(), GUIParameters.MIN_WIDTH), Math.max(getHeight(), GUIParameters.MIN_HEIGHT));
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
   */
  public void componentShown(ComponentEvent e) {
  }

  protected Modelo37GUI getModelo37GUI() {
    // A desktop launch has no page parameters, so the GUI gets null instead of an initial-values
    // map.
    return new Modelo37GUI(this, null);
  }

  /**
   * @param args String[]
   */
  public static void main(String[] args) {
    try {
      // The look and feel is installed before the frame is built, so the frame's components use
      // it.
      UIManager.setLookAndFeel(new PFLookAndFeel());
    } catch (UnsupportedLookAndFeelException e) {
      Logger.getDefault().warning(
          "Não foi possível definir o Look&Feel. Continuando com o deafult do java. Erro: " + e.getMessage(), e);
    }
    final Modelo37Application gui = new Modelo37Application();
    gui.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    // Showing and maximizing are queued on the event thread rather than done from the main thread.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        gui.setVisible(true);
        gui.setExtendedState(MAXIMIZED_BOTH);
      }
    });
  }

}//-- Application
