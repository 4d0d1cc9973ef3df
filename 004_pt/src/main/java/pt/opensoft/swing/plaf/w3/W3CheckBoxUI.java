/*
 * Check-box UI for the W3 look. After the basic defaults are installed it swaps in the check-box
 * icon from W3IconFactory, and it adds a mouse listener that sets the model's rollover flag when
 * the pointer enters, clears it when it leaves and repaints each time. createUI builds a new UI
 * object per component, so the miml field holds that component's listener until uninstallListeners
 * removes it.
 */
package pt.opensoft.swing.plaf.w3;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class W3CheckBoxUI extends BasicCheckBoxUI 
{
	protected MiML miml;

    public W3CheckBoxUI() { super(); }

    public static ComponentUI createUI(JComponent c) { return new W3CheckBoxUI(); }

    public void installListeners(AbstractButton b) 
    {         
    	super.installListeners(b);
    	miml = new MiML(b); 
    	b.addMouseListener(miml); 
    }

    protected void uninstallListeners(AbstractButton b)
    {   b.removeMouseListener(miml);    }

    public void installDefaults(AbstractButton b) 
    {  
    	super.installDefaults(b);
    	icon = W3IconFactory.getCheckBoxIcon();	
    }

   
    public void uninstallDefaults(AbstractButton b) {  super.uninstallDefaults(b); }
    
    
    public class MiML extends MouseInputAdapter
    {
         private AbstractButton papi;

		MiML( AbstractButton b )	{ papi = b; }
	
		public void mouseEntered( MouseEvent e )
		{   papi.getModel().setRollover( true );
			papi.repaint();
		}

		public void mouseExited( MouseEvent e )
		{
			papi.getModel().setRollover( false );
			papi.repaint();
		}

    }

        
}
