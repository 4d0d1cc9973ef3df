/*
 * Command-line generator that checks UI descriptors against the UI schema and renders one
 * "_HtmlView" Java class for each Form element through HtmlView.vm. Tables marked
 * doNotGenerateHtml="true" are removed from the in-memory form before rendering, so the template
 * never sees them. One renderer is reused for every form: split mode and row threshold are set on
 * it once, and generateFormClass clears and resets the per-form keys. A descriptor that fails to
 * parse or validate is reported and skipped, and after all files have been processed the process
 * exits with status 1 if any descriptor failed.
 */
package pt.opensoft.tools;

import java.io.File;
import java.io.FileNotFoundException;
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

public class GenerateHtmlPackages
{
	private static final String UI_DESCRIPTOR_FILE = "descriptors/uiDescriptor.xsd";

	public static void main(String[] args) throws Exception
	{
		// These defaults (no split, 10 rows) stay in place unless the optional arguments are
		// given.
		Boolean doSplit = new Boolean(false);
		Integer rowLimit = new Integer(10);
		ResourceLoader.addResourceFactory(new FileResourceFactory());
		// Only fewer than three arguments are rejected; with six or more, the fifth is not read,
		// because rowLimit is parsed only when there are exactly five.
		if (args.length < 3)
		{
			System.err.println("Invalid sintax: GenerateHtmlPackages <targetdir> <descriptor> <version> <splitmode> <rowLimitToSplit>");
			System.out.println("  <splimode> = Opcional podendo ser true ou false. O valor por omiss\u00e3o \u00e9 false. \nCaso seja falso o html de cada um quadro \u00e9 escrito num \u00fanico m\u00e9todo (forma tradicional)\nCaso seja true o html de cada quadro \u00e9 dividido em v\u00e1rios sub-m\u00e9todos. Cada sub-m\u00e9todo   \u00e9 respons\u00e1vel por escrever um n\u00famero de linhas do layout grid igual ou inferior a <rowLimitToSplit>.   Serve para trabalhar com ficheiros muito grandes.");
			System.out.println("  <rowLimitToSplit> = Opcional podendo ter um valor inteiro positivo e maior que zero. O valor por omiss\u00e3o \u00e9 10.");
			System.exit(1);
		}
		if (args.length >= 4)
		{
			// Boolean.valueOf gives true only for "true" in any letter case; every other value
			// means no split.
			doSplit = Boolean.valueOf(args[3]);
		}
		if (args.length == 5)
		{
			// Integer.valueOf throws NumberFormatException on non-numeric input, which ends the
			// run before any file is processed.
			rowLimit = Integer.valueOf(args[4]);
		}
		String targetDir = args[0];

		// The macro library and logger setting are applied before the engine is set up, since
		// initVelocityEngine follows them.
		VelocityRenderer.setGlobalLibrary("macros_library.vm");
		VelocityRenderer.setHasLogger(false);
		VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");
		VelocityRenderer uiGeneratorRenderer = new VelocityRenderer("HtmlView.vm");
		uiGeneratorRenderer.addToContext("util", new pt.opensoft.tools.UIGeneratorUtil());
		// These keys are set once and shared by every form of every file.
		uiGeneratorRenderer.addToContext("splitMode", doSplit);
		uiGeneratorRenderer.addToContext("rowThreshold", rowLimit);

		File descriptor = new File(args[1]);
		File[] files;
		if (descriptor.isDirectory())
		{
			files = descriptor.listFiles(new FilenameFilter()
			{

				public boolean accept(File dir, String name)
				{
					if (name.endsWith(".xml"))
						return true;
					else
						return false;
				}
			});
		}
		else
		{
			files = new File[] { descriptor };
		}
		String version = args[2];
		// Records only descriptor load failures; errors during class generation do not set it.
		boolean failed = false;
		for (int i = 0; i < files.length; i++)
		{
			File file = files[i];
			System.out.println("Processing " + file.getPath() + "...");

			Document document = null;

			// Read and validation errors are caught here so the remaining files are still
			// processed.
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

			Element root = document.getRootElement();
			String packageName = root.getAttributeValue("package");
			String dataPackageName = root.getAttributeValue("datapackage");
			String appName = root.getAttributeValue("name");
			// The UI schema uses the capitalised element names "Form" and "Table".
			List formList = root.getChildren("Form");

			for (Iterator j = formList.iterator(); j.hasNext();)
			{
				try
				{
					Element formElement = (Element) j.next();
					String formId = formElement.getAttributeValue("id");
					List tables = (List) formElement.getChildren("Table");
					int i2 = 0;
					// The index moves forward only when a table is kept, because removeContent
					// shifts the later tables down in JDOM's live child list; with [A, B, C] and A
					// flagged, A is removed and B, now at index 0, is checked next.
					while (i2 < tables.size())
					{
						Element tableElement = (Element) tables.get(i2);
						String doNotGenerate = tableElement.getAttributeValue("doNotGenerateHtml");
						// Only the exact lowercase value "true" excludes a table.
						if ((doNotGenerate != null) && (doNotGenerate.equals("true")))
						{
							// Changes only the in-memory document; the descriptor file on disk is
							// not rewritten.
							formElement.removeContent(tableElement);
						}
						else
						{
							i2++;
						}
					}
					generateFormClass(packageName, appName, dataPackageName, targetDir, uiGeneratorRenderer, formId, formElement, version);
				}
				catch (FileNotFoundException e)
				{
					System.err.println("Error: " + e.getLocalizedMessage());
				}
			}
		}
		if (failed)
		{
			System.exit(1);
		}
	}


