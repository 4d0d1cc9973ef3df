/*
 * Header field names for secured application commands: username, password, digest, nonce, creation
 * time and user ID, available to any class that implements or references this interface.
 */
package pt.opensoft.taxclient.gui.wsaut.util;

public interface Constants {

	public static final String APP_CMD_HEADER_SECURE_USERNAME = "Username";
	public static final String APP_CMD_HEADER_SECURE_PASSWORD = "Password";
	public static final String APP_CMD_HEADER_SECURE_DIGEST = "Digest";
	public static final String APP_CMD_HEADER_SECURE_NONCE = "Nonce";
	public static final String APP_CMD_HEADER_SECURE_CREATED = "Created";
	public static final String APP_CMD_HEADER_SECURE_USERID = "UserID";

}
