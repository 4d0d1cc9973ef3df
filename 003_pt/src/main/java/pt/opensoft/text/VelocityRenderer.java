package pt.opensoft.text;

import java.io.File;
import java.io.Writer;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Renders a Velocity template to a writer.
 *
 * The engine is started once with initVelocityEngine(templatesFolder, loaders);
 * the loaders are named as in "file, classpath": "file" reads the templates
 * from the given folder, "classpath" from the class path. If it was not started,
 * the first rendering starts it with Velocity's defaults.
 */
public class VelocityRenderer {

    private static VelocityEngine engine;

    private static String globalLibrary;

    private static boolean hasLogger = true;

    /**
     * Sets the macro library (a template name) that every template can use.
     * Must be called before initVelocityEngine.
     */
    public static void setGlobalLibrary(String library) {
        globalLibrary = library;
    }

    /**
     * Turns the Velocity log on or off. Must be called before initVelocityEngine.
     */
    public static void setHasLogger(boolean value) {
        hasLogger = value;
    }

    /**
     * Starts the engine.
     *
     * @param root the templates folder (for the "file" loader)
     * @param loaders the loaders to use, comma separated: "file", "classpath"
     */
    public static void initVelocityEngine(File root, String loaders) throws Exception {
        Properties props = new Properties();
        props.setProperty("resource.loader", loaders);
        props.setProperty("file.resource.loader.class", "org.apache.velocity.runtime.resource.loader.FileResourceLoader");
        props.setProperty("file.resource.loader.path", root.getAbsolutePath());
        props.setProperty("classpath.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        props.setProperty("input.encoding", "ISO-8859-1");
        props.setProperty("output.encoding", "ISO-8859-1");
        if (globalLibrary != null) {
            props.setProperty("velocimacro.library", globalLibrary);
        }
        if (!hasLogger) {
            props.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.NullLogChute");
        }
        VelocityEngine velocityEngine = new VelocityEngine();
        velocityEngine.init(props);
        engine = velocityEngine;
    }

    private String template;

    private VelocityContext context = new VelocityContext();

    public VelocityRenderer(String template) {
        this.template = template;
    }

    public void addToContext(String name, Object value) {
        context.put(name, value);
    }

    public void removeFromContext(String name) {
        context.remove(name);
    }

    public void renderToWriter(Writer writer) throws Exception {
        if (engine == null) {
            // not started: Velocity's own defaults (templates read from the working directory)
            VelocityEngine velocityEngine = new VelocityEngine();
            velocityEngine.init();
            engine = velocityEngine;
        }
        Template t = engine.getTemplate(template);
        t.merge(context, writer);
        writer.flush();
    }
}
