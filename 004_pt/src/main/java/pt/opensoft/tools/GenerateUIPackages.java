/*
 * Reads UI descriptor XML files, checks each against a schema, and uses Velocity templates to
 * write Java source files: one class per table and one per form, plus W3 and NET variants when
 * scopes call for them. main sets up three renderers that share a UIGeneratorUtil helper, then
 * walks each descriptor's Form and Table elements. generateTableClass sets the static hasW3Classes
 * and hasNETClasses flags, and generateFormClass reads them, so a form's tables must be generated
 * before its form class. Renderer contexts are reused across iterations, so each key is removed
 * before it is added again.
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
 * Gerador dos packages do UI
 * 
 */
public class GenerateUIPackages {
    /**
     * Schema that every descriptor is validated against before any class is generated from it.
     */
    private static final String UI_DESCRIPTOR_FILE = "descriptors/uiDescriptor.xsd";

    private static final String W3_SCOPE = "w3";

    private static final String NET_SCOPE = "net";

    private static final String BOTH_SCOPE = "both";

    /**
     * Per-form flag: reset before each form, set by generateTableClass when a W3 table class is
     * written, read by generateFormClass to decide on the _UI_W3 class.
     */
    private static boolean hasW3Classes = false;

    /**
     * Per-form flag, the NET counterpart of hasW3Classes, following the same reset, set and read
     * order.
     */
    private static boolean hasNETClasses = false;

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        ResourceLoader.addResourceFactory(new FileResourceFactory());
        
