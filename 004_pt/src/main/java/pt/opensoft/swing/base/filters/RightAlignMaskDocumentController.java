/*
 * Keeps a numeric field's digits in a plain buffer and draws them right-aligned into a fixed mask,
 * so typing fills the field from its right end. The document and navigation filters built in the
 * constructor are given this controller. Each insert, replace or remove turns the document offset
 * into a digit index by counting from the right, edits pureContent, then has refreshContent
 * rebuild content and replace the whole document text. The caret is put back at the same distance
 * from the end, and setDot steps it over mask literals. An optional prefix, switched on and off by
 * a trigger string, is shown before the masked digits.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

import pt.opensoft.logging.Logger;

public class RightAlignMaskDocumentController implements DocumentController
{
	/**
	 * '#' marks a digit slot; any other character is a literal, shown only while digits still
	 * reach its position.
	 */
	char[] mask;
	/**
	 * Used where no digit reaches, matched to the mask by distance from the right end, not from
	 * the start.
	 */
	char[] placeholders;
	String emptyChars;
	/**
	 * Most digits pureContent may hold; an insert that would pass it is dropped whole.
	 */
	int size;
	/**
	 * Text shown in the document, with mask literals, placeholders and the prefix when it is
	 * active.
	 */
	StringBuffer content = new StringBuffer();
	StringBuffer pureContent = new StringBuffer();
	JTextComponent component;
	boolean acceptsleadingzeros;
	/**
	 * Zero or below turns the upper limit off.
	 */
	long maxNumber;
	boolean prefixActive;
	String trigger;
	String prefix = null;

	RedirectDocumentFilter documentFilter;
	RedirectNavigationFilter navigationFilter;

	public RightAlignMaskDocumentController(String mask, String placeholders, String emptyChars, JTextComponent component, int size, boolean acceptsleadingzeros)
	{
		this.mask = mask.toCharArray();
		this.placeholders = placeholders.toCharArray();
		this.emptyChars = emptyChars;
		this.component = component;
		this.size = size;
		documentFilter = new RedirectDocumentFilter(this);
		navigationFilter = new RedirectNavigationFilter(this);
		this.acceptsleadingzeros = acceptsleadingzeros;
	}

	public void setMaxNumber(long max)
	{
		this.maxNumber = max;
	}

	public void allowPrefix(String trigger, String prefix, boolean active)
	{
		this.trigger = trigger;
		this.prefix = prefix;
		prefixActive = active;
	}

	public boolean hasPrefix()
	{
		return prefix != null;
	}

	public int prefixSize()
	{
		return hasPrefix() ? prefix.length() : 0;
	}

	public DocumentFilter getDocumentFilter()
	{
		return documentFilter;
	}

	public NavigationFilter getNavigationFilter()
	{
		return navigationFilter;
	}

	public String getPureContent()
	{
		return (prefix != null && prefixActive && pureContent.length() > 0 ? prefix : "")+pureContent.toString();
	}

	/**
	 * Maps both selection ends to digit indices the same way insertString does; the prefix is
	 * added only when the slice starts at the first digit.
	 */
	public String getPureContent(int selectionStart, int selectionEnd)
	{
		int impStart = (content.length()-selectionStart);
		impStart = (impStart < 0) ? 0 : impStart;

		int impEnd = (content.length()-selectionEnd);
		impEnd = (impEnd < 0) ? 0 : impEnd;


		int icpStart = im2cpos(impStart);
		int icpEnd = im2cpos(impEnd);

		int pStart = (pureContent.length()-icpStart);
		pStart = (pStart < 0) ? 0 : pStart;

		int pEnd = (pureContent.length()-icpEnd);
		pEnd = (pEnd < 0) ? 0 : pEnd;
		if(pEnd > pStart && pureContent.length() > 0)
		{
			pEnd = pEnd < pureContent.length() ? pEnd : pureContent.length();
			return (prefix != null && pStart == 0 && prefixActive ? prefix : "")+pureContent.substring(pStart,pEnd);
		}
		else
		{
			return "";
		}

	}

	public void setPureContent(String text)
	{
		component.setText(text);
	}

	public void setSize(int newSize)
	{
		size = newSize;
	}

	// Counts the digit slots ('#') among the last impos positions of the mask
	private int im2cpos(int impos)
	{
		int icpos  = 0;
		// Example: with mask "###.###" and impos 4, the loop looks at ".###" and returns 3.
		for(int i = mask.length-1; i >= 0 && (mask.length-i <= impos); i--)
		{
			if(mask[i] == '#')
			{
				icpos++;
			}
		}

		return icpos;
	}

	public void insertString(DocumentFilter.FilterBypass filterBypass, int offset,String text, AttributeSet attributeSet)
	throws BadLocationException
	{
		if(prefix != null)
		{
			// The trigger alone switches the prefix on or off when there are digits, and is not
			// inserted itself.
			if(trigger.equals(text) && pureContent.length() > 0)
			{
				prefixActive = !prefixActive;
				refreshContent(filterBypass);
				component.setCaretPosition(offset + (offset != 0 ? (prefixActive ? 1 : -1 ) : 0) );

				return;
			}
			else if(trigger.equals(text))
			{
				prefixActive = false;
			}
			else if(text != null && text.indexOf(trigger) == 0)
			{
				text = text.substring(trigger.length(), text.length());
			}
		}

		// The limit counts the whole inserted text, so a paste that would overflow adds nothing.
		if(text == null || pureContent.length()+text.length() > size)
		{
			return;
		}

		char[] strCh = text.toCharArray();
		boolean valid = true;
		for(int j = 0; j<strCh.length; j++)
		{
			char c = strCh[j];
			if(!Character.isDigit(c))
			{
				valid = false;
				break;
			}
		}

		if(valid)
		{
			// Example: mask "###.###", content length 7, pureContent "1234", offset 3: impos 4,
			// icpos 3, cpos 1, so "5" gives "15234", and the caret goes back 4 places from the
			// end.
			int mpos = offset;
			int impos = (content.length()-mpos);
			impos = (impos < 0) ? 0 : impos;
			int icpos = im2cpos(impos);

			int cpos = (pureContent.length()-icpos);
			cpos = (cpos < 0) ? 0 : cpos;

			String previous = pureContent.toString();
			pureContent.insert(cpos,text);
			// A number above maxNumber restores the digits from before this insert.
			if(maxNumber > 0 && pureContent.length()>0 && Long.parseLong(pureContent.toString()) > maxNumber)
			{
				pureContent = new StringBuffer(previous);
			}
			refreshContent(filterBypass);
			component.setCaretPosition((content.length()-impos));
		}

	}

	public void replace(DocumentFilter.FilterBypass filterBypass, int offset, int length, String text, AttributeSet attributeSet)
	throws BadLocationException
	{
		boolean oldPrefix = prefixActive;
		remove(filterBypass, offset, length);
		// On an emptied field, a pasted text decides the prefix by whether it starts with it;
		// otherwise the state from before remove, which may have cleared it, is put back.
		if(pureContent.length()==0 && text != null && prefix != null && !text.equals(prefix))
		{
			if(text.indexOf(prefix) == 0)
					prefixActive = true;
				else
					prefixActive = false;
		}
		else
				prefixActive = oldPrefix;
		insertString(filterBypass, offset+length, text, attributeSet);
	}

	public void remove(DocumentFilter.FilterBypass filterBypass, int pos0, int len)
	throws BadLocationException
	{
		int ipos0 = (content.length()-pos0);
		int ipos1 = (content.length()-(pos0+len));
		int icpos0 = im2cpos(ipos0);
		int icpos1 = im2cpos(ipos1);
		int cpos0 = (pureContent.length()-icpos0);
		int cpos1 = (pureContent.length()-icpos1);

		cpos0 = (cpos0 < 0) ? 0 : cpos0;
		cpos1 = (cpos1 < 0) ? 0 : cpos1;

		// Deleting only a literal maps both ends to one index, so the digit just after it is
		// removed and the caret moves one place further right.
		if(len > 0 && cpos0 == cpos1)
		{
			cpos1++;
			ipos1--;
			ipos1 = ipos1 < 0 ? 0 : ipos1;
		}

		pureContent.delete(cpos0,cpos1);
		if(pureContent.length() == 0)
			prefixActive = false;
		refreshContent(filterBypass);
		int r = (content.length()-ipos1) < 0 ? 0 : (content.length()-ipos1);
		component.setCaretPosition(r);
	}

	public void refreshContent(DocumentFilter.FilterBypass filterBypass)
	{
		Logger logger = Logger.getDefault().getWrapper();
		// Parsing and reprinting drops leading zeros, e.g. "007" becomes "7"; if parsing fails,
		// the digits are cleared and the error logged.
		if(!acceptsleadingzeros)
		{
			try
			{
				if(pureContent.length() > 0)
				{
					long number = Long.parseLong(pureContent.toString());
					pureContent = new StringBuffer(Long.toString(number));
				}
			}
			catch(NumberFormatException e)
			{
				pureContent = new StringBuffer("");

				logger.error(e.getMessage(), e);
			}
		}
		char[] pureChars = pureContent.toString().toCharArray();

		if(pureChars.length == 0)
		{
			content = new StringBuffer(emptyChars);
		}
		else
		{
			int purePos = pureChars.length-1;
			int maskPos = mask.length-1;
			int plhlPos = placeholders.length-1;
			content = new StringBuffer();
			// Walks the mask from the right, putting digits into '#' slots and copying literals
			// until the digits run out, then placeholders.
			while(maskPos >= 0)
			{
				if(purePos >= 0)
				{
					if(mask[maskPos] == '#')
					{
						content.insert(0,pureChars[purePos--]);
					}
					else
						content.insert(0,mask[maskPos]);
				}
				else
				{
					if(plhlPos >= 0)
						content.insert(0,placeholders[plhlPos]);
				}
				maskPos--;
				plhlPos--;
			}
		}

		if(prefix != null)
		{
			if(prefixActive)
				content.insert(0,prefix);
		}

		try
		{
			// The bypass changes the document without calling the filters again, so this rebuild
			// is not filtered once more.
			filterBypass.replace(0,filterBypass.getDocument().getLength(),content.toString(),null);
		}
		catch(BadLocationException e)
		{
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Last caret position set, used to tell whether the caret is moving left or right.
	 */
	private int previousDot=0;

	public void setDot(NavigationFilter.FilterBypass filterBypass, int dot, Position.Bias bias)
	{
		// The index is the mask character just left of the new dot; a literal there means the
		// caret must step off it.
		if(dot != 0 && mask.length-(content.length()-dot)-1 >= 0 && mask[mask.length-(content.length()-dot)-1] != '#')
		{
			if(dot > 0)
			{
				// Moving left or staying put keeps stepping left until a digit slot is reached.
				if(dot <= previousDot)
				{
					previousDot = dot;
					setDot(filterBypass, dot-1,bias);
				}
				else
				{
					previousDot = dot;
					// Moving right jumps over the literal when a digit slot follows it; otherwise
					// the caret steps back.
					if(dot < content.length() && mask[mask.length-(content.length()-dot)] == '#')
						filterBypass.setDot(dot+1,bias);
					else
						setDot(filterBypass, dot-1,bias);
				}
			}
			else
				filterBypass.setDot(0, bias);
		}
		else
		{
			previousDot = dot;
			filterBypass.setDot(dot,bias);
		}
	}

	public void moveDot(NavigationFilter.FilterBypass filterBypass, int dot, Position.Bias bias)
	{
		filterBypass.moveDot(dot,bias);

	}
}
