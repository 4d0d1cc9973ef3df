/*
 * Supplies the shared event exception handler with this application's name and version, both read
 * from the Modelo24Parameters singleton, so its error reports carry them.
 */
package pt.prirotia.modelo24.exception;

import pt.prirotia.modelo24.Modelo24Parameters;
import pt.opensoft.taxclient.ui.exception.EventExceptionsHandler;

public class Modelo24ExceptionHandler extends EventExceptionsHandler {
    /* (non-Javadoc)
     * @see pt.opensoft.taxclient.ui.exception.EventExceptionsHandler#getAppTitle()
     */
    @Override
    protected String getAppTitle() {
        return Modelo24Parameters.instance().getAppName();
    }


    /* (non-Javadoc)
     * @see pt.opensoft.taxclient.ui.exception.EventExceptionsHandler#getAppVersion()
     */
    @Override
    protected String getAppVersion() {
        return Modelo24Parameters.instance().getAppVersion();
    }
}
