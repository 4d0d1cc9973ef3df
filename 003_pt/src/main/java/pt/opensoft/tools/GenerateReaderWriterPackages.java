/*
 * Generates one Java source file for each reader/writer XML descriptor. Each descriptor is
 * validated against a schema, and its root element's name and package attributes pick the class
 * file and the package directory under the target directory; a Velocity template is then rendered
 * into that file. It runs either as an Ant task or from main. As a task, execute checks the
 * srcdir, destdir and version values given through the setters, then scans srcdir with the
 * include/exclude patterns. From main, it takes a directory of .xml files or a single file. Both
 * entry points set up the Velocity engine before calling process for each descriptor.
 */
package pt.opensoft.tools;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.MatchingTask;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.xml.sax.SAXParseException;

import pt.opensoft.text.VelocityRenderer;
import pt.opensoft.xml.XmlBuilder;

/**
 * Generate reader and writer classes from a xml definition file
 *
 * ReaderWriterGeneratorTask
 *
 */
public class GenerateReaderWriterPackages extends MatchingTask {

    private static final String READER_WRITER_DESCRIPTOR_FILE = "descriptors/readerWriterDescriptor.xsd";

    /**
     * Validation problems come back from parse as a list instead of being thrown; each one is
     * printed and then turned into a RuntimeException, which the Throwable handler wraps in a
     * BuildException. A JDOMException is only printed, so the caller carries on with the next
     * descriptor.
     */
    protected void process(File baseDir, String xmlFile, File targetDir, String version, boolean addChanges) throws BuildException {
        try {
            File inputFile = new File(baseDir, xmlFile);
            System.out.println("Input:  " + xmlFile);

            XmlBuilder builder = new XmlBuilder(true);

            // The descriptor is validated against the schema
            builder.setSchema(READER_WRITER_DESCRIPTOR_FILE, false);
            List errors = builder.parse(new FileReader(inputFile));
            if ((errors != null) && !errors.isEmpty()) {
                for (Iterator iterator = errors.iterator(); iterator.hasNext();) {
                    SAXParseException saxParseException = (SAXParseException) iterator.next();
                    System.out.println("saxParseException = " + saxParseException);
                }

                throw new RuntimeException("Error reading xml");
            }

            Document xml = builder.getDocument();

            // The root's name attribute, passed through ToolsUtil.firstToUp, becomes both the
            // class name and the output file name.
            String className = new ToolsUtil().firstToUp(xml.getRootElement().getAttributeValue("name"));

            // The package attribute maps to nested directories under targetDir, e.g. package a.b
            // with target gen gives gen/a/b; mkdirs creates any missing levels so renderFile can
            // open the output file there.
            File packageDir = convertJavaPath2File(targetDir, xml.getRootElement().getAttributeValue("package"));
            packageDir.mkdirs();
            File outputFile = new File(packageDir, className + ".java");

            renderFile(xml.getRootElement(), getTemplate(), outputFile, version, addChanges);
        } catch (JDOMException e) {
            // A SAXParseException cause gets a short message with its line and column; any other
            // cause, or an exception with no cause, gets a stack trace.
            if (e.getCause() != null) {
                Throwable cause = e.getCause();
                if (cause instanceof SAXParseException) {
                    System.out.println("");
                    System.out.println("Error: " +cause.getMessage());
                    System.out.println("       Line: "+ ((SAXParseException)cause).getLineNumber() +" Column: " + ((SAXParseException)cause).getColumnNumber());
                    System.out.println("");
                } else {
                    cause.printStackTrace();
                }
            } else {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new BuildException(e);
        }
    }

    /**
     * Template name resolved by the engine that was set up on the templates directory and the
     * classpath; being protected, a subclass can override it to render another template from the
     * same descriptor.
     */
    protected String getTemplate() {
        return "ReaderWriterObject.vm";
    }

    private File srcDir;
    private File destDir;
    private String version;
    private boolean addChanges;

    public void setSrcdir(File srcDir) {
        this.srcDir = srcDir;
    }

    public void setDestdir(File destDir) {
        this.destDir = destDir;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAddChanges(boolean addChanges) {
        this.addChanges = addChanges;
    }

    /**
     * Ant entry point: generates a class for each descriptor of srcdir chosen by the includes/excludes.
     */
    public void execute() throws BuildException {
        // All three are required; addChanges may be left unset and is then false.
        if (srcDir == null || destDir == null || version == null) {
            throw new BuildException("Os atributos srcdir, destdir e version são obrigatórios");
        }
        try {
            // This engine setup is static state in VelocityRenderer and has to happen before
            // process creates its renderer.
            VelocityRenderer.setGlobalLibrary("macros_library.vm");
            VelocityRenderer.setHasLogger(false);
            VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");
        } catch (Exception e) {
            throw new BuildException(e);
        }
        // The scanner returns paths relative to srcDir, which is why srcDir is passed to process
        // as the base directory.
        String[] xmlFiles = getDirectoryScanner(srcDir).getIncludedFiles();
        for (int i = 0; i < xmlFiles.length; i++) {
            process(srcDir, xmlFiles[i], destDir, version, addChanges);
        }
    }

    /**
     * The template sees the root element, the current date, a ToolsUtil helper and the version.
     * addChanges is added only when set, as the string "true", so when it is false the key is
     * absent rather than false.
     */
    private void renderFile(Element tableElement, String template, File output, String version, boolean addChanges) throws Exception {
        VelocityRenderer renderer = new VelocityRenderer(template);

        renderer.addToContext("root", tableElement);
        renderer.addToContext("date", new Date());
        renderer.addToContext("util", new ToolsUtil());
        renderer.addToContext("version", version);

        if (addChanges) {
            renderer.addToContext("addChanges",String.valueOf(true));
        }

        FileWriter writer = new FileWriter(output);
        renderer.renderToWriter(writer);
        writer.flush();
        writer.close();

        System.out.println("Output: "+output);
    }

    /**
     * Appends one directory level per dot-separated token, e.g. base out and "x.y" give out/x/y;
     * an empty package name leaves baseDir itself.
     */
    private File convertJavaPath2File(File baseDir, String javaPath) {
        File packageDir = baseDir;
        StringTokenizer tokenizer = new StringTokenizer(javaPath, ".");
        while (tokenizer.hasMoreTokens()) {
            packageDir = new File(packageDir, tokenizer.nextToken());
        }
        return packageDir;
    }

    public static void main(String[] args) throws Exception {

        // Arguments are targetdir, a descriptor file or directory, and version, plus an optional
        // fourth that enables addChanges only when it is exactly "addChanges".
        if (args.length != 3 && args.length != 4) {
            System.err.println("Invalid sintax: ReaderWriterGeneratorTask <targetdir> <descriptor> <version> [addChanges]");
            System.exit(1);
        }

        String targetDir = args[0];
        File generatorDescriptor = new File(args[1]);

        File[] xmlFiles; 
		// A directory contributes only its direct entries whose names end in .xml; any other path,
		// including a file without that suffix, is processed as a single descriptor.
		if (generatorDescriptor.isDirectory()) {
			xmlFiles = generatorDescriptor.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    if (name.endsWith(".xml")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });			
		} else {
			xmlFiles = new File[] {generatorDescriptor};
		}

        GenerateReaderWriterPackages generator = new GenerateReaderWriterPackages();
        VelocityRenderer.setGlobalLibrary("macros_library.vm");
        VelocityRenderer.setHasLogger(false);
        VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");

        String version = args[2];
        boolean addChanges = ((args.length == 4) && "addChanges".equals(args[3])) ? true : false;

        for(int i=0; i<xmlFiles.length; i++) {
        	File xmlFile = xmlFiles[i];
        	System.out.println("Processing " + xmlFile.getPath() + "...");
            // The parent directory and the name are passed separately so that process can rebuild
            // the same File from them.
            generator.process(xmlFile.getParentFile(), xmlFile.getName(), new File(targetDir), version, addChanges);
        }
    }
}
