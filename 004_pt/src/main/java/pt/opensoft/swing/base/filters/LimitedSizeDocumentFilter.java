/*
 * Accepts an edit only when the document length after it stays within maxSize. An edit that would
 * go over is dropped whole, not cut short.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Refuses any change that would leave the document longer than maxSize characters.
 */
public class LimitedSizeDocumentFilter extends DocumentFilter {

    protected int maxSize;

    public LimitedSizeDocumentFilter(int maxSize) {
        this.maxSize = maxSize;
    }

    public void insertString(DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        // A null insert adds nothing and is ignored.
        if (text == null) {
            return;
        }
        // With maxSize 5 and a 3-character document, inserting "ab" gives 5 and goes through, but
        // inserting "abc" gives 6 and is silently refused.
        if (fb.getDocument().getLength() + text.length() <= maxSize) {
            fb.insertString(offset, text, attr);
        }
    }

    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
        // Null replacement text counts as zero characters, so the replace only removes text.
        int added = (text == null) ? 0 : text.length();
        // Removed characters are subtracted first: a 5-character document at maxSize 5 accepts
        // replacing 2 characters with 2, but not with 3, since 5 - 2 + 3 = 6.
        if (fb.getDocument().getLength() - length + added <= maxSize) {
            fb.replace(offset, length, text, attr);
        }
    }
}
