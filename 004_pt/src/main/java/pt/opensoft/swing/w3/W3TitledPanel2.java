/*
 * Creates a titled panel with an icon, title and background colour, plus optional print and close
 * actions, toolbar and content insets. Each constructor passes its arguments unchanged to the
 * matching TitledPanel2 constructor. The overrides at the end make both the close button and the
 * print button opaque.
 */
package pt.opensoft.swing.w3;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JToolBar;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.TitledPanel2;

public class W3TitledPanel2 extends TitledPanel2 {

	public W3TitledPanel2( Icon icon, String title, Color bgColor ) {
		super( icon, title, bgColor );
	}

	public W3TitledPanel2( Icon icon, String title, Color bgColor, Insets contentBorder ) {
		super( icon, title, bgColor, contentBorder );
	}

	/**
	 * Close action only, with no print action.
	 */
	public W3TitledPanel2( Icon icon, String title, EnhancedAction closeAction, Color bgColor, JToolBar toolBar ) {
		super( icon, title, closeAction, bgColor, toolBar );
	}

	/**
	 * Both print and close actions.
	 */
	public W3TitledPanel2( Icon icon, String title, EnhancedAction printAction, EnhancedAction closeAction, Color bgColor, JToolBar toolBar ) {
		super( icon, title, printAction, closeAction, bgColor, toolBar );
	}

	/**
	 * Like the close-only form, with custom content insets.
	 */
	public W3TitledPanel2( Icon icon, String title, EnhancedAction closeAction, Color bgColor, JToolBar toolBar, Insets contentBorder ) {
		super( icon, title, closeAction, bgColor, toolBar, contentBorder );
	}

	public W3TitledPanel2( Icon icon, String title, EnhancedAction printAction, EnhancedAction closeAction, Color bgColor, JToolBar toolBar, Insets contentBorder ) {
		super( icon, title, printAction, closeAction, bgColor, toolBar, contentBorder );
	}

	/**
	 * Returning true makes the close button paint its own background.
	 */
	protected boolean isCloseButtonOpaque() {
		return true;
	}

	/**
	 * Returning true also makes the print button opaque.
	 */
	protected boolean isPrintButtonOpaque() {
		return true;
	}

}
