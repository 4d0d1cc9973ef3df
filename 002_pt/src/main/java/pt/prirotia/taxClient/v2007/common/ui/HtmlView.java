/*
 * Escapes text for HTML, then turns the euro and plus-minus signs into named entities.
 */
package pt.prirotia.taxClient.v2007.common.ui;

import pt.opensoft.util.StringUtil;

public class HtmlView {
    public static String escapeHtml(String s) {
        s = StringUtil.toHtml(s);
        s = StringUtil.replace(s, "€", "&euro;");
        s = StringUtil.replace(s, "±", "&plusmn;");
        return s;
    }

}
