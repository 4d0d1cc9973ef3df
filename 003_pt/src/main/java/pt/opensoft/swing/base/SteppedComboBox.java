/*
 * A combo box with a fixed preferred height of 20 whose popup width can be set apart from the
 * box's own width, reported through getPopupSize. Each constructor builds the box, installs
 * SteppedComboBoxUI, pins minimum and maximum size to the preferred size and installs a
 * DropDownKeySelectionManager for type-to-search. The search buffer that manager keeps is cleared
 * when the popup hides and when focus moves to a known component that is not a JTable.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * This class is a JComboBox that shows a DropDown list.
 */
class SteppedComboBox extends JComboBox
{
	/**
	 * Height returned by getPreferredSize whatever the font or renderer would ask for; only the
	 * width comes from the superclass.
	 */
	private static final int PREFERRED_HEIGHT = 20;
	/**
	 * Zero or less means "not set"; getPopupSize then adopts the box's current width and stores
	 * it.
	 */
	protected int popupWidth;

  public SteppedComboBox()
  {
    // First thing to do, set the UI to the one configured in the application
    setUI(new SteppedComboBoxUI());

    // Pinning minimum and maximum to the preferred size stops layouts from stretching or shrinking
    // the box; this runs after setUI so the new UI's preferred width is the one pinned.
    setMinimumSize(getPreferredSize());
    setMaximumSize(getPreferredSize());

    popupWidth = 0;

    initKeySelectionManager();
  }

  public SteppedComboBox(ComboBoxModel aModel)
  {
    super(aModel);

    setUI(new SteppedComboBoxUI());

    setMinimumSize(getPreferredSize());
    setMaximumSize(getPreferredSize());

    popupWidth = 0;

    initKeySelectionManager();
  }

  public SteppedComboBox(Object[] items)
  {
    super(items);

    setUI(new SteppedComboBoxUI());

    setMinimumSize(getPreferredSize());
    setMaximumSize(getPreferredSize());

    popupWidth = 0;

    initKeySelectionManager();
  }

  public SteppedComboBox(Vector items)
  {
    super(items);

    setUI(new SteppedComboBoxUI());

    setMinimumSize(getPreferredSize());
    setMaximumSize(getPreferredSize());

    popupWidth = 0;

    initKeySelectionManager();
  }

  private void initKeySelectionManager()
  {
    keySelectionManager = new DropDownKeySelectionManager(this);
  }

  public void setPopupWidth(int aWidth)
  {
    popupWidth = aWidth;
  }

  public Dimension getSize()
  {
    Dimension size = super.getSize();

    return size;
  }

  public Dimension getPreferredSize()
  {
    return new Dimension(super.getPreferredSize().width, PREFERRED_HEIGHT);
  }

  public void setSize(int width, int height)
  {
    super.setSize(width, height);
  }

  public void setSize(Dimension aSize)
  {
    super.setSize(aSize);
  }

  public int getSearchLength()
  {
    // Works only while the key selection manager is still the DropDownKeySelectionManager
    // installed by the constructors; any other manager makes this cast fail.
    return ((DropDownKeySelectionManager)keySelectionManager).getSearchLength();
  }

  public void setSearchLength(int aLength)
  {
    ((DropDownKeySelectionManager)keySelectionManager).setSearchLength(aLength);
  }

  public void setPreferredSize(Dimension aSize)
  {
    // The popup width only grows: with popupWidth 150 and a new preferred width of 100 it stays
    // 150, while 200 raises it to 200.
    setPopupWidth(Math.max(aSize.width, popupWidth));

    super.setPreferredSize(aSize);
  }

  public Dimension getPopupSize()
  {
    Dimension size = getSize();

    // Once resolved here the width is stored, so a later resize of the box no longer changes the
    // popup width; a box 120 wide gives a popup 120 wide and as tall as the box.
    if (popupWidth < 1)
      popupWidth = size.width;

    return new Dimension(popupWidth, size.height);
  }

  public boolean selectWithKeyChar(char keyChar)
  {
    return super.selectWithKeyChar(keyChar);
  }

  protected void processFocusEvent(FocusEvent anEvent)
  {
    // With no manager installed the event is dropped entirely, so the superclass and focus
    // listeners never see it.
    if (keySelectionManager == null)
      return;

    switch (anEvent.getID())
    {
      case FocusEvent.FOCUS_LOST:
        Component oppositeComponent = anEvent.getOppositeComponent();
        // The buffer survives when focus goes to a JTable or when the opposite component is
        // unknown (null), so typing can carry on in those cases.
        if (oppositeComponent != null && !(oppositeComponent instanceof JTable))
          ((DropDownKeySelectionManager)keySelectionManager).resetSearchBuffer();
        break;
    }

    super.processFocusEvent(anEvent);
  }

  public void hidePopup()
  {
    super.hidePopup();

    // This resets the search pieces
    ((DropDownKeySelectionManager)keySelectionManager).resetSearchBuffer();
  }
}
