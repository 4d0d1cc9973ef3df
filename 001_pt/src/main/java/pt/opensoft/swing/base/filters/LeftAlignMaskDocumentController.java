/*
 * Keeps a digits-only value in pureContent and shows it over a fixed mask, where each '#' is a
 * slot for one digit and any other mask character is shown as it is. Edits reaching the document
 * filter use display offsets. They are mapped to data indices, applied to pureContent, and then
 * refreshContent rebuilds and writes the whole display text. Caret moves reaching the navigation
 * filter are adjusted so the caret skips literal mask characters. Both filters are built in the
 * constructor around this controller.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

public class LeftAlignMaskDocumentController implements DocumentController {

	char[] mask;
	
	/**
	 * Read by mask position in refreshContent, so it needs an entry at every '#' index that can be
	 * left unfilled.
	 */
	char[] placeholders; 		// filler characters for not-yet-set characters in mask/content
	
	protected int size; 		// user-defined maximum size

	protected StringBuffer content = new StringBuffer(); 			// in-between mask content (i.e. n* mask + n* data chars)

	protected StringBuffer pureContent = new StringBuffer(); 	// pure data content (i.e. n* data chars)

	protected JTextComponent component;
	
	RedirectDocumentFilter documentFilter;
	
	RedirectNavigationFilter navigationFilter;

	
	public LeftAlignMaskDocumentController(String mask,String placeholders, JTextComponent component, int size) {
		this.mask = mask.toCharArray();
		this.placeholders = placeholders.toCharArray();
		this.component = component;
		this.size = size;
		documentFilter = new RedirectDocumentFilter(this);
		navigationFilter = new RedirectNavigationFilter(this);
	}

	public DocumentFilter getDocumentFilter() {
		return documentFilter;
	}

	public NavigationFilter getNavigationFilter() {
		return navigationFilter;
	}

	public String getPureContent() {
		return pureContent.toString();
	}
	
	/**
	 * Both selection ends become data indices and the end is clamped to the data length; for mask
	 * "##/##" and data "123", selection 1..4 maps to 1..3 and gives "23".
	 */
	public String getPureContent(int selectionStart ,int selectionEnd) {
			int startPos = m2cpos(selectionStart);
			int endPos = m2cpos(selectionEnd);
			endPos = endPos < pureContent.length() ? endPos : pureContent.length(); 
			if (endPos > startPos) {
				return pureContent.substring(startPos, endPos);
			} else {
				return "";
			}
		}

	public void setPureContent(String pureText) {
		component.setText(pureText);
	}
	
	public void setSize(int sz) {
		size = sz;
	}
	
	public int getSize() {
		return size;
	}

	// Position conversion facilities
	// ----------------------------------------------------------------

	protected int m2cpos(int mpos) {
		// Counts the '#' slots before display position mpos; for "##/##", position 3 gives 2.
		int i = 0;
		int cpos = 0;
		while (i < mpos) {
			if (mask[i++] == '#')
				cpos++;
		}
		return cpos;
	}

	/**
	 * Returns the display position just after the cpos-th slot, capped at the mask length; for
	 * "##/##", cpos 2 gives 2 and cpos 3 gives 4.
	 */
	protected int c2mpos(int cpos) {
		int mpos = 0;
		int i = 0;
		while (i < cpos && mpos < mask.length) {
			if (mask[mpos++] == '#')
				i++;
		}
		return mpos;
	}

	public  void insertString(DocumentFilter.FilterBypass filterBypass, int offset, String str, AttributeSet attributes)throws BadLocationException {
		component.setForeground(UIManager.getColor("TextField.color"));
		// An insertion that would push the data past size is dropped whole, not truncated; a
		// single non-digit also drops all of it.
		if (pureContent.length() + str.length() > size) {
			return;
		}
		
		char[] strCh = str.toCharArray();
		boolean legal=true;
		for (int i = 0; i < strCh.length; i++) {
			char c = strCh[i];
			if (!Character.isDigit(c)) {
				legal=false;
				break;
			}
		}

		if (legal) {
			int mpos;
			int cpos;
			mpos = offset;
			cpos = m2cpos(mpos);
			// An offset in the unfilled placeholder area maps past the data end, so the digits are
			// appended and no gaps are left.
			if (cpos >= pureContent.length()) {
				cpos = pureContent .length();
				pureContent.append(str);
			} else {
				pureContent.insert(cpos, str);
			}
			refreshContent(filterBypass);
			// The caret lands after the first inserted digit: for "##/##" with data "12",
			// inserting "3" at offset 3 gives "123" and caret c2mpos(3) = 4.
			component.setCaretPosition(c2mpos(cpos + 1));
		}
	}//end insert
	
	public  void replace(DocumentFilter.FilterBypass filterBypass, int offset, int length, String str, AttributeSet attributes) throws BadLocationException {
		// If the insertion is rejected, the removal has already happened and stays.
		remove(filterBypass, offset, length);
		insertString(filterBypass, offset, str, attributes);
	}

	public  void remove(DocumentFilter.FilterBypass filterBypass, int pos0, int len) throws BadLocationException {
		
		int cpos0 = m2cpos(pos0);
		int cpos1 = m2cpos(pos0 + len);
		// A non-empty range over literals only, such as the '/' at 2..3 in "##/##", still deletes
		// the data digit that follows it.
		if(len>0&&cpos0==cpos1){
			cpos1++;
		}

		if(cpos0>0&&(cpos0>pureContent.length())){
			cpos0=pureContent.length();
		}
		if( cpos1 > 0 && cpos1 > pureContent.length()) {
			cpos1 = pureContent.length();
		}
		pureContent.delete(cpos0,cpos1);
		refreshContent(filterBypass);
		component.setCaretPosition(c2mpos(cpos0));
	}

	public void refreshContent(DocumentFilter.FilterBypass filterBypass) {
		
		char[] pureChars = pureContent.toString().toCharArray();
		int maskPos = 0;
		int contentPos = 0;
		content = new StringBuffer();
		while (maskPos<mask.length) {
			if (mask[maskPos] == '#') {
				if (contentPos < pureChars.length) {
					content.append(pureChars[contentPos++]);
				} else {
					content.append(placeholders[maskPos]);
				}
			} else {
				content.append(mask[maskPos]);
			}
			maskPos++;
		}
		try {
			// The bypass replaces the whole document without passing through this filter again; a
			// BadLocationException is only printed.
			filterBypass.replace(0, filterBypass.getDocument().getLength(), content.toString(), null);
		} catch (BadLocationException e) {				
			e.printStackTrace();
		}
	}

	/**
	 * Last dot handled by setDot, compared with the new dot to tell a leftward move from a
	 * rightward one.
	 */
	private int previousDot=0; 
	public  void setDot(
		NavigationFilter.FilterBypass filterBypass, int dot, Position.Bias bias) {

		// Once content is built it has one character per mask character, so this index is dot-1,
		// the character left of the caret; the caret is moved only when that character is a
		// literal.
		if (dot!=0 && mask[mask.length-(content.length()-dot)-1]!='#') {
			if(dot>0){
				if(dot<=previousDot)
				{
					// moving left: keep stepping back past mask characters
					previousDot=dot;
					setDot(filterBypass, dot-1, bias);
				}
				else {
					previousDot=dot;
					// Moving right onto a literal: if a slot follows, the caret skips one more, so
					// in "##/##" a move to 3 ends at 4; otherwise it steps back.
					if (dot<content.length() && mask[mask.length-(content.length()-dot)]=='#') {
						filterBypass.setDot(dot+1, bias);
					}
					else{
						setDot(filterBypass, dot-1, bias);
					}
				}
			}
			else{
				filterBypass.setDot(0, bias);
			}
		}
		else {
			previousDot = dot;
			filterBypass.setDot(dot, bias);
		}
	}

	public void moveDot(NavigationFilter.FilterBypass filterBypass, 
		int dot, Position.Bias bias) {
		// Selection extension is passed through unchanged.
		filterBypass.moveDot(dot, bias);
	}

	@Override
	public void setAutomaticFocusTransferEnabled(boolean isAutomaticFocusTransferEnabled) {
		documentFilter.setAutomaticFocusTransferEnabled(isAutomaticFocusTransferEnabled);
	}

}//end class
