package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * This class display a ComboBox based on SteppedComboBoxUI.
 */
public class SteppedComboBox extends JComboBox {
    /**
     * Field minWidth
     */
    public int minWidth;

    /**
     * Put the default key selection manager in place.
     */

    private final void installKeySelectionManager() {
        keySelectionManager = new DropDownKeySelectionManager(this);
        return;
    }

    /**
     * Method setMinWidth This sets the minimum allowed width for the combo box.
     * Set to 0 to return to the default setting.
     */

    public void setMinWidth(int width) {
        minWidth = width;
        return;
    }

    /**
     * Overrides
     * @see javax.swing.JComboBox#getSize
     */

    public Dimension getSize() {
        return super.getSize();
    }

    /**
     * Overrides
     * @see javax.swing.JComboBox#getPreferredSize
     */

    public Dimension getPreferredSize() {
        return new Dimension(super.getPreferredSize().width, 20);
    }

    /**
     * Overrides
     * @see javax.swing.JComboBox#setSize
     */

    public void setSize(int width, int height) {
        super.setSize(width, height);
        return;
    }

    /**
     * Overrides
     * @see javax.swing.JComboBox#setSize
     */

    public void setSize(Dimension dim) {
        super.setSize(dim);
        return;
    }

    /**
     * Overrides
     * @see javax.swing.JComboBox#setPreferredSize
     */

    public void setPreferredSize(Dimension dim) {
        setMinWidth(Math.max(dim.width, this.minWidth));
        super.setPreferredSize(dim);
        return;
    }

    /**
     * Returns the current size widened to the minimum width.
     * @return Dimension
     */

    public Dimension getAdjustedSize() {
        Dimension dim = getSize();

        if (minWidth < 1) {
            minWidth = dim.width;
        }
        return new Dimension(minWidth, dim.height);
    }

    /**
     * Overrides
     * @see javax.swing.JComboBox#selectWithKeyChar
     */

    public boolean selectWithKeyChar(char keyChar) {
        boolean returnValue;
        returnValue = super.selectWithKeyChar(keyChar);
        return returnValue;
    }

    /**
     * Overrides.
     * When the component lose focus, fire key manager selection.
     */

    public void processFocusEvent(FocusEvent ev) {
        // Check if there is a manager
        if (keySelectionManager == null) {
            return;
        }

        // Get the focus event id
        switch (ev.getID()) {
            case FocusEvent.FOCUS_LOST:

                // Then check for the other component
                Component oComponent = ev.getOppositeComponent();

                if (oComponent != null) {
                    if (!(oComponent instanceof JTable)) {
                        ((DropDownKeySelectionManager) keySelectionManager).clearPrefix();
                    }
                }
        }

        super.processFocusEvent(ev);

        return;
    }

    /**
     * Overrides
     * @see javax.swing.JComboBox#hidePopup
     */

    public void hidePopup() {
        super.hidePopup();

        ((DropDownKeySelectionManager) keySelectionManager).clearPrefix();
        return;
    }

    /**
     * Constructor for SteppedComboBox
     */

    public SteppedComboBox() {
        super();
        this.setUI(new SteppedComboBoxUI());
        this.setMinimumSize(getPreferredSize());
        this.setMaximumSize(getPreferredSize());

        minWidth = 0;
        installKeySelectionManager();
        return;
    }

    /**
     * Constructor for SteppedComboBox
     */

    public SteppedComboBox(ComboBoxModel model) {
        super(model);
        this.setUI(new SteppedComboBoxUI());
        this.setMinimumSize(getPreferredSize());
        this.setMaximumSize(getPreferredSize());

        minWidth = 0;
        installKeySelectionManager();
        return;
    }

    /**
     * Constructor for SteppedComboBox
     */

    public SteppedComboBox(Object[] items) {
        super(items);
        this.setUI(new SteppedComboBoxUI());
        this.setMinimumSize(getPreferredSize());
        this.setMaximumSize(getPreferredSize());

        minWidth = 0;
        installKeySelectionManager();
        return;
    }

    /**
     * Constructor for SteppedComboBox
     */

    public SteppedComboBox(Vector items) {
        super(items);
        this.setUI(new SteppedComboBoxUI());
        this.setMinimumSize(getPreferredSize());
        this.setMaximumSize(getPreferredSize());

        minWidth = 0;
        installKeySelectionManager();
        return;
    }

}
