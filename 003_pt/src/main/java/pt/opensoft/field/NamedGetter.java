/*
 * Supplies name-based accessors for subclasses that implement getNames and getValue. The list and
 * map accessors look up a raw value with getValue and pass it, together with any default and
 * delimiters, to the static converters in Getter. The name helpers filter, sort or copy whatever
 * getNames returns. getValues and toString walk that same list and call getValue or getString for
 * each entry, so getNames must report names that the value lookups accept.
 */
package pt.opensoft.field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pt.opensoft.text.Regex;
import pt.opensoft.text.StringAppender;
import pt.opensoft.util.ListUtil;

/**
 * A base class that implements some common methods for a NamedGetter.
 */
public abstract class NamedGetter extends NamedGetter118
{

    /**
     * Creates a new NamedGetter.
     *
     * @param    name    The name for this NamedGetter.
     */
    protected NamedGetter (String name)
    {
        super (name);
    }

    /**
     * Creates a new NamedGetter.
     *
     * @param    name        The name for this NamedGetter.
     * @param    ignoreCase  True to ignore the case on the names, false
     *                       otherwise.
     */
    protected NamedGetter (String name, boolean ignoreCase)
    {
        super (name, ignoreCase);
    }


    /**
     * Each list and map overload differs only in the extra arguments forwarded to Getter; the name
     * is resolved here and nothing else is done.
     */
    public List getList (String name)
    {
        return (Getter.getVector (getValue (name)));
    }
    public List getList (String name, String delimiter)
    {
        return (Getter.getVector (getValue (name), delimiter));
    }
    public List getList (String name, List defaultValue)
    {
        return (Getter.getList (getValue (name), defaultValue));
    }
    public List getList (String name, List defaultValue, String delimiter)
    {
        return (Getter.getList (getValue (name), defaultValue, delimiter));
    }

    public Map getMap (String name)
    {
        return (Getter.getMap (getValue (name)));
    }
    public Map getMap (String name, String delimiter)
    {
        return (Getter.getMap (getValue (name), delimiter));
    }
    public Map getMap (String name, String delimiter, boolean ignoreCase)
    {
        return (Getter.getMap (getValue (name), delimiter, ignoreCase));
    }
    public Map getMap (String name, Map defaultValue, String delimiter)
    {
        return (Getter.getMap
            (getValue (name), defaultValue, delimiter));
    }
    public Map getMap
        (String name, Map defaultValue, String delimiter, boolean ignoreCase)
    {
        return (Getter.getMap
            (getValue (name), defaultValue, delimiter, ignoreCase));
    }
    public Map getMap
        (String name, Map defaultValue, String itemDelimiter,
            String valueDelimiter)
    {
        return (Getter.getMap
            (getValue (name), 
             defaultValue, 
             itemDelimiter, 
             valueDelimiter));
    }

    /**
     * May return null; every helper below checks for null and passes it on rather than failing.
     */
    public abstract List getNames();

    /**
     * Builds a new list presized to the full name count and keeps only names for which
     * regex.contains is true, so an empty result is an empty list, not null.
     */
    public List getNames (String regularExpression)
    {
        Regex regex = new Regex (regularExpression);
        List names = getNames();
        if (names == null)
        {
            return (null);
        }
        List newNames = new ArrayList (names.size());
        Iterator iterator = names.iterator();
        while (iterator.hasNext())
        {
            String name = (String) iterator.next();
            if (regex.contains (name) == true)
            {
                newNames.add (name);
            }
        }
        return (newNames);
    }

    public List getNamesSorted()
    {
        return (getNamesSorted (true));
    }

    /**
     * Sorts the list returned by getNames itself rather than a copy made here, then reverses it
     * for descending order; the names must be mutually comparable, as the String casts elsewhere
     * assume.
     */
    public List getNamesSorted (boolean ascending)
    {
        List names = getNames();
        if (names == null)
        {
            return (null);
        }
        Collections.sort (names);
        if (ascending == false)
        {
            Collections.reverse (names);
        }
        return (names);
    }

    /**
     * Copies the names one by one into a fresh Vector, keeping the order getNames gives.
     */
    public Vector getNamesVector()
    {
        List names = getNames();
        if (names == null)
        {
            return (null);
        }
        Vector namesVector = new Vector();
        Iterator iterator = names.iterator();
        while (iterator.hasNext())
        {
            namesVector.add (iterator.next());
        }
        return (namesVector);
    }

    public abstract Object getValue (String name);

    /**
     * Unlike getNames with a pattern, an empty name list yields null here rather than an empty
     * list.
     */
    public List getValues()
    {
        List names = getNames();
        if (names == null || names.size() == 0)
        {
            return (null);
        }
        List values = new ArrayList (names.size());
        Iterator iterator = names.iterator();
        while (iterator.hasNext())
        {
            values.add (getValue ((String) iterator.next()));
        }
        return (values);
    }
    /**
     * Lowercase name fragments whose values toString hides.
     */
    private static final List DEFAULT_FILTERED_PASSWORDS = 
            Arrays.asList(new Object[] {"password", "pass", "pwd", "senha"});
    
    /**
     * Returns 0 when the second argument's lowercased text contains the first's, otherwise -1; for
     * example, comparing "pass" with "userpassword" gives 0. A null on either side always gives
     * -1.
     */
    private static Comparator PASSWORDS_FILTER_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if(o1 != null && o2 != null) {
                return o2.toString().toLowerCase().indexOf(o1.toString().
                        toLowerCase()) >= 0 ? 0 : -1;
            }
            
            return -1;
        }
    };
    
    /**
     * Writes sorted name-assigner-value pairs joined by the delimiter; names b and a with "=" and
     * "," give "a=<value>,b=<value>". A null name list gives an empty string.
     */
    public String toString (String assigner, String delimiter)
    {
        List names = getNamesSorted();
        if (names == null)
        {
            return ("");
        }
        StringAppender string = new StringAppender();
        for (int i = 0 ; i < names.size() ; i++)
        {
            String name = (String) names.get (i);
            // The delimiter goes before every pair except the first, so none trails at the end.
            if (i > 0)
            {
                string.append (delimiter);
            }
            string.append (name);
            string.append (assigner);
            // The name is lowercased so the match against the filter entries ignores case.
            String lowerCasedName = name.toLowerCase ();
            // use ListUtil.contains to let us use the comparator
            if (ListUtil.contains(DEFAULT_FILTERED_PASSWORDS, lowerCasedName,
                    PASSWORDS_FILTER_COMPARATOR)) {
                // A matching name shows an asterisk, and its value is never read through
                // getString.
                string.append ("*");
            }
            else
            {
                string.append (getString (name));
            }
        }
        return (string.toString());
    }
}
