/*
 * Collects the app version, exercicio and a list of GetDeclUser entries for a declaration request.
 * Users can be appended through addUser. getUsers returns the live list itself, so changes made
 * through it affect this request.
 */
package pt.prirotia.taxClient.v2008.common.http;

import java.util.ArrayList;
import java.util.List;

public class GetDeclRequest
{
    protected String appVersion;
    protected String exercicio;
    /**
     * Created empty with the object, so getUsers never returns null.
     */
    protected List users = new ArrayList ();

    public GetDeclRequest() {}

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getExercicio() {
        return exercicio;
    }

    public void setExercicio(String exercicio) {
        this.exercicio = exercicio;
    }

    public List getUsers() {
        return users;
    }

    /**
     * Rejects null, so entries added here are never null; duplicates are kept in insertion order.
     */
    public void addUser(GetDeclUser user)
    {
        if (user == null) {
            throw new NullPointerException("User é null");
        }
        users.add(user);
    }

}
