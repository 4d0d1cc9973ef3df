/*
 * Swing action that adds one form (annex) to the current declaration if it is not there yet. The
 * public formId and declaracao fields must be set before use, since isEnabled and the deferred run
 * read them. After the superclass context check passes, the data from createFormData is stored and
 * each registered FormSelectedListener is told which form was added.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.prirotia.taxClient.v2007.common.gui.FormSelectedListener;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.InvalidContextException;

public abstract class NovoAnexoAction extends EnhancedAction
{
    public FormId                        formId;
    
    public Declaracao                    declaracao;

    public List                          listeners;

    public void actionPerformed(ActionEvent arg0)
    {
        try
        {
            super.actionPerformed(arg0);
        }
        catch (InvalidContextException e)
        {
            // ignore invalid context
            return;
        }

        // Availability is checked again when the runnable runs, so a form stored by an earlier
        // queued click is not replaced.
        SwingUtilities.invokeLater(new Runnable() {
			public final void run()
			{
		        if (isFormAvailable(formId))
		        {
		            declaracao.setValue(formId, createFormData());
		            
		            if (listeners != null)
		            	for (Iterator it = listeners.iterator(); it.hasNext(); ) 
		            		((FormSelectedListener)it.next()).formSelected(formId);   
		        }
			}
        });
    }
    
    public abstract Object createFormData();

    public boolean isFormAvailable(FormId formId)
    {
        // A form is available only when a declaration exists and holds no value for that id.
        return declaracao != null && declaracao.getValue(formId) == null;
    }

    public boolean isEnabled()
    {
        // Disables the action once the form has been added to the declaration.
        return super.isEnabled() && isFormAvailable(formId);
    }

    public void addFormSelectedListener(FormSelectedListener formSelectedListener)
    {
        if (listeners == null)
        {
            listeners = new ArrayList();
        }

        // The list is created lazily, so listeners stays null until the first registration, and
        // the null check in the runnable covers that case.
        listeners.add(formSelectedListener);
    }

    public static final class DelayedFocus implements Runnable
    {
        public JComponent component;

        /**
         * Sleeps half a second on whatever thread runs this, then requests focus on the event
         * thread; component must be set before this runs.
         */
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
}
