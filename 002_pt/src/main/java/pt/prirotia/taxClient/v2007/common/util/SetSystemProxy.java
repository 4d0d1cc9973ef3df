/*
 * Copies the values from ProxyParameters into the JVM-wide system properties that HTTP and HTTPS
 * connections read, or removes those properties when no proxy applies. applyProxySettings is the
 * entry point and chooses between setProxy and clearProxy.
 */
package pt.prirotia.taxClient.v2007.common.util;

import java.util.Properties;

import pt.prirotia.taxClient.v2008.common.app.ProxyParameters;

public class SetSystemProxy {


    public static void applyProxySettings() {
        try {
            // A proxy is set only when both flags are true; otherwise all six properties are
            // removed. A non-numeric port makes parseInt throw, the catch swallows it, and neither
            // branch runs.
            if (ProxyParameters.getUseProxy() && ProxyParameters.isProxySet())
                SetSystemProxy.setProxy(
                                        ProxyParameters.getProxyHost(),
                                        Integer.parseInt(ProxyParameters.getProxyPort())
                                    );
            else
                SetSystemProxy.clearProxy();
        } catch(Exception ex) {
            // Errors are ignored; the system properties are left as they were
        }
    }

    private static final void setProxy(final String host, final int port) {
          final String strPort = String.valueOf(port);
          System.setProperty("http.proxyHost",host);
          System.setProperty("http.proxyPort",strPort);
          System.setProperty("http.proxySet", "true");
          System.setProperty("https.proxyHost",host);
          System.setProperty("https.proxyPort",strPort);
          System.setProperty("https.proxySet", "true");
    }

    private static final void clearProxy() {
        final Properties props = System.getProperties();
        props.remove("http.proxyHost");
        props.remove("http.proxyPort");
        props.remove("http.proxySet");
        props.remove("https.proxyHost");
        props.remove("https.proxyPort");
        props.remove("https.proxySet");
    }

}
