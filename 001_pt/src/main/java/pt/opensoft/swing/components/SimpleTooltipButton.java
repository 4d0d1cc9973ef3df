/*
 * Action-driven button whose constructors clear the text the action supplies, leaving the icon and
 * tooltip, with an optional hand cursor on hover.
 */
package pt.opensoft.swing.components;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.util.StringUtil;

/**
 * Similar to the SimpleButton, but shows only the action's icon and
 * tooltip, without text.
 */
public class SimpleTooltipButton extends JButton {

	private boolean _showHandCursor = false;

	public SimpleTooltipButton(){
		super();	
	}
	
	public SimpleTooltipButton(EnhancedAction action){
		super();
		setAction(action);
		// Clears the text that super.setAction copied from the action; later setAction calls do
		// not clear it again.
		setText("");
	}

	public void setAction(EnhancedAction action) {
		super.setAction(action);
		if (action == null)
			return;
		
		setIcon(action.getIconBig());
		// An empty tooltip leaves any existing tooltip in place instead of blanking it.
		if (!StringUtil.isEmpty(action.getTooltip())){
			setToolTipText(action.getTooltip());
		}
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public SimpleTooltipButton(EnhancedAction action, boolean showHandCursor){
		this(action);
		_showHandCursor = showHandCursor;
	}


	@Override
	protected void processMouseEvent(MouseEvent evt) {
		// With the flag off, events pass straight to JButton and the cursor is never changed here.
		if(_showHandCursor){
			switch(evt.getID()){
				case MouseEvent.MOUSE_ENTERED:
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					break;
				case MouseEvent.MOUSE_EXITED:
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					break;
				default:
					break;
			}
		}
		super.processMouseEvent(evt);
	}

}