	/**
	 * @param packageName
	 * @param appName
	 * @param dataPackageName
	 * @param targetDir
	 * @param velocityRenderer
	 * @param formId
	 * @param form
	 * @param version
	 * @throws Exception
	 */
	private static void generateFormClass(String packageName, String appName, String dataPackageName, String targetDir, VelocityRenderer velocityRenderer, String formId, Element form, String version) throws Exception
	{
		// The view package is the base package plus the form id with spaces turned into
		// underscores and passed through firstToLow.
		String package2 = packageName + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));
		String dataPackage2 = dataPackageName;
		// The same form-derived suffix is applied to the data package, so the template can
		// reference classes in that form's data subpackage.
		String classDataPackage = dataPackageName + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));
		String path = convertJavaPath2File(package2);
		String classDesc = form.getAttributeValue("name");
		File dir = new File(targetDir + "/" + path);
		dir.mkdirs();
		velocityRenderer.removeFromContext("form");
		velocityRenderer.removeFromContext("formId");
		velocityRenderer.removeFromContext("dataPackageName");
		velocityRenderer.removeFromContext("classDataPackageName");
		velocityRenderer.removeFromContext("packageName");
		velocityRenderer.removeFromContext("className");
		velocityRenderer.removeFromContext("classDesc");
		velocityRenderer.removeFromContext("version");
		velocityRenderer.addToContext("form", form);
		velocityRenderer.addToContext("appName", appName);
		velocityRenderer.addToContext("packageName", package2);
		velocityRenderer.addToContext("dataPackageName", dataPackage2);
		velocityRenderer.addToContext("classDataPackageName", classDataPackage);
		String className = new UIGeneratorUtil().firstToUp(formId.replace(' ', '_'));
		// The template receives the form id with spaces already replaced by underscores.
		velocityRenderer.addToContext("formId", formId.replace(' ', '_'));
		velocityRenderer.addToContext("className", className);
		velocityRenderer.addToContext("classDesc", classDesc);
		velocityRenderer.addToContext("version", version);
		// The "_HtmlView" suffix keeps this output apart from other classes generated for the same
		// form; an existing file is overwritten.
		String outputFileName = targetDir + "/" + path + "/" + className + "_HtmlView.java";
		FileWriter fw = new FileWriter(outputFileName);
		velocityRenderer.renderToWriter(fw);
		fw.close();
		System.out.println("Output: " + outputFileName);
	}


	private static String convertJavaPath2File(String package2)
	{
		return package2.replace('.', '/');
	}

}
