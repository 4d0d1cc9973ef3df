/*
 * Implements type-ahead selection for a combo box. Typed letters and digits build a search buffer
 * that is matched, ignoring case, as a prefix of each item's text, starting at the current
 * selection and wrapping round to the top. The buffer's maximum length is computed from the box's
 * items on the first key press. The buffer is cleared on navigation keys and once a full-length
 * prefix has matched.
 */
package pt.opensoft.swing.base;

import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import pt.opensoft.util.CharUtil;

class DropDownKeySelectionManager implements JComboBox.KeySelectionManager, Serializable {
    private SteppedComboBox dropDownBox;
    public static int NOT_INITIALIZED = 0;
    /**
     * Kept distinct from -1, which callers of selectionForKey read as leaving the selection
     * unchanged.
     */
    public static int NOT_FOUND = -2;
    private String searchBuffer = "";
    /**
     * Zero until the first key press, when selectionForKey fills it from findSearchLength;
     * setSearchLength can set it beforehand.
     */
    private int     searchLength = NOT_INITIALIZED;
    public DropDownKeySelectionManager(SteppedComboBox comp) {
        dropDownBox = comp;
    }
    
    public void resetSearchBuffer() {
        searchBuffer = "";
    }

    public int selectionForKey(char aKey, ComboBoxModel aModel) {
        if (searchLength == NOT_INITIALIZED)
            setSearchLength(findSearchLength());
        
        // The selection is found by identity, so an equal but distinct item object is not treated
        // as selected.
        int currentSelection = -1;
        Object selectedItem = aModel.getSelectedItem();
        if (selectedItem != null) {
            int c = aModel.getSize();
            for (int i = 0; i < c; i++) {
                if (selectedItem == aModel.getElementAt(i)) {
                    currentSelection = i;
                    break;
                }
            }
        }

        // Handle special events
        switch (aKey) {
            case '\n':
            case '\t':
            case KeyEvent.VK_ESCAPE:
                searchBuffer = "";
                return -1;
        
            case KeyEvent.VK_BACK_SPACE:
            case ' ':
                resetSearchBuffer();
                // Lets these keys select an empty first item as a blank choice.
                if (aModel.getSize()>0 && aModel.getElementAt(0).toString().length() == 0)
                    return 0;
                return -1;
            default:
                break;
        }                    

        if (CharUtil.isLetter(aKey) || CharUtil.isNumeric(aKey)) {
            // When the buffer is already full it restarts from this key and the key is then
            // appended, so it holds the key twice; the repeated-character retry below strips that
            // when nothing matches.
            if (searchBuffer.length() == searchLength)
                searchBuffer = String.valueOf(aKey);
            
            searchBuffer += aKey;
        }

        if (searchBuffer.length() == 0) return -1;

        String pattern =  searchBuffer.toLowerCase();
        // The first pass runs from the selected item to the end, and the second wraps from the
        // start up to it.
        int position = locate(aModel,currentSelection,currentSelection,aModel.getSize(),pattern);
        if (position != NOT_FOUND) 
            return position;
        position = locate(aModel,currentSelection,0, currentSelection, pattern);
        if (position != NOT_FOUND) 
            return position;
        // repeated last key: retry without the duplicate character
        if (pattern.length()>1 && pattern.charAt(pattern.length()-1) == pattern.charAt(pattern.length()-2)) {
            String newPattern = pattern.substring(0,pattern.length()-1);
            position = locate(aModel,currentSelection,currentSelection+1,aModel.getSize(),newPattern);
            if (position != NOT_FOUND) {
                searchBuffer = newPattern;
                return position;
            }
            position = locate(aModel,currentSelection,0, currentSelection, newPattern);
            if (position != NOT_FOUND) {
                searchBuffer = newPattern;
                return position;
            }
        }
        // As a last resort, items starting with just this key are matched anywhere in the list.
        String newPattern = String.valueOf(aKey);
        position = locate(aModel,currentSelection,0,aModel.getSize(),newPattern);
        if (position != NOT_FOUND) {
            searchBuffer = newPattern;
            return position;
        }
        // Drops the key that produced no match, so the next key extends the earlier prefix.
        if (searchBuffer.length()>0)
            searchBuffer = searchBuffer.substring(0,searchBuffer.length()-1);

        return -1;
    }

    private int locate(ComboBoxModel aModel,int currentSelection,int startIndex,int finalIndex,String pattern) {
        for (int i = startIndex; i<finalIndex;i++) {
            Object elem = aModel.getElementAt(i);
            if (elem == null || elem.toString() == null) continue;
            String v = elem.toString().toLowerCase();
            if (v.length()>0) {
                if (v.startsWith(pattern)) {
                    // Once a full-length prefix matches, the buffer is cleared so the next key
                    // starts a new search.
                    if (searchBuffer.length() == searchLength)
                        resetSearchBuffer();

                    // A match on the already selected item gives -1, which leaves the selection as
                    // it is.
                    if (i == currentSelection) return -1;
                    return i;
                }
            }
        }
        return NOT_FOUND;
    }

        
    public int getSearchLength() {
        return searchLength;
    }
    
    public void setSearchLength(int searchLength) {
        this.searchLength = searchLength;
    }

    public int findSearchLength() {
        int maxLength = 1;
        ComboBoxModel model = dropDownBox.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            Object element = model.getElementAt(i);
            String elemVal = element.toString();
            int pos = elemVal.indexOf('-');
            if (pos != -1) {
                // Keeps only the text ending two characters before the first dash: for "12 -
                // Lisboa" the dash is at 3, so this yields "12", of length 2.
                elemVal = elemVal.substring(0,java.lang.Math.max(0,pos-1));
            }
            maxLength = java.lang.Math.max(maxLength,elemVal.length());
        }
        return maxLength;
    }
}
