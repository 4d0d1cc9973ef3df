/*
 * Holds a declaration receipt as ten plain string fields, each with a getter and setter. No field
 * is validated or converted, so any of them may be null until its setter runs.
 */
package pt.prirotia.taxClient.v2008.common.http;

public class GetDeclReceipt
{
    /**
     * Every field starts null and the setters accept null. Callers must check each getter's result
     * rather than assume a filled receipt.
     */
    private String declId;
    private String status;
    private String impressos;
    private String nifA;
    private String nomeA;
    private String nifB;
    private String nomeB;
    private String repFin;
    private String exerc;
    /**
     * Kept as a single string, unlike the error lists carried by the response classes.
     */
    private String errosCentrais;

    public String getDeclId ()
    {
        return declId;
    }

    public void setDeclId ( String declId )
    {
        this.declId = declId;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public String getExerc()
    {
        return exerc;
    }

    public void setExerc ( String exerc )
    {
        this.exerc = exerc;
    }

    public String getErrosCentrais ()
    {
        return errosCentrais;
    }

    public void setErrosCentrais(String errosCentrais)
    {
        this.errosCentrais = errosCentrais;
    }

    public String getImpressos ()
    {
        return impressos;
    }

    public void setImpressos ( String impressos )
    {
        this.impressos = impressos;
    }

    public String getNifA ()
    {
        return nifA;
    }

    public void setNifA ( String nifA )
    {
        this.nifA = nifA;
    }

    public String getNifB ()
    {
        return nifB;
    }

    public void setNifB ( String nifB )
    {
        this.nifB = nifB;
    }

    public String getNomeA ()
    {
        return nomeA;
    }

    public void setNomeA ( String nomeA )
    {
        this.nomeA = nomeA;
    }

    public String getNomeB ()
    {
        return nomeB;
    }

    public void setNomeB ( String nomeB )
    {
        this.nomeB = nomeB;
    }

    public String getRepFin ()
    {
        return repFin;
    }

    public void setRepFin ( String repFin )
    {
        this.repFin = repFin;
    }

}
