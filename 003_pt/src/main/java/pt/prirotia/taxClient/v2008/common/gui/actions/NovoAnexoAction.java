/*
 * Adds a new annex form to a declaration, at most one per form id. actionPerformed lets the base
 * action check its context, then defers the work to the Swing event queue: if the declaration has
 * no form under _formId, it stores the object built by the subclass's createAnexo and tells every
 * registered FormSelectedListener about that id. isEnabled uses the same check, so the action
 * turns off once the form exists or when no declaration is set.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.prirotia.taxClient.v2008.common.gui.FormSelectedListener;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.InvalidContextException;

public abstract class NovoAnexoAction extends EnhancedAction {
	protected Declaracao      _declaracao;
	protected FormId          _formId;
	/**
	 * Created lazily by addFormSelectedListener and null until the first listener is added, which
	 * is why actionPerformed checks it for null.
	 */
	protected List            _formSelectedListeners;

	public NovoAnexoAction(String name, Icon icon, FormId formId, Declaracao declIR) {
		super(name, icon, icon, null);
		_formId = formId;
		_declaracao = declIR;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			super.actionPerformed(e);
		} catch (InvalidContextException e1) {
			// When the context check fails, nothing is added and no listener is called.
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The existence check is made when the queued task runs, not at the moment of the
				// click.
				if (inexistentForm(_formId)) {
					_declaracao.addForm(_formId, createAnexo());
					if (_formSelectedListeners != null) {
						Iterator iter = _formSelectedListeners.iterator();
						while (iter.hasNext()) {
							((FormSelectedListener) iter.next()).formSelected(_formId);
						}
					}
				}
			}
		});
	}

	protected abstract Object createAnexo();

	protected boolean inexistentForm(FormId formId) {
		// False when _declaracao is null, so a missing declaration both disables the action and
		// blocks any add.
		return (_declaracao != null && _declaracao.getForm(formId) == null);
	}

	public boolean isEnabled() {
		return super.isEnabled() && inexistentForm(_formId);
	}

	public void addFormSelectedListener(FormSelectedListener l) {
		if (_formSelectedListeners == null) {
			_formSelectedListeners = new ArrayList();
		}
		_formSelectedListeners.add(l);
	}

	/**
	 * Sleeps about half a second on a separate thread, so the event thread is not blocked, then
	 * requests focus on the event thread; an interrupt only shortens the wait.
	 */
	protected static void requestDeferredFocus(final JComponent component) {
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException ex) {
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						component.requestFocus();
					}
				});
			}
		}).start();
	}
}
