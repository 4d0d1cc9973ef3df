/*
 * Unchecked exception with a message plus public code and detail fields, which the constructor
 * leaves null.
 */
package pt.prirotia.taxClient.v2007.common.data;

public class InvalidMessageException extends RuntimeException {

	public String getCode() {
		return code;
	}
	public String getDetail() {
		return detail;
	}
	public InvalidMessageException(String msg) {
		super(msg);
	}
	public String code;
	public String detail;

}
