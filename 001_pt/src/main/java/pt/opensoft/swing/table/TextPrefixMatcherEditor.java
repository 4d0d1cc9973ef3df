package pt.opensoft.swing.table;

import ca.odell.glazedlists.TextFilterator;
import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A MatcherEditor that uses a TextFilterator to filter a list based on the text in a JTextField, this
 * class uses inefficient matching, meaning that it must evaluate every element in the list every time the
 * filter text changes.
 * <p>
 * The text is matched as a prefix, not as a substring search inside text elements.
 * </p>
 */
public class TextPrefixMatcherEditor extends AbstractMatcherEditor implements DocumentListener {
    protected TextFilterator filterator;
    protected JTextField _filterEdit;

    public TextPrefixMatcherEditor(TextFilterator filterator) {
        this.filterator = filterator;
        _filterEdit = new JTextField();
        _filterEdit.getDocument().addDocumentListener(this);
    }

    public void setFilterEdit(JTextField filterEdit) {
        this._filterEdit = filterEdit;
        filterEdit.getDocument().addDocumentListener(this);
    }

    public void changedUpdate(DocumentEvent e) {
        fireChanged(new TextPrefixMatcher(_filterEdit.getText(), filterator));
    }

    public void insertUpdate(DocumentEvent e) {
        fireChanged(new TextPrefixMatcher(_filterEdit.getText(), filterator));
    }

    public void removeUpdate(DocumentEvent e) {
        fireChanged(new TextPrefixMatcher(_filterEdit.getText(), filterator));
    }
}
