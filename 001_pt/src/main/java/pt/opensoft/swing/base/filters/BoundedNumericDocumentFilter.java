package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class BoundedNumericDocumentFilter extends DocumentFilter {

	DocumentFilter next = null;
	long boundingValue;

	// filter operations
	// --------------------------------------------------------------------

	public BoundedNumericDocumentFilter(long bound) {
		this(null, bound);
	}

	public BoundedNumericDocumentFilter(DocumentFilter next, long bound) { // must pass the filter to fallback to
		// (if any)
		this.next = next;
		boundingValue = bound;
	}

	/**
	 * Examines the given insertion and bypasses its invokation, only effecting the operation if the characters to be inserted are digits and the
	 * resulting value does not exceed the bound.
	 */
	@Override
	public void insertString(FilterBypass filterBypass, int offset, String text, AttributeSet attributeSet) throws BadLocationException {
		int size = filterBypass.getDocument().getLength();
		String prevStr = filterBypass.getDocument().getText(0, size);
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (!Character.isDigit(chars[i])) return;
		}
		if (next == null) {
			filterBypass.insertString(offset, text, attributeSet);
		} else {
			next.insertString(filterBypass, offset, text, attributeSet);
		}
		size = filterBypass.getDocument().getLength();
		String currStr = filterBypass.getDocument().getText(0, size);
		if (Long.parseLong(currStr) > boundingValue) {
			filterBypass.replace(0, size, prevStr, attributeSet);
		}
	}

	/**
	 * Examines the given replacement and bypasses its invokation, only effecting the operation if the characters to be replaced/inserted are digits and
	 * the resulting value does not exceed the bound.
	 */
	@Override
	public void replace(FilterBypass filterBypass, int offset, int length, String text, AttributeSet attributeSet) throws BadLocationException {
		int size = filterBypass.getDocument().getLength();
		String prevStr = filterBypass.getDocument().getText(0, size);

		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (!Character.isDigit(chars[i])) {
				return;
			}
		}

		if (next == null) {
			filterBypass.replace(offset, length, text, attributeSet);
		} else {
			next.replace(filterBypass, offset, length, text, attributeSet);
		}

		size = filterBypass.getDocument().getLength();
		String currStr = filterBypass.getDocument().getText(0, size);
		if (!currStr.equals("")) {
			if (Long.parseLong(currStr) > boundingValue) {
				filterBypass.replace(0, size, prevStr, attributeSet);
			}
		}
	}

}
