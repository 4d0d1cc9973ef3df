/*
 * Replaces the Metal combo popup with one whose show method takes its width from
 * SteppedComboBox.getPopupSize, not from the box. It then opens the popup just below the box. show
 * casts comboBox, so this UI only works on a SteppedComboBox.
 */
package pt.opensoft.swing.components;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * UI da {@link SteppedComboBox}: a lista aberta usa a largura de SteppedComboBox.getPopupSize(),
 * que pode ser maior do que a da própria caixa (para mostrar as descrições longas).
 */
public class SteppedComboBoxUI extends MetalComboBoxUI
{
    protected ComboPopup createPopup()
    {
        BasicComboPopup popup = new BasicComboPopup(comboBox)
        {
            private static final long serialVersionUID = 1L;

            public void show()
            {
                Dimension popupSize = ((SteppedComboBox) comboBox).getPopupSize();
                // The height is recomputed for at most the maximum row count, and fewer rows when
                // the list holds fewer items.
                popupSize.setSize(popupSize.width, getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
                Rectangle bounds = computePopupBounds(0, comboBox.getBounds().height, popupSize.width, popupSize.height);
                // Fixing all three sizes stops the layout from shrinking the scroller back to the
                // box's width.
                scroller.setMaximumSize(bounds.getSize());
                scroller.setPreferredSize(bounds.getSize());
                scroller.setMinimumSize(bounds.getSize());
                list.invalidate();
                int index = comboBox.getSelectedIndex();
                // An index of -1 means nothing is selected, so the list clears its selection;
                // otherwise it selects that row and scrolls it into view.
                if (index == -1)
                {
                    list.clearSelection();
                }
                else
                {
                    list.setSelectedIndex(index);
                    list.ensureIndexIsVisible(index);
                }
                setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
                show(comboBox, bounds.x, bounds.y);
            }
        };
        popup.getAccessibleContext().setAccessibleParent(comboBox);
        return popup;
    }
}
