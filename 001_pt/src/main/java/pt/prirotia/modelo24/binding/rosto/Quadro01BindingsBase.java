/*
 * Connects a Quadro01 model to the controls of its panel through one shared static BeanAdapter,
 * and sets each control's enabled state from whether the session is editable. The static beanModel
 * and panelExtension hold the most recent binding, so doBindings, rebind and a release with a null
 * model all act on whichever model was bound last. rebind depends on panelExtension having been
 * set by an earlier doBindings call.
 */
package pt.prirotia.modelo24.binding.rosto;

import com.jgoodies.binding.beans.BeanAdapter;

import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.ui.rosto.Quadro01PanelExtension;
import pt.opensoft.swing.binding.BindingsProxy;
import pt.opensoft.taxclient.util.Session;

public class Quadro01BindingsBase
{
	/**
	 * Null before the first doBindings with a non-null model, and again after rebind.
	 */
	protected static BeanAdapter<Quadro01> beanModel = null;
	protected static Quadro01PanelExtension panelExtension = null;

	public static void doBindings(Quadro01 quadro01, Quadro01PanelExtension quadro01Panel)
	{
		// A null model only releases the current adapter; the static references stay as they were.
		if (quadro01 == null)
		{
			if (beanModel == null)
			{
				return;
			}
			beanModel.release();
			return;
		}


		if (quadro01Panel == panelExtension && beanModel.getBean() != quadro01)
		{
			// We are probably rebinding, so make sure to force
			// listeners to read changes
			beanModel.setBean(null);
		}

		// The true flag makes the adapter observe the bean's property change events, which every
		// setter in Quadro01Base fires.
		beanModel = new BeanAdapter<Quadro01>(quadro01, true);
		panelExtension = quadro01Panel;

		// normal bindings
		BindingsProxy.bind(quadro01Panel.getQ01c01(), beanModel, Quadro01.Q01C01, true);
		// Both choice buttons write the same Q02B1 property, one storing "2" and the other "3", so
		// selecting one replaces the other's value.
		BindingsProxy.bindChoice(quadro01Panel.getQ02B1OP2(), beanModel, Quadro01.Q02B1, Quadro01.Q02B1OP2_VALUE);
		BindingsProxy.bindChoice(quadro01Panel.getQ02B1OP3(), beanModel, Quadro01.Q02B1, Quadro01.Q02B1OP3_VALUE);
		BindingsProxy.bind(quadro01Panel.getQ03C4(), beanModel, Quadro01.Q03C4, true);
		BindingsProxy.bind(quadro01Panel.getQ03C5(), beanModel, Quadro01.Q03C5, true);
		BindingsProxy.bind(quadro01Panel.getQ03C6(), beanModel, Quadro01.Q03C6, true);
		BindingsProxy.bind(quadro01Panel.getQ04C7(), beanModel, Quadro01.Q04C7, true);
		BindingsProxy.bind(quadro01Panel.getQ04C8(), beanModel, Quadro01.Q04C8, true);
		BindingsProxy.bind(quadro01Panel.getQ04FileChooser(), beanModel, Quadro01.Q04FILECHOOSER, true);
		BindingsProxy.bind(quadro01Panel.getQ05C9(), beanModel, Quadro01.Q05C9, true);
		BindingsProxy.bind(quadro01Panel.getQ06C10(), beanModel, Quadro01.Q06C10, true);

		doBindingsForEnabled(quadro01Panel);
	}

	public static void rebind(Quadro01 quadro01)
	{
		if (beanModel != null)
			beanModel.setBean(null);
		beanModel = null;
		panelExtension.setModel(quadro01, false);
	}

	public static void doBindingsForEnabled(Quadro01PanelExtension form)
	{
        form.getQ01c01().setEnabled(Session.isEditable());
        form.getQ02B1OP2().setEnabled(Session.isEditable());
        form.getQ02B1OP3().setEnabled(Session.isEditable());
        form.getQ03C4().setEnabled(Session.isEditable());
        form.getQ03C5().setEnabled(Session.isEditable());
        form.getQ03C6().setEnabled(Session.isEditable());
        form.getQ04C7().setEnabled(Session.isEditable());
        form.getQ04C8().setEnabled(Session.isEditable());
        form.getQ04FileChooser().setEnabled(Session.isEditable());
        form.getQ05C9().setEnabled(Session.isEditable());
        form.getQ06C10().setEnabled(Session.isEditable());
	}
}
