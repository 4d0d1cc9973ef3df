/*
 * Passes caret placement and selection extension to a DocumentController, which gets the
 * FilterBypass and so decides where the dot lands.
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

  public void setDot(FilterBypass filterBypass,int dot,Position.Bias bias)
  {
    controller.setDot(filterBypass,dot,bias);
  }

  public void moveDot(FilterBypass filterBypass,int dot,Position.Bias bias)
  {
    // moveDot keeps the mark, extending the selection.
    controller.moveDot(filterBypass,dot,bias);
  }
}
