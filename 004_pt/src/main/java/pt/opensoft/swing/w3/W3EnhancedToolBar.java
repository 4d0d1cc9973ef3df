/*
 * Configures the inherited enhanced toolbar to show actions as text only: icons are turned off and
 * the text is always centred horizontally, whatever text position the caller passes.
 */
package pt.opensoft.swing.w3;

import javax.swing.SwingConstants;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedToolBar;
import pt.opensoft.util.ListMap;

public class W3EnhancedToolBar extends EnhancedToolBar {

	public W3EnhancedToolBar( ListMap leftAlignedActions, EnhancedAction[] rightAlignedActions, int textPosition ) {
		// Orientation defaults to horizontal.
		this( leftAlignedActions, rightAlignedActions, HORIZONTAL, textPosition );
	}

	public W3EnhancedToolBar( ListMap leftAlignedActions, EnhancedAction[] rightAlignedActions, int orientation, int textPosition ) {
		// The last three superclass arguments are fixed here.
		super( leftAlignedActions, rightAlignedActions, orientation, textPosition, false, null, true );
	}

	protected boolean showIcon() {
		return false;
	}

	/**
	 * The textPosition argument is ignored.
	 */
	protected int getHorizontalTextPosition( int textPosition ) {
		return SwingConstants.CENTER;
	}

}
