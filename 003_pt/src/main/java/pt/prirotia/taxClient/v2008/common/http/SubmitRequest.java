/*
 * Builds a submission whose declaration text setDeclaracao deflates and Base64-encodes, keeping it
 * only in that encoded form. getDeclaracao reverses both steps. setDeclaracaoFromRequest stores an
 * already encoded string unchanged. Users and optional name/value Pairs are appended to lists, and
 * warnings are checked by default.
 */
package pt.prirotia.taxClient.v2008.common.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pt.opensoft.text.Base64;
import pt.opensoft.util.Pair;
import pt.opensoft.util.ZipUtil;

public class SubmitRequest
{
    protected String appVersion;
    protected List users = new ArrayList();
    protected String declaracao;
    protected List optionalFields = new ArrayList();
    /**
     * Defaults to true and stays true unless setCheckWarnings changes it.
     */
    protected boolean checkWarnings = true;


    public SubmitRequest() {}

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Decodes Base64 first and then inflates, the reverse order of setDeclaracao. Before either
     * declaration setter runs, the stored field is null.
     */
    public String getDeclaracao() throws IOException {
        return ZipUtil.inflate(Base64.decode(this.declaracao));
    }

    /**
     * Returns the encoded form, the same form that setDeclaracaoFromRequest accepts.
     */
    public String getDeclaracaoToRequest() {
        return this.declaracao;
    }

    public List getUsers() {
        return this.users;
    }

    public List getOptionalFields() {
        return this.optionalFields;
    }

    /**
     * Null or empty input throws IllegalArgumentException before anything is stored, so the
     * previous declaration stays in place.
     */
    public void setDeclaracao( String declaracao )  throws IOException
    {
        if (declaracao == null || declaracao.length() == 0)
        {
            throw new IllegalArgumentException("Declaracao está vazia");
        }
        byte[] bz = ZipUtil.deflate(declaracao);
        String s64 = Base64.encode(bz);

        this.declaracao =  s64;
    }

    /**
     * The string is stored without decoding. Its encoding is only exercised if getDeclaracao later
     * decodes it.
     */
    public void setDeclaracaoFromRequest( String declaracao )
    {
        if (declaracao == null || declaracao.length() == 0)
        {
            throw new IllegalArgumentException("Declaracao está vazia");
        }
        this.declaracao =  declaracao;
    }

    public void addUser(SubmitUser user)
    {
        if (user == null) {
            throw new NullPointerException("User é null");
        } else {
            this.users.add(user);
        }
    }

    /**
     * Each call appends a new Pair, so a repeated name keeps both entries in call order.
     */
    public void addOptionalField( String name, String value )
    {
        if (name == null || value == null) {
            throw new NullPointerException("args are null");
        } else {
            Pair field = new Pair(name, value);
            this.optionalFields.add(field);
        }
    }

    public boolean isCheckWarnings() {
        return checkWarnings;
    }

    public void setCheckWarnings(boolean checkWarnings) {
        this.checkWarnings = checkWarnings;
    }

}
