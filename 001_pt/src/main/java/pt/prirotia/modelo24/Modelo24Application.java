/*
 * Runs Modelo 24 as a desktop window, sharing Modelo24Initializer with the applet for its models,
 * frame and actions. main optionally switches to the test environment, makes closing the window
 * end the process, starts the framework and then shows the frame maximized on the Swing event
 * thread. postInit then selects the Rosto anexo as the open form.
 */
package pt.prirotia.modelo24;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;
import javax.swing.UnsupportedLookAndFeelException;

import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.TaxClientRevampedApplication;
import pt.opensoft.taxclient.ui.exception.EventExceptionsHandler;
import pt.opensoft.taxclient.util.Session;
import pt.opensoft.taxclient.util.TaxclientParameters;

public class Modelo24Application extends TaxClientRevampedApplication {

	@Override
	protected void preInit() {
		registerTaxClientRevampedGUI(new Modelo24Initializer());
		setIconImage(IconFactory.getImage("icon.gif"));
	}

	@Override
	protected void postInit() {
		Session.getCurrentDeclaracao().setSelectedAnexo(Session.getCurrentDeclaracao().getDeclaracaoModel().getAnexo(RostoModel.class).getFormKey());
	}

	public static void main(String[] args) throws UnsupportedLookAndFeelException, InterruptedException, InvocationTargetException {
		final Modelo24Application app = new Modelo24Application();
		// Only -Dprod=false changes the flag; without the property the framework's own setting is
		// kept.
		if(System.getProperty("prod") != null && System.getProperty("prod").equals("false")){
			TaxclientParameters.setProduction(false);
		}
		
		app.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				app.dispose();
				// Exiting here ends the JVM even if other non-daemon threads are still running.
				System.exit(0);
			}
		});
		app.start();
		app.setLocation(0, 0);

		// invokeAndWait runs the showing steps on the event dispatch thread and blocks main until
		// they finish; exceptions there go to EventExceptionsHandler instead of escaping.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					app.setVisible(true);
					app.setSize(800, 600);
					app.setExtendedState(MAXIMIZED_BOTH);
				} catch (Exception evtException) {
					new EventExceptionsHandler().handle(evtException);
				}
			}
		}); 
	}

}
