/*
 * Models a form table of rows held in lQ07_01, each a Line_Q07_01 with five optional fields, and
 * implements error and change tracking for it. A numeric field counts as present only through its
 * has-flag, and the text field only when non-null. Change detection compares snapshots in which
 * each row becomes a map from field code to string, with "" for an absent field. base holds the
 * snapshot taken at construction or by the latest resetChanges, and getChanges passes it with a
 * new snapshot to Changes.getCorreccoes.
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

public class Table_7 implements ErrorInfo, ChangesInfo
{

    /**
     * Must stay declared above base, whose initialiser reads it; Java runs field initialisers top
     * to bottom.
     */
    public List      lQ07_01 = new ArrayList();
    /**
     * A single row; each setter raises the matching has-flag, which only direct writes to the
     * public flag can clear.
     */
    public static class Line_Q07_01
    {

        private long     fQ07_01_11;
        public boolean   hasFQ07_01_11;
        public static final byte fQ07_01_11FractionDigits = 0;

        public void setFQ07_01_11 (long fQ07_01_11)
        {
            this.hasFQ07_01_11 = true;
            this.fQ07_01_11 = fQ07_01_11;
        }

        /**
         * Throws unless the flag is set, so callers test hasFQ07_01_11 before reading; a stored 0
         * is returned normally.
         */
        public long getFQ07_01_11 ()
        {
            if (hasFQ07_01_11)
                return this.fQ07_01_11;
            throw new RuntimeException ("Trying to access null field without checking it first!");
        }

        private short    fQ07_01_12;
        public boolean   hasFQ07_01_12;
        public static final byte fQ07_01_12FractionDigits = 0;

        public void setFQ07_01_12 (short fQ07_01_12)
        {
            this.hasFQ07_01_12 = true;
            this.fQ07_01_12 = fQ07_01_12;
        }

        public short getFQ07_01_12 ()
        {
            if (hasFQ07_01_12)
                return this.fQ07_01_12;
            throw new RuntimeException ("Trying to access null field without checking it first!");
        }

        /**
         * Presence of this text field is tested by null alone, so passing null to the setter
         * removes a value, unlike the numeric fields.
         */
        public String    fQ07_01_13;

        public void setFQ07_01_13 (String fQ07_01_13)
        {
            this.fQ07_01_13 = fQ07_01_13;
        }

        public String getFQ07_01_13 ()
        {
            if (this.fQ07_01_13 == null)
                throw new RuntimeException ("Trying to access null field without checking it first!");			else
                return this.fQ07_01_13;
        }

        private short    fQ07_01_14;
        public boolean   hasFQ07_01_14;
        public static final byte fQ07_01_14FractionDigits = 0;

        public void setFQ07_01_14 (short fQ07_01_14)
        {
            this.hasFQ07_01_14 = true;
            this.fQ07_01_14 = fQ07_01_14;
        }

        public short getFQ07_01_14 ()
        {
            if (hasFQ07_01_14)
                return this.fQ07_01_14;
            throw new RuntimeException ("Trying to access null field without checking it first!");
        }

        private long     fQ07_01_15;
        public boolean   hasFQ07_01_15;
        public static final byte fQ07_01_15FractionDigits = 0;

        public void setFQ07_01_15 (long fQ07_01_15)
        {
            this.hasFQ07_01_15 = true;
            this.fQ07_01_15 = fQ07_01_15;
        }

        public long getFQ07_01_15 ()
        {
            if (hasFQ07_01_15)
                return this.fQ07_01_15;
            throw new RuntimeException ("Trying to access null field without checking it first!");
        }

        /**
         * Returns a new map with "" for each absent field; for a row with only FQ07_01_14 set to 3
         * the map holds "3" under Q07_01_14 and "" under the four other codes.
         */
        Map getValores ()
        {
            Map valores = new HashMap();
            valores.put("Q07_01_11", hasFQ07_01_11 ? String.valueOf(this.fQ07_01_11) : "");
            valores.put("Q07_01_12", hasFQ07_01_12 ? String.valueOf(this.fQ07_01_12) : "");
            valores.put("Q07_01_13", this.fQ07_01_13 != null ? this.fQ07_01_13 : "");
            valores.put("Q07_01_14", hasFQ07_01_14 ? String.valueOf(this.fQ07_01_14) : "");
            valores.put("Q07_01_15", hasFQ07_01_15 ? String.valueOf(this.fQ07_01_15) : "");
            return valores;
        }

        /**
         * A row is empty only when every flag is false and the text is null; setting any numeric
         * field, even to 0, makes it non-empty.
         */
        public boolean isEmpty ()
        {
            if (this.hasFQ07_01_11)
                return false;
            if (this.hasFQ07_01_12)
                return false;
            if (this.fQ07_01_13 != null)
                return false;
            if (this.hasFQ07_01_14)
                return false;
            if (this.hasFQ07_01_15)
                return false;
            return true;
        }

        /**
         * Both short fields add their flags along with their values, but the two long fields add
         * only their values, so an unset long hashes like a long set to 0.
         */
        public int hashCode ()
        {
            int hash = 17;
            // XOR of the value with its upper 32 bits, cast to int, keeps both halves in the hash.
            hash = 29 * hash + (int)(fQ07_01_11 ^ (fQ07_01_11 >>> 32));
            hash = 29 * hash + this.fQ07_01_12;
            hash = 29 * hash + (this.hasFQ07_01_12 ? 1 : 0);
            hash = 29 * hash + (this.fQ07_01_13 != null ? this.fQ07_01_13.hashCode() : 0);
            hash = 29 * hash + this.fQ07_01_14;
            hash = 29 * hash + (this.hasFQ07_01_14 ? 1 : 0);
            hash = 29 * hash + (int)(fQ07_01_15 ^ (fQ07_01_15 >>> 32));
            return hash;
        }

    }

    ;

    /**
     * Folds rows in list order starting from 17; no rows give 17, and one row with hash h gives
     * 493+h.
     */
    public int hashCode ()
    {
        int hash = 17;
        for (Iterator i = this.lQ07_01.iterator(); i.hasNext();)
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
        // Lazy creation means getErrors stays null until the first addError.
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
        // Clears in place, so a table that once had errors returns an empty list from getErrors
        // instead of null.
        if (errors != null)
            this.errors.clear();
    }

    /**
     * Always false; no per-field error lookup is done here.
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
     * Runs while the object is built, after lQ07_01 has been set to an empty list, so the first
     * baseline has no rows.
     */
    private transient List base = getValores();

    /**
     * Os valores de cada linha (campo -> valor, "" se vazio): os da ultima gravacao sao a base das correccoes.
     */
    private List getValores ()
    {
        // Values are copied as strings into new maps, so later edits to rows do not alter a
        // snapshot already held in base.
        List valores = new ArrayList();
        for (Iterator i = this.lQ07_01.iterator(); i.hasNext();)
            valores.add(((Line_Q07_01) i.next()).getValores());
        return valores;
    }

    public boolean hasChanges ()
    {
        // Builds the whole set of corrections just to test whether it is empty.
        return !getChanges().isEmpty();
    }

    /**
     * As correccoes feitas desde a ultima gravacao, por linha, no formato que XmlChangesFormatter le.
     */
    public ListHashMap getChanges ()
    {
        // The map of a fresh Line_Q07_01 has every code mapped to "" and serves as the empty row
        // in the comparison.
        return Changes.getCorreccoes("Q07_01", base, getValores(), new Line_Q07_01().getValores());
    }

    public void resetChanges ()
    {
        // Later getChanges calls compare against the values captured here instead of the
        // construction snapshot.
        base = getValores();
    }

    public String getName ()
    {
        return "Quadro 7";
    }

    public List getChildren ()
    {
        // This table has no child sections and returns null, so callers must handle null rather
        // than iterate.
        return null;
    }

}
