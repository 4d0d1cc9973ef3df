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
 * Application used to generate java classes's skelateons from a xml descriptor.
 * The classes generated are bean classes containing the columns of tables presents in a Form
 * 
 */
public class GenerateDataPackages {

	/** Constant indicating the path to dataDescriptor.xsd */
	private static final String DATA_DESCRIPTOR_FILE = "descriptors/dataDescriptor.xsd";

	/**
	 * Main Method. Used to generate the bean classes.
	 * 
	 * @param args the application arguments
	 * 
	 * @throws Exception if the application fails
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		// Registers a file-backed resource factory on ResourceLoader before any descriptor is
		// parsed or template is rendered.
		ResourceLoader.addResourceFactory(new FileResourceFactory());

		// Three or four arguments are accepted: target dir, descriptor (file or directory),
		// version, and an optional fourth argument.
		if (args.length != 3 && args.length != 4) {
			System.err.println("Invalid sintax: GenerateDataObjects <targetdir> <descriptor> <version> [addChanges]");
			System.exit(1);
		}

		String outputDir = args[0];

		// The "templates" directory is resolved against the process's working directory, not the
		// descriptor location.
		VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");

		VelocityRenderer tableObjectRenderer = new VelocityRenderer("TableObject.vm");
		VelocityRenderer formObjectRenderer = new VelocityRenderer("FormObject.vm");

		// Each renderer gets its own ToolsUtil instance under "util" for its templates.
		tableObjectRenderer.addToContext("util", new ToolsUtil());
		tableObjectRenderer.addToContext("include", "TableObjectInclude.vm");

		formObjectRenderer.addToContext("util", new ToolsUtil());

		File targetDir = new File(args[1]);
		File[] files;
		// A directory yields only its direct children whose names end in ".xml" (case-sensitive),
		// in no guaranteed order; a single file is processed whatever its extension.
		if (targetDir.isDirectory()) {
			files = targetDir.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					if (name.endsWith(".xml"))
						return true;
					else
						return false;
				}
			});
		} else {
			files = new File[] { targetDir };
		}

		String appVersion = args[2];
		// Any fourth argument other than exactly "addChanges" is ignored; when present, the flag
		// is set once as the string "true" and applies to every descriptor.
		if (args.length == 4 && "addChanges".equals(args[3])) {
			tableObjectRenderer.removeFromContext("addChanges");
			tableObjectRenderer.addToContext("addChanges", String.valueOf(true));
			formObjectRenderer.removeFromContext("addChanges");
			formObjectRenderer.addToContext("addChanges", String.valueOf(true));
		}

		for (int i = 0; i < files.length; i++) {
			File descriptor = files[i];
			System.out.println("Processing " + descriptor.getPath() + "...");
			Document descriptorDom;
			XmlBuilder builder = new XmlBuilder(true);
			// The schema path is relative, so validation depends on the working directory.
			builder.setSchema(DATA_DESCRIPTOR_FILE, false);
			// FileReader decodes the descriptor with the platform default charset.
			List errors = builder.parse(new FileReader(descriptor));
			// Schema errors are printed, then the RuntimeException leaves main, so no later
			// descriptor is processed.
			if (errors != null && !errors.isEmpty()) {
				Iterator iterator = errors.iterator();

				while (iterator.hasNext()) {
					SAXParseException saxParseException = (SAXParseException) iterator.next();
					System.out.println("saxParseException = " + saxParseException);
				}
				throw new RuntimeException("Error reading xml");
			}
			descriptorDom = builder.getDocument();

			// "global" is overwritten per descriptor so table templates see the current root
			// element.
			tableObjectRenderer.addToContext("global", descriptorDom.getRootElement());
			String rootPackage = descriptorDom.getRootElement().getAttributeValue("package");
			List formsDom = descriptorDom.getRootElement().getChildren("form");

			for (Iterator iterator = formsDom.iterator(); iterator.hasNext();) {
				Element formDom = (Element) iterator.next();

				try {
					// A failing form class is only logged; its tables are still generated below.
					generateFormClass(rootPackage, outputDir, formObjectRenderer, formDom, appVersion);
				} catch (Exception e) {
					System.err.println("erro:" + e);
				}

				// The table renderer is shared across forms, so "form" is reset before this form's
				// tables render.
				tableObjectRenderer.removeFromContext("form");
				tableObjectRenderer.addToContext("form", formDom);

				List tablesDom = formDom.getChildren("table");
				for (Iterator iterator1 = tablesDom.iterator(); iterator1.hasNext();) {
					Element tableDom = (Element) iterator1.next();

					try {
						// A failing table is logged and the remaining tables and forms continue.
						generateTableClass(rootPackage, formDom, outputDir, tableObjectRenderer, tableDom, appVersion);
					} catch (Exception e) {
						System.err.println("erro:" + e);
					}
				}
			}
		}
	}

	/**
	 * Generates a bean class.
	 * 
	 * @param rootPackage - the package to the class
	 * @param formDom - the form element
	 * @param outputDir - the output directory
	 * @param tableObjectRenderer - the renderer of the velocity template file
	 * @param tableDom the table element
	 * @param appVersion the application version
	 * 
	 * @throws Exception if cannot find resources
	 * @throws IOException if cannot create file
	 */
	private static void generateTableClass(String rootPackage, Element formDom, String outputDir, VelocityRenderer tableObjectRenderer, Element tableDom,
			String appVersion) throws Exception {

		// Example: rootPackage "a.b" and form id "Form A" give "a.b." plus firstToLow("Form_A").
		String packageName = rootPackage + "." + new ToolsUtil().firstToLow(formDom.getAttributeValue("id").replace(' ', '_'));
		// Example: "a.b.x" becomes "a/b/x", appended to outputDir.
		String packageDir = convertJavaPath2File(packageName);
		(new File(outputDir + "/" + packageDir)).mkdirs();

		// The renderer is reused for every table, so each per-table key is cleared and set again
		// before rendering.
		tableObjectRenderer.removeFromContext("packageName");
		tableObjectRenderer.removeFromContext("table");
		tableObjectRenderer.removeFromContext("className");
		tableObjectRenderer.removeFromContext("version");

		tableObjectRenderer.addToContext("packageName", packageName);
		tableObjectRenderer.addToContext("table", tableDom);
		tableObjectRenderer.addToContext("className", getClassName(tableDom));
		tableObjectRenderer.addToContext("version", appVersion);

		// An existing file with the same name is overwritten.
		FileWriter fileWriter = new FileWriter(outputDir + "/" + packageDir + "/" + getClassName(tableDom) + ".java");
		tableObjectRenderer.renderToWriter(fileWriter);
		fileWriter.close();

		System.out.println("Output: " + outputDir + "/" + packageDir + "/" + getClassName(tableDom) + ".java");
	}

