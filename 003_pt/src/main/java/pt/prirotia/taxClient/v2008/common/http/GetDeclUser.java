package pt.prirotia.taxClient.v2008.common.http;

import pt.prirotia.taxClient.v2007.common.http.SubmitUser;

/**
 * Utilizador (NIF e senha) em nome de quem se pede uma declaração ao servidor
 */
public class GetDeclUser extends SubmitUser {

	public GetDeclUser(String id, String nif, String password) {
		super(id, nif, password);
	}
}
