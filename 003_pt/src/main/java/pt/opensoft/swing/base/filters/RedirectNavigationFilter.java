/*
 * Sends caret placement and selection extension to a DocumentController, so one object can govern
 * both edits and cursor movement. No method calls super, so the caret moves only if the controller
 * calls the bypass.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

public class RedirectNavigationFilter extends NavigationFilter
{
	DocumentController controller;
	public RedirectNavigationFilter(DocumentController controller)
	{
		this.controller = controller;
	}

    /**
     *
     * @see javax.swing.text.NavigationFilter#setDot(javax.swing.text.NavigationFilter.FilterBypass, int, javax.swing.text.Position.Bias)
     */
    public void setDot( FilterBypass fb, int dot, Position.Bias bias )
    {
        controller.setDot(fb, dot, bias);
    }

    /**
     *
     * @see javax.swing.text.NavigationFilter#moveDot(javax.swing.text.NavigationFilter.FilterBypass, int, javax.swing.text.Position.Bias)
     */
    public void moveDot( FilterBypass fb, int dot, Position.Bias bias )
    {
		// Unlike setDot, which resets the mark, moveDot extends the selection from the mark; the
		// controller gets it unchanged.
		controller.moveDot(fb, dot, bias);
    }


}
