/*
 * Filters edits to an e-mail address. replace works out the text an edit would produce and checks
 * it for size and for where '@' and '.' are placed. On any failure it still replaces the range,
 * but with "", so the selection is deleted and nothing is inserted. When a multi-character string
 * replaces text equal to the whole document, the edit is treated as a paste and checked with
 * SimpleEmailField.validate and length limits instead. An empty replacement skips all checks, and
 * removals go straight to the bypass.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import pt.opensoft.field.SimpleEmailField;
import pt.opensoft.util.StringUtil;

public class EmailDocumentFilter extends DocumentFilter{
  DocumentFilter next;

  public EmailDocumentFilter(int maxSize){
    this(null, maxSize);
  }

  public EmailDocumentFilter(DocumentFilter next, int maxSize){
    this.next = next;
    this.maxSize = maxSize;
  }

  /**
   * Maximum length of the trimmed address, set by both constructors.
   */
  private int maxSize = 0;

  public void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException {
    fb.remove(offset,length);
  }

  public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str, AttributeSet attrs) throws BadLocationException {
    boolean hasError = false;
    int minSize = 5;
    String originalText = fb.getDocument().getText(0,fb.getDocument().getLength());
    String selectedText = fb.getDocument().getText(offset,length);
    //Validates paste
    if(str.length() > 1 && originalText.equals(selectedText) && (!(SimpleEmailField.validate(str)) || str.length() > maxSize || str.length() < minSize)) {
      if(next == null) {
        fb.replace(offset,length,"",attrs);
      } else {
        next.replace(fb,offset,length,"",attrs);
      }
      return;
    } else if(!(StringUtil.isEmpty(str))) {
      // check email validity
      char[] strCh = str.toCharArray();
      if(offset == 0 && (strCh[0] == '@' || strCh[0] == '.')) {
        hasError = true;
      }

      originalText = fb.getDocument().getText(0,fb.getDocument().getLength());
      selectedText = fb.getDocument().getText(offset,length);
      for( int i = 0; i < strCh.length; i++ ) {
        char c = strCh[i];
        // Refuses a second '@' unless the existing '@' lies inside the replaced range. For
        // example, typing '@' at the end of "a@b" is refused.
        if(c == '@' && originalText.indexOf('@') != -1 && selectedText.indexOf('@') == -1) {
          hasError = true;
        }
      }
      // The address as it would read after the edit, trimmed so that outer spaces do not count
      // toward maxSize.
      String newText = originalText.substring(0,offset) + str + originalText.substring(offset + length, originalText.length());
      newText = newText.trim();
      if(newText.length() > maxSize ) {
        hasError = true;
      }
      if(!(validateEmailInsertion(newText))) {
        hasError = true;
      }
    }

    //If has errors does not insert string
    if(!hasError) {
      if(next == null) {
        fb.replace(offset,length,str,attrs);
      } else {
        next.replace(fb,offset,length,str,attrs);
      }
    } else {
      if(next == null) {
        fb.replace(offset,length,"",attrs);
      } else {
        next.replace(fb,offset,length,"",attrs);
      }
    }
  }

  /**
   * Fails when '@' or '.' starts the text, when '.' sits right before or after the first '@' (as
   * in "a.@b" or "a@.b"), or when there is more than one '@'. The first check keeps charAt(index -
   * 1) from going below zero.
   */
  private boolean validateEmailInsertion(String emailTmp) {
    // checks placement of @ and . and that there is at most one @
    if(emailTmp.indexOf('@') == 0) {
      return false;
    }
    if(emailTmp.indexOf('.') == 0) {
      return false;
    }
    if(emailTmp.indexOf('@') != -1 && emailTmp.length() > (emailTmp.indexOf("@") + 1) && emailTmp.charAt((emailTmp.indexOf("@") + 1)) == '.') {
      return false;
    }
    if(emailTmp.indexOf('@') != -1 && emailTmp.charAt((emailTmp.indexOf("@") - 1)) == '.') {
      return false;
    }
    if(emailTmp.indexOf('@') != emailTmp.lastIndexOf('@')) {
      return false;
    }
    return true;
  }

}
