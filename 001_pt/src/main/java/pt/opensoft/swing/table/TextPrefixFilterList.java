/*
 * Wraps a source EventList in a FilterList driven by a TextPrefixMatcherEditor, which reads each
 * element's text through the given bean property paths. A text field attached with setFilterEdit
 * supplies the pattern, and callers display getFilterList.
 */
package pt.opensoft.swing.table;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.impl.beans.BeanTextFilterator;

import javax.swing.JTextField;

/**
 * A list that is filtered by a prefix search pattern.
 */
public class TextPrefixFilterList
{
  private FilterList _filterList;
  private TextPrefixMatcherEditor _matcherEditor;

  public TextPrefixFilterList(EventList source, String[] paths)
  {
    _matcherEditor = new TextPrefixMatcherEditor(new BeanTextFilterator(paths));
    _filterList = new FilterList(source, _matcherEditor);
  }

  public void setFilterEdit(JTextField filterEdit)
  {
    _matcherEditor.setFilterEdit(filterEdit);
  }

  public FilterList getFilterList()
  {
    return _filterList;
  }

}
