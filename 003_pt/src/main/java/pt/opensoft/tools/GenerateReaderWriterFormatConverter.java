/*
 * Ant task, also runnable from the command line, that generates a converter class from a converter
 * descriptor naming two reader/writer descriptors, file1 and file2. process parses the converter
 * descriptor without a schema, loads and validates the two referenced descriptors against the
 * reader/writer schema, and passes the three root elements to renderFile, which writes
 * <destDir>/<package path>/<Name>.java. Both execute and main set up the Velocity engine before
 * calling process, because renderFile constructs a renderer for each output. Under Ant, srcdir,
 * destdir and version are required and the includes/excludes choose the files; main instead takes
 * one file or a directory of .xml files.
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

public class GenerateReaderWriterFormatConverter extends MatchingTask
{
    private static final String READER_WRITER_CONVERTER_DESCRIPTOR_FILE = "descriptors/readerWriterConverterDescriptor.xsd";
    private static final String READER_WRITER_DESCRIPTOR_FILE = "descriptors/readerWriterDescriptor.xsd";

	/**
	 * Ant creates the task through this public no-argument constructor and then sets its
	 * attributes.
	 */
	public GenerateReaderWriterFormatConverter()
	{
	}


    /**
     * baseDir resolves both xmlFile and the file attributes of file1 and file2, so the referenced
     * descriptors are looked up relative to baseDir even when xmlFile lies in a subdirectory.
     */
    protected void process(File baseDir, String xmlFile, File destDir, String version)
        throws BuildException
    {
        try
        {
        	File file1 = new File(baseDir, xmlFile);

            System.out.println("Input:  "+xmlFile);

            // No schema is set for the converter descriptor, unlike the two referenced descriptors
            // below.
            XmlBuilder xmlBuilder = new XmlBuilder( false );
            List schemaErrors = xmlBuilder.parse( new FileReader(file1) );
            if (schemaErrors != null && !schemaErrors.isEmpty())
			{
				SAXParseException saxParseException;
				Iterator it = schemaErrors.iterator();
				while (it.hasNext())
				{
					saxParseException = (SAXParseException) it.next();
					System.out.println("saxParseException = "+saxParseException);
				}

				throw new RuntimeException("Error reading xml");
			}

            Document document = xmlBuilder.getDocument();
            // The class name is the root's name attribute passed through firstToUp.
            String className = new ToolsUtil().firstToUp(document.getRootElement().getAttributeValue("name"));

            // The root's package attribute becomes nested directories under destDir.
            File dir = convertJavaPath2File(destDir, document.getRootElement().getAttributeValue("package"));
            dir.mkdirs();

            File file2 = new File(dir,className + ".java");

			// getChild returns null when file1 is missing, and the resulting NullPointerException
			// reaches the Throwable handler below.
			Element element1 = document.getRootElement().getChild("file1");
			File file1schema = new File( baseDir, element1.getAttributeValue("file") );
			XmlBuilder xmlBuilder1 = new XmlBuilder( true );
			xmlBuilder1.setSchema(READER_WRITER_DESCRIPTOR_FILE, false);
            List schemaErrors1 = xmlBuilder1.parse( new FileReader(file1schema) );
            if (schemaErrors1 != null && !schemaErrors1.isEmpty())
			{
				SAXParseException saxParseException;
				Iterator it = schemaErrors1.iterator();
				while (it.hasNext())
				{
					saxParseException = (SAXParseException) it.next();
					System.out.println("saxParseException = "+saxParseException);
				}

				throw new RuntimeException("Error reading xml 1");
			}
			Document document1 = xmlBuilder1.getDocument();

			Element element2 = document.getRootElement().getChild("file2");
			File file2schema = new File( baseDir, element2.getAttributeValue("file") );
			XmlBuilder xmlBuilder2 = new XmlBuilder( true );
			xmlBuilder2.setSchema(READER_WRITER_DESCRIPTOR_FILE, false);
            List schemaErrors2 = xmlBuilder2.parse( new FileReader(file2schema) );
            if (schemaErrors2 != null && !schemaErrors2.isEmpty())
			{
				SAXParseException saxParseException;
				Iterator it = schemaErrors2.iterator();
				while (it.hasNext())
				{
					saxParseException = (SAXParseException) it.next();
					System.out.println("saxParseException = "+saxParseException);
				}

				throw new RuntimeException("Error reading xml 2");
			}
			Document document2 = xmlBuilder2.getDocument();

            // The template name comes from getTemplate, so a subclass can render the same three
            // roots with a different template.
            renderFile(document.getRootElement(), document1.getRootElement(), document2.getRootElement(), getTemplate(), file2, version );
        }
        catch(JDOMException e)
        {
            // A JDOMException is only reported, not rethrown, so under Ant the build continues
            // with the next file and this one produces no output; a SAXParseException cause is
            // printed with its line and column.
            if(e.getCause() != null)
            {
                Throwable throwable = e.getCause();
                if(throwable instanceof SAXParseException){
                    System.out.println("");
                    System.out.println("Error: " + throwable.getMessage());
                    System.out.println("       Line: " + ((SAXParseException)throwable).getLineNumber() + " Column: " + ((SAXParseException)throwable).getColumnNumber());
                    System.out.println("");
                }
                else{
                    throwable.printStackTrace();
                }
            }
            else{
                e.printStackTrace();
            }
        }
        catch(Throwable e)
        {
            // Every other failure is printed and wrapped in a BuildException, which ends the Ant
            // loop at this file and propagates out of main.
            e.printStackTrace();
            throw new BuildException(e);
        }
    }


    /**
     * Template used by process; override it to change the output template.
     */
    protected String getTemplate()
    {
        return "ReaderWriterConverter.vm";
    }

    /**
     * Filled by Ant from the srcdir, destdir and version attributes through the setters below;
     * execute checks all three before use.
     */
    private File srcDir;
    private File destDir;
    private String version;

    public void setSrcdir(File srcDir)
    {
        this.srcDir = srcDir;
    }

    public void setDestdir(File destDir)
    {
        this.destDir = destDir;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * Ant entry point: generates a converter for each descriptor of srcdir chosen by the includes/excludes.
     */
    public void execute() throws BuildException
    {
        // All three attributes are checked before the engine is set up; the message is in
        // Portuguese.
        if (srcDir == null || destDir == null || version == null)
        {
            throw new BuildException("Os atributos srcdir, destdir e version são obrigatórios");
        }
        try
        {
            VelocityRenderer.setGlobalLibrary("macros_library.vm");
            VelocityRenderer.setHasLogger(false);
            VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");
        }
        catch (Exception e)
        {
            throw new BuildException(e);
        }
        // The scanner applies the task's includes and excludes and returns paths relative to
        // srcDir, which process resolves against srcDir again.
        String[] files = getDirectoryScanner(srcDir).getIncludedFiles();
        for (int i = 0; i < files.length; i++)
        {
            process(srcDir, files[i], destDir, version);
        }
    }


    private void renderFile(Element rootElement, Element rootElement1, Element rootElement2, String file, File f, String version) throws Exception
    {
        // A new renderer is built for each output, so no context values carry over from one
        // descriptor to the next.
        VelocityRenderer velocityRenderer = new VelocityRenderer(file);
        velocityRenderer.addToContext("root", rootElement);
        velocityRenderer.addToContext("file1", rootElement1);
        velocityRenderer.addToContext("file2", rootElement2);
        // The time at which the file is rendered.
        velocityRenderer.addToContext("date", new Date());
        velocityRenderer.addToContext("util", new pt.opensoft.tools.ToolsUtil());
        velocityRenderer.addToContext("version", version );

        FileWriter fw = new FileWriter(f);
        velocityRenderer.renderToWriter(fw);
        fw.flush();
        fw.close();
        System.out.println("Output: "+f);
    }


    /**
     * Splits the package on dots and nests a directory for each part; for example, "a.b.c" under
     * destDir gives destDir/a/b/c.
     */
    private File convertJavaPath2File(File dir, String package2)
    {
        File file = dir;
        StringTokenizer st = new StringTokenizer(package2,".");
        while(st.hasMoreTokens()){
            file = new File( file, st.nextToken() );
        }
        return file;
    }


    public static void main(String[] args) throws Exception
    {
        // Exactly three arguments are required; otherwise the usage is printed and the process
        // exits with status 1.
        if (args.length != 3)
        {
            System.err.println("Invalid sintax: ReaderWriterGeneratorTask <targetdir> <descriptor> <version>");
            System.exit(1);
        }
        
        String targetDir = args[0];

        File descriptor = new File(args[1]);

        File[] files;
        if (descriptor.isDirectory())
        {
            files = descriptor.listFiles(new FilenameFilter() {

                public boolean accept(File dir, String name)
                {
                    if(name.endsWith(".xml"))
                        return true;
                    else
                        return false;
                }
            });
        }
        else
        {
            files = new File[]{descriptor};
        }

        // The task is used without Ant, so its attribute fields stay unset and process receives
        // its values directly.
        GenerateReaderWriterFormatConverter task = new GenerateReaderWriterFormatConverter();
        VelocityRenderer.setGlobalLibrary("macros_library.vm");
        VelocityRenderer.setHasLogger(false);
        VelocityRenderer.initVelocityEngine( new File("templates"), "file, classpath");

        String version = args[2];

        for (int i = 0; i < files.length; i++)
        {
            File file = files[i];
            System.out.println("Processing " + file.getPath() + "...");
            // Each file's parent directory is passed as baseDir, so the descriptors it references
            // are resolved next to it.
            task.process(file.getParentFile(), file.getName(), new File(targetDir), version);
        }
    }
}
