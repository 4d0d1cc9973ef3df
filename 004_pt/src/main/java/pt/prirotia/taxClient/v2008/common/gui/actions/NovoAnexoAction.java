/*
 * Adds one form, identified by a form id, to a declaration and tells registered listeners that the
 * form is selected. The form object comes from createAnexo in a subclass. The add runs later on
 * the Swing event thread, and only if the declaration still lacks that form.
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

public abstract class NovoAnexoAction extends EnhancedAction
{
	protected Declaracao _declaracao;

	protected FormId _formId;

	/**
	 * Created on the first addFormSelectedListener call; null means there are no listeners.
	 */
	protected List _formSelectedListeners;

	public NovoAnexoAction(String name, Icon icon, FormId formId, Declaracao declaration)
	{
		super(name, icon, icon, null);

		_formId = formId;
		_declaracao = declaration;
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			super.actionPerformed(e);
		}
		catch (InvalidContextException ex)
		{
			return;
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// The check is repeated at run time, so two queued triggers for the same id add
				// the form only once.
				if (inexistentForm(_formId))
				{
					_declaracao.addForm(_formId, createAnexo());

					if (_formSelectedListeners != null)
					{
						Iterator iterator = _formSelectedListeners.iterator();
						while (iterator.hasNext())
						{
							FormSelectedListener formSelectedListener = (FormSelectedListener)iterator.next();
							// Listeners are notified in registration order, and only when a form
							// was just added.
							formSelectedListener.formSelected(_formId);
						}
					}
				}
			}
		});
	}

	protected abstract Object createAnexo();

	// verifica se a declaração ainda não tem o anexo para o dado formId
	protected boolean inexistentForm(FormId formId)
	{
		// se não está carregada declaração
		if (_declaracao == null) return false;
		if (_declaracao.getForm(formId) == null) return true;
		else return false;
	}

	/**
	 * Disabled when no declaration is loaded or when it already holds this form.
	 */
	public boolean isEnabled()
	{
		return super.isEnabled() && inexistentForm(_formId);
	}

	public void addFormSelectedListener(FormSelectedListener listener)
	{
		if (_formSelectedListeners == null)
			_formSelectedListeners = new ArrayList();
		_formSelectedListeners.add(listener);
	}

	/**
	 * Sleeps about 500 ms on a new thread, then requests focus for the component on the event
	 * thread. An interrupted sleep just makes the request happen sooner.
	 */
	protected static void requestDeferredFocus(final JComponent component)
	{
		Thread deferredFocusThread = new Thread(
			new Runnable()
			{
				public void run ()
				{
					try
					{
						Thread.sleep(500);
					}
					catch (InterruptedException ie)
					{
					}
					SwingUtilities.invokeLater(
						new Runnable()
						{
							public void run()
							{
								component.requestFocus();
							}
						});
				}
			}
		);

		deferredFocusThread.start();
	}

}
