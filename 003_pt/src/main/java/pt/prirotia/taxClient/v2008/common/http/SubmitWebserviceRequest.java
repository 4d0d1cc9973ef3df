package pt.prirotia.taxClient.v2008.common.http;

import pt.opensoft.util.StringUtil;

public class SubmitWebserviceRequest extends SubmitRequest {
	public String declVersion;
	
	public boolean hasAppVersion() {
		return ! StringUtil.isEmpty(appVersion);
	}
	
	public String getDeclVersion() {
		return declVersion;
	}
	
	public SubmitWebserviceRequest(String declVersion) {
		this.declVersion = declVersion;
	}
	
}
