/*
 * Makes a button look like a text link: blue text, a hand cursor, no focus ring or filled
 * background, and a one-pixel underline shown only while the mouse is over it. A shared listener
 * swaps the plain and underlined borders on enter, release and exit. simulateMouseOver lets
 * callers show the hover look without a mouse, but it only underlines when setHyperlinkEnabled has
 * turned the flag on.
 */
package pt.opensoft.swing.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class Hyperlink extends JButton
{
	private static final Color LINK_COLOR = Color.blue;
	/**
	 * Both borders reserve one pixel at the bottom, so swapping them adds or removes the underline
	 * without changing the button's size.
	 */
	private static final Border LINK_BORDER = BorderFactory.createEmptyBorder(0, 0, 1, 0);
	private static final Border HOVER_BORDER = BorderFactory.createMatteBorder(0, 0, 1, 0, LINK_COLOR);

	private boolean _enabled;

	/**
	 * Acts on the event's source component, so this one stateless class works for any link it is
	 * added to.
	 */
	private static class LinkMouseListener extends MouseAdapter
	{
		@Override
		public void mouseEntered(MouseEvent e)
		{
			((JComponent)e.getComponent()).setBorder(HOVER_BORDER);
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			((JComponent)e.getComponent()).setBorder(LINK_BORDER);
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
			((JComponent)e.getComponent()).setBorder(LINK_BORDER);
		}
	}

	public Hyperlink()
	{
		this(null, null);
	}

	public Hyperlink(String text)
	{
		this(text, null);
	}

	public Hyperlink(Action action)
	{
		// setAction runs after the link styling, so the action's name and icon replace the null
		// text and icon.
		this();

		setAction(action);
	}

	public Hyperlink(Icon icon)
	{
		this(null, icon);
	}

	public Hyperlink(String text, Icon icon)
	{
		super(text, icon);

		setBorder(LINK_BORDER);
		setForeground(LINK_COLOR);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setFocusPainted(false);
		setRequestFocusEnabled(false);
		setContentAreaFilled(false);

		addMouseListener(new LinkMouseListener());
	}

	public void setHyperlinkEnabled(boolean enabled)
	{
		_enabled = enabled;
	}

	public void simulateMouseOver(boolean isMouseOver)
	{
		// Unless the flag is on and the mouse is reported over the link, this falls back to the
		// default cursor and the plain border.
		if (_enabled && isMouseOver)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setBorder(HOVER_BORDER);

			setEnabled(true);
		}
		else
		{
			setCursor(Cursor.getDefaultCursor());
			setBorder(LINK_BORDER);
		}
		repaint();
	}
}