	/**
	 * Generates a bean class.
	 * 
	 * @param rootPackage - the package to the class
	 * @param outputDir - the output directory
	 * @param formObjectRenderer - the renderer of the velocity template file
	 * @param formDom the form element
	 * @param appVersion the application version
	 * 
	 * @throws Exception if cannot find resources
	 * @throws IOException if cannot create file
	 */
	private static void generateFormClass(String rootPackage, String outputDir, VelocityRenderer formObjectRenderer, Element formDom, String appVersion)
			throws Exception {
		// Form classes go directly into the root package, while table classes go into a per-form
		// subpackage.
		String packageName = rootPackage;
		String packageDir = convertJavaPath2File(packageName);
		(new File(outputDir + "/" + packageDir)).mkdirs();
		formObjectRenderer.removeFromContext("form");
		formObjectRenderer.removeFromContext("packageName");
		formObjectRenderer.removeFromContext("className");
		formObjectRenderer.removeFromContext("version");
		formObjectRenderer.addToContext("form", formDom);
		formObjectRenderer.addToContext("packageName", packageName);
		// The form id, with spaces turned into underscores, gives both the class name and the file
		// name.
		String className = new ToolsUtil().firstToUp(formDom.getAttributeValue("id").replace(' ', '_'));
		formObjectRenderer.addToContext("className", className);
		formObjectRenderer.addToContext("version", appVersion);
		FileWriter fileWriter = new FileWriter(outputDir + "/" + packageDir + "/"
				+ className + ".java");
		formObjectRenderer.renderToWriter(fileWriter);
		fileWriter.close();

		System.out.println("Output: " + outputDir + "/" + packageDir + "/"
				+ className + ".java");
	}

	/**
	 * Retrieves the class associated to the table dom element.
	 * 
	 * @param tableDom the table element
	 * 
	 * @return the class name
	 */
	private static String getClassName(Element tableDom) {
		// Example: table id "Q01" gives "Table_Q01"; the id is used as is, spaces included.
		return "Table_" + tableDom.getAttributeValue("id");
	}

	/**
	 * Retrieves the path to a class.
	 * 
	 * @param path the path
	 * 
	 * @return the path to the java class
	 */
	private static String convertJavaPath2File(String path) {
		return path.replace('.', '/');
	}
}
