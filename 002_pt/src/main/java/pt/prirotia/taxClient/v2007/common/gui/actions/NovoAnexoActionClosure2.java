package pt.prirotia.taxClient.v2007.common.gui.actions;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public final class NovoAnexoActionClosure2 implements Runnable
{
    public JComponent component;

    public final void run()
    {
        try {
			Thread.sleep(500);
		} 
        catch (InterruptedException ignore) 
        {
		}
		
        SwingUtilities.invokeLater(new Runnable() {
			public final void run() {
				component.requestFocus();
			}
		});
    }
}
