/*
 * Hands every insert, replace and remove that a Swing document receives to a DocumentController,
 * together with the FilterBypass, offsets and attributes.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class RedirectDocumentFilter extends DocumentFilter
{
	/**
	 * Not null-checked; a null controller fails on the first edit.
	 */
	DocumentController controller;

	public RedirectDocumentFilter(DocumentController controller)
	{
		this.controller = controller;
	}

	public void insertString(FilterBypass filterBypass, int offset,
			String text, AttributeSet attributeSet)
	throws BadLocationException
	{
		// Super is never called, so text changes only if the controller writes it through
		// filterBypass.
		controller.insertString(filterBypass,offset,text,attributeSet);
	}

	public void replace(FilterBypass filterBypass, int offset, int length,
			String text, AttributeSet attributeSet)
	throws BadLocationException
	{
		controller.replace(filterBypass,offset,length,text,attributeSet);
	}

	public void remove(FilterBypass filterBypass, int offset, int length)
	throws BadLocationException
	{
		controller.remove(filterBypass,offset,length);
	}


}
