/*
 * Carries a submission result: error code, optional receipt, error and warning lists, and a map of
 * optional fields. Each constructor chains down to the five-argument one and passes null for any
 * part it omits. As a result, every field except errorCode may be null.
 */
package pt.prirotia.taxClient.v2008.common.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitResponse
{
    private int errorCode;

    private List errors;

    private List warnings;

    private SubmitReceipt submitReceipt;

    /**
     * Stays null until a map is passed to the constructor or addOptionalField creates one.
     */
    private Map optionalFields;

    public SubmitResponse ( int errorCode )
    {
        this( errorCode, (SubmitReceipt)null, null, null );
    }

    public SubmitResponse ( int errorCode, SubmitReceipt submitReceipt )
    {
        this( errorCode, submitReceipt, null, null );
    }

    public SubmitResponse ( int errorCode, SubmitReceipt submitReceipt, List errors, List warnings )
    {
        this(errorCode, submitReceipt, errors, warnings, null);
    }

    public SubmitResponse ( int errorCode, SubmitReceipt submitReceipt, List errors, List warnings, Map opt )
    {
        this.errorCode = errorCode;
        this.submitReceipt = submitReceipt;
        this.errors = errors;
        this.warnings = warnings;
        this.optionalFields = opt;
    }

    public int getErrorCode()
    {
        return this.errorCode;
    }

    public void setErrorCode ( int errorCode )
    {
        this.errorCode = errorCode;
    }

    public List getErrors()
    {
        return this.errors;
    }

    public void setErrors ( List errors )
    {
        this.errors = errors;
    }


    public SubmitReceipt getSubmitReceipt ()
    {
        return this.submitReceipt;
    }

    public void setSubmitReceipt ( SubmitReceipt submitReceipt )
    {
        this.submitReceipt = submitReceipt;
    }

    public List getWarnings()
    {
        return this.warnings;
    }

    public void setWarnings(List warnings)
    {
        this.warnings = warnings;
    }

    /**
     * Returns the stored map itself, or null if none exists yet.
     */
    public Map getOptionalFields() {
        return optionalFields;
    }

    /**
     * Creates a HashMap on first use, then puts the pair. A repeated name overwrites the earlier
     * value, unlike SubmitRequest, where Pairs accumulate in a list. Adding ("a","1") and then
     * ("a","2") leaves the single entry a=2.
     */
    public void addOptionalField( String name, String value )
    {
        if (name == null || value == null) {
            throw new NullPointerException("args are null");
        } else {
            if (this.optionalFields == null) {
                this.optionalFields = new HashMap();
            }
            this.optionalFields.put(name, value);
        }
    }
}
