/*
 * Generates Java UI classes from UI descriptor XML files named on the command line, either one
 * descriptor or a directory of .xml files. Each descriptor is validated against a schema. For
 * every Form child, each of its Table children is rendered into a UITable_<id> class, with _W3 and
 * _NET variants when the table or its direct children carry those scopes; the form is then
 * rendered into _UI classes. Three VelocityRenderer instances are created once and reused for all
 * files, so each method removes the keys it sets before setting them again. The static flags carry
 * each form's table results into its form step, so tables must be generated first.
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

public class GenerateUIPackages {
    private static final String UI_DESCRIPTOR_FILE = "descriptors/uiDescriptor.xsd";

    /**
     * Compared case-insensitively with the scope attribute of tables and their children; a missing
     * scope counts like both only when deciding whether to write the plain table class.
     */
    private static final String W3_SCOPE = "w3";
    private static final String NET_SCOPE = "net";
    private static final String BOTH_SCOPE = "both";
    /**
     * Cleared at the start of each form and set by generateTableClass whenever a table of that
     * form gets a _W3 or _NET class; generateFormClass reads them to decide which extra form
     * classes to write.
     */
    private static boolean hasW3Classes = false;
    private static boolean hasNETClasses = false;

    public static void main(String args[]) throws Exception {
        ResourceLoader.addResourceFactory(new FileResourceFactory());

        // Expects targetdir and a descriptor path, plus an optional third argument that enables
        // addChanges only when it equals "addChanges".
        if ((args.length != 2) && (args.length != 3)) {
            System.err
                    .println("Invalid sintax: GenerateUIPackages <targetdir> <descriptor> [addChanges]");
            System.exit(1);
        }

        String targetDir = args[0];

        VelocityRenderer.setGlobalLibrary("macros_library.vm");
        VelocityRenderer.setHasLogger(false);
        VelocityRenderer.initVelocityEngine(new File("templates"), "file, " + "classpath");

        // Tables with many children use their own template; the declaration renderer is only for
        // form classes.
        VelocityRenderer tableRenderer = new VelocityRenderer("TableClassTemplate.vm");
        VelocityRenderer tableLargeFilesRenderer = new VelocityRenderer(
                "TableClassTemplateForLargeFiles.vm");
        VelocityRenderer declarationRenderer = new VelocityRenderer(
                "DeclarationClassTemplate.vm");

        tableRenderer.addToContext("util", new UIGeneratorUtil());
        tableLargeFilesRenderer.addToContext("util", new UIGeneratorUtil());
        declarationRenderer.addToContext("util", new UIGeneratorUtil());

        // addChanges reaches only the two table renderers; the declaration renderer never receives
        // it.
        if ((args.length == 3) && "addChanges".equals(args[2])) {
            tableRenderer.addToContext("addChanges", String.valueOf(true));
            tableLargeFilesRenderer.addToContext("addChanges", String.valueOf(true));
        }

        File generatorDescriptor = new File(args[1]);

        File[] xmlFiles;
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
        // Only a descriptor that fails to parse or validate sets this flag, which makes the
        // program exit with status 1 after all files have been tried. Failures while generating
        // tables or forms are printed to stderr and leave the exit status unchanged.
        boolean hasErrors = false;
        for (int i = 0; i < xmlFiles.length; i++) {
            File xmlFile = xmlFiles[i];
            System.out.println("Processing " + xmlFile.getAbsolutePath() + "...");
            try {
                XmlBuilder xmlBuilder = null;
                Document descriptor = null;
                try {
                    xmlBuilder = new XmlBuilder(true);
                    xmlBuilder.setSchema(UI_DESCRIPTOR_FILE, false);
                    List errors = xmlBuilder.parse(new FileReader(xmlFile));

                    if ((errors != null) && !errors.isEmpty()) {
                        for (Iterator iterator = errors.iterator(); iterator.hasNext();) {
                            SAXParseException saxParseException = (SAXParseException) iterator
                                    .next();
                            System.out.println("linha: " + saxParseException.getLineNumber()
                                    + " coluna: " + saxParseException.getColumnNumber()
                                    + ", saxParseException = " + saxParseException);
                        }

                        throw new RuntimeException("Error reading xml");
                    }
                    descriptor = xmlBuilder.getDocument();
                } catch (Exception e) {
                    System.out.println("Exception building Document : " + e);
                    e.printStackTrace();
                    hasErrors = true;
                    continue;
                }

                Element rootElement = descriptor.getRootElement();
                // Both table renderers get the whole root element under declaration, in addition
                // to the per-table keys set later.
                tableRenderer.addToContext("declaration", rootElement);
                tableLargeFilesRenderer.addToContext("declaration", rootElement);

                String declarationPackage = rootElement.getAttributeValue("package");
                // datapackage is the base for the data package names: table classes get it with a
                // form suffix, form classes get it unchanged.
                String dataPackage = rootElement.getAttributeValue("datapackage");

                List forms = rootElement.getChildren("Form");
                for (Iterator iterator1 = forms.iterator(); iterator1.hasNext();) {
                    // Reset for each form so that the form's extra classes reflect only this
                    // form's tables.
                    hasW3Classes = false;
                    hasNETClasses = false;
                    Element formElement = (Element) iterator1.next();

                    // The table renderers hold the form id string under form, while the
                    // declaration renderer later gets the Form element itself under the same key.
                    tableRenderer.removeFromContext("form");
                    tableLargeFilesRenderer.removeFromContext("form");
                    String formName = formElement.getAttributeValue("id");
                    tableRenderer.addToContext("form", formName);
                    tableLargeFilesRenderer.addToContext("form", formName);

                    List tables = formElement.getChildren("Table");
                    for (Iterator iterator2 = tables.iterator(); iterator2.hasNext();) {
                        Element table = (Element) iterator2.next();
                        try {
                            // More than 500 direct child elements selects the large-file template;
                            // exactly 500 still uses the normal one. A failure on one table is
                            // printed, and the remaining tables and the form class are still
                            // generated.
                            if (table.getChildren().size() > 500) {
                                generateTableClass(declarationPackage,
                                        dataPackage,
                                        formName,
                                        targetDir,
                                        tableLargeFilesRenderer,
                                        table);
                            } else {
                                generateTableClass(declarationPackage,
                                        dataPackage,
                                        formName,
                                        targetDir,
                                        tableRenderer,
                                        table);
                            }
                        } catch (Exception exception) {
                            System.err.println("erro: " + exception);
                        }
                    }
                    // Runs after all of the form's tables so that the scope flags they set are
                    // complete.
                    generateFormClass(declarationPackage,
                            dataPackage,
                            targetDir,
                            declarationRenderer,
                            formName,
                            formElement);
                }
            } catch (Exception exception) {
                // Catches failures outside the table loop, such as in generateFormClass; the rest
                // of this file's forms are skipped and the next file is processed.
                System.err.println("erro: " + exception);
            }
        }
        if (hasErrors) {
            System.exit(1);
        }
    }

    /**
     * Builds the form package from declarationPackage and the form id, with spaces turned into
     * underscores before firstToLow, and writes up to three files named UITable_<table id> in that
     * directory. Example: package ui, form id "Q 1", table T1 and target out give
     * out/ui/<firstToLow of Q_1>/UITable_T1 as the base path. The className key receives this full
     * output path including .java.
     */
    private static void generateTableClass(String declarationPackage,
            String dataPackage,
            String formName,
            String targetDir,
            VelocityRenderer tableRenderer,
            Element table) throws Exception {
        // Kept with its trailing dot because the template receives it as declarationPackageName.
        String packageName = declarationPackage + ".";
        String formPackage = packageName
                + new UIGeneratorUtil().firstToLow(formName.replace(' ', '_'));
        String dataPackageSpecific = dataPackage + "."
                + new UIGeneratorUtil().firstToLow(formName.replace(' ', '_'));
        String packagePath = convertJavaPath2File(formPackage);
        String packagePath2 = targetDir + "/" + packagePath + "/" + "UITable_"
                + table.getAttributeValue("id");
        File file = new File(targetDir + "/" + packagePath);
        file.mkdirs();

        // Every key this method sets is cleared first because the renderer is shared across
        // tables, forms and files; removing scope also means the plain class below renders with no
        // scope left from an earlier table.
        tableRenderer.removeFromContext("declarationPackageName");
        tableRenderer.removeFromContext("formId");
        tableRenderer.removeFromContext("packageName");
        tableRenderer.removeFromContext("dataPackageName");
        tableRenderer.removeFromContext("table");
        tableRenderer.removeFromContext("className");
        tableRenderer.removeFromContext("scope");

        tableRenderer.addToContext("formId", formName);
        tableRenderer.addToContext("packageName", formPackage);
        tableRenderer.addToContext("declarationPackageName", packageName);
        tableRenderer.addToContext("dataPackageName", dataPackageSpecific);
        tableRenderer.addToContext("table", table);

        // The plain class is written only when the scope is absent or both; a table scoped w3 or
        // net gets just its variant.
        if ((table.getAttributeValue("scope") == null)
                || BOTH_SCOPE.equalsIgnoreCase(table.getAttributeValue("scope"))) {
            tableRenderer.addToContext("className", packagePath2 + ".java");
            writeTableClass(packagePath2 + ".java", tableRenderer);
        }
        // True when the table itself or any direct child has scope w3 or both, so an unscoped
        // table with a both-scoped field gets both the plain class and the _W3 class.
        if (hasW3Fields(table)) {
            String path = packagePath2 + "_W3.java";
            tableRenderer.removeFromContext("className");
            tableRenderer.removeFromContext("scope");
            tableRenderer.addToContext("className", path);
            tableRenderer.addToContext("scope", W3_SCOPE);
            writeTableClass(path, tableRenderer);
            hasW3Classes = true;
        }
        // Only net counts here; a both scope does not produce a _NET class.
        if (hasNetFields(table)) {
            String path = packagePath2 + "_NET.java";
            tableRenderer.removeFromContext("className");
            tableRenderer.removeFromContext("scope");
            tableRenderer.addToContext("className", path);
            tableRenderer.addToContext("scope", NET_SCOPE);
            writeTableClass(path, tableRenderer);
            hasNETClasses = true;
        }
    }

    private static void writeTableClass(String outPutFilePath, VelocityRenderer tableRenderer)
            throws Exception {
        // Any existing file at this path is overwritten.
        FileWriter writer = new FileWriter(outPutFilePath);
        tableRenderer.renderToWriter(writer);
        writer.close();
        System.out.println("Output: " + outPutFilePath);
    }

    /**
     * Always writes <ClassName>_UI.java, where ClassName is the form id with spaces turned into
     * underscores and passed through firstToUp. The _UI_W3 and _UI_NET variants follow only when
     * the form's tables set the static flags. Unlike for the table classes, dataPackageName here
     * is the plain data package without a form suffix.
     */
    private static void generateFormClass(String declarationPackage,
            String dataPackage,
            String targetDir,
            VelocityRenderer declarationRenderer,
            String formName,
            Element formElement) throws Exception {
        String packageName = declarationPackage + "."
                + new UIGeneratorUtil().firstToLow(formName.replace(' ', '_'));
        String packagePath = convertJavaPath2File(packageName);
        String description = formElement.getAttributeValue("name");

        File file = new File(targetDir + "/" + packagePath);
        file.mkdirs();

        // Cleared first for the same sharing reason as in generateTableClass; because scope stays
        // removed, the plain _UI class renders without one.
        declarationRenderer.removeFromContext("form");
        declarationRenderer.removeFromContext("formId");
        declarationRenderer.removeFromContext("dataPackageName");
        declarationRenderer.removeFromContext("packageName");
        declarationRenderer.removeFromContext("uiClassName");
        declarationRenderer.removeFromContext("scope");
        declarationRenderer.removeFromContext("className");
        declarationRenderer.removeFromContext("classDesc");

        declarationRenderer.addToContext("form", formElement);
        declarationRenderer.addToContext("packageName", packageName);
        declarationRenderer.addToContext("dataPackageName", dataPackage);
        String className = new UIGeneratorUtil().firstToUp(formName.replace(' ', '_'));
        // formId keeps the underscored id without case changes, while className goes through
        // firstToUp.
        declarationRenderer.addToContext("formId", formName.replace(' ', '_'));
        declarationRenderer.addToContext("className", className);
        declarationRenderer.addToContext("uiClassName", className + "_UI");
        declarationRenderer.addToContext("classDesc", description);

        writeFormClass(targetDir + "/" + packagePath + "/" + className + "_UI.java",
                declarationRenderer);
        // Only uiClassName and scope change for the variants; the other keys keep the values set
        // above.
        if (hasW3Classes) {
            declarationRenderer.removeFromContext("uiClassName");
            declarationRenderer.removeFromContext("scope");
            declarationRenderer.addToContext("uiClassName", className + "_UI_W3");
            declarationRenderer.addToContext("scope", W3_SCOPE);
            writeFormClass(targetDir + "/" + packagePath + "/" + className + "_UI_W3.java",
                    declarationRenderer);
        }
        if (hasNETClasses) {
            declarationRenderer.removeFromContext("uiClassName");
            declarationRenderer.removeFromContext("scope");
            declarationRenderer.addToContext("uiClassName", className + "_UI_NET");
            declarationRenderer.addToContext("scope", NET_SCOPE);
            writeFormClass(targetDir + "/" + packagePath + "/" + className + "_UI_NET.java",
                    declarationRenderer);
        }
    }

    private static void writeFormClass(String outputPath, VelocityRenderer declarationRenderer)
            throws Exception {
        // Overwrites any existing file at this path.
        FileWriter writer = new FileWriter(outputPath);
        declarationRenderer.renderToWriter(writer);
        writer.close();
        System.out.println("Output: " + outputPath);
    }

    private static boolean hasW3Fields(Element element) {
        // A both scope counts as w3, matching the table step.
        return hasScopeFields(element, W3_SCOPE) || hasScopeFields(element, BOTH_SCOPE);
    }

    private static boolean hasNetFields(Element element) {
        return hasScopeFields(element, NET_SCOPE);
    }

    /**
     * True when the element itself has the scope, otherwise when any direct child has it;
     * grandchildren are not examined. The match ignores case, and a missing attribute never
     * matches.
     */
    private static boolean hasScopeFields(Element element, String scope) {
        if (scope.equalsIgnoreCase(element.getAttributeValue("scope"))) {
            return true;
        }
        if (!element.hasChildren()) {
            return false;
        }
        boolean hasFields = false;
        List children = element.getChildren();
        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
            Element child = (Element) iterator.next();
            hasFields |= scope.equalsIgnoreCase(child.getAttributeValue("scope"));
        }

        return hasFields;
    }

    /**
     * Turns a dotted package name into a relative path with forward slashes, e.g. a.b.c gives
     * a/b/c.
     */
    private static String convertJavaPath2File(String javaPath) {
        return javaPath.replace('.', '/');
    }
}
