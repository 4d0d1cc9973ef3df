/*
 * Keeps a digits-only value and renders it right-aligned into a mask for one text component,
 * acting as its document and navigation filter through the two redirect filters it creates. Each
 * insert, remove and replace edits pureContent at the digit index matching the document offset.
 * refreshContent then rebuilds content from the mask, placeholders and optional prefix, and
 * overwrites the whole document. Offsets are mapped by measuring the distance from the right end
 * and counting '#' cells, so content must mirror the document for the mapping to hold. setDot
 * keeps the caret off literal mask cells.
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
	 * '#' cells take digits; any other character is a literal, shown only while digits remain to
	 * its left.
	 */
	char[] mask;
	/**
	 * Aligned with the mask from the right; these fill the cells left of the leftmost digit.
	 */
	char[] placeholders;
	String emptyChars;
	/**
	 * This is the maximum number of digits; an insert that would exceed it is dropped whole.
	 */
	int size;
	StringBuffer content = new StringBuffer();
	StringBuffer pureContent = new StringBuffer();
	JTextComponent component;
	boolean acceptsleadingzeros;
	/**
	 * Values of 0 or less disable the cap.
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

	public void setMaxNumber( long number )
	{
		this.maxNumber = number;
	}

	public void allowPrefix(String trigger, String prefix, boolean active)
	{
		this.trigger = trigger;
		this.prefix = prefix;
		this.prefixActive = active;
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
		return (this.prefix != null && prefixActive && pureContent.length() > 0 ?  this.prefix : "") + pureContent.toString();
	}

	public String getPureContent(int start, int end)
	{
		// Both ends are mapped as in insertString. The prefix is added only when the range starts
		// at the first digit.
		int docStart = (content.length() - start) < 0 ? 0 : (content.length() - start);
		int docEnd = (content.length() - end) < 0 ? 0 : (content.length() - end);
		int purStart = im2cpos(docStart);
		int purEnd = im2cpos(docEnd);
		int fustart = (pureContent.length() - purStart) < 0 ? 0 : (pureContent.length() - purStart);
		int fuend = (pureContent.length() - purEnd) < 0 ? 0 : (pureContent.length() - purEnd);


		if(fuend>fustart && pureContent.length()>0)
		{
			int pos = fuend < pureContent.length() ? fuend : pureContent.length();
			return (this.prefix != null && fustart == 0 && prefixActive ?  this.prefix : "") + pureContent.substring(fustart, pos);
		}

		return "";
	}

	public void setPureContent(String text)
	{
		// This goes through the component, so the text reaches this filter's replace and is
		// checked like typed input.
		component.setText(text);
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	// Counts the mask digit positions ('#') in the last pos cells of the mask
	private int im2cpos(int pos)
	{
		int c = 0;
		// i walks from the right, and mask.length - i counts the cells visited. With mask "###.##"
		// and pos 3, the cells ".##" give 2.
		for (int i = mask.length-1; i >= 0 && ((mask.length-i) <= pos); i--)
		{
			if(mask[i]=='#')
				c++;
		}
		return c;
	}

    /**
     *
     * @see javax.swing.text.DocumentFilter#insertString(javax.swing.text.DocumentFilter.FilterBypass, int, java.lang.String, javax.swing.text.AttributeSet)
     */
    public void insertString( DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attr )
        throws BadLocationException
    {
		if(prefix != null)
		{
			// With digits present, typing the trigger toggles the prefix and shifts the caret by
			// one to follow the text, except at offset 0.
			if(trigger.equals(text) && pureContent.length() > 0)
			{
				prefixActive = ! prefixActive;
				refreshContent(fb);
				component.setCaretPosition(offset + (offset != 0 ? (this.prefixActive ? 1 : -1) : 0));
				return;
			}
			else if(trigger.equals(text))
			{
				// On an empty value, the trigger only switches the prefix off, then faces the
				// digit checks like any other text.
				this.prefixActive = false;
			}
			else if(text != null && text.indexOf(trigger) == 0)
			{
				text = text.substring(trigger.length(), text.length());
			}
		}

		if(text == null || this.pureContent.length() + text.length() > this.size)
			return;

		char[] chars = text.toCharArray();
		boolean allowText = true;
		for (int index = 0; index < chars.length; index++)
		{
			if (!Character.isDigit(chars[index]))
			{
				allowText = false;
				break;
			}
		}

		if (allowText)
		{
			// docOffset is the distance from the right end. In "123.45" under mask "###.##",
			// offset 3 gives docOffset 3; with two '#' cells to its right, the digit index is
			// 5-2=3, just before "45".
			int docOffset = (content.length() - offset) < 0 ? 0 : (content.length() - offset);
			offset = im2cpos(docOffset);
			offset = (pureContent.length() - offset) < 0 ? 0 : (pureContent.length() - offset);

			String previousValue = pureContent.toString();
			pureContent.insert(offset, text);

			//<= 0 indiferente... vamos dizer que sao invalidos, logo a -1 é suportado, mas como un valor invalido!!
			if(maxNumber>0 && pureContent.length()>0 && Long.parseLong(pureContent.toString())>maxNumber)
			{
				// Going over maxNumber restores the previous digits, but the content is still
				// redrawn.
				pureContent = new StringBuffer(previousValue);
			}

			refreshContent(fb);
			// Keeping the caret at the same distance from the right end leaves it just right of
			// the inserted digit.
			component.setCaretPosition(content.length() - docOffset);
		}
    }

    /**
     *
     * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
     */
    public void replace( DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attr )
        throws BadLocationException
    {
		// remove switches the prefix off when it empties the digits, so the state is saved and
		// restored unless the new text decides it.
		boolean st = prefixActive;
		remove(fb, offset, length);
		if(pureContent.length() == 0 && text != null && prefix != null && !text.equals(prefix))
		{
			if(text.indexOf(prefix) == 0)
				prefixActive = true;
			else
				prefixActive = false;
		}
		else
		{
			prefixActive = st;
		}
		insertString(fb, offset + length, text, attr);
    }
	
	public void remove( DocumentFilter.FilterBypass fb, int offset, int length )
		throws BadLocationException
	{
		int docStart = content.length() - offset;
		int docEnd = content.length() - (offset + length);

		int purStart = (pureContent.length() - im2cpos(docStart)) <0 ? 0 : (pureContent.length() - im2cpos(docStart));
		int purEnd = (pureContent.length() - im2cpos(docEnd)) <0 ? 0 : (pureContent.length() - im2cpos(docEnd));

		// Both ends map to the same index when only literal cells are removed. Deleting "." from
		// "123.45" (offset 3, length 1) gives index 3 for both, so digit '4' is deleted instead,
		// and docEnd drops to 1 for the caret.
		if(length>0 && purStart==purEnd)
		{
			purEnd++;
			docEnd--;
			docEnd = docEnd<0 ? 0 : docEnd;
		}

		pureContent.delete(purStart, purEnd);
		if(pureContent.length() == 0)
			prefixActive = false;

		refreshContent(fb);
		component.setCaretPosition(content.length() - docEnd <0 ? 0 : content.length() - docEnd);
	}

	public void refreshContent(DocumentFilter.FilterBypass bypass)
	{
		Logger log = Logger.getDefault().getWrapper();
		// A round trip through long strips leading zeros, so "007" becomes "7" and "000" becomes
		// "0". Digits that do not parse clear the value and are logged.
		if (!this.acceptsleadingzeros)
		{
			try
			{
				if (pureContent.length() > 0)
				{   //Para retirar os zeros á esquerda
					pureContent = new StringBuffer(Long.toString(Long.parseLong(pureContent.toString())));
				}
			}
			catch (NumberFormatException nfe)
			{
				pureContent = new StringBuffer("");
				log.error(nfe.getMessage(), nfe);
			}
		}

		char[] chars = pureContent.toString().toCharArray();

		if(chars.length == 0)
		{
			content = new StringBuffer(emptyChars);
		}
		else
		{
			content = new StringBuffer();
			int c = chars.length - 1;
			int m = mask.length - 1;
			int p = placeholders.length - 1;

			// Mask and placeholders are walked from the right together. While digits remain, '#'
			// cells take the next digit from the right and literals are copied. After that, the
			// placeholder at the same index is used, or nothing if placeholders is shorter. Digits
			// beyond the mask's '#' count are not shown.
			while(m >= 0)
			{
				if (c >= 0)
				{
					if (mask[m] == '#')
					{
						content.insert(0, chars[c]);
						c--;
					}
					else
					{
						content.insert(0, mask[m]);
					}
				}
				else if(p >= 0)
				{
					content.insert(0, placeholders[p]);
				}
				m--;
				p--;
			}
		}

		if(prefix != null && this.prefixActive)
		{
			content.insert(0, prefix);
		}

		try
		{
			// Writing through the bypass stores the rebuilt text without passing it back through
			// this filter.
			bypass.replace( 0, bypass.getDocument().getLength(), content.toString(), null );
		}
		catch (BadLocationException e)
		{
			log.error(e.getMessage(), e);
		}
	}


	/**
	 * This holds the last requested dot; comparing against it tells leftward moves from rightward
	 * ones.
	 */
	private int previousDot = 0;
    /**
     *
     * @see javax.swing.text.NavigationFilter#setDot(javax.swing.text.NavigationFilter.FilterBypass, int, javax.swing.text.Position.Bias)
     */
    public void setDot( NavigationFilter.FilterBypass fb, int dot, Position.Bias bias )
    {
		// The index is the mask cell just left of dot, and the branch runs when that cell is a
		// literal. Positions before the mask, such as inside the prefix, give a negative index and
		// are accepted as is.
		if(dot != 0 && mask.length - (content.length() - dot) - 1 >= 0 && mask[mask.length - (content.length() - dot) - 1] != '#')
		{
			if (dot > 0)
            {
				// Moving left steps back one cell at a time until the cell to the left is a '#'.
				if(dot <= previousDot)
				{
					this.previousDot = dot;
					setDot( fb, dot-1, bias );
				}
				else
				{
					this.previousDot = dot;
					// Moving right from 3 to 4 in "123.45" lands past the '.'. Since cell 4 is a
					// '#', the caret goes to 5.
					if(dot < content.length() && mask[mask.length - (content.length() - dot)] == '#')
					{
						fb.setDot( dot+1, bias );
					}
					else
					{
						setDot( fb, dot-1, bias );
					}
				}
            }
            else
            {
                fb.setDot( 0, bias );
            }
		}
		else
		{
			this.previousDot = dot;
			fb.setDot( dot, bias );
		}
    }

    /**
     *
     * @see javax.swing.text.NavigationFilter#moveDot(javax.swing.text.NavigationFilter.FilterBypass, int, javax.swing.text.Position.Bias)
     */
    public void moveDot( NavigationFilter.FilterBypass fb, int dot, Position.Bias bias )
    {
		// Extending a selection is passed through, with no adjustment for the mask.
		fb.moveDot(dot, bias);
    }


}
