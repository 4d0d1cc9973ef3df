package pt.opensoft.taxclient.actions.util;

import pt.prirotia.taxClient.v2007.common.http.SubmitUser;

/**
 * Quem submete a declaração: o seu papel na submissão (id), o NIF e a password.
 */
public class TaxClientRevampedSubmitUser extends SubmitUser {

    public TaxClientRevampedSubmitUser(String id, String nif, String password) {
        super(id, nif, password);
    }
}
