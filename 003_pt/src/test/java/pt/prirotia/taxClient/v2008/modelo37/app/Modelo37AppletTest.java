/*
 * Plays the hosting page for Modelo37Applet. A PageStub supplies the page parameters and a context
 * that does nothing, and the applet is added to a frame with init and start called on the event
 * thread. The test then calls the methods a page would call. It checks that the parameters reach
 * the declaration and the screen, and that getData equals getEncodedData after Base64 decoding and
 * inflating. It also checks that getChanges reports edits until resetChanges marks the declaration
 * as saved.
 */
package pt.prirotia.taxClient.v2008.modelo37.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pt.opensoft.text.Base64;
import pt.opensoft.util.ZipUtil;
import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.util.JVMCheckerApplet;
import pt.prirotia.taxClient.v2008.modelo37.GuiTestUtil;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6;

/**
 * Does the browser's part and no more: the page's parameters, start, and the calls the page makes.
 */
public class Modelo37AppletTest {

    @Test(timeout = 60000)
    public void pageStartsAppletAndReadsTheDeclarationBack() throws Exception {
        // These are the parameters the applet reads through PageStub.getParameter. The
        // isproduction value is checked afterwards through ApplicationParameters.isProduction.
        final Map params = new HashMap();
        params.put("Nif", "503504564");
        params.put("RepFin", "3085");
        params.put("Exerc", "2007");
        params.put("TOC", "212121219");
        params.put("Applet", "ON");
        params.put("isproduction", "false");

        final Modelo37Applet applet = new Modelo37Applet();
        applet.setStub(new PageStub(params));
        final JFrame page = new JFrame("p\u00e1gina");
        // invokeAndWait returns only after init, start and showing the frame have all run on the
        // event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                page.getContentPane().add(applet);
                applet.init();
                applet.start();
                page.setSize(1000, 700);
                page.setVisible(true);
            }
        });
        assertFalse(ApplicationParameters.isProduction());

        // the declaration shows the page's values
        assertEquals("503504564", applet.getNifDeclarante());
        assertEquals("2007", applet.getAno());
        assertEquals("3085", applet.getreparticaoFinancas());
        String shown = "";
        // The NIF may reach the shown texts after start returns, so the texts are polled up to 50
        // times at 200 ms, 10 seconds in all.
        for (int i = 0; i < 50 && shown.indexOf("503504564") < 0; i++) {
            Thread.sleep(200);
            shown = GuiTestUtil.texts(applet.getContentPane());
        }
        assertTrue(shown, shown.indexOf("503504564") >= 0);

        String data = applet.getData();
        assertTrue(data, data.startsWith("RetIRS="));
        // getEncodedData carries the same text as getData, compressed and Base64 encoded. Decoding
        // and inflating must give it back unchanged.
        assertEquals(data, ZipUtil.inflate(Base64.decode(applet.getEncodedData())));
        // no Quadro 06/07 lines yet: the declaration has errors, and Validar shows them
        assertTrue(applet.existsErr());
        // validateDecl is called on the event thread. Here the test only requires that it
        // completes.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                applet.validateDecl();
            }
        });

        assertTrue(new JVMCheckerApplet().checkVersion());

        // the page asks for the changes made and then marks them as kept
        String none = ZipUtil.inflate(Base64.decode(applet.getChanges()));
        // Before any edit, the changes document holds no <anexo element.
        assertTrue(none, none.indexOf("<anexo") < 0);
        Rosto rosto = (Rosto) applet._currentDeclaration.getForm(DeclaracaoModelo37Params.ROSTO_ID);
        // Changing the year from the page's 2007 to 2008, and adding a Quadro 6 line, must both
        // appear in getChanges. Each appears with its base and corrected value, and a new line has
        // an empty base value.
        rosto.t2.setFQ02_Ano((short) 2008);
        Table_6.Line_Q06_01 line = new Table_6.Line_Q06_01();
        line.setFQ06_01_06(123456789L);
        rosto.t6.lQ06_01.add(line);
        String changes = ZipUtil.inflate(Base64.decode(applet.getChanges()));
        assertTrue(changes, changes.indexOf("<quadro id=\"2\" nome=\"Quadro 2\" ><campo id=\"Q02_Ano\" nome=\"Q02_Ano\" >"
                + "<valorBase>2007</valorBase>\n<valorCorrigido>2008</valorCorrigido>") > 0);
        assertTrue(changes, changes.indexOf("<grupo id=\"Q06_01\" ><linha id=\"1\" ><campo id=\"Q06_01_06\" nome=\"Q06_01_06\" >"
                + "<valorBase></valorBase>\n<valorCorrigido>123456789</valorCorrigido>") > 0);
        // gravada is false while edits are pending. resetChanges makes it true and brings
        // getChanges back to the text it had before any edit.
        assertFalse(applet.gravada());
        applet.resetChanges();
        assertEquals(none, ZipUtil.inflate(Base64.decode(applet.getChanges())));
        assertTrue(applet.gravada());
        page.dispose();
    }

    private static class PageStub implements AppletStub {
        private final Map params;

        PageStub(Map params) {
            this.params = params;
        }

        public boolean isActive() {
            return true;
        }

        public URL getDocumentBase() {
            return getCodeBase();
        }

        public URL getCodeBase() {
            try {
                return new URL("http://127.0.0.1/");
            } catch (Exception e) {
                throw new IllegalStateException(e.toString());
            }
        }

        public String getParameter(String name) {
            return (String) params.get(name);
        }

        public AppletContext getAppletContext() {
            return new AppletContext() {
                public AudioClip getAudioClip(URL url) {
                    return null;
                }

                public Image getImage(URL url) {
                    return null;
                }

                public Applet getApplet(String name) {
                    return null;
                }

                public Enumeration getApplets() {
                    return Collections.enumeration(Collections.EMPTY_LIST);
                }

                public void showDocument(URL url) {
                }

                public void showDocument(URL url, String target) {
                }

                public void showStatus(String status) {
                }

                public void setStream(String key, InputStream stream) {
                }

                public InputStream getStream(String key) {
                    return null;
                }

                public Iterator getStreamKeys() {
                    return Collections.EMPTY_LIST.iterator();
                }
            };
        }

        public void appletResize(int width, int height) {
        }
    }
}
