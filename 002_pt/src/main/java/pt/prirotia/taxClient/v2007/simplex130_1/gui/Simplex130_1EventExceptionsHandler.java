/*
 * Gives the inherited EventExceptionsHandler this application's identity: a fixed display name,
 * the version read from Simplex130_1ApplicationParameters and the internal tag "v2007".
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui;

import pt.prirotia.taxClient.v2007.common.gui.EventExceptionsHandler;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;

public class Simplex130_1EventExceptionsHandler extends EventExceptionsHandler {
    public String getAppId() {
        return "Restitui\u00e7\u00e3o de IVA - Outros Regimes";
    }
    public String getAppVersion() {
        return Simplex130_1ApplicationParameters.appVersion;
    }
    public String getAppInternalVersion() {
        return "v2007";
    }
}
