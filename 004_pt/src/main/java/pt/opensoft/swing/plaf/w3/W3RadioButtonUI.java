/*
 * Radio-button UI for the W3 look. After the basic defaults it installs the radio icon from
 * W3IconFactory. When listeners are installed it adds a mouse listener that turns the model's
 * rollover flag on when the pointer enters and off when it leaves, repainting the button each
 * time.
 */
package pt.opensoft.swing.plaf.w3;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

public class W3RadioButtonUI extends BasicRadioButtonUI 
{
    protected MiML miml;

    private final static W3RadioButtonUI radioButtonUI = new W3RadioButtonUI();
    
    public void installDefaults(AbstractButton b) 
    { 
    	super.installDefaults( b );
    	this.icon = W3IconFactory.getRadioButtonIcon();
   }


    public void uninstallDefaults( AbstractButton b ) {	super.uninstallDefaults(b);  	}
    
    public void installListeners( AbstractButton b) 
    { 	super.installListeners(b); 
		miml = new MiML(b); 
		b.addMouseListener(miml);
	 }

 
    /**
     * Returns the same static instance for every radio button, so all of them share one UI object
     * and its miml field.
     */
    public static ComponentUI createUI(JComponent c) {	return radioButtonUI;  }


	public class MiML extends MouseInputAdapter
	{
	     private AbstractButton papi;

		MiML( AbstractButton b )	{ papi = b; }
	
		public void mouseEntered( MouseEvent e )
		{ 
			papi.getModel().setRollover( true );
			papi.repaint();
		}

		public void mouseExited( MouseEvent e )
		{
			papi.getModel().setRollover( false );
			papi.repaint();
		}
	}
}
