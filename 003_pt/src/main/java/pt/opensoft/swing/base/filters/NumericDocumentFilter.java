package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * This takes a DocumentFilter and forces the values to be numeric.
 */
public class NumericDocumentFilter extends DocumentFilter
{
	/**
	 * Optional filter that receives accepted edits; when null, accepted edits go straight to the
	 * bypass.
	 */
	DocumentFilter next;
	
	public NumericDocumentFilter()
	{
		this(null);
	}
	
	public NumericDocumentFilter(DocumentFilter next)
	{
		this.next = next;
	}

    /**
     *
     * @see javax.swing.text.DocumentFilter#insertString(javax.swing.text.DocumentFilter.FilterBypass, int, java.lang.String, javax.swing.text.AttributeSet)
     */
    public void insertString( FilterBypass fb, int offset, String text, AttributeSet attr )
        throws BadLocationException
    {
		// A null text throws here, whereas replace treats null as empty.
		char[] chars = text.toCharArray();
		//Reject the text if any character is not a digit
		for (int index = 0; index < chars.length; index++)
		{
			if (!Character.isDigit(chars[index]))
			{
				// One non-digit drops the whole insertion silently, so nothing is partly inserted.
				return;
			}
		}
			
		if (next == null)
		{
			fb.insertString(offset, text, attr);
		}
		else
		{
			next.insertString(fb, offset, text, attr);
		}
    }

    /**
     *
     * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
     */
    public void replace( FilterBypass fb, int offset, int length, String text, AttributeSet attr )
        throws BadLocationException
    {
		// Null is treated as empty, so a pure deletion always passes the digit check.
		char[] chars = text == null ? new char[0] : text.toCharArray();
		//Reject the text if any character is not a digit
		for (int index = 0; index < chars.length; index++)
		{
			if (!Character.isDigit(chars[index]))
			{
				return;
			}
		}
			
		if (next == null)
		{
	        fb.replace(offset, length, text, attr);
		}
		else
		{
			next.replace(fb, offset, length, text, attr);
		}
    }
	
}
