/*
 * Toggle button set up from an EnhancedAction like SimpleButton, but it always shows a hand cursor
 * on hover. It also holds a background colour for the selected state, which other code reads
 * through ColorSelectableToggleButton.
 */
package pt.opensoft.swing.components;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JToggleButton;

import pt.opensoft.swing.EnhancedAction;

public class SimpleToggleButton extends JToggleButton
                                implements ColorSelectableToggleButton
{
    protected Color _selectedBgColor;

    public SimpleToggleButton()
    {
        // Resolves to the EnhancedAction constructor, whose setAction clears any action and
        // returns before setting an icon or tooltip.
        this(null);
    }

    public SimpleToggleButton(EnhancedAction action)
    {
        super();
        setAction(action);
    }

	public void setAction(EnhancedAction action)
    {
    	super.setAction(action);

        if(action == null)
            return;

        setIcon(action.getIconBig());
        setToolTipText(action.getTooltip());
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    @Override
	public void setSelectedBgColor(Color selectedBgColor)
    {
        // The colour is only stored here; this class does not paint with it.
        _selectedBgColor = selectedBgColor;
    }

    @Override
	public Color getSelectedBgColor()
    {
        return _selectedBgColor;
    }

    @Override
	protected void processMouseEvent(MouseEvent evt)
    {
        // Unlike SimpleButton there is no flag, so the cursor changes on every enter and exit.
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
        super.processMouseEvent(evt);
    }
}
