package pt.prirotia.taxClient.v2008.common.http;

public class SubmitUser {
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
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	private final void clear() {
		this.id = null;
		this.nif = null;
		this.password = null;
	}
	
	public SubmitUser(String id, String nif, String password) {
		this.clear();
		
		this.id = id;
		this.nif = nif;
		this.password = password;
	}
}