        // Expected arguments are the output root, a descriptor file or directory, and an optional
        // third argument; any other count prints usage and exits with status 1.
        if (args.length != 2 && args.length != 3) {
            System.err.println("Invalid sintax: GenerateUIPackages <targetdir> <descriptor> [addChanges]");
            System.exit(1);
        }
        String outputDir = args[0];
        // Inicialização do Velocity
        VelocityRenderer.setGlobalLibrary(TemplatesParameters.MACRO_LIBRARY);
        VelocityRenderer.setHasLogger(false);
        VelocityRenderer.initVelocityEngine(new File(TemplatesParameters.TEMPLATES_ROOT), "file, classpath");
        // Three renderers: the normal table template, the template used for tables with more than
        // 500 child elements, and the form declaration template.
        VelocityRenderer tableRenderer = new VelocityRenderer(TemplatesParameters.TABLE_CLASS);
        VelocityRenderer tableForLargeRenderer = new VelocityRenderer(TemplatesParameters.TABLE_CLASS_FOR_LARGE_FILES);
        VelocityRenderer declarationRenderer = new VelocityRenderer(TemplatesParameters.DECLARATION);
        // Context
        tableRenderer.addToContext("util", new UIGeneratorUtil());
        tableForLargeRenderer.addToContext("util", new UIGeneratorUtil());
        declarationRenderer.addToContext("util", new UIGeneratorUtil());
        // Only the exact text "addChanges" turns the option on, and only the two table renderers
        // receive it, as the string "true"; any other third argument is ignored.
        if (args.length == 3 && "addChanges".equals(args[2])) {
            tableRenderer.addToContext("addChanges", String.valueOf(true));
            tableForLargeRenderer.addToContext("addChanges", String.valueOf(true));
        }
        File targetDir = new File(args[1]);
        final File[] files;
        // A directory contributes only its direct entries whose names end in ".xml"
        // (case-sensitive, not recursive); anything else is processed as a single descriptor
        // whatever its name.
        if (targetDir.isDirectory()) {
            files = targetDir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".xml");
                }
            });
        } else {
            files = new File[] {targetDir};
        }
        boolean hasErrors = false;
        for (int i = 0; i < files.length; i++) {
            File descriptor = files[i];
            System.out.println("Processing " + descriptor.getAbsolutePath() + "...");
            try {
                Document root;
                try {
                    XmlBuilder xmlBuilder = new XmlBuilder(true);     
                    xmlBuilder.setSchema(UI_DESCRIPTOR_FILE, false); 
                    // parse returns the schema errors as a list; if any exist, each is printed
                    // with its line and column, and the thrown exception is caught below so this
                    // descriptor is skipped.
                    List<SAXParseException> errors = xmlBuilder.parse(new FileReader(descriptor));
                    if (errors != null && !errors.isEmpty()) {
                        Iterator iterator = errors.iterator();
                        while (iterator.hasNext()) {
                            SAXParseException saxParseException = (SAXParseException) iterator.next();                            
                            System.out.println("linha: " + saxParseException.getLineNumber() + " coluna: " + saxParseException.getColumnNumber() + ", saxParseException = " + saxParseException);                             
                        }
                        throw new RuntimeException("Error reading xml");
                    }                    
                    root = xmlBuilder.getDocument();
                } catch (Exception e) {
                    System.out.println("Exception building Document : " + e);
                    e.printStackTrace();
                    // Only descriptor read or validation failures set hasErrors; failures during
                    // generation are printed but do not change the exit status.
                    hasErrors = true;
                    continue;
                }               
                // Iterar sobre todos os forms
                Element declarationDom = root.getRootElement();
                // The declaration root element replaces the previous descriptor's value in both
                // table renderers.
                tableRenderer.addToContext("declaration", declarationDom);
                tableForLargeRenderer.addToContext("declaration", declarationDom);
                // package and datapackage are the base names that the per-form package names are
                // built from.
                String rootPackage = declarationDom.getAttributeValue("package");
                String dataPackage = declarationDom.getAttributeValue("datapackage");
                List<Element> formsDom = declarationDom.getChildren("Form");
                for (Iterator iterator = formsDom.iterator(); iterator.hasNext();) {
                    Element formDom = (Element) iterator.next();
                    // Reset here so W3 or NET form variants come only from this form's tables, not
                    // from an earlier form.
                    hasW3Classes = false;
                    hasNETClasses = false;
                    
                    // In the table renderers "form" holds the form id string, whereas the
                    // declaration renderer stores the form element under the same key.
                    tableRenderer.removeFromContext("form");
                    tableForLargeRenderer.removeFromContext("form");
                    String formId = formDom.getAttributeValue("id");                        
                    tableRenderer.addToContext("form", formId);
                    tableForLargeRenderer.addToContext("form", formId);
                    List<Element> tablesDom = formDom.getChildren("Table");
                    for (Iterator iterator1 = tablesDom.iterator(); iterator1.hasNext();) {
                        Element tableDom = (Element) iterator1.next();
                        try {
                            // The count is of direct children; for example, a table with 600 child
                            // elements goes to the large-file renderer and one with 500 to the
                            // normal one.
                            if (tableDom.getChildren().size() > 500) {
                                generateTableClass(rootPackage, dataPackage, formId, outputDir, tableForLargeRenderer, tableDom);
                            } else {
                                generateTableClass(rootPackage, dataPackage, formId, outputDir, tableRenderer, tableDom);
                            }
                        } catch (Exception e) {
                            // A failing table is reported and skipped, and the loop moves on to
                            // the next table and still generates the form class.
                            System.err.println("erro: " + e);
                        }
                    }
                    // Runs after every table of the form, so the scope flags reflect all of its
                    // tables.
                    generateFormClass(rootPackage, dataPackage, outputDir, declarationRenderer, formId, formDom);
                }
            } catch (Exception e) {
                System.err.println("erro: " + e);
            }
        }
        if (hasErrors) {
            System.exit(1);
        }
    }

    /**
     * Builds package and path names from the form id, sets the table's context, and writes the
     * base, _W3 and _NET classes as the table's scopes require, raising the shared flags for the
     * form class.
     */
    private static void generateTableClass(String rootPackage, String dataPackage, String formId, String outputDir,
            VelocityRenderer tableClassRenderer, Element tableDom) throws Exception {
        // Unlike packageName, this value keeps a trailing dot after the root package.
        String declarationPackageName = rootPackage + ".";
        // Spaces in the form id become underscores before firstToLow is applied, and the same
        // segment is added to both the UI package and the data package.
        String packageName = rootPackage + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));
        String dataPackageName = dataPackage + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));
        String packageDir = convertJavaPath2File(packageName);
        // A path without an extension; for table id "T1" the files become UITable_T1.java,
        // UITable_T1_W3.java or UITable_T1_NET.java in the package directory.
        String classPrefix = outputDir + "/" + packageDir + "/" + "UITable_" + tableDom.getAttributeValue("id");
        new File(outputDir + "/" + packageDir).mkdirs();
        // Default
        tableClassRenderer.removeFromContext("declarationPackageName");
        tableClassRenderer.removeFromContext("formId");
        tableClassRenderer.removeFromContext("packageName");
        tableClassRenderer.removeFromContext("dataPackageName");
        tableClassRenderer.removeFromContext("table");
        tableClassRenderer.removeFromContext("className");
        tableClassRenderer.removeFromContext("scope");
        tableClassRenderer.addToContext("formId", formId);
        tableClassRenderer.addToContext("packageName", packageName);
        tableClassRenderer.addToContext("declarationPackageName", declarationPackageName);
        tableClassRenderer.addToContext("dataPackageName", dataPackageName);
        tableClassRenderer.addToContext("table", tableDom);
        // Gerar Table class
        if (tableDom.getAttributeValue("scope") == null || BOTH_SCOPE.equalsIgnoreCase(tableDom.getAttributeValue("scope"))) {
            tableClassRenderer.addToContext("className", classPrefix + ".java");
            writeTableClass(classPrefix + ".java", tableClassRenderer);
        }
        // Also true when the table or one of its direct children has scope "both", so a "both"
        // table gets a base class and a W3 class.
        if (hasW3Fields(tableDom)) {
            String className = classPrefix + "_W3.java";
            tableClassRenderer.removeFromContext("className");
            tableClassRenderer.removeFromContext("scope");
            tableClassRenderer.addToContext("className", className);
            tableClassRenderer.addToContext("scope", W3_SCOPE);
            writeTableClass(className, tableClassRenderer);
            hasW3Classes = true;
        }
        if (hasNetFields(tableDom)) {
            String className = classPrefix + "_NET.java";
            tableClassRenderer.removeFromContext("className");
            tableClassRenderer.removeFromContext("scope");
            tableClassRenderer.addToContext("className", className);
            tableClassRenderer.addToContext("scope", NET_SCOPE);
            writeTableClass(className, tableClassRenderer);
            hasNETClasses = true;
        }
    }

    /**
     * Renders the renderer's current context into the given path, overwriting any existing file.
     */
    private static void writeTableClass(String className, VelocityRenderer tableClassRenderer) throws Exception {
        FileWriter fileWriter = new FileWriter(className);
        tableClassRenderer.renderToWriter(fileWriter);
        fileWriter.close();
        System.out.println("Output: " + className);
    }

    /**
     * Writes the form's _UI class and, depending on the flags its tables set, the _UI_W3 and
     * _UI_NET classes; dataPackageName here is the raw datapackage attribute, without the per-form
     * segment the table classes get.
     */
    private static void generateFormClass(String rootPackage, String dataPackageName, String outputDir,
            VelocityRenderer declarationClassRenderer, String formId, Element formDom) throws Exception {
        String packageName = rootPackage + "." + new UIGeneratorUtil().firstToLow(formId.replace(' ', '_'));
        String packageDir = convertJavaPath2File(packageName);
        String name = formDom.getAttributeValue("name");
        new File(outputDir + "/" + packageDir).mkdirs();
        // Default
        declarationClassRenderer.removeFromContext("form");
        declarationClassRenderer.removeFromContext("formId");
        declarationClassRenderer.removeFromContext("dataPackageName");
        declarationClassRenderer.removeFromContext("packageName");
        declarationClassRenderer.removeFromContext("uiClassName");
        declarationClassRenderer.removeFromContext("scope");
        declarationClassRenderer.removeFromContext("className");
        declarationClassRenderer.removeFromContext("classDesc");
        declarationClassRenderer.addToContext("form", formDom);
        declarationClassRenderer.addToContext("packageName", packageName);
        declarationClassRenderer.addToContext("dataPackageName", dataPackageName);
        // The class name uses firstToUp, whereas the package segment uses firstToLow of the same
        // underscored id.
        String classNameId = new UIGeneratorUtil().firstToUp(formId.replace(' ', '_'));
        // Reassigned so the template receives the id with spaces replaced by underscores.
        formId = formId.replace(' ', '_');
        declarationClassRenderer.addToContext("formId", formId);
        declarationClassRenderer.addToContext("className", classNameId);
        declarationClassRenderer.addToContext("uiClassName", classNameId + "_UI");
        declarationClassRenderer.addToContext("classDesc", name);
        // Gerar class
        String className = outputDir + "/" + packageDir + "/" + classNameId + "_UI.java";
        writeFormClass(className, declarationClassRenderer);
        if (hasW3Classes) {
            declarationClassRenderer.removeFromContext("uiClassName");
            declarationClassRenderer.removeFromContext("scope");
            declarationClassRenderer.addToContext("uiClassName", classNameId + "_UI" + "_W3");
            declarationClassRenderer.addToContext("scope", W3_SCOPE);
            className = outputDir + "/" + packageDir + "/" + classNameId + "_UI" + "_W3.java";
            writeFormClass(className, declarationClassRenderer);
        }
        // scope and uiClassName are replaced again here, so a form with both flags gets three
        // files, each rendered with its own scope.
        if (hasNETClasses) {
            declarationClassRenderer.removeFromContext("uiClassName");
            declarationClassRenderer.removeFromContext("scope");
            declarationClassRenderer.addToContext("uiClassName", classNameId + "_UI" + "_NET");
            declarationClassRenderer.addToContext("scope", NET_SCOPE);
            className = outputDir + "/" + packageDir + "/" + classNameId + "_UI" + "_NET.java";
            writeFormClass(className, declarationClassRenderer);
        }
    }

    private static void writeFormClass(String className, VelocityRenderer declarationClassRenderer) throws Exception {
        FileWriter fileWriter = new FileWriter(className);
        declarationClassRenderer.renderToWriter(fileWriter);
        fileWriter.close();
        System.out.println("Output: " + className);
    }

    /**
     * Fields scoped "both" count as W3 but not as NET, so such tables get a _W3 variant and no
     * _NET one.
     */
    static private boolean hasW3Fields(Element element) {
        return hasScopeFields(element, W3_SCOPE) || hasScopeFields(element, BOTH_SCOPE);
    }

    static private boolean hasNetFields(Element element) {
        return hasScopeFields(element, NET_SCOPE);
    }

    /**
     * True when the element's own scope matches (case-insensitive); otherwise true if any direct
     * child's scope matches, for example a table with no scope holding one field with scope "net"
     * yields true for "net". Grandchildren are not examined.
     */
    static private boolean hasScopeFields(Element element, String scope) {
        if (!scope.equalsIgnoreCase(element.getAttributeValue("scope"))) {
            if (!element.hasChildren()) {
                return false;
            }
            boolean hasScopeFields = false;
            for (Iterator iterator = element.getChildren().iterator(); iterator.hasNext();) {
                Element field = (Element) iterator.next();
                hasScopeFields |= scope.equalsIgnoreCase(field.getAttributeValue("scope"));
            }
            return hasScopeFields;            
        }
        return true;
    }

    /**
     * Turns a package name into a relative directory path, e.g. "a.b.c" becomes "a/b/c".
     */
    private static String convertJavaPath2File(String str) {
        return str.replace('.', '/');
    }
}
