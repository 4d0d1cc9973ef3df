/*
 * Binds Quadro01 to its panel through the base class, then disables the two Q02B1 choice buttons
 * when the session runs as an applet.
 */
package pt.prirotia.modelo24.binding.rosto;

import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.ui.rosto.Quadro01PanelExtension;
import pt.opensoft.taxclient.util.Session;

public class Quadro01Bindings extends Quadro01BindingsBase
{
	public static void doBindings(Quadro01 quadro01, Quadro01PanelExtension quadro01Panel)
	{
		Quadro01BindingsBase.doBindings(quadro01, quadro01Panel);

		// This must run after the base call, or the base enabling pass would turn the two buttons
		// back on.
		doExtraBindings(quadro01Panel, quadro01);
	}

	public static void doExtraBindings(Quadro01PanelExtension quadro01, Quadro01 quadro)
	{
		doExtraBindingsForEnabled(quadro01);
	}

	public static void doExtraBindingsForEnabled(Quadro01PanelExtension form)
	{
        if(Session.isApplet())
        {
            form.getQ02B1OP2().setEnabled(false);
            form.getQ02B1OP3().setEnabled(false);
        }
	}
}
