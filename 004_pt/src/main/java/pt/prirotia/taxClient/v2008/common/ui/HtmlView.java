package pt.prirotia.taxClient.v2008.common.ui;

import pt.opensoft.util.StringUtil;

/**
 * 
 * Class that holds methods that translate text to a string with html format
 * 
 */
public class HtmlView
{
	private static final String EURO_UNICODE = "\u20AC";
	private static final String PLUS_MINUS_UNICODE = "\u00B1";
	private static final String EURO_HTML = "&euro;";
	private static final String PLUS_MINUS_HTML = "&plusmn;";
	
	protected static String toHtml(String text)
	{
		String htmlText = StringUtil.toHtml(text);
		htmlText = StringUtil.replace(htmlText, EURO_UNICODE, EURO_HTML);
		htmlText = StringUtil.replace(htmlText, PLUS_MINUS_UNICODE, PLUS_MINUS_HTML);
		return htmlText;
	}
}
