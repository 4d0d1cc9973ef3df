/*
 * Navigation filter that passes caret placement and movement to a MoneyDocumentController, which
 * keeps the dot off mask separators.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

public class MoneyNavigationFilter extends NavigationFilter {

  MoneyDocumentController controller;

  public MoneyNavigationFilter(MoneyDocumentController controller){
    this.controller = controller;
  }

  public void setDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias) {
    this.controller.setDot(fb,dot,bias);
  }

  public void moveDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias) {
    this.controller.moveDot(fb,dot,bias);
  }
}
