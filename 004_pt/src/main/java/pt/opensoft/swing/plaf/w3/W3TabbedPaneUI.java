/*
 * Tabbed-pane UI for the W3 look that keeps the basic layout and insets but repaints tab
 * backgrounds, tab borders and the top edge of the content border. Tab painting still runs through
 * the basic paintTab, which calls the overridden paintTabBackground and paintTabBorder. These use
 * the inherited shadow and darkShadow colours, plus the UIManager colour TabbedPane.selected for
 * the chosen tab. For top placement, the tab fill, the tab border and the line drawn across the
 * content border under the selected tab share the same horizontal span, so the selected tab
 * appears joined to the content area.
 */
package pt.opensoft.swing.plaf.w3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import pt.opensoft.swing.GUIParameters;

public class W3TabbedPaneUI extends BasicTabbedPaneUI 
{
	/**
	 * A new UI object per tabbed pane, because the basic UI keeps per-pane state such as tabPane
	 * and calcRect.
	 */
	public static ComponentUI createUI( JComponent c ) { return new W3TabbedPaneUI();	}
	
	protected void installDefaults() 
	{	super.installDefaults();        }

	
	protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect) 
	{
		// All real drawing happens in this call. The basic implementation invokes
		// paintTabBackground and paintTabBorder, defined below.
		super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
		Rectangle tabRect = rects[tabIndex];
		Color dSh = GUIParameters.COLOR_SHADOW;
		Color dShF = GUIParameters.COLOR_SHADOW_FADED;
		Color dRf = GUIParameters.COLOR_REFLECTION;
		Color dRff = GUIParameters.COLOR_REFLECTION_FADED;

		return;
	}

	protected void paintContentBorderTopEdge( Graphics graphics, int tabPlacement, int selectedIndex, int x, int y, int w, int h ) 
	{
		super.paintContentBorderTopEdge( graphics, tabPlacement, selectedIndex, x, y, w, h );                
		// Draws a full-width dark line along the top edge, over whatever the basic call painted
		// there.
		graphics.setColor( darkShadow );
		graphics.drawLine( x, y, x+w, y );

		// selectedIndex is negative when no tab is selected, and then nothing more is drawn.
		// getTabBounds fills the inherited calcRect, so the rectangle is used straight away.
		Rectangle selRect = selectedIndex < 0? null : getTabBounds(selectedIndex, calcRect);		
		if ( selRect != null )
		{
			graphics.setColor( UIManager.getColor("TabbedPane.selected") );
			// Redraws the stretch under the selected tab in the selected colour, from selRect.x+6
			// to selRect.x+width-3, the same columns the TOP background fill covers. For example,
			// a tab at x=100 with width 60 gets its gap from 106 to 157.
			graphics.drawLine( selRect.x + 6, y, selRect.x + selRect.width -3, y );
		}

	}

	
	protected void paintTabBorder(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected)
	{
		graphics.setColor( darkShadow );
        switch(tabPlacement) 
        {
            case TOP:
                // The left edge sits at x+5 and the right edge at x+w-2, framing the fill from x+6
                // to x+w-3. The five pixels left of x+5 stay unpainted, leaving a gap before each
                // top tab. No bottom line is drawn, so the tab stays open toward the content.
                graphics.drawLine( x + 5, y, x + 5, y + h -1 );
                graphics.drawLine( x + 5, y, x + w -3, y );

                graphics.drawLine( x + w -2, y, x+w-2, y + h - 1);
                break;
            case LEFT:
                // Single-pixel lines like this one are corner dots that round off the tab outline.
                graphics.drawLine(x + 1, y + h -2, x + 1, y+h-2);
                graphics.drawLine(x, y + 2, x, y + h - 3 );
                graphics.drawLine(x + 1, y + 1, x + 1, y+1 );
                graphics.drawLine(x + 2, y, x + w - 1, y);
                //sombra
                graphics.setColor( shadow );
                // Two-tone bottom edge: a lighter shadow line at y+h-2 with the dark line beneath
                // it at y+h-1.
                graphics.drawLine(x + 2, y + h - 2, x + w -1, y + h-2 );                
                graphics.setColor( darkShadow );                
                graphics.drawLine(x + 2, y + h - 1, x + w - 1, y + h - 1);
                break;
            case BOTTOM:	
            	//sombra inferior
                graphics.drawLine(x, y, x, y + h - 3);
                graphics.drawLine(x + 1, y + h - 2, x + 1, y+h-2 );

				// margens da sombra do fecho
                graphics.setColor( shadow );                
                graphics.drawLine(x + 2, y + h - 2, x + w - 3, y + h - 2 );
                
                // sombra lateral direita
                graphics.drawLine(x + w - 2, y, x + w - 2, y + h - 3 );

                graphics.setColor( darkShadow );
				//canto fecho
                graphics.drawLine(x + 2, y + h - 1, x + w - 3, y + h - 1 );
                
				// canto inferior
                graphics.drawLine(x + w - 2, y + h - 2, x + w - 2, y+h-2 );
                //margem sombra da direita
                graphics.drawLine( x + w -1, y, x + w - 1, y + h -3 );
                break;
            case RIGHT:
                graphics.drawLine(x, y, x + w - 3, y);
                //sombra
                graphics.setColor( shadow );
                graphics.drawLine(x, y + h - 2, x + w - 3, y + h - 2);
                graphics.drawLine(x + w - 2, y + 2, x + w - 2, y + h - 3);
                graphics.setColor( darkShadow );
                // Dark corner dots at y+1 and y+h-2, just beyond the ends of the lighter shadow
                // line at x+w-2.
                graphics.drawLine(x + w - 2, y + 1, x + w - 2, y + 1);
                graphics.drawLine(x + w - 2, y + h - 2, x + w - 2, y + h - 2);
                graphics.drawLine(x + w - 1, y + 2, x + w - 1, y + h - 3);
                graphics.drawLine(x, y + h - 1, x + w - 3, y + h - 1);
                break;
            default:
                // Reached only for a placement value other than the four constants. It draws a
                // top-style tab with a rounded left corner and a doubled shadow on the right.
                graphics.drawLine(x, y + 2, x, y + h - 1);
                graphics.drawLine(x + 1, y + 1, x + 1, y+1 );
                graphics.drawLine(x + 2, y, x + w - 3, y);
                
                graphics.setColor( shadow );
				// margem direita - sombra 1
                graphics.drawLine(x + w - 2, y + 2, x + w - 2, y + h - 1 );

                graphics.setColor( darkShadow );
				// margem direita - sombra 2
                graphics.drawLine(x + w - 1, y + 2, x + w - 1, y + h - 1 );
                graphics.drawLine(x + w - 2, y + 1, x + w - 2, y+1 );
                break;
        }		
	}

	/**
	 * The inset methods only delegate to the basic UI. They are where tab and content spacing
	 * would be changed for this look.
	 */
	protected Insets getContentBorderInsets(int tabPlacement) {
        return super.getContentBorderInsets(tabPlacement);
    }

   protected Insets getSelectedTabPadInsets(int tabPlacement) {
        return super.getSelectedTabPadInsets(tabPlacement);
    }

    protected Insets getTabAreaInsets(int tabPlacement) {
        return super.getTabAreaInsets(tabPlacement);
    }

	protected Insets getTabInsets(int tabPlacement, int tabIndex) {
        return super.getTabInsets(tabPlacement, tabIndex);
    }

	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected )
	{
		// The selected tab takes the look-and-feel colour TabbedPane.selected, matching the gap
		// drawn in the content border. Other tabs use their own background colour.
		if ( isSelected )
			g.setColor( UIManager.getColor("TabbedPane.selected") );
		else
			g.setColor( tabPane.getBackgroundAt( tabIndex ) );
        switch(tabPlacement) 
        {

        	case TOP:
                // For TOP the fill runs from x+6 to x+w-3 and from y+1 to y+h-1, one pixel inside
                // the left, top and right lines that paintTabBorder draws at x+5, y and x+w-2.
                g.fillRect(x+6, y + 1, w-8, h-1);
                break;
            case LEFT:
                g.fillRect(x+1, y+1, w-2, h-3);
                break;
            case BOTTOM:
                g.fillRect(x+1, y, w-3, h-1);
                break;
            case RIGHT:
                g.fillRect(x, y+1, w-2, h-3);
                break;
            default:
                g.fillRect(x + 1, y + 1, w - 3, h - 1);
        }
	}
	
	private static final int SHADOW_WIDTH = 5;

}
