/*
 * Keeps a digits-only value behind a fixed display mask in a text component, where each '#' in the
 * mask is a slot filled left to right by the typed digits. The redirect document filter hands
 * edits to insertString, replace and remove, which change the pure digit buffer and then call
 * refreshContent to rewrite the whole document as mask text. The redirect navigation filter hands
 * caret moves to setDot, which keeps the caret just after a digit slot. m2cpos and c2mpos
 * translate between offsets in the masked text and indexes in the digit buffer.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

import pt.opensoft.logging.Logger;

public class LeftAlignMaskDocumentController implements DocumentController{

  /**
   * '#' marks a digit slot; any other character is shown literally.
   */
  char[] mask;
  /**
   * Read by mask index, so it needs at least as many characters as the mask.
   */
  char[] placeholders;
  /**
   * Maximum number of digits held in pureContent.
   */
  int size;
  /**
   * Masked text last written to the document; after refreshContent its length equals the mask
   * length.
   */
  StringBuffer content = new StringBuffer();
  StringBuffer pureContent = new StringBuffer();
  JTextComponent component;
  RedirectDocumentFilter documentFilter;
  RedirectNavigationFilter navigationFilter;

  public LeftAlignMaskDocumentController(String mask,String placeholders,JTextComponent component,int size){
    this.mask = mask.toCharArray();
    this.placeholders = placeholders.toCharArray();
    this.component = component;
    this.size = size;
    this.documentFilter = new RedirectDocumentFilter(this);
    this.navigationFilter = new RedirectNavigationFilter(this);
  }

  public DocumentFilter getDocumentFilter(){
    return this.documentFilter;
  }

  public NavigationFilter getNavigationFilter(){
    return this.navigationFilter;
  }

  public String getPureContent(){
    return this.pureContent.toString();
  }

  /**
   * Selection offsets are mask offsets, so they are turned into digit indexes; a selection over
   * literal characters only gives an empty string.
   */
  public String getPureContent(int selectionStart,int selectionEnd) {
    int start = m2cpos(selectionStart);
    int end = m2cpos(selectionEnd);
    end = end < this.pureContent.length()?end:this.pureContent.length();

    if(end > start) {
      return this.pureContent.substring(start,end);
    }

    return "";
  }

  public void setPureContent(String pureContent){
    this.component.setText(pureContent);
  }

  public void setSize(int size){
    this.size = size;
  }

  /**
   * mask position to content position
   * mpos - mask position
   */
  private int m2cpos(int mpos) {
    int cpos = 0;
    
    // Counts the '#' slots before mpos; with mask "##/##", offset 3 gives 2.
    for(int i=0;i<mpos;i++) {
      if(mask[i] == '#') {
        cpos++;
      }
    }
    return cpos;
  }

  /**
   * content position to mask position
   * cpos - content position
   */
  private int c2mpos(int cpos) {
    int mpos = 0;
    int i = 0;
    // Stops just after the cpos-th '#', so with mask "##/##", cpos 3 gives 4; capped at the mask
    // length.
    while(i<cpos && mpos<mask.length) {
      if(mask[mpos] == '#') {
        i++;
      }
      mpos++;
    }
    return mpos;
  }

  public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attrs) throws BadLocationException {
    this.component.setForeground(UIManager.getColor("TextField.color"));
    // Rejects the whole insert when it would exceed size, with no partial insert.
    if(this.pureContent.length() + str.length() > this.size)
      return;
    char[] strCh = str.toCharArray();
    boolean valid = true;

    for( int i = 0; i < strCh.length; i++ ) {
      char c = strCh[i];
      if( !Character.isDigit(c) ) {
        valid = false;
        break;
      }
    }

    if( valid ) {
      int mpos = offset;
      int cpos = m2cpos(mpos);

      // Offsets past the last digit append, so digits stay packed to the left.
      if(cpos >= this.pureContent.length()) {
        cpos = this.pureContent.length();
        this.pureContent.append(str);
      } else {
        this.pureContent.insert(cpos,str);
      }
      this.refreshContent(fb);
      // Places the caret after the slot following the insert point.
      this.component.setCaretPosition(c2mpos(cpos+1));
    }
  }

  public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str, AttributeSet attrs) throws BadLocationException {
    // The caret set by remove is overwritten when insertString accepts the new text.
    this.remove(fb,offset,length);
    this.insertString(fb,offset,str,attrs);
  }

  public void remove(DocumentFilter.FilterBypass fb, int pos0, int len) throws BadLocationException {
    int cpos0 = m2cpos(pos0);
    int cpos1 = m2cpos(pos0 + len);

    // A range covering only literals, e.g. offset 2 length 1 on "##/##", is widened to delete the
    // next digit.
    if(len > 0 && cpos0 == cpos1) {
      cpos1++;
    }

    if(cpos0 > this.pureContent.length()) { 
      cpos0 = this.pureContent.length();
    }

    if(cpos1 > 0 && cpos1 > this.pureContent.length()) { 
      cpos1 = this.pureContent.length();
    }

    this.pureContent.delete(cpos0,cpos1);
    this.refreshContent(fb);
    this.component.setCaretPosition(c2mpos(cpos0));
  }

  public void refreshContent(DocumentFilter.FilterBypass fb) {
    Logger cl = Logger.getDefault().getWrapper();

    char[] pcChar = this.pureContent.toString().toCharArray();
    int j = 0;
    int i = 0;

    this.content = new StringBuffer();
    
    while(i<this.mask.length) {
      if(this.mask[i] == '#') {
        if(j < pcChar.length) {
          this.content.append(pcChar[j++]);
        } else {
          this.content.append(this.placeholders[i]);
        }
      } else {
        this.content.append(this.mask[i]);
      }
      i++;
    }

    try {
      // sets content
      fb.replace(0,fb.getDocument().getLength(),this.content.toString(),null);
    } catch( BadLocationException e ) {
      cl.error(e.getMessage(), e);
    }
  }

  /**
   * Last accepted caret offset, used by setDot to tell left moves from right moves.
   */
  private int previousDot = 0;

  public void setDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias){
    // When content matches the mask length this index is dot - 1, the mask character before the
    // caret.
    if(dot == 0 || this.mask[this.mask.length - (this.content.length() - dot) - 1] == '#') {
      this.previousDot = dot;
      fb.setDot(dot,bias);
    } else if(dot > 0) {
      // Moving left or staying steps back one at a time until the caret sits after a '#'.
      if(dot <= this.previousDot) {
        this.previousDot = dot;
        this.setDot(fb,dot - 1,bias);
      } else {
        this.previousDot = dot;
        // Moving right onto a literal jumps past the next slot when it is a '#'.
        if(dot < this.content.length() && this.mask[this.mask.length - (this.content.length() - dot)] == '#') {
          fb.setDot(dot + 1,bias);
        } else {
          this.setDot(fb,dot - 1,bias);         
        }
      }
    } else {
      fb.setDot(0,bias);
    }
  }

  /**
   * Selection drags are passed through without mask checks.
   */
  public void moveDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias){
    fb.moveDot(dot,bias);
  }

}
