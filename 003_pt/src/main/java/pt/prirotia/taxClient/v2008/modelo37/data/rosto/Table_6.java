/*
 * Stores the rows of a form table as Line_Q06_01 objects in lQ06_01, and records validation errors
 * and edits for that table. A numeric field in a line is present only when its has-flag is set,
 * and the text field is present when it is non-null. To detect edits, every line is turned into a
 * map from field code to text. One such snapshot is kept in base, taken at construction and again
 * by resetChanges. getChanges hands that snapshot and a fresh one to Changes.getCorreccoes.
 */
package pt.prirotia.taxClient.v2008.modelo37.data.rosto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pt.opensoft.util.ListHashMap;
import pt.prirotia.taxClient.common.data.Changes;
import pt.prirotia.taxClient.common.data.ChangesInfo;
import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;

public class Table_6 implements ErrorInfo, ChangesInfo
{
    /**
     * One table row whose setters raise the has-flag; the class never lowers it, but the flag is
     * public, so callers can clear it directly.
     */
    public static class Line_Q06_01
    {

        private long     fQ06_01_06;
        public boolean   hasFQ06_01_06;
        public static final byte fQ06_01_06FractionDigits = 0;

        public void setFQ06_01_06 (long fQ06_01_06)
        {
            this.hasFQ06_01_06 = true;
            this.fQ06_01_06 = fQ06_01_06;
        }

        /**
         * Reading an unset field throws, so callers test hasFQ06_01_06 first; a value set to 0
         * reads back as 0 and counts as present.
         */
        public long getFQ06_01_06 ()
        {
            if (hasFQ06_01_06)
                return this.fQ06_01_06;
            throw new RuntimeException ("Trying to access null field without checking it first!");
        }

        private long     fQ06_01_07;
        public boolean   hasFQ06_01_07;
        public static final byte fQ06_01_07FractionDigits = 0;

        public void setFQ06_01_07 (long fQ06_01_07)
        {
            this.hasFQ06_01_07 = true;
            this.fQ06_01_07 = fQ06_01_07;
        }

        public long getFQ06_01_07 ()
        {
            if (hasFQ06_01_07)
                return this.fQ06_01_07;
            throw new RuntimeException ("Trying to access null field without checking it first!");
        }

        private short    fQ06_01_08;
        public boolean   hasFQ06_01_08;
        public static final byte fQ06_01_08FractionDigits = 0;

        public void setFQ06_01_08 (short fQ06_01_08)
        {
            this.hasFQ06_01_08 = true;
            this.fQ06_01_08 = fQ06_01_08;
        }

        public short getFQ06_01_08 ()
        {
            if (hasFQ06_01_08)
                return this.fQ06_01_08;
            throw new RuntimeException ("Trying to access null field without checking it first!");
        }

        /**
         * The text field has no flag: null means absent, so setFQ06_01_09(null) makes it absent
         * again, which the numeric setters cannot do.
         */
        public String    fQ06_01_09;

        public void setFQ06_01_09 (String fQ06_01_09)
        {
            this.fQ06_01_09 = fQ06_01_09;
        }

        public String getFQ06_01_09 ()
        {
            if (this.fQ06_01_09 == null)
                throw new RuntimeException ("Trying to access null field without checking it first!");			else
                return this.fQ06_01_09;
        }

        private long     fQ06_01_10;
        public boolean   hasFQ06_01_10;
        public static final byte fQ06_01_10FractionDigits = 0;

        public void setFQ06_01_10 (long fQ06_01_10)
        {
            this.hasFQ06_01_10 = true;
            this.fQ06_01_10 = fQ06_01_10;
        }

        public long getFQ06_01_10 ()
        {
            if (hasFQ06_01_10)
                return this.fQ06_01_10;
            throw new RuntimeException ("Trying to access null field without checking it first!");
        }

        /**
         * Builds a new map with "" for each absent field; with only FQ06_01_08 set to 5 it holds
         * "5" under Q06_01_08 and "" under the four other codes, and an unset line yields all "".
         */
        Map getValores ()
        {
            Map valores = new HashMap();
            valores.put("Q06_01_06", hasFQ06_01_06 ? String.valueOf(this.fQ06_01_06) : "");
            valores.put("Q06_01_07", hasFQ06_01_07 ? String.valueOf(this.fQ06_01_07) : "");
            valores.put("Q06_01_08", hasFQ06_01_08 ? String.valueOf(this.fQ06_01_08) : "");
            valores.put("Q06_01_09", this.fQ06_01_09 != null ? this.fQ06_01_09 : "");
            valores.put("Q06_01_10", hasFQ06_01_10 ? String.valueOf(this.fQ06_01_10) : "");
            return valores;
        }

