/*
 * Creates a plain Swing button driven by an EnhancedAction.
 */
package pt.opensoft.swing.w3;

import javax.swing.JButton;

import pt.opensoft.swing.EnhancedAction;

public class W3JButton extends JButton {

	public W3JButton( EnhancedAction action ) {
		super( action );
	}

}
