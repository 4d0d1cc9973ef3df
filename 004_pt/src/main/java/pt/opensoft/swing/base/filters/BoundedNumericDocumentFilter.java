/*
 * Keeps a text document limited to decimal digits whose numeric value stays within a fixed bound.
 * Inserts and replacements containing any non-digit are silently dropped. Accepted edits are
 * applied first, through the chained filter if one was given. If the result then parses above the
 * bound, the previous full text is put back. Removals use DocumentFilter's inherited pass-through.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class BoundedNumericDocumentFilter extends DocumentFilter {
  DocumentFilter next;
  /**
   * Inclusive limit: a value equal to it is kept.
   */
  long  boundingValue;


  public BoundedNumericDocumentFilter(long bound){
    this(null, bound);
  }

  public BoundedNumericDocumentFilter(DocumentFilter next,long bound){
    this.next = next;
    boundingValue = bound;
  }

  public void insertString(DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attributeSet) throws BadLocationException {
    int size = fb.getDocument().getLength();
    // Snapshot taken before the edit so it can be restored whole. The restore goes through the
    // bypass, so it is not filtered again.
    String previous = fb.getDocument().getText(0,size);
    boolean valid = true;
    char[] strCh = text.toCharArray();

    for( int i = 0; i < strCh.length; i++ ) {
      char c = strCh[i];
      if( !Character.isDigit(c) ) {
        valid = false;
        break;
      }
    }
    if( valid ){
      if( next == null ){
        fb.insertString(offset,text,attributeSet);
      } else {
        next.insertString(fb,offset,text,attributeSet);
      }
      size = fb.getDocument().getLength();
      String present = fb.getDocument().getText(0,size);
      // For example, with bound 100 and text "99", inserting "9" yields 999 > 100, so "99" is
      // restored.
      if(Long.parseLong(present) > boundingValue) {
        fb.replace(0,size,previous,attributeSet);
      }
    }
  }

  public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attributeSet) throws BadLocationException {
    int size = fb.getDocument().getLength();
    String previous = fb.getDocument().getText(0,size);
    boolean valid = true;
    char[] strCh = text.toCharArray();

    for( int i = 0; i < strCh.length; i++ ) {
      char c = strCh[i];
      if( !Character.isDigit(c) ) {
        valid = false;
        break;
      }
    }
    if( valid ){
      if( next == null ){
        fb.replace(offset,length,text,attributeSet);
      } else {
        next.replace(fb,offset,length,text,attributeSet);
      }
      size = fb.getDocument().getLength();
      String present = fb.getDocument().getText(0,size);
      // Here an empty result is accepted, as when replacing all text with "".
      if(present.equals("") == false && Long.parseLong(present) > boundingValue) {
        fb.replace(0,size,previous,attributeSet);
      }
    }
  }


}
