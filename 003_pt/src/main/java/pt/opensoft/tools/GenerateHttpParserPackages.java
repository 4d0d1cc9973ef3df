/*
 * Command-line generator that checks UI descriptors against the UI schema and renders one
 * "_HttpParser" Java class for each Form element with HttpParserClassTemplate.vm. main collects
 * the input files, parses each one and calls generateFormClass for each Form; that method derives
 * package names and a class name from the form id, resets the per-form keys on the shared renderer
 * and writes the file. A descriptor that fails to load is reported and skipped, and the process
 * exits with status 1 at the end. An IOException while generating skips the remaining forms of
 * that descriptor only.
 */
package pt.opensoft.tools;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.xml.sax.SAXParseException;

import pt.opensoft.io.FileResourceFactory;
import pt.opensoft.io.ResourceLoader;
import pt.opensoft.text.VelocityRenderer;
import pt.opensoft.xml.XmlBuilder;

/**
 * Generates the HttpParsers for the Ui Descriptor file.
 * <br>
 * Usage: <code>GenerateHttpParserPackages targetDir descriptor version [addChanges]</code>
 *
 * <dl>
 * 	<dt>targetDir</dt>
 * 	<dd>The directory where java files will be generated.</dd>
 * 	<dt>descriptor</dt>
 * 	<dd>XML descriptor to be processed.</dd>
 * 	<dt>version</dt>
 * 	<dd>Application version number.</dd>
 * 	<dt>addChanges</dt>
 * 	<dd>Add changes to the object templates.</dd>
 * </dl>
 *
 */
public class GenerateHttpParserPackages
{
    private static final String UI_DESCRIPTOR_FILE = "descriptors/uiDescriptor.xsd";


    public static void main(String[] args) throws Exception
    {
    	ResourceLoader.addResourceFactory(new FileResourceFactory());

    	// Exactly three or four arguments are accepted; any other count prints the usage and exits
    	// with status 1.
    	if (args.length != 3 && args.length != 4)
    	{
    		System.err.println("Invalid sintax: GenerateHttpParserPackages <targetdir> <descriptor> <version> [addChanges]");
    		System.exit(1);
    	}

        String targetDir = args[0];

        VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");
        VelocityRenderer uiGeneratorRenderer = new VelocityRenderer("HttpParserClassTemplate.vm");
        uiGeneratorRenderer.addToContext("util", new pt.opensoft.tools.UIGeneratorUtil());

        // Only the exact value "addChanges" turns the flag on; it is set once on the shared
        // renderer and applies to every form of every file.
        if((args.length == 4) && ("addChanges".equals(args[3])))
        {
        	uiGeneratorRenderer.addToContext("addChanges", String.valueOf(true));
        }

        uiGeneratorRenderer.addToContext("util", new pt.opensoft.tools.UIGeneratorUtil());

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
        	files = new File[] {descriptor};
        }

        String version = args[2];
        // Set only when a descriptor cannot be read or validated; generation errors leave it
        // false.
        boolean failed = false;

        for (int i = 0; i < files.length; i++)
        {
            File file = files[i];
            System.out.println("Processing " + file.getPath() + "...");

	    	Document document = null;

            // Read and validation errors are caught so the other descriptors are still processed.
            try
			{
	            XmlBuilder xmlBuilder = new XmlBuilder(true);
				xmlBuilder.setSchema(UI_DESCRIPTOR_FILE, false);
				List schemaErrors = xmlBuilder.parse(new FileReader(file));

				if (schemaErrors != null && !schemaErrors.isEmpty())
				{
					SAXParseException saxParseException;
					Iterator it = schemaErrors.iterator();
					while (it.hasNext())
					{
						saxParseException = (SAXParseException) it.next();
						System.out.println("saxParseException = " + saxParseException);
					}
					throw new RuntimeException("Error reading xml");
				}
                document = xmlBuilder.getDocument();
            }
			catch (Exception e)
			{
                System.out.println("Exception building Document : " + e);
                failed = true;
                continue;
			}

			Element root      = document.getRootElement();
            String  packageName = root.getAttributeValue("package");
            String  dataPackageName = root.getAttributeValue("datapackage");
            List formList    = root.getChildren("Form");

			// The try surrounds the whole loop, so an IOException on one form skips the rest of
			// that descriptor's forms; other exceptions propagate out of main.
			try
			{
            	for (Iterator j = formList.iterator(); j.hasNext();)
            	{
            		Element formElement = (Element) j.next();
            		String formId = formElement.getAttributeValue("id");
            		generateFormClass(packageName, dataPackageName, targetDir, uiGeneratorRenderer, formId, formElement, version);
            	}
			}
			catch (IOException e)
			{
			    System.err.println("Exception generating Document : " +e);
			}
        }
        if (failed)
        {
            System.exit(1);
        }
    }

	/**
	 * @param packageName
	 * @param dataPackageName
	 * @param targetDir
	 * @param velocityRenderer
	 * @param formId
	 * @param form
	 * @param version
	 * @throws Exception
	 */
	private static void generateFormClass(String packageName, String dataPackageName, String targetDir, VelocityRenderer velocityRenderer, String formId, Element form, String version) throws Exception
	{
		// The parser package is the base package plus the form id with spaces turned into
		// underscores and passed through firstToLow.
		String package2 = packageName + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));
		String dataPackage2 = dataPackageName;
		// The same form-derived suffix is appended to the data package so the template can name
		// that form's data subpackage.
		String classDataPackage = dataPackageName + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));
		String path = convertJavaPath2File(package2);
		String classDesc = form.getAttributeValue("name");

		File dir = new File(targetDir+"/"+path);
		dir.mkdirs();

		// The renderer is shared across forms, so the previous form's values are cleared before
		// new ones are set.
		velocityRenderer.removeFromContext("form");
		velocityRenderer.removeFromContext("formId");
		velocityRenderer.removeFromContext("dataPackageName");
		velocityRenderer.removeFromContext("classDataPackageName");
		velocityRenderer.removeFromContext("packageName");
		velocityRenderer.removeFromContext("className");
		velocityRenderer.removeFromContext("classDesc");
		velocityRenderer.removeFromContext("version");

		velocityRenderer.addToContext("form", form);
		velocityRenderer.addToContext("packageName", package2);
		velocityRenderer.addToContext("dataPackageName", dataPackage2);
		velocityRenderer.addToContext("classDataPackageName", classDataPackage);
		
		// The class name comes from the same underscored form id, passed through firstToUp.
		String className = new UIGeneratorUtil().firstToUp(formId.replace(' ', '_'));
		velocityRenderer.addToContext("formId", formId.replace(' ', '_'));
		velocityRenderer.addToContext("className", className);
		velocityRenderer.addToContext("classDesc", classDesc);
		velocityRenderer.addToContext("version", version );
		// The output name is the class name plus "_HttpParser"; an existing file is overwritten.
		String outputFileName = targetDir+"/"+path+"/"+className+"_HttpParser.java";

		FileWriter fw = new FileWriter(outputFileName);
		velocityRenderer.renderToWriter(fw);
		fw.close();
		System.out.println("Output: "+outputFileName);
	}

	private static String convertJavaPath2File(String package2)
	{
		return package2.replace('.', '/');
	}

}
