/*
 * Command-line generator that checks one UI descriptor XML file, or every .xml file in a
 * directory, against the uiDescriptor schema. For each Form element it renders a Java source file
 * through the HtmlView.vm Velocity template. main reads the arguments and sets up one shared
 * renderer. It then removes any Table children flagged doNotGenerateHtml and passes each form to
 * generateFormClass, which resets the per-form context keys and writes the file. A descriptor that
 * fails to parse is skipped, and once every file has been tried the process exits with status 1.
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

public class GenerateHtmlPackages {

	/* Constant indicating the path to uiDescriptor.xsd */
	private static final String UI_DESCRIPTOR_FILE = "descriptors/uiDescriptor.xsd";

	public static void main(String[] args) throws Exception {
		// The defaults are no split mode and a row limit of 10; the template receives them as
		// splitMode and rowThreshold.
		Boolean splitmode = new Boolean(false);
		Integer rowLimitToSplit = new Integer(10);

		ResourceLoader.addResourceFactory(new FileResourceFactory());

		// Only three arguments are required: output directory, descriptor path and version.
		if (args.length < 3) {
			System.err
					.println("Invalid sintax: GenerateHtmlPackages <targetdir> <descriptor> <version> <splitmode> <rowLimitToSplit>");
			System.out.println(
							"  <splimode> = Opcional podendo ser true ou false. O valor por omissão é false. \n"+
							"Caso seja falso o html de cada um quadro é escrito num único método (forma tradicional)\n"+
							"Caso seja true o html de cada quadro é dividido em vários sub-métodos. Cada sub-método "+
							"  é responsável por escrever um número de linhas do layout grid igual ou inferior a <rowLimitToSplit>. "+
							"  Serve para trabalhar com ficheiros muito grandes.");
			
			System.out.println("  <rowLimitToSplit> = Opcional podendo ter um valor inteiro positivo e maior que zero. O valor por omissão é 10.");
			
			System.exit(1);
		}
		
		if (args.length >= 4) {
			// Boolean.valueOf gives true only for the text "true", in any letter case; any other
			// value turns split mode off.
			splitmode = Boolean.valueOf(args[3]);
		}

		// The row limit is read only when exactly five arguments are given; with more it stays at
		// 10.
		if (args.length == 5) {
			// Non-numeric text makes Integer.valueOf throw NumberFormatException, which escapes
			// main before any file is processed.
			rowLimitToSplit = Integer.valueOf(args[4]);
		}
		
		String outputDir = args[0];

		VelocityRenderer.setGlobalLibrary("macros_library.vm");
		VelocityRenderer.setHasLogger(false);
		VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");

		// One renderer serves every form of every descriptor, so generateFormClass has to replace
		// each per-form key before it renders.
		VelocityRenderer declarationRenderer = new VelocityRenderer("HtmlView.vm");

		declarationRenderer.addToContext("util", new UIGeneratorUtil());
		declarationRenderer.addToContext("splitMode", splitmode);
		declarationRenderer.addToContext("rowThreshold", rowLimitToSplit);

		File targetDir = new File(args[1]);
		File[] files;
		// A directory contributes only its .xml entries. Any other path, even one that does not
		// exist, is treated as a single descriptor, and a missing file then fails in FileReader.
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
		boolean failed = false;

		for (int i = 0; i < files.length; i++) {
			File descriptor = files[i];
			System.out.println("Processing " + descriptor.getPath() + "...");
			Document root = null;
			try {
				XmlBuilder xmlBuilder = new XmlBuilder(true);
				xmlBuilder.setSchema(UI_DESCRIPTOR_FILE, false);
				// A null or empty error list counts as a valid document; otherwise each error is
				// printed and the descriptor is rejected.
				List errors = xmlBuilder.parse(new FileReader(descriptor));
				if (errors != null && !errors.isEmpty()) {
					Iterator iterator = errors.iterator();

					while (iterator.hasNext()) {
						SAXParseException saxParseException = (SAXParseException) iterator.next();
						System.out.println("saxParseException = " + saxParseException);
					}
					throw new RuntimeException("Error reading xml");
				}

				root = xmlBuilder.getDocument();

			} catch (Exception e) {
				System.out.println("Exception building Document : " + e);
				failed = true;
				continue;
			}

			Element declarationDom = root.getRootElement();
			String rootPackage = declarationDom.getAttributeValue("package");
			String dataPackage = declarationDom.getAttributeValue("datapackage");
			String nameApp = declarationDom.getAttributeValue("name");
			List formsDom = declarationDom.getChildren("Form");

			for (Iterator iterator = formsDom.iterator(); iterator.hasNext();) {

				try {

					Element formDom = (Element) iterator.next();

					String formId = formDom.getAttributeValue("id");
					List tableList = formDom.getChildren("Table");

					// the children list is live: a removed table shifts the next one into index j
					int j = 0;
					while (j < tableList.size()) {
						Element table = (Element) tableList.get(j);
						String generate = table.getAttributeValue("doNotGenerateHtml");
						// Only the exact value "true" excludes a table. Because removeContent
						// changes formDom itself, the template never sees the table.
						if (generate != null && generate.equals("true")) {
							formDom.removeContent(table);
							continue;
						}
						j++;
					}

					generateFormClass(rootPackage, nameApp, dataPackage, outputDir, declarationRenderer, formId, formDom, appVersion);
				} catch (FileNotFoundException fnfe) {
					System.err.println("Error: " + fnfe.getLocalizedMessage());
				}

			}
		}
		// Only descriptor parse failures set this flag; per-form errors do not change the exit
		// status.
		if (failed) {
			System.exit(1);
		}
	}

	/**
	 * Spaces in the form id become underscores before the id is used. The package is rootPackage
	 * plus the firstToLow form of the id, and the class name is the firstToUp form. The file goes
	 * to outputDir/<package as path>/<className>_HtmlView.java.
	 */
	private static void generateFormClass(String rootPackage, String appName, String dataPackage, String outputDir,
			VelocityRenderer declarationClassRenderer, String formId, Element formDom, String appVersion) throws Exception {
		// ---HTML view
		String packageName = rootPackage + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));

		String dataPackageName = dataPackage;
		// Combines the datapackage attribute with the same form segment that the data-package
		// generator appends to its root package for table classes.
		String classDataPackageName = dataPackage + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));

		String packageDir = convertJavaPath2File(packageName);

		String name = formDom.getAttributeValue("name");

		(new File(outputDir + "/" + packageDir)).mkdirs();
		// Clears the previous form's values from the shared renderer before the new ones are
		// added.
		declarationClassRenderer.removeFromContext("form");
		declarationClassRenderer.removeFromContext("formId");
		declarationClassRenderer.removeFromContext("dataPackageName");
		declarationClassRenderer.removeFromContext("classDataPackageName");
		declarationClassRenderer.removeFromContext("packageName");
		declarationClassRenderer.removeFromContext("className");
		declarationClassRenderer.removeFromContext("classDesc");
		declarationClassRenderer.removeFromContext("version");
		declarationClassRenderer.addToContext("form", formDom);
		declarationClassRenderer.addToContext("appName", appName);
		declarationClassRenderer.addToContext("packageName", packageName);
		declarationClassRenderer.addToContext("dataPackageName", dataPackageName);
		declarationClassRenderer.addToContext("classDataPackageName", classDataPackageName);

		String classNameId = new UIGeneratorUtil().firstToUp(formId.replace(' ', '_'));
		// The template's formId uses underscores, so it matches the names derived above.
		formId = formId.replace(' ', '_');
		declarationClassRenderer.addToContext("formId", formId);
		declarationClassRenderer.addToContext("className", classNameId);
		declarationClassRenderer.addToContext("classDesc", name);
		declarationClassRenderer.addToContext("version", appVersion);

		String className = outputDir + "/" + packageDir + "/" + classNameId + "_HtmlView.java";

		FileWriter fileWriter = new FileWriter(className);

		declarationClassRenderer.renderToWriter(fileWriter);

		fileWriter.close();
		System.out.println("Output: " + className);

	}

	/**
	 * Turns a dotted package into a relative directory, so "a.b.c" becomes "a/b/c".
	 */
	private static String convertJavaPath2File(String path) {
		return path.replace('.', '/');
	}

}
