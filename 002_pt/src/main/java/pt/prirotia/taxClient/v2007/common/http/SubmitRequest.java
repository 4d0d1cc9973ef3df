/*
 * Collects what one declaration submission sends: application version, declaration text, users,
 * and key/value parameters, plus a warning-check flag that starts as true. The fields are public,
 * so they can also be set directly.
 */
package pt.prirotia.taxClient.v2007.common.http;

import java.util.ArrayList;
import java.util.List;

import pt.opensoft.util.Pair;

public class SubmitRequest {
	public String appVersion;
	public List users = new ArrayList();
	public String decl;
	public List params = new ArrayList();
	public boolean checkWarnings = true;
	
	/**
	 * @return Returns the appVersion.
	 */
	public String getAppVersion() {
		return appVersion;
	}
	
	/**
	 * @param appVersion The appVersion to set.
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	
	public String getDecl() {
		return decl;
	}
	
	/**
	 * Returns the live list, so changes made by the caller change this request.
	 */
	public List getUsers() {
		return users;
	}
	
	public List getParams() {
		return params;
	}
	
	/**
	 * Rejects a null user with an explicit exception; duplicates are kept.
	 */
	public void addUser(SubmitUser u) {
		if(u == null)
			throw new NullPointerException("User é null");
		
		users.add(u);
	}
	
	public void addParam(String key, String value) {
		if(key == null || value == null)
			throw new NullPointerException("args are null");
		
		// Each parameter becomes a Pair in insertion order; a repeated key adds a second entry
		// rather than replacing the first.
		Pair p = new Pair(key, value);
		params.add(p);
	}
	
	public boolean isCheckWarnings() {
		return checkWarnings;
	}
	
}
