/*
 * Submission request carrying a declaration version, which SubmitTax sends as the declVersion
 * parameter.
 */
package pt.prirotia.taxClient.v2008.common.http;

public class SubmitWebserviceRequest extends SubmitRequest {
	public String declVersion;
	
	public String getDeclVersion() {
		return declVersion;
	}
	
	public SubmitWebserviceRequest(String declVersion) {
		this.declVersion = declVersion;
	}
	
}
