package pt.prirotia.taxClient.v2008.common.app;

/**
 * Definições do Proxy HTTP introduzidas pelo utilizador (Configurar Proxy HTTP).
 * Guardadas enquanto a aplicação corre; SetSystemProxy passa-as às propriedades do sistema.
 * Usada pelas aplicações v2007 e v2008.
 */
public class ProxyParameters
{
    private static String proxyHost;

    private static String proxyPort;

    private static boolean useProxy = false;

    /** Tempo máximo (ms) de uma ligação HTTP; 0 = sem limite */
    private static int timeout = 60000;

    public static String getProxyHost()
    {
        return proxyHost;
    }

    public static void setProxyHost(String host)
    {
        proxyHost = (host == null) ? null : host.trim();
    }

    public static String getProxyPort()
    {
        return proxyPort;
    }

    public static void setProxyPort(String port)
    {
        proxyPort = (port == null) ? null : port.trim();
    }

    public static boolean getUseProxy()
    {
        return useProxy;
    }

    public static void setUseProxy(boolean use)
    {
        useProxy = use;
    }

    /** Há servidor e porto definidos */
    public static boolean isProxySet()
    {
        return proxyHost != null && proxyHost.length() > 0 && proxyPort != null && proxyPort.length() > 0;
    }

    public static int getTimeout()
    {
        return timeout;
    }
}
