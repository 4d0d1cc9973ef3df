/*
 * Base dialog whose constructors all run the same sequence: preInit gets the trailing constructor
 * arguments, then init builds the dialog, then modality is applied where given, and finally the
 * dialog is shown.
 */
package pt.opensoft.swing.components.popup;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

public abstract class JGenericSettablePopup extends JDialog
{

	private static final long	serialVersionUID	= -8905036641580525416L;

	/**
	 * Subclass overrides of preInit and init run inside this super constructor, before the
	 * subclass's own field initializers, so they cannot rely on those fields.
	 */
	public JGenericSettablePopup(Object... customParams)
	{
		super();
		preInit(customParams);
		init();
		this.setVisible(true);
	}
	public JGenericSettablePopup(boolean modal,Object... customParams)
	{
		super();
		preInit(customParams);
		init();
		// Modality is set before setVisible because showing a modal dialog blocks the constructor
		// until it is hidden.
		this.setModal(modal);
		this.setVisible(true);
	}

	public JGenericSettablePopup(Frame owner,Object... customParams) {
		super(owner);
		preInit(customParams);
		init();
		this.setVisible(true);
	}
	public JGenericSettablePopup(Frame owner,boolean modal,Object... customParams) {
		super(owner);
		preInit(customParams);
		init();
		this.setModal(modal);
		this.setVisible(true);
	}

	public JGenericSettablePopup(Dialog owner,Object... customParams) {
		super(owner);
		preInit(customParams);
		init();
		this.setVisible(true);
	}
	public JGenericSettablePopup(Dialog owner,boolean modal,Object... customParams) {
		super(owner);
		preInit(customParams);
		init();
		this.setModal(modal);
		this.setVisible(true);
	}
	/**
	 * Does nothing by default; overrides get the constructor's trailing arguments before init
	 * runs.
	 */
	public void preInit(Object... customParams)
	{
	}
	public abstract void init();
	public abstract void setAffectableFields(IStringSettableField... fields);
	protected abstract void affectFields();
}