        /**
         * Tests flags and null, not values, so a line whose only field was set to 0 is still
         * non-empty.
         */
        public boolean isEmpty ()
        {
            if (this.hasFQ06_01_06)
                return false;
            if (this.hasFQ06_01_07)
                return false;
            if (this.hasFQ06_01_08)
                return false;
            if (this.fQ06_01_09 != null)
                return false;
            if (this.hasFQ06_01_10)
                return false;
            return true;
        }

        /**
         * The long fields add only their values, so an unset long and one set to 0 contribute
         * alike; the short field also adds its flag.
         */
        public int hashCode ()
        {
            int hash = 17;
            // Folds the 64-bit value to 32 bits by XOR of its high and low halves.
            hash = 29 * hash + (int)(fQ06_01_06 ^ (fQ06_01_06 >>> 32));
            hash = 29 * hash + (int)(fQ06_01_07 ^ (fQ06_01_07 >>> 32));
            hash = 29 * hash + this.fQ06_01_08;
            hash = 29 * hash + (this.hasFQ06_01_08 ? 1 : 0);
            hash = 29 * hash + (this.fQ06_01_09 != null ? this.fQ06_01_09.hashCode() : 0);
            hash = 29 * hash + (int)(fQ06_01_10 ^ (fQ06_01_10 >>> 32));
            return hash;
        }

    }

    ;

    public List      lQ06_01 = new ArrayList();

    /**
     * An empty table hashes to 17, and one line with hash h gives 29*17+h = 493+h; lines are
     * folded in list order, so the order affects the result.
     */
    public int hashCode ()
    {
        int hash = 17;
        for (Iterator i = this.lQ06_01.iterator(); i.hasNext();)
            hash = 29 * hash + i.next().hashCode();
        return hash;
    }

    private List     errors;

    /**
     * Adds an error report to this data section.
     *
     * @param error	The error report to be added to this data section.
     */
    public void addError ( DeclError error )
    {
        // The list is created on the first error, so getErrors returns null until then.
        if (errors == null) {
            errors = new ArrayList();
        }
        errors.add(error);
    }

    /**
     * Tests this data section for errors.
     *
     * @return <code>true</code> if this data section contains errors; <code>false</code> otherwise.
     */
    public boolean hasErrors ()
    {
        if (this.errors != null && !this.errors.isEmpty()) return true;
        return false;
    }

    /**
     * Gets this data section eventual list of erros.
     *
     * @return a list of error reports for this data section. If no erros were registered, <code>null</code> is returned.
     */
    public List getErrors ()
    {
        return this.errors;
    }

    /**
     * Resets all the error reports associated with this data section.
     */
    public void resetErrors ()
    {
        // Empties the list but keeps it, so afterwards getErrors returns an empty list, not null.
        if (errors != null)
            this.errors.clear();
    }

    /**
     * Per-field queries report no error whatever addError has stored.
     */
    public boolean hasError (String fieldName)
    {
        return false;
    }

    public String getError (String fieldName)
    {
        return null;
    }

    /**
     * Field initialisers run in textual order, so lQ06_01 already exists (empty) here and base
     * starts as an empty list; placing the list declaration below this line would make
     * construction throw a NullPointerException.
     */
    private transient List base = getValores();

    /**
     * Os valores de cada linha (campo -> valor, "" se vazio): os da ultima gravacao sao a base das correccoes.
     */
    private List getValores ()
    {
        // Each call builds new maps of strings, so a stored snapshot stays fixed when lines are
        // edited later.
        List valores = new ArrayList();
        for (Iterator i = this.lQ06_01.iterator(); i.hasNext();)
            valores.add(((Line_Q06_01) i.next()).getValores());
        return valores;
    }

    public boolean hasChanges ()
    {
        // Recomputes every correction on each call, so its cost grows with the number of lines.
        return !getChanges().isEmpty();
    }

    /**
     * As correccoes feitas desde a ultima gravacao, por linha, no formato que XmlChangesFormatter le.
     */
    public ListHashMap getChanges ()
    {
        // The last argument is the all-"" map of an unset line and stands for a row with no
        // values.
        return Changes.getCorreccoes("Q06_01", base, getValores(), new Line_Q06_01().getValores());
    }

    public void resetChanges ()
    {
        // Replaces the baseline with the current values, so later corrections are measured from
        // this point.
        base = getValores();
    }

    public String getName ()
    {
        return "Quadro 6";
    }

    public List getChildren ()
    {
        // No nested sections; null is returned rather than an empty list.
        return null;
    }

}
