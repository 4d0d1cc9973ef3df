/*
 * Restricts a text field to a fraction written as numerator, '/', denominator, using digits and at
 * most one slash. replace checks each edit as partial input against the total length limit. When
 * an edit fails, it deletes the selected text and inserts nothing. A replacement of two or more
 * characters over the whole text is run through simplificaQuota instead. The static validators
 * check a finished fraction against per-part digit limits and need no instance. Accepted edits go
 * to the next filter when one is given, otherwise straight to the bypass.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import pt.opensoft.util.StringUtil;

public class QuotaParteDocumentFilter extends DocumentFilter {

DocumentFilter next = null;
	
	/**
	 * Limit on the whole trimmed text; the two part sizes are used only when a whole-text
	 * replacement is simplified.
	 */
	private int qpMaxSize = 0;
	private int numerador = 0;
	private int denominador = 0;
	

	// filter operations
	// --------------------------------------------------------------------
	 
	public QuotaParteDocumentFilter(int qpMaxSize, int numeradorSize, int denominadorSize) {
		this(null,qpMaxSize, numeradorSize, denominadorSize);
	}
	
	public QuotaParteDocumentFilter(DocumentFilter next, int qpMaxSize, int numeradorSize, int denominadorSize) { // must pass the filter to fallback to (if any)
		this.next = next;
		this.qpMaxSize = qpMaxSize;
		this.numerador = numeradorSize;
		this.denominador = denominadorSize;
	}

	/**
	 * Deletions are never checked, so removing the slash or the first digit can leave text the
	 * insertion rules would refuse.
	 */
	public void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException {
			fb.remove(offset, length);
	}

	
	public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attributeSet) throws BadLocationException {
		
		boolean erro = false;
		
		
		String strDocument = fb.getDocument().getText(0, fb.getDocument().getLength()); 
		String strSelect = fb.getDocument().getText(offset, length);
		
		// This is also true for an empty document at offset 0, so pasting two or more characters
		// into an empty field takes this path; the selection is replaced by whatever
		// simplificaQuota returns, which may be "" or null.
		if (text != null && text.length()>1 && strDocument.equals(strSelect)) {
			// whole content replaced (e.g. paste): store the simplified quota
			String novaQP = simplificaQuota(text, numerador , denominador);
			if (next==null) {
				fb.replace(offset, length, novaQP, attributeSet);
			} else {
				next.replace(fb, offset, length, novaQP, attributeSet);
			}
			return;
		}
		
		
		// Null or empty text, a plain deletion of the selection, skips every check.
		if (!StringUtil.isEmpty(text)) {
			
			char[] chars = text.toCharArray();
			// A leading '/' or '0' is refused only when it is inserted at offset 0.
			if (offset==0 && (chars[0]=='/' || chars[0]=='0') ) {
				erro = true;
			}
			
			strDocument = fb.getDocument().getText(0, fb.getDocument().getLength()); 
			strSelect = fb.getDocument().getText(offset, length);
			
			for (int i=0;i<chars.length;i++) {
				// A second slash is refused unless the replaced selection holds the existing one.
				if (chars[i]=='/' && strDocument.indexOf('/')!=-1 && strSelect.indexOf('/')==-1) {
					erro = true;
				}
				if(!(chars[i] == '/') && !Character.isDigit(chars[i])) {
					erro = true;
				}
			}
			
			
			// Checks the text as it would read after the edit, trimmed; typing "4" after "3/"
			// checks "3/4".
			String strFinal = strDocument.substring(0, offset) + text + strDocument.substring(offset + length, strDocument.length());
			strFinal = strFinal.trim();	
			if (strFinal.length()>qpMaxSize) {
				erro = true;
			}
			if (!validateQuotaParteInsertion(strFinal)) {
				erro = true;
			}
				
		}
		
			
		if (!erro) {			
			if (next==null) {
				fb.replace(offset, length, text, attributeSet);	
			} else {				
				next.replace(fb, offset, length, text, attributeSet);
			}			
		} else {			
			// On error the selection is still removed, replaced by nothing.
			if (next==null) {
				fb.replace(offset, length, "", attributeSet);
			} else {				
				next.replace(fb, offset, length, "", attributeSet);
			}
		}
	}
	
	public static boolean isDenominatorValid(String quota, int denominador) {
		// Needs a slash that is not last, a denominator of at most denominador digits (-1 allows
		// any length), and a denominator not starting with '0'; "3/40" passes with limit 2.
		return quota.indexOf('/')!=-1 && quota.indexOf('/')!=quota.length()-1 && (denominador==-1 || quota.substring(quota.indexOf('/')+1).length()<=denominador) && quota.charAt(quota.indexOf('/')+1)!='0';

	}
	
	public static boolean isNumeratorValid(String quota, int numerador) {
		// The slash index equals the numerator length; text without a slash passes both slash
		// tests because indexOf gives -1.
		return quota.indexOf('/')!=0 && (numerador==-1 || quota.indexOf('/')<=numerador) && quota.charAt(0)!='0';
	}
	
	private static boolean validateQuotaParteInsertion(String quota) {
		// Accepts partial input: "12/" passes, the numerator must parse as a long, a non-empty
		// denominator must parse and not start with '0', and only one slash may appear.
		if(quota.indexOf('/')==0) return false; 
		
		String n = quota.indexOf('/')==-1 ? quota : quota.substring(0, quota.indexOf('/'));
		try{
			Long.parseLong(n);
		}catch (NumberFormatException nfe) {
			return false;
		}
		
		
		
		if (quota.indexOf('/')!=-1 && quota.indexOf('/')!=quota.length()-1) {
			String d =  quota.substring(quota.indexOf('/')+1);
			try{ 
				Long.parseLong(d); 
				}
			catch (NumberFormatException nfe) {
				return false;
			}
			if (d.charAt(0)=='0') { 
				return false;
			}
		}
		return quota.indexOf('/')==quota.lastIndexOf('/');
	}
	
	public static boolean validateQuotaParte(String quota, int numerador, int denominador) {
		if (StringUtil.isEmpty(quota)) {
			return false;
		}
		// Unlike the part checks, a -1 limit here makes the whole fraction invalid.
		if (numerador == -1 || denominador == -1) {
			return false;
		}
		int contadorBarras = 0;
		if (isNumeratorValid(quota, numerador) && isDenominatorValid(quota, denominador)) {
			int num;
			int den;
			try {
				num = Integer.parseInt(quota.substring(0,quota.indexOf('/')));
				den = Integer.parseInt(quota.substring(quota.indexOf('/')+1));
			} catch (NumberFormatException e) {			
				return false;
			}
			// A numerator above the denominator fails, so "5/4" is rejected and "3/4" accepted; a
			// part that overflows int also fails.
			if (num > den) {
				return false;
			}
			for (int i = 0; i<quota.length(); i++) {
				if (quota.charAt(i)=='/') {
					contadorBarras++;
				}
			}
			if (contadorBarras == 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
		
	}
	
	public static String simplificaQuota(String quota, int numerador, int denominador) {
		if (StringUtil.isEmpty(quota)) {
			return "";
		}
		
		if (numerador == -1 || denominador == -1) {
			return "";
		}
		int contadorBarras = 0;
		if (isNumeratorValid(quota, numerador) && isDenominatorValid(quota, denominador)) {
			int num;
			int den;
			try {
				num = Integer.parseInt(quota.substring(0,quota.indexOf('/')));
				den = Integer.parseInt(quota.substring(quota.indexOf('/')+1));
			} catch (NumberFormatException e) {			
				return "";
			}
			if (num > den) {
				return "";
			}
			for (int i = 0; i<quota.length(); i++) {
				if (quota.charAt(i)=='/') {
					contadorBarras++;
				}
			}
			if (contadorBarras == 1) {
								
				// Only equal parts are reduced: "4/4" becomes "1/1", while other fractions such as
				// "2/4" come back unchanged.
				if (num == den && num > 1) {
					return "1/1";
				}
				
				return quota;
			} else {
				return "";
			}
		} else {
			// A failed part check gives null here, while the other failures give "".
			return null;
		}
		
	}

}
