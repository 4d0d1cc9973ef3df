/*
 * Pairs a numeric error code with an optional receipt and error list. The shorter constructors
 * chain to the three-argument one and leave the parts they omit as null.
 */
package pt.prirotia.taxClient.v2008.common.http;

import java.util.List;

public class GetDeclResponse
{
    private int errorCode;

    /**
     * Null unless passed to the constructor or set, so callers must check it before iterating.
     */
    private List errors;

    /**
     * Only the one-argument constructor leaves this null for sure. The two- and three-argument
     * constructors store whatever the caller passes, including null.
     */
    private GetDeclReceipt getDeclReceipt;

    public GetDeclResponse( int errorCode )
    {
        this( errorCode, (GetDeclReceipt)null, null );
    }

    public GetDeclResponse ( int errorCode, GetDeclReceipt getDeclReceipt )
    {
        this(errorCode, getDeclReceipt, null );
    }

    public GetDeclResponse ( int errorCode, GetDeclReceipt getDeclReceipt, List errors )
    {
        this.errorCode = errorCode;
        this.getDeclReceipt = getDeclReceipt;
        this.errors = errors;
    }

    public int getErrorCode()
    {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public GetDeclReceipt getDeclReceipt()
    {
        return this.getDeclReceipt;
    }

    public void setDeclReceipt(GetDeclReceipt getDeclReceipt)
    {
        this.getDeclReceipt = getDeclReceipt;
    }

    public List getErrors()
    {
        return this.errors;
    }

    public void setErrors(List errors)
    {
        this.errors = errors;
    }
}
