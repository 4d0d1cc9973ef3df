/*
 * Supplies the fixed application title, version and internal version strings to the shared
 * EventExceptionsHandler, which the Modelo37 actions create to report their exceptions.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui;

import pt.prirotia.taxClient.v2008.common.gui.EventExceptionsHandler;
import pt.prirotia.taxClient.v2008.modelo37.app.Modelo37ApplicationParameters;

public class Modelo37EventExceptionsHandler extends EventExceptionsHandler {

    protected String getAppTitle() {
        return "Modelo 37";
    }

    protected String getAppVersion() {
        return Modelo37ApplicationParameters.APP_VERSION;
    }

    protected String getAppInternalVersion() {
        return "v2008";
    }
}
