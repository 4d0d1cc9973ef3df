/*
 * Limits a text document to e-mail-shaped input. Each replace builds the text the edit would
 * produce and checks it, then forwards either the given text or an empty string, through next when
 * set or else through the bypass. A paste that replaces the whole content must be a complete valid
 * address of five to maxSize characters.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import pt.opensoft.field.SimpleEmailField;
import pt.opensoft.util.StringUtil;

public class EmailDocumentFilter extends DocumentFilter {

/**
 * When this is non-null, every replace outcome is handed to it instead of being written through
 * fb.
 */
DocumentFilter next = null;
	
	private int maxSize = 0;
	

	// filter operations
	// --------------------------------------------------------------------
	public EmailDocumentFilter(int maxSize) {
		this(null,maxSize);
	}
	
	public EmailDocumentFilter(DocumentFilter next, int maxSize) { // must pass the filter to fallback to (if any)
		this.next = next;
		this.maxSize = maxSize;
	}

	/**
	 * Deletions skip validation and never reach next.
	 */
	public void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException {
			fb.remove(offset, length);
	}

	
	public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attributeSet) throws BadLocationException {
		
		boolean erro = false;
		int MIN_SIZE = 5;
		
		String strDocument = fb.getDocument().getText(0, fb.getDocument().getLength()); 
		String strSelect = fb.getDocument().getText(offset, length);
		
		// This also holds for an empty document, where both strings are empty, so a first
		// multi-character paste must already be a full address.
		if (text.length()>1 && strDocument.equals(strSelect)) {
			// whole content replaced (e.g. paste): the new text must be a complete valid e-mail
			if(!SimpleEmailField.validate(text) || text.length()>maxSize ||
					text.length()<MIN_SIZE) {
				if (next==null) {
					fb.replace(offset, length, "", attributeSet);
				} else {
					next.replace(fb, offset, length, "", attributeSet);
				}
				return;
			}
		}
		
		if (!StringUtil.isEmpty(text)) {
			
			char[] chars = text.toCharArray();
			if (offset==0 && (chars[0]=='@' || chars[0]=='.') ) {
				erro = true;
			}
			
			strDocument = fb.getDocument().getText(0, fb.getDocument().getLength()); 
			strSelect = fb.getDocument().getText(offset, length);
			
			for (int i=0;i<chars.length;i++) {
				// A '@' is refused when the document already has one that this edit does not
				// overwrite.
				if (chars[i]=='@' && strDocument.indexOf('@')!=-1 && strSelect.indexOf('@')==-1) {
					erro = true;
				}
			}
			
			// For example, document "ab@c" with offset 2, length 1 and text "x" gives "abxc".
			String strFinal = strDocument.substring(0, offset) + text + strDocument.substring(offset + length, strDocument.length());
			strFinal = strFinal.trim();	
			if (strFinal.length()>maxSize) {
				erro = true;
			}
			if (!validateEmailInsertion(strFinal)) {
				erro = true;
			}
				
		}
		
			
		// On error the selection is still replaced by an empty string, so a rejected edit also
		// deletes the selected text.
		if (!erro) {			
			if (next==null) {
				fb.replace(offset, length, text, attributeSet);	
			} else {				
				next.replace(fb, offset, length, text, attributeSet);
			}			
		} else {			
			if (next==null) {
				fb.replace(offset, length, "", attributeSet);
			} else {				
				next.replace(fb, offset, length, "", attributeSet);
			}
		}
	}
	
	
	private boolean validateEmailInsertion(String email) {
		
		
		if(email.indexOf('@')==0)
			return false;
		if(email.indexOf('.')==0) 
			return false;
		
		if(email.indexOf('@')!=-1 && email.length()>email.indexOf("@")+1
				&& email.charAt(email.indexOf("@")+1)=='.')
			return false;
		// A '@' at index 0 already returned false above, so indexOf minus one is at least 0 here.
		if(email.indexOf('@')!=-1 && email.charAt(email.indexOf("@")-1)=='.')
			return false;
		// Equal first and last positions mean there is at most one '@'.
		return email.indexOf('@')==email.lastIndexOf('@');	
		
	}
	
}
