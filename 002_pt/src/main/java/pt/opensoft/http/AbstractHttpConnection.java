/*
 * Holds the settings shared by HTTP connections in public fields: target URL, a numeric method
 * code, a parameter list that starts empty, a timeout, an enabled flag and proxy details. Setters
 * fill these, and toString renders the method and URL.
 */
package pt.opensoft.http;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHttpConnection {
    public URL url;

    // 1 = POST, 2 = GET
    public int method = 1;

    public List params;

    public int timeout = 0;

    public boolean enabled = false;

    // Proxy
    public String proxyHost;

    public int proxyPort; // e.g: 8080

    public String proxyUser;

    public String proxyPassword;

    public AbstractHttpConnection(URL url) {
        super();
        this.url = url;
        params = new ArrayList();
    }

    /**
     * @param method 1 = POST, 2 = GET
     */
    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Only the proxy host and port are set here; proxyUser and proxyPassword keep their previous
     * values.
     */
    public void setProxy(String string, int b) {
        this.proxyHost = string;
        this.proxyPort = b;

    }

    /**
     * @param timeout
     *            The timeout to set.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Any value other than 1 prints as GET, so both 2 and 0 give "GET " followed by the URL.
        if (method == 1) sb.append("POST ");
        else sb.append("GET ");
        sb.append(url);
        return (sb.toString());
    }

}
