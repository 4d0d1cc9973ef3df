package pt.opensoft.http;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHttpConnection {
    public URL _url;

    // 1 = POST, 2 = GET
    public int _method = 1;

    public List _parameters;

    public int _timeout = 0;

    public boolean enabled = false;

    // Proxy
    public String _proxyName;

    public int _proxyPort; // e.g: 8080

    public String _proxyUser;

    public String _proxyPass;

    public AbstractHttpConnection(URL url) {
        super();
        this._url = url;
        _parameters = new ArrayList();
    }

    /**
     * @param method 1 = POST, 2 = GET
     */
    public void setMethod(int method) {
        this._method = method;
    }

    public void setProxy(String string, int b) {
        this._proxyName = string;
        this._proxyPort = b;

    }

    /**
     * @param timeout
     *            The timeout to set.
     */
    public void setTimeout(int timeout) {
        this._timeout = timeout;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (_method == 1) sb.append("POST ");
        else sb.append("GET ");
        sb.append(_url);
        return (sb.toString());
    }

}
