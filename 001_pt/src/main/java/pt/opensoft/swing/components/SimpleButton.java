/*
 * Button set up from an EnhancedAction, taking its large icon and tooltip, that can show a hand
 * cursor while the pointer is over it.
 */
package pt.opensoft.swing.components;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import pt.opensoft.swing.EnhancedAction;

public class SimpleButton extends JButton
{
	private boolean _showHandCursor = false;

	public SimpleButton()
	{
		super();	
	}

	public SimpleButton(EnhancedAction action)
	{
		super();
		setAction(action);
	}

	/**
	 * This overload is chosen by static type, so an action passed as a plain Action goes to
	 * JButton's version and gets no icon, tooltip or event setup.
	 */
	public void setAction(EnhancedAction action)
	{
		super.setAction(action);		
		
		if(action == null)
			return;
		
		setIcon(action.getIconBig());
		setToolTipText(action.getTooltip());
		// Enables mouse events so processMouseEvent sees enter and exit even when no mouse
		// listener is attached.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public SimpleButton(EnhancedAction action, boolean showHandCursor)
	{
		this(action);
		_showHandCursor = showHandCursor;
	}

	@Override
	protected void processMouseEvent(MouseEvent evt)
	{
		if(_showHandCursor)
		{
			switch(evt.getID())
			{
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
