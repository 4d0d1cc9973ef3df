/*
 * Sends every insert, replace and remove that reaches this document filter to one
 * DocumentController, along with the FilterBypass. No method calls the superclass, so the text
 * changes only if the controller writes through that bypass.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class RedirectDocumentFilter extends DocumentFilter
{
	/**
	 * Receives every edit. It must be non-null, or each filter call throws NullPointerException.
	 */
	DocumentController controller;
	
	public RedirectDocumentFilter(DocumentController controller)
	{
		this.controller = controller;
	}

    /**
     *
     * @see javax.swing.text.DocumentFilter#insertString(javax.swing.text.DocumentFilter.FilterBypass, int, java.lang.String, javax.swing.text.AttributeSet)
     */
    public void insertString( FilterBypass fb, int offset, String text, AttributeSet attr )
        throws BadLocationException
    {
		controller.insertString(fb, offset, text, attr);
    }

    /**
     *
     * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
     */
    public void replace( FilterBypass fb, int offset, int length, String text, AttributeSet attr )
        throws BadLocationException
    {
		controller.replace(fb, offset, length, text, attr);
    }
	
	/**
	 * Remove needs its own override too, because DocumentFilter's default would delete the text
	 * directly and skip the controller.
	 */
	public void remove( FilterBypass fb, int offset, int length )
		throws BadLocationException
	{
		controller.remove(fb, offset, length);
	}
}
