package pt.prirotia.taxClient.v2007.common.gui.actions;

/**
 * {@link Runnable} that gives the focus to the password field of the TOC.
 */
public final class SubmitActionClosure2
	implements Runnable {
	public SubmitAction submitAction;

	public final void run() {
		SubmitAction.getTocPasswordField(submitAction).requestFocus();
	}
}
