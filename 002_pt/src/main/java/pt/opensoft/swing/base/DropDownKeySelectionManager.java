/*
 * Provides type-ahead selection for a combo box. Each letter or digit typed extends a prefix, and
 * selectionForKey returns the index of an item whose lowercase text starts with that prefix. The
 * search runs from the current selection to the end, then from the start, then through fallbacks.
 * The prefix is capped at prefixLength, which is computed lazily from the longest item text.
 * findMatch shares the prefix field and clears it when the cap is reached. A return of -1 leaves
 * the selection unchanged.
 */
package pt.opensoft.swing.base;

import java.io.Serializable;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import pt.opensoft.util.CharUtil;

public class DropDownKeySelectionManager implements JComboBox.KeySelectionManager, Serializable {

    /**
     * Zero means the cap has not been computed yet; the first call to selectionForKey replaces it.
     */
    public static int DEFAULT_PREFIX_LENGTH = 0;

    /**
     * Kept distinct from -1, which findMatch returns when the matching item is already selected.
     */
    public static int NO_MATCH = -2;

    /* PROPERTIES */

    private SteppedComboBox comboBox;

    private String prefix;

    private int prefixLength;

    public void clearPrefix() {
        prefix = "";
    }

    public int selectionForKey(char aKey, ComboBoxModel aModel) {
        if (prefixLength == DEFAULT_PREFIX_LENGTH)
            setPrefixLength(getMaximumItemLength());

        // The selected item is located by identity (==), not equals.
        int selectedIndex = -1;
        Object selectedItem = aModel.getSelectedItem();
        if (selectedItem != null) {
            int n = aModel.getSize();
            for (int i = 0; i < n; i++) {
                if (selectedItem == aModel.getElementAt(i)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        switch (aKey) {
        case '\b':
        case ' ':
            clearPrefix();

            // Backspace and space clear the prefix, and select index 0 only when the first item's
            // text is empty.
            if (aModel.getSize() > 0 && aModel.getElementAt(0).toString().length() == 0)
                return 0;
            else
                return -1;
        case '\t':
        case '\n':
        case '\u001b':
            prefix = "";
            return -1;
        }

        // accepted keys extend the search prefix; other keys search
        // with the prefix unchanged

        if (CharUtil.isLetter(aKey) || CharUtil.isDigit(aKey)) {
            // At the cap the prefix restarts from the key, and the next line appends the key
            // again. With cap 3 and prefix "abc", typing 'd' gives "dd", which the repeated-key
            // step below retries as "d".
            if (prefix.length() == prefixLength) {
                prefix = String.valueOf(aKey);
            }
            prefix = prefix + aKey;
        }

        if (prefix.length() == 0)
            return -1;

        // phase1: from current selected index to max length
        // of the list or first match
        String s = prefix.toLowerCase();
        // Starts at the selected index itself, so if the current item still matches, findMatch
        // returns -1 and the selection stays put.
        int result = findMatch(aModel, selectedIndex, selectedIndex, aModel.getSize(), s);
        if (result != NO_MATCH)
            return result;

        // phase2: from index 0 to current selected index or first match
        result = findMatch(aModel, selectedIndex, 0, selectedIndex, s);
        if (result != NO_MATCH)
            return result;

        // a repeated last key is retried without the repetition
        if (s.length() > 1 && s.charAt(s.length() - 1) == s.charAt(s.length() - 2)) {
            String newPrefix = s.substring(0, s.length() - 1);
            result = findMatch(aModel, selectedIndex, selectedIndex + 1, aModel.getSize(), newPrefix);
            if (result != NO_MATCH) {
                prefix = newPrefix;
                return result;
            }
            result = findMatch(aModel, selectedIndex, 0, selectedIndex, s);
            if (result != NO_MATCH) {
                prefix = newPrefix;
                return result;
            }
        }

        // phase3: search the entry which starts with the typed key alone
        String newPrefix = String.valueOf(aKey);
        // Searches the whole list using the typed key alone.
        result = findMatch(aModel, selectedIndex, 0, aModel.getSize(), newPrefix);
        if (result != NO_MATCH) {
            prefix = newPrefix;
            return result;
        }

        // no match: drop the last character of the prefix

        if (prefix.length() > 0)
            prefix = prefix.substring(0, prefix.length() - 1);

        return -1;
    }

    /**
     * Skips null items and items with empty text. A match at the selected index returns -1 rather
     * than the index. A match when the prefix is at the cap clears the prefix, so the next key
     * starts a new search.
     */
    private final int findMatch(ComboBoxModel aModel, int selectedIndex, int startIndex, int endIndex, String aString) {
        for (int i = startIndex; i < endIndex; i++) {
            Object item = aModel.getElementAt(i);
            if (item == null || item.toString() == null)
                continue;

            String itemStringValue = item.toString().toLowerCase();
            if (itemStringValue.length() > 0 && itemStringValue.startsWith(aString)) {
                if (prefix.length() == prefixLength)
                    clearPrefix();

                if (i != selectedIndex)
                    return i;
                else
                    return -1;
            }
        }

        return NO_MATCH;
    }

    public void setPrefixLength(int aPrefixLength) {
        prefixLength = aPrefixLength;
    }

    /**
     * The cap is the longest item text, cut just before any '-' and the character before it.
     * Example: "12 - Porto" has '-' at index 3, so substring(0, 2) gives "12", length 2. The
     * result is never less than 1.
     */
    public int getMaximumItemLength() {
        int maximumLength = 1;

        ComboBoxModel model = comboBox.getModel();

        for (int i = 0; i < model.getSize(); i++) {
            String itemString = model.getElementAt(i).toString();

            int separatorIndex = itemString.indexOf('-');
            if (separatorIndex != -1)
                itemString = itemString.substring(0, Math.max(0, separatorIndex - 1));

            maximumLength = Math.max(maximumLength, itemString.length());
        }

        return maximumLength;
    }

    // constructors

    public DropDownKeySelectionManager(SteppedComboBox comboBox) {
        // Sets the prefix to empty and marks the cap as not computed before the combo box is
        // stored.
        reset();

        this.comboBox = comboBox;
    }

    private final void reset() {
        prefix = "";
        prefixLength = DEFAULT_PREFIX_LENGTH;
    }
}
