/*
 * Shows a digit string as a money amount, right-aligned against the mask. pureContent holds only
 * digits, and content is the masked text written to the document. Each edit offset becomes a
 * distance from the right end, then a count of digit slots via im2cpos, then an index into
 * pureContent. After the change, refreshContent rewrites the whole document, and the caret is put
 * back at the same distance from the right. setDot keeps the caret off separators.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

import pt.opensoft.logging.Logger;

public class MoneyDocumentController implements DocumentController {
  // The mask (#123.456.789,92 €)
  final static char[] mask = "#.###.###.###,## €".toCharArray();
  int size;
  StringBuffer content = new StringBuffer();
  StringBuffer pureContent = new StringBuffer();
  RedirectDocumentFilter documentFilter;
  RedirectNavigationFilter navigationFilter;
  JTextComponent component;

  public MoneyDocumentController(JTextComponent component){
    this(component,12);
  }

  public MoneyDocumentController(JTextComponent component,int size){
    this.component = component;
    this.size = size;
    this.documentFilter = new RedirectDocumentFilter(this);
    this.navigationFilter = new RedirectNavigationFilter(this);
  }

  public DocumentFilter getDocumentFilter() {
    return this.documentFilter;
  }

  public NavigationFilter getNavigationFilter() {
    return this.navigationFilter;
  }

  /**
   * invert mask position to content position
   * impos - inverted mask position
   */
  private int im2cpos(int impos) {
    // Counts the '#' slots among the last impos mask characters. For example, impos 3 covers '€',
    // ' ' and one '#', giving 1.
    int i = mask.length - 1;
    int icpos = 0;

    while(mask.length - i <= impos) {
      if(mask[i] == '#') {
        icpos++;
      }
      i--;
    }

    return icpos;
  }

  public String getPureContent(){
    return this.pureContent.toString();
  }

  public String getPureContent(int selectionStart,int selectionEnd) {
    // Selecting "1.234" in "1.234,56 €" maps to 10 and 5 from the right, then to 6 and 2 digits,
    // giving "1234".
    int imp0 = this.content.length() - selectionStart;
    imp0 = imp0 < 0?0:imp0;
    int imp1 = this.content.length() - selectionEnd;
    imp1 = imp1 < 0?0:imp1;

    int icp0 = im2cpos(imp0);
    int icp1 = im2cpos(imp1);

    int start = this.pureContent.length() - icp0;
    start = start < 0?0:start;
    int end = this.pureContent.length() - icp1;
    end = end < 0?0:end;

    if(end > start) {
      end = end < this.pureContent.length()?end:this.pureContent.length();

      return this.pureContent.substring(start,end);
    }

    return "";
  }

  public void setPureContent(String pureContent){
    // pureContent is not set directly; it changes only if setText reaches this controller's
    // filter.
    this.component.setText(pureContent);
  }

  public void setSize(int size){
    this.size = size;
  }

  public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attrs) throws BadLocationException {
    // Over-long input is dropped whole, not truncated.
    if(this.pureContent.length() + str.length() > this.size)
      return;

    char[] strCh = str.toCharArray();
    boolean valid = true;

    for(int i = 0;i < strCh.length;i++ ) {
      char c = strCh[i];

      if(!(Character.isDigit(c))) {
        valid = false;
        break;
      }
    }

    if(valid) {
      int mpos = offset;
      int impos = content.length() - mpos;
      impos = impos < 0?0:impos;
      int icpos = im2cpos(impos);
      // Goes negative when the offset falls among the padding zeros. For example, offset 0 in
      // "0,05 €" gives 1 - 3 = -2, which is clamped to 0 so the digit goes in front.
      int cpos = this.pureContent.length() - icpos;
      cpos = cpos < 0?0:cpos;
      this.pureContent.insert(cpos,str);
      this.refreshContent(fb);
      this.component.setCaretPosition(content.length() - impos);
    }
  }

  public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str, AttributeSet attrs) throws BadLocationException {
    this.remove(fb,offset,length);
    // A refused insert leaves the removal in place.
    this.insertString(fb,offset + length,str,attrs);
  }

  public void remove(DocumentFilter.FilterBypass fb, int pos0, int len) throws BadLocationException {
    int ipos0 = this.content.length() - pos0;
    int ipos1 = this.content.length() - (pos0 + len);
    int icpos0 = im2cpos(ipos0);
    int icpos1 = im2cpos(ipos1);
    int cpos0 = this.pureContent.length() - icpos0;
    int cpos1 = this.pureContent.length() - icpos1;
    cpos0 = cpos0 < 0?0:cpos0;
    cpos1 = cpos1 < 0?0:cpos1;

    // A range covering only separators maps to no digit, so the next digit to the right is deleted
    // instead. For example, deleting the '.' in "1.234,56 €" removes the 2 and leaves "134,56 €".
    if(len > 0 && cpos0 == cpos1) {
      cpos1++;
      if(--ipos1 < 0)
        ipos1 = 0;
    }

    this.pureContent.delete(cpos0,cpos1);
    this.refreshContent(fb);
    this.component.setCaretPosition(content.length() - ipos1 < 0?0:content.length() - ipos1);
  }

  public void refreshContent(DocumentFilter.FilterBypass fb) {
    Logger cl = Logger.getDefault().getWrapper();

    try {
      // Parsing drops leading zeros, so "007" becomes "7". Unparseable text is logged and emptied.
      if(this.pureContent.length() > 0 )
        this.pureContent = new StringBuffer(Long.toString(Long.parseLong(this.pureContent.toString())));
    } catch(NumberFormatException e) {
      this.pureContent = new StringBuffer("");
      cl.error(e.getMessage(),e);
    }

    char[] pcChar = this.pureContent.toString().toCharArray();
    int j = pcChar.length - 1;
    int i = mask.length - 1;

    this.content = new StringBuffer();
    if(pcChar.length == 0) {
      this.content.append(" €");
    } else {
      // Walks the mask and the digits from the right. It stops when the digits run out, except
      // within the last six mask characters, which get '0' padding. So "5" becomes "0,05 €", and
      // "123456" becomes "1.234,56 €".
      while(i >= 0 && (j >= 0 || i >= mask.length - 6)) {
        if(mask[i] == '#') {
          if(j >= 0) {
            this.content.insert(0,pcChar[j]);
          } else if(i >= mask.length - 6) {
            this.content.insert(0,'0');
          }
          i--;j--;
        }else{
          this.content.insert(0,mask[i]);
          i--;
        }
      }
    }

    try {
      // coloca conteúdo
      fb.replace(0,fb.getDocument().getLength(),this.content.toString(),null);
    } catch(BadLocationException e) {
      cl.error(e.getMessage(),e);
    }
  }

  // Navigation filter

  /**
  * last dot true position
  **/
  private int previousDot = 0;

  public void setDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias) {
    // Tests the mask character just left of the caret. Moving left or staying put steps back past
    // separators; moving right onto a separator jumps over the next digit. For example, a dot
    // after '€' in "1.234,56 €" settles after the 6.
    if(dot == 0 || this.mask[this.mask.length - (this.content.length() - dot) - 1] == '#') {
      this.previousDot = dot;
      fb.setDot(dot,bias);
    } else if(dot > 0) {
      if(dot <= this.previousDot) {
        this.previousDot = dot;
        this.setDot(fb,dot - 1,bias);
      } else {
        this.previousDot = dot;
        if(dot < this.content.length() && this.mask[this.mask.length - (this.content.length() - dot)] == '#') {
          fb.setDot(dot + 1,bias);
        } else {
          this.setDot(fb,dot - 1,bias);         
        }
      }
    } else{
      fb.setDot(0,bias);
    }
  }

  public void moveDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias) {
    fb.moveDot(dot,bias);
  }

}
