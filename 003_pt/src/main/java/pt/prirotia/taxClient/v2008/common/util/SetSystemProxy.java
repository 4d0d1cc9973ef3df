/*
 * Copies proxy settings from ProxyParameters into the JVM's http and https proxy system
 * properties, or removes those properties when no proxy should be used. setSystemProxy is the
 * single entry point and picks setProxy or unsetProxy.
 */
package pt.prirotia.taxClient.v2008.common.util;

import java.util.Properties;

import pt.prirotia.taxClient.v2008.common.app.ProxyParameters;

public class SetSystemProxy {

    public SetSystemProxy() {
    }

    public static void setSystemProxy() {
        try {
            // A proxy is applied only when it is both enabled and configured; otherwise any
            // earlier proxy properties are cleared.
            boolean useProxy = ProxyParameters.getUseProxy() && ProxyParameters.isProxySet();
            if(useProxy){
                String proxyHost = ProxyParameters.getProxyHost();
                // A non-numeric port throws NumberFormatException here, before any property is
                // set; the empty catch then leaves the properties unchanged.
                int proxyPort = Integer.parseInt(ProxyParameters.getProxyPort());
                setProxy(proxyHost, proxyPort);
            } else
                unsetProxy();
        } catch (Exception ignored) {
        }
    }

    private static void setProxy(String proxyHost, int proxyPort) {
        String proxyPortString = String.valueOf(proxyPort);

        System.setProperty("http.proxyHost", proxyHost);
        System.setProperty("http.proxyPort", proxyPortString);
        System.setProperty("http.proxySet", "true");

        // HTTPS uses the same host and port as HTTP.
        System.setProperty("https.proxyHost", proxyHost);
        System.setProperty("https.proxyPort", proxyPortString);
        System.setProperty("https.proxySet", "true");
    }

    private static void unsetProxy() {
        // Removing from the live system Properties object clears these keys for later connections.
        Properties systemProperties = System.getProperties();
        systemProperties.remove("http.proxyHost");
        systemProperties.remove("http.proxyPort");
        systemProperties.remove("http.proxySet");

        systemProperties.remove("https.proxyHost");
        systemProperties.remove("https.proxyPort");
        systemProperties.remove("https.proxySet");
    }
}
