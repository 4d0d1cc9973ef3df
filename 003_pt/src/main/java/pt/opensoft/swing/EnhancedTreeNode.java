/*
 * Tree node that keeps a display name and a separate tooltip text, returning the name from
 * toString so a JTree labels the node with it.
 */
package pt.opensoft.swing;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A class that implements the behaviour of the JTree nodes with a tooltip.
 */
public class EnhancedTreeNode extends DefaultMutableTreeNode
{

  protected String _name;
  protected String _tooltip;

  /**
   * Constructor
   */
  public EnhancedTreeNode(final String name) {
    super();
    _name = name;
    // With no tooltip given, the tooltip starts equal to the name.
    _tooltip = name;
  }

  /**
   * Constructor
   */
  public EnhancedTreeNode(final String name, final String tooltip) {
    super();
    _name = name;
    _tooltip = tooltip;
  }

  public String getName() {
    return _name;
  }

  public void setName(final String name) {
    _name = name;
  }

  public String getTooltip() {
    return _tooltip;
  }

  public void setTooltip(final String tooltip) {
    _tooltip = tooltip;
  }

  @Override
  public String toString() {
    // Because the default JTree renderer labels nodes through toString, setName changes the shown
    // label.
    return _name;
  }

}
