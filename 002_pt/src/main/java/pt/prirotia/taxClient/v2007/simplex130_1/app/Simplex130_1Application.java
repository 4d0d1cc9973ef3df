/*
 * Builds and shows the main window of a desktop tax-form application. main installs a look and
 * feel, constructs the frame, and makes it visible and maximized on the event thread. The
 * constructor registers classpath resource loading, exits on an old Java version, sets this frame
 * as the dialog parent, embeds the GUI panel and its menu bar, and runs a version check. Any
 * exception in that setup goes to the event exceptions handler.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.app;

import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;
import com.jgoodies.plaf.plastic.theme.ExperienceGreen;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import pt.prirotia.taxClient.v2007.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2007.common.gui.Titleable;
import pt.prirotia.taxClient.v2007.common.gui.VersionChecker;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.Simplex130_1EventExceptionsHandler;
import pt.opensoft.io.ClasspathResourceFactory;
import pt.opensoft.io.ResourceLoader;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public class Simplex130_1Application extends JFrame
		implements Titleable, ComponentListener {

	public Simplex130_1Application() throws HeadlessException {
		super("Restituição de IVA - Outros Regimes");

		ResourceLoader.setDebug(Simplex130_1ApplicationParameters.resourceLoaderLogging);
		ResourceLoader.addResourceFactory(new ClasspathResourceFactory());

		try {
			final JFrame parent = this;

			// The comparison is on strings, so "1.4.1" sorts before "1.4.2" and leads to the
			// message and exit with status 1.
			if (System.getProperty("java.version").compareTo("1.4.2") < 0) {
				JOptionPane
						.showMessageDialog(
								parent,
								"<html>Detectámos que está a utilizar uma versão da máquina virtual Java não suportada por esta aplicação.<br>Deverá utilizar a versão 1.4.2 ou superior.</b></html>",
								"Informação", JOptionPane.INFORMATION_MESSAGE);
				System.exit(1);
			}

			DialogFactory.init(parent);

			// Only the exact value "false" turns off logging and production mode; an absent or
			// different property leaves both unchanged.
			if ((System.getProperty("prod") != null) &&
					(System.getProperty("prod").equals("false"))) {
				ApplicationParameters.setLogging(false);
				ApplicationParameters.setProduction(false);
			}

			Simplex130_1ApplicationParameters.applyApplicationType();

			final Simplex130_1GUI gui = new Simplex130_1GUI(this, null);
			setIconImage(IconFactory.getImage("icon.gif"));
			setSize(GUIParameters.APP_INITIAL_WINDOW_SIZE);
			setJMenuBar(gui.getMenuBar());
			getContentPane().add(gui);

			// main sets DO_NOTHING_ON_CLOSE, so the window closes only through gui.closeWindow.
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent event) {
					gui.closeWindow();
				}
			});

			addComponentListener(this);

			VersionChecker checkver = new VersionChecker(
					"Restituição de IVA - Outros Regimes",
					Simplex130_1ApplicationParameters.appVersion,
					"v2007");
			checkver.checkVersion();

		}

		catch (Exception e) {
			new Simplex130_1EventExceptionsHandler().handle(e);
		}
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	/**
	 * Returns early only when both sides exceed the minimums; otherwise only the short side grows.
	 * With minimums of 640 by 480, a 500 by 700 frame becomes 640 by 700.
	 */
	public void componentResized(ComponentEvent e) {
		if (getWidth() > GUIParameters.MIN_WIDTH && getHeight() > GUIParameters.MIN_HEIGHT)
			return;
		setSize(Math.max(getWidth(), GUIParameters.MIN_WIDTH),
				Math.max(getHeight(), GUIParameters.MIN_HEIGHT));
	}

	public void componentHidden(ComponentEvent e) {
	}

	public static void main(String[] args) {

		try {
			PlasticXPLookAndFeel.setHighContrastFocusColorsEnabled(true);
			PlasticXPLookAndFeel.setMyCurrentTheme(new ExperienceGreen());
			UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
		}

		catch (Throwable e) {
			System.err.println("Could not set Plastic LaF. Using default.");
		}

		final Simplex130_1Application app = new Simplex130_1Application();
		app.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Showing and maximizing run later on the event dispatch thread, after construction ends.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				app.setVisible(true);
				app.setExtendedState(Frame.MAXIMIZED_BOTH);
			}
		});

	}
}
