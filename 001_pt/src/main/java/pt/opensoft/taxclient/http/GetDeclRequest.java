/*
 * Request data for fetching declarations: application version, the exercicio value and a growing
 * list of GetDeclUser entries.
 */
package pt.opensoft.taxclient.http;

import java.util.ArrayList;
import java.util.List;

import pt.prirotia.taxClient.v2008.common.http.GetDeclUser;

public class GetDeclRequest {
    protected String appVersion;

    protected String exercicio;
    protected List users = new ArrayList();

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
     * Throws NullPointerException for null, so the list holds no null users; duplicates are kept.
     */
    public void addUser(GetDeclUser user) {
        if (user == null) {
            throw new NullPointerException("User é null");
        }
        this.users.add(user);
    }

}
