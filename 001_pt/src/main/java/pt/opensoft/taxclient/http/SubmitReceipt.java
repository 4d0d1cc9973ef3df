/*
 * Holds the result of a submission: its date, year, declaration ID and the users involved.
 */
package pt.opensoft.taxclient.http;

import java.util.ArrayList;
import java.util.List;

import pt.opensoft.util.DateTime;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;

public class SubmitReceipt {
    private DateTime date;
    private String year;
    private String declId;
    /**
     * Null until setUsers or the first addUser call. setUsers keeps the given list object itself,
     * so later addUser calls append to that same list.
     */
    private List users;

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public String getDeclId() {
        return declId;
    }

    public void setDeclId(String declId) {
        this.declId = declId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List getUsers() {
        return users;
    }

    public void setUsers(List users) {
        this.users = users;
    }

    /**
     * Unlike the request classes, this accepts a null user without complaint.
     */
    public void addUser(SubmitUser user) {
        if (users == null) {
            users = new ArrayList();
        }

        users.add(user);
    }
}
