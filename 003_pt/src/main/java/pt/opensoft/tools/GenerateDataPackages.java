/*
 * Command-line generator that checks one XML descriptor, or every .xml file in a directory,
 * against the data descriptor schema and renders Java source from Velocity templates. For each
 * form element it first renders one class into the root package directory, then one class for each
 * nested table element into a subpackage named after the form. Both renderers are created once and
 * reused for every file, so each generate method removes and re-adds its keys before rendering,
 * and main sets "global" and "form" on the table renderer before the table loop. A schema error
 * ends the whole run with an exception, while a failure on a single form or table is printed and
 * skipped.
 */
package pt.opensoft.tools;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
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
 * Generates the data objects for the Forms and Tables described in the supplied xml descriptor.
 * <br>
 * Usage: <code>GenerateDataObjects targetDir descriptor version [addChanges]</code>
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
public class GenerateDataPackages
{
    /**
     * Schema path given to XmlBuilder.setSchema; each descriptor is checked against it before any
     * output is written for that file.
     */
    private static final String DATA_DESCRIPTOR_FILE = "descriptors/dataDescriptor.xsd";


    public static void main(String[] args) throws Exception
    {
    	// Registers a file resource factory with ResourceLoader before any template or descriptor
    	// is loaded.
    	ResourceLoader.addResourceFactory(new FileResourceFactory());

    	// Exactly three or four arguments are accepted; any other count prints the usage and exits
    	// with status 1.
    	if (args.length != 3 && args.length != 4)
    	{
    		System.err.println("Invalid sintax: GenerateDataObjects <targetdir> <descriptor> <version> [addChanges]");
    		System.exit(1);
    	}

        String targetDir = args[0];

        // The engine must be set up with the templates directory before the renderers below are
        // constructed from template names.
        VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");

        VelocityRenderer tableRenderer = new VelocityRenderer("TableObject.vm");
        VelocityRenderer formRenderer = new VelocityRenderer("FormObject.vm");

        tableRenderer.addToContext("util", new pt.opensoft.tools.ToolsUtil());
        // The table template receives the name of an include template as a plain string.
        tableRenderer.addToContext("include", "TableObjectInclude.vm");

        formRenderer.addToContext("util", new pt.opensoft.tools.ToolsUtil());        

        File descriptor = new File(args[1]);
        File[] files;

        if (descriptor.isDirectory())
        {
        	// Only names ending in ".xml" are kept; the match is case-sensitive, so "A.XML" is
        	// skipped.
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
        	// A single file is wrapped in a one-element array so the loop below handles both
        	// inputs the same way.
        	files = new File[] {descriptor};
        }

        String version = args[2];

        // The fourth argument has effect only when it equals "addChanges" exactly, and any other
        // value is ignored without a message; the flag is stored as the string "true", not as a
        // Boolean.
        if((args.length == 4) && ("addChanges".equals(args[3])))
        {
        	tableRenderer.removeFromContext("addChanges");
			tableRenderer.addToContext("addChanges", String.valueOf(true));

			formRenderer.removeFromContext("addChanges");
			formRenderer.addToContext("addChanges", String.valueOf(true));
        }

        for (int j = 0; j < files.length; j++)
        {
            File file = files[j];
            System.out.println("Processing " + file.getPath() + "...");

            XmlBuilder xmlBuilder = new XmlBuilder(true);
			xmlBuilder.setSchema(DATA_DESCRIPTOR_FILE, false);
			// parse returns the validation errors as a list; a null or empty list is treated as a
			// valid document.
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
				// A schema error in any descriptor stops the run, so descriptors after it in the
				// array are not processed.
				throw new RuntimeException("Error reading xml");
			}

			Document document = xmlBuilder.getDocument();
			// The root element is exposed to table templates as "global" and replaced for each
			// file.
			tableRenderer.addToContext("global", document.getRootElement());

			// The root's package attribute is the base package for every class generated from this
			// file.
			String packageName = document.getRootElement().getAttributeValue("package");

            List forms = document.getRootElement().getChildren("form");
            for (Iterator iterator = forms.iterator(); iterator.hasNext();)
            {
            	Element formElement = (Element) iterator.next();
            	try
            	{
            		// A failure on the form class is printed and the loop still goes on to that
            		// form's tables.
            		generateFormClass(packageName, targetDir, formRenderer, formElement, version);
            	}
            	catch(Exception e)
            	{
            		System.err.println("erro:"+e);
            	}
				// Set here rather than in generateTableClass, so all tables of this form see the
				// same "form" value.
				tableRenderer.removeFromContext("form");
				tableRenderer.addToContext("form", formElement);
				List tables = formElement.getChildren("table");
				for (Iterator j2 = tables.iterator(); j2.hasNext();)
				{
					try
					{
						Element table = (Element) j2.next();
						generateTableClass(packageName, formElement, targetDir, tableRenderer, table, version);
	            	}
	            	catch(Exception e)
	            	{
	            		System.err.println("erro:"+e);
	            	}
				}
            }
        }
    }


	/**
	 * @param packageName
	 * @param f
	 * @param targetDir
	 * @param velocityRenderer
	 * @param table
	 * @param version 
	 * @throws Exception
	 */
	private static void generateTableClass(String packageName, Element f, String targetDir,
			VelocityRenderer velocityRenderer, Element table, String version) throws Exception
	{
		// The subpackage is the base package plus the form id with spaces turned into underscores
		// and passed through ToolsUtil.firstToLow; for example, id "Form A" becomes "Form_A"
		// before that call.
		String package2 = packageName+"."+new ToolsUtil().firstToLow(f.getAttributeValue("id").replace(' ', '_'));
		// For example, "a.b.x" becomes "a/b/x" under targetDir.
		String path = convertJavaPath2File(package2);

		File dir = new File(targetDir+"/"+path);
		dir.mkdirs();
		
		// The renderer is shared by all tables, so the previous table's values are cleared before
		// the new ones are set.
		velocityRenderer.removeFromContext("packageName");
		velocityRenderer.removeFromContext("table");
		velocityRenderer.removeFromContext("className");
		velocityRenderer.removeFromContext("version");
		
		velocityRenderer.addToContext("packageName", package2);
		velocityRenderer.addToContext("table", table);
		velocityRenderer.addToContext("className", getClassName(table) );
		velocityRenderer.addToContext("version", version );
		

		// FileWriter replaces any existing file with the same name.
		FileWriter fw = new FileWriter(targetDir+"/"+path+"/"+getClassName(table)+".java");
		velocityRenderer.renderToWriter(fw);
		fw.close();
		System.out.println("Output: "+targetDir+"/"+path+"/"+getClassName(table)+".java");

	}

	/**
	 * @param packageName
	 * @param targetDir
	 * @param velocityRenderer
	 * @param form
	 * @param version 
	 * @throws Exception
	 */
	private static void generateFormClass(String packageName, String targetDir,
			VelocityRenderer velocityRenderer, Element form, String version) throws Exception
	{
		// Form classes go directly into the base package, not into the form subpackage used for
		// tables.
		String package2 = packageName;
		String path = convertJavaPath2File(package2);

		File dir = new File(targetDir+"/"+path);
		dir.mkdirs();

		velocityRenderer.removeFromContext("form");
		velocityRenderer.removeFromContext("packageName");
		velocityRenderer.removeFromContext("className");
		velocityRenderer.removeFromContext("version");
		
		velocityRenderer.addToContext("form", form);
		velocityRenderer.addToContext("packageName", package2);
		// The class name is the form id with spaces turned into underscores and passed through
		// ToolsUtil.firstToUp.
		String className = new ToolsUtil().firstToUp(form.getAttributeValue("id").replace(' ', '_'));
		velocityRenderer.addToContext("className", className);
		velocityRenderer.addToContext("version", version );

		FileWriter fw = new FileWriter(targetDir+"/"+path+"/"+className+".java");
		velocityRenderer.renderToWriter(fw);
		fw.close();
		System.out.println("Output: "+targetDir+"/"+path+"/"+className+".java");
	}


	private static String getClassName(Element table)
	{	
		// The table id is used as it is, without the space replacement applied to form ids; for
		// example, id "T01" gives "Table_T01".
		return "Table_"+table.getAttributeValue("id");
	}


	private static String convertJavaPath2File(String package2)
	{	
		// Turns a dotted package name into a relative directory path.
		return package2.replace('.', '/');
	}
    
}
