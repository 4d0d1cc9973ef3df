/*
 * Starts a local TaxServer that announces version 1.1. It checks that VersionChecker shows a
 * notice naming v1.1 when the running version is 1.0, and no notice when it is already 1.1. The
 * version.check.url property points the check at that server.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.Test;

import pt.opensoft.swing.DialogFactory;
import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.modelo37.GuiTestUtil;
import standin.TaxServer;

public class VersionCheckerTest {

    private static final String NOTICE = "Informa";

    @Test(timeout = 60000)
    public void newerVersionOnServerShowsNoticeSameShowsNothing() throws Exception {
        // Binding port 0 lets the system pick a free port. The port is released and then handed to
        // the server.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        System.setProperty("version.check.url", "http://127.0.0.1:" + port + TaxServer.VERSION_PATH);
        ApplicationParameters.setProduction(false);
        DialogFactory.init(new JFrame());
        File data = new File(System.getProperty("java.io.tmpdir"), "vc-" + System.nanoTime());

        TaxServer server = new TaxServer(port, "1.1", data);
        server.start();
        try {
            new VersionChecker("Modelo 37", "1.0", "v2008").checkVersion();
            // The dialog is found by its title containing NOTICE, polled for up to 10 seconds.
            JDialog notice = GuiTestUtil.waitDialog(NOTICE, 10000);
            assertNotNull("no notice of the newer version", notice);
            assertTrue(GuiTestUtil.texts(notice).indexOf("v1.1") >= 0);
            GuiTestUtil.click(notice, "OK");
            // Gives the OK click, which is queued on the event thread, time to close the first
            // notice so that the next wait cannot find it.
            Thread.sleep(500);

            new VersionChecker("Modelo 37", "1.1", "v2008").checkVersion();
            // Getting null after waiting 3 seconds is what proves that no dialog appeared.
            assertNull("notice shown for the same version", GuiTestUtil.waitDialog(NOTICE, 3000));
        } finally {
            server.stop();
        }
    }
}
