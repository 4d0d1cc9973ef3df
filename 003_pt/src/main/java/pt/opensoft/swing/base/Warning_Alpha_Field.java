/*
 * Alpha_Field that, once setWarning is called, shows the warning in an information dialog each
 * time componentT loses focus. Each call adds another listener, and null or blank text shows
 * nothing.
 */
package pt.opensoft.swing.base;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import pt.opensoft.swing.DialogFactory;

public class Warning_Alpha_Field extends Alpha_Field {
		
	public Warning_Alpha_Field(String desc, String num) {
		super(desc, num);
	}
	
	public void setWarning(final String warning) {
		componentT.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {		}
			
			public void focusLost(FocusEvent e) {
				if (warning != null && warning.trim().length() != 0)
				{
					DialogFactory.instance().showInformationDialog( warning);
				}
			}
		});
	}
	
}
