/*
 * STAND-IN for the web page and the browser's applet host (the Java Plug-in, or the JDK's appletviewer),
 * which no longer run applets: it runs one applet of the programs (Modelo24Applet, Modelo37Applet,
 * JVMCheckerApplet) in a window, as the page that embeds it would:
 *   mvn -q exec:java -Dexec.mainClass=standin.AppletViewer -Dexec.args="APPLET_CLASS [name=value ...]"
 * The name=value pairs are the page's <param> tags. The applet gets an AppletStub/AppletContext with them and
 * the working folder as document base, is shown in a frame, and gets init() and start(); closing the frame
 * stops and destroys it. A document the applet asks the browser to show goes to BrowserControl (the system
 * browser, or the program of -Dbrowser.command).
 * The page's script: each line read on the standard input names a public method of the applet that takes no
 * arguments; it is called as the page calls it, and what it returns is printed.
 */
package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import pt.opensoft.swing.BrowserControl;

public class AppletViewer implements AppletStub, AppletContext {

    private final Applet applet;
    private final Map params;
    private final URL documentBase;
    private final Map streams = new HashMap();
    private boolean active;

    public AppletViewer(Applet applet, Map params, URL documentBase) {
        this.applet = applet;
        this.params = params;
        this.documentBase = documentBase;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: AppletViewer APPLET_CLASS [name=value ...]");
            System.exit(1);
        }
        String[] pageParams = new String[args.length - 1];
        System.arraycopy(args, 1, pageParams, 0, pageParams.length);
        Applet applet = open(args[0], pageParams);
        BufferedReader page = new BufferedReader(new InputStreamReader(System.in));
        for (String line = page.readLine(); line != null; line = page.readLine()) {
            if (line.trim().length() > 0) {
                call(applet, line.trim());
            }
        }
    }

    /**
     * Loads the applet as the page does: a frame with the applet, then init() and start().
     *
     * @param pageParams the page's parameters, name=value
     */
    public static Applet open(String className, String[] pageParams) throws Exception {
        Map params = new HashMap();
        for (int i = 0; i < pageParams.length; i++) {
            int eq = pageParams[i].indexOf('=');
            params.put(pageParams[i].substring(0, eq), pageParams[i].substring(eq + 1));
        }
        final Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
        final AppletViewer viewer = new AppletViewer(applet, params, new File(".").getAbsoluteFile().toURI().toURL());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame(applet.getClass().getName());
                frame.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        viewer.active = false;
                        applet.stop();
                        applet.destroy();
                        System.exit(0);
                    }
                });
                applet.setStub(viewer);
                frame.getContentPane().add(applet);
                frame.setSize(1000, 700);
                frame.setVisible(true);
                applet.init();
                applet.start();
                viewer.active = true;
                frame.validate();
            }
        });
        return applet;
    }

    private static void call(final Applet applet, final String method) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    System.out.println(method + " = " + applet.getClass().getMethod(method).invoke(applet));
                } catch (InvocationTargetException e) {
                    System.out.println(method + ": " + e.getCause());
                } catch (Exception e) {
                    System.out.println(method + ": " + e);
                }
            }
        });
    }

    // AppletStub

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return documentBase;
    }

    public URL getCodeBase() {
        return documentBase;
    }

    public String getParameter(String name) {
        return (String) params.get(name);
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setSize(width, height);
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /** the page holds one applet, named by its parameter "name" */
    public Applet getApplet(String name) {
        return name.equals(params.get("name")) ? applet : null;
    }

    public Enumeration getApplets() {
        return Collections.enumeration(Collections.singletonList(applet));
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    public void showDocument(URL url, String target) {
        // the system browser: BrowserControl without the applet's context, which would send the URL back here
        BrowserControl.initWithApplet(null);
        BrowserControl.displayURL(url.toString());
    }

    public void showStatus(String status) {
        System.out.println("status: " + status);
    }

    public void setStream(String key, InputStream stream) {
        if (stream == null) {
            streams.remove(key);
        } else {
            streams.put(key, stream);
        }
    }

    public InputStream getStream(String key) {
        return (InputStream) streams.get(key);
    }

    public Iterator getStreamKeys() {
        return streams.keySet().iterator();
    }
}
