package pt.prirotia.taxClient.v2008.common.http;

/**
 * Utilizador (NIF e senha) em nome de quem se pede uma declaração ao servidor
 */
public class GetDeclUser {
	private String id;
	private String nif;
	private String password;
	
	public String getId() {
		return this.id;
	}
	
	public String getNif() {
		return this.nif;
	}
	
	public String getPassword() {
		return this.password;
	}
	
	public GetDeclUser(String id, String nif, String password) {
		this.id = id;
		this.nif = nif;
		this.password = password;
	}
}
