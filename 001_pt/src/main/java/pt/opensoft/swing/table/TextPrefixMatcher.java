package pt.opensoft.swing.table;

import ca.odell.glazedlists.TextFilterable;
import ca.odell.glazedlists.TextFilterator;
import ca.odell.glazedlists.matchers.Matcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A Matcher that limits the search pattern to 1) there is only one pattern to match; 2) it is non-null 3)
 * the it is a prefix, not a substring.
 */
public class TextPrefixMatcher implements Matcher {
    private final TextFilterator filterator;
    private String prefix;

    private final List filterStrings = new ArrayList();

    public TextPrefixMatcher(String prefix, TextFilterator filterator) {

        this.prefix = prefix;
        this.filterator = filterator;
    }

    public boolean matches(Object element) {
        // clear the scratch space
        filterStrings.clear();

        // extract the filter strings
        if (filterator == null) {
            ((TextFilterable) element).getFilterStrings(filterStrings);
        } else {
            filterator.getFilterStrings(filterStrings, element);
        }
        // check each filter string against the only pattern we have
        for (int f = 0; f < filterStrings.size(); f++) {
            Object filterString = filterStrings.get(f);
            if (filterString == null) {
                continue;
            }
            if (filterString.toString().toUpperCase().startsWith(prefix.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

}
