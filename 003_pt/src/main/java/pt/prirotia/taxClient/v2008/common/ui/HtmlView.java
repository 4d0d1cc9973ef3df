/*
 * Turns plain text into HTML text for display.
 */
package pt.prirotia.taxClient.v2008.common.ui;

import pt.opensoft.util.StringUtil;

public class HtmlView {
	private static final String EURO_HTML = "&euro;";
	private static final String EURO_UNICODE = "€";
	private static final String PLUS_MINUS_HTML = "&plusmn;";
	private static final String PLUS_MINUS_UNICODE = "±";
	
	/**
	* @param text plain text
	* @return HTML text
	*
	*/
	protected static String toHtml(String text) {
		text = StringUtil.toHtml(text);
		// After the general escaping, each euro sign and plus-minus sign is replaced with its
		// named HTML entity.
		text = StringUtil.replace(text, EURO_UNICODE, EURO_HTML);
		text = StringUtil.replace(text, PLUS_MINUS_UNICODE, PLUS_MINUS_HTML);
		return text;
	}
}
