package pt.prirotia.taxClient.v2007.common.gui.actions;

/**
 * {@link Runnable} that gives the focus to the NIF field of the TOC.
 */
public final class SubmitActionClosure
	implements Runnable {
	public SubmitAction submitAction;

	public final void run() {
		SubmitAction.getTocNifField(submitAction).requestFocus();
	}
}
