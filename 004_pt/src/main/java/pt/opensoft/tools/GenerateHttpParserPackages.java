/*
 * Reads UI descriptors the same way as the HTML generator, but renders HttpParserClassTemplate.vm
 * into one <Class>_HttpParser.java per Form. Tables are not filtered and there are no split
 * options. The arguments are output directory, descriptor, version and an optional fourth flag. A
 * descriptor that fails to parse is skipped and makes the process exit with status 1 at the end.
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

public class GenerateHttpParserPackages {

	/* Constant indicating the path to uiDescriptor.xsd */
	private static final String UI_DESCRIPTOR_FILE = "descriptors/uiDescriptor.xsd";

	public static void main(String[] args) throws Exception {
		ResourceLoader.addResourceFactory(new FileResourceFactory());

		// Exactly three or four arguments are accepted; any other count prints the usage line and
		// exits with status 1.
		if (args.length != 3 && args.length != 4) {
			System.err.println("Invalid sintax: GenerateHttpParserPackages <targetdir> <descriptor> <version> [addChanges]");
			System.exit(1);
		}

		String outputDir = args[0];

		VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");

		VelocityRenderer httpParserRenderer = new VelocityRenderer("HttpParserClassTemplate.vm");

		httpParserRenderer.addToContext("util", new UIGeneratorUtil());
		// Only the literal fourth argument "addChanges" sets this key, with the string value
		// "true"; otherwise the key is never added.
		if (args.length == 4 && "addChanges".equals(args[3])) {
			httpParserRenderer.addToContext("addChanges", String.valueOf(true));
		}

		httpParserRenderer.addToContext("util", new UIGeneratorUtil());

		File targetDir = new File(args[1]);
		File[] files;
		if (targetDir.isDirectory()) {
			// Lists only the directory's .xml entries. A non-directory path is processed as a
			// single descriptor.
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
				List errors = xmlBuilder.parse(new FileReader(descriptor));
				// A null or empty error list means the descriptor passed schema validation.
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
			List formsDom = declarationDom.getChildren("Form");
			// The try covers the whole form loop, so an IOException on one form abandons the rest
			// of this descriptor's forms. It does not set failed, and other exceptions escape
			// main.
			try {

				for (Iterator iterator = formsDom.iterator(); iterator.hasNext();) {
					Element formDom = (Element) iterator.next();
					String formId = formDom.getAttributeValue("id");
					generateFormClass(rootPackage, dataPackage, outputDir, httpParserRenderer, formId, formDom, appVersion);
				}
			} catch (IOException ioe) {
				System.err.println("Exception generating Document : " + ioe);
			}

		}
		if (failed) {
			System.exit(1);
		}
	}

	/**
	 * Spaces in formId become underscores. The package is rootPackage plus the firstToLow form of
	 * the id, and the class name is the firstToUp form. Unlike the HTML generator, no appName key
	 * is set.
	 */
	private static void generateFormClass(String rootPackage, String dataPackage, String outputDir,
			VelocityRenderer declarationClassRenderer, String formId, Element formDom, String appVersion) throws Exception {
		String packageName = rootPackage + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));

		String dataPackageName = dataPackage;
		String classDataPackageName = dataPackage + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));

		String packageDir = convertJavaPath2File(packageName);

		String name = formDom.getAttributeValue("name");

		(new File(outputDir + "/" + packageDir)).mkdirs();
		// The renderer is shared across all forms, so each per-form key is removed before its new
		// value is added.
		declarationClassRenderer.removeFromContext("form");
		declarationClassRenderer.removeFromContext("formId");
		declarationClassRenderer.removeFromContext("dataPackageName");
		declarationClassRenderer.removeFromContext("classDataPackageName");
		declarationClassRenderer.removeFromContext("packageName");
		declarationClassRenderer.removeFromContext("className");
		declarationClassRenderer.removeFromContext("classDesc");
		declarationClassRenderer.removeFromContext("version");
		declarationClassRenderer.addToContext("form", formDom);
		declarationClassRenderer.addToContext("packageName", packageName);
		declarationClassRenderer.addToContext("dataPackageName", dataPackageName);
		declarationClassRenderer.addToContext("classDataPackageName", classDataPackageName);

		String classNameId = new UIGeneratorUtil().firstToUp(formId.replace(' ', '_'));
		formId = formId.replace(' ', '_');
		declarationClassRenderer.addToContext("formId", formId);
		declarationClassRenderer.addToContext("className", classNameId);
		declarationClassRenderer.addToContext("classDesc", name);
		declarationClassRenderer.addToContext("version", appVersion);

		// The file ends up at outputDir/<package as path>/<className>_HttpParser.java; FileWriter
		// replaces any existing file there.
		String className = outputDir + "/" + packageDir + "/" + classNameId + "_HttpParser.java";

		FileWriter fileWriter = new FileWriter(className);

		declarationClassRenderer.renderToWriter(fileWriter);

		fileWriter.close();
		System.out.println("Output: " + className);

	}

	/**
	 * Maps package dots to directory separators, for example "x.y" becomes "x/y".
	 */
	private static String convertJavaPath2File(String path) {
		return path.replace('.', '/');
	}

}
