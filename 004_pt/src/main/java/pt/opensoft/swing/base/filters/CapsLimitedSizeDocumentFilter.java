/*
 * Upper-cases inserted and replacing text, then lets the parent filter apply the size limit.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Like LimitedSizeDocumentFilter, but writes the text in upper case.
 */
public class CapsLimitedSizeDocumentFilter extends LimitedSizeDocumentFilter {

    public CapsLimitedSizeDocumentFilter(int maxSize) {
        super(maxSize);
    }

    public void insertString(DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        // The text is converted before the size check, so the limit is counted on the upper-case
        // string. Null is passed on unchanged and the parent ignores it.
        super.insertString(fb, offset, text == null ? null : text.toUpperCase(), attr);
    }

    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
        super.replace(fb, offset, length, text == null ? null : text.toUpperCase(), attr);
    }
}
