/*
 * Swaps in a combo popup whose width comes from SteppedComboBox.getPopupSize, so the open list can
 * be wider than the box itself. Its height is still set by the combo's maximum row count.
 */
package pt.opensoft.swing.base;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * ComboBoxUI da SteppedComboBox: a lista aberta tem a largura pedida por
 * SteppedComboBox.getPopupSize(), que pode ser maior do que a da caixa.
 */
class SteppedComboBoxUI extends BasicComboBoxUI {

    protected ComboPopup createPopup() {
        BasicComboPopup popup = new BasicComboPopup(comboBox) {

            public void show() {
                // Only the width of getPopupSize is used; the height is computed on the next line.
                // The cast requires this UI to be installed on a SteppedComboBox.
                Dimension size = ((SteppedComboBox) comboBox).getPopupSize();
                int height = getPopupHeightForRowCount(comboBox.getMaximumRowCount());
                // Passing the box's height as y places the popup just below the box;
                // computePopupBounds may shift it to keep it on screen.
                Rectangle bounds = computePopupBounds(0, comboBox.getBounds().height, size.width, height);
                Dimension scrollSize = new Dimension(bounds.width, bounds.height);
                // Preferred, minimum and maximum size are all pinned to the computed bounds, so
                // the scroller cannot grow or shrink from that size.
                scroller.setPreferredSize(scrollSize);
                scroller.setMinimumSize(scrollSize);
                scroller.setMaximumSize(scrollSize);
                list.invalidate();
                // Mirrors the combo's selection in the list and scrolls it into view; -1 means
                // nothing is selected.
                int selected = comboBox.getSelectedIndex();
                if (selected == -1) {
                    list.clearSelection();
                } else {
                    list.setSelectedIndex(selected);
                    list.ensureIndexIsVisible(selected);
                }
                setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
                show(comboBox, bounds.x, bounds.y);
            }
        };
        popup.getAccessibleContext().setAccessibleParent(comboBox);
        return popup;
    }
}
