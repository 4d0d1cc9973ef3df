/*
 * Builds a drop-down field's choices from a map of keys to labels and keeps the map in _choices.
 * Choices are added in the map's iteration order, and the key's runtime type picks the add method:
 * Long, Integer, Short, Byte or String.
 */
package pt.opensoft.swing.base;

import java.util.Iterator;
import java.util.Map;

public class DropDownMap_Field extends DropDown_Field {
    protected Map _choices;

    /** Creates a new instance of DropDownMap_Field */
    public DropDownMap_Field(String l, String num, Map choices) {
        super(l, num);
        _choices = choices;
        Iterator i = _choices.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            // A key matches at most one of these checks; a key of any other type adds no choice,
            // and a value that is not a String throws ClassCastException.
            if (entry.getKey() instanceof Long)
                addLongChoice((Long)entry.getKey(), (String)entry.getValue());
            if (entry.getKey() instanceof Integer)
                addIntegerChoice((Integer)entry.getKey(), (String)entry.getValue());
            if (entry.getKey() instanceof Short)
                addShortChoice((Short)entry.getKey(), (String)entry.getValue());
            if (entry.getKey() instanceof Byte)
                addByteChoice((Byte)entry.getKey(), (String)entry.getValue());
            if (entry.getKey() instanceof String)
                addStringChoice((String)entry.getKey(), (String)entry.getValue());
        }
    }
}
