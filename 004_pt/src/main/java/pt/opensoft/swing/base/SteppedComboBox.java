/*
 * A JComboBox with a fixed 20-pixel preferred height, a popup width that may be wider than the
 * box, and type-to-search through DropDownKeySelectionManager. Each constructor repeats the same
 * setup. It installs SteppedComboBoxUI, pins the minimum and maximum size to the preferred size,
 * clears popupWidth and installs the key manager. The manager's search buffer is cleared when the
 * popup hides or when focus moves to a component other than a JTable.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

class SteppedComboBox extends JComboBox {

    private static final int PREFERRED_HEIGHT = 20;
    /**
     * The remembered popup width; a value of 0 or less means the box's own width is used.
     */
    protected int popupWidth;


    public SteppedComboBox() {
        super();
        setUI(new SteppedComboBoxUI());
        // Minimum and maximum are taken after the UI is installed, so all three sizes share the
        // fixed height.
        setMinimumSize(getPreferredSize());
        setMaximumSize(getPreferredSize());
        popupWidth = 0;
        initKeySelectionManager();
    }

    public SteppedComboBox(ComboBoxModel aModel) {
        super(aModel);
        setUI(new SteppedComboBoxUI());
        setMinimumSize(getPreferredSize());
        setMaximumSize(getPreferredSize());
        popupWidth = 0;
        initKeySelectionManager();
    }

    public SteppedComboBox(final Object items[]) {
        super(items);
        setUI(new SteppedComboBoxUI());
        setMinimumSize(getPreferredSize());
        setMaximumSize(getPreferredSize());
        popupWidth = 0;
        initKeySelectionManager();
    }

    public SteppedComboBox(Vector items) {
        super(items);
        setUI(new SteppedComboBoxUI());
        setMinimumSize(getPreferredSize());
        setMaximumSize(getPreferredSize());
        popupWidth = 0;
        initKeySelectionManager();
    }


    private void initKeySelectionManager() {
      keySelectionManager = new DropDownKeySelectionManager(this);
    }



    public void setPopupWidth(int width) {
        popupWidth = width;
    }

    public Dimension getSize() {
      return super.getSize();
    }

    public Dimension getPreferredSize() {
        // The width comes from the superclass; the height is always PREFERRED_HEIGHT.
        return new Dimension(super.getPreferredSize().width, PREFERRED_HEIGHT);
    }

    public void setSize(int width, int height) {
        super.setSize(width, height);
    }

    public void setSize(Dimension d) {
        super.setSize(d);
    }


    public int getSearchLength() {
      // These casts require keySelectionManager to still be the DropDownKeySelectionManager
      // installed at construction.
      return ((DropDownKeySelectionManager) keySelectionManager).getSearchLength();
    }

    public void setSearchLength(int searchLength) {
      ((DropDownKeySelectionManager) keySelectionManager).setSearchLength(searchLength);
    }

    public void setPreferredSize(Dimension preferredSize) {
        // popupWidth only grows: setting a preferred width of 80 and then 50 keeps it at 80.
        setPopupWidth(Math.max(preferredSize.width, popupWidth));
        super.setPreferredSize(preferredSize);
    }

    public Dimension getPopupSize() {
        Dimension size = getSize();
        // The first call with no width set stores the current width, so later resizes of the box
        // no longer change the popup. For example, popupWidth 0 with a box width of 120 becomes
        // 120, and it stays 120 after the box widens to 150.
        if (popupWidth < 1) popupWidth = size.width;
        return new Dimension(popupWidth, size.height);
    }


    public boolean selectWithKeyChar(char keyChar) {
        return super.selectWithKeyChar(keyChar);
    }


    protected void processFocusEvent(FocusEvent e) {
      // With no key manager, the method returns before super, so focus listeners do not receive
      // the event.
      if(keySelectionManager == null) {
        return;
      }
      switch (e.getID()) {
         case FocusEvent.FOCUS_LOST:
            Component c = e.getOppositeComponent();

            /*
             * Keep the search buffer when there is no opposite component
             * or when focus moves to a JTable.
             */
            if (c == null || c instanceof JTable) {
              break;
            }
            ((DropDownKeySelectionManager) keySelectionManager).resetSearchBuffer();
            break;
      }
      super.processFocusEvent(e);
    }

    public void hidePopup() {
      super.hidePopup();
      ((DropDownKeySelectionManager) keySelectionManager).resetSearchBuffer();
    }


}
