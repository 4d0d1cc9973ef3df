/*
 * Reads an XSD schema whose root element is named after the schema file and generates Java source
 * for it through Velocity templates. Each element directly under the root's sequence becomes one
 * form class. The elements nested inside it are split into tables by the name prefix before the
 * first '-', and each table becomes its own class. main builds an in-memory model of Table,
 * SimpleField and GroupField objects while walking the schema, then passes it to generateFormClass
 * and generateTableClass. initMap must fill the shared static TYPES_MAP before getClass is used. A
 * malformed name or an unmapped type ends the process with exit status 1.
 */
package pt.opensoft.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.ws.jaxme.xs.XSAnnotation;
import org.apache.ws.jaxme.xs.XSAttributable;
import org.apache.ws.jaxme.xs.XSAttribute;
import org.apache.ws.jaxme.xs.XSComplexType;
import org.apache.ws.jaxme.xs.XSDocumentation;
import org.apache.ws.jaxme.xs.XSGroup;
import org.apache.ws.jaxme.xs.XSParser;
import org.apache.ws.jaxme.xs.XSParticle;
import org.apache.ws.jaxme.xs.XSSchema;
import org.apache.ws.jaxme.xs.XSSimpleType;
import org.apache.ws.jaxme.xs.XSType;
import org.apache.ws.jaxme.xs.impl.XSElementImpl;
import org.apache.ws.jaxme.xs.xml.XsQName;
import org.xml.sax.InputSource;

import pt.opensoft.io.FileResourceFactory;
import pt.opensoft.io.FileUtil;
import pt.opensoft.io.ResourceLoader;
import pt.opensoft.text.VelocityRenderer;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.StringUtil;

/**
 * Generates form and table classes from an XSD schema using Velocity templates.
 */
public class GenerateDataFromXSD {

    /**
     * Appended to a repeated simple element's name to name the group's only column, e.g. "Q01-X"
     * becomes column "Q01-X-1", which Field then stores as "Q01_X_1".
     */
    private static final String SINGLE_ELEMENT_LIST_SUFFIX = "-1";
    /**
     * Ends the table prefix inside element names; Field turns every occurrence into '_' when it
     * stores a name.
     */
    private static final char SEPARATOR = '-';
    private static final String ROOT_ELEMENT_APPEND = "Type";
    /**
     * Every element nested in a tax element must start with this; Table drops it when building its
     * id.
     */
    private static final String TABLE_PREFIX = "Q";
    /**
     * main needs more than this many arguments, i.e. at least five, because the schema name is
     * read from args[4].
     */
    private final static int ARGS_LENGHT = 4;
    /**
     * Maps the local name of an XSD type, built-in or declared in the schema, to the Java class
     * used for the generated field; read only through getClass.
     */
    private static final Map TYPES_MAP = new HashMap();

    /**
     * Fills TYPES_MAP; main calls it before parsing because getClass exits on any name it cannot
     * find. A second call only puts the same entries again.
     */
    private static void initMap() {
        TYPES_MAP.put("byte", byte.class);
        TYPES_MAP.put("short", short.class);
        TYPES_MAP.put("int", int.class);
        TYPES_MAP.put("long", long.class);
        // Both date and time values are carried as DateTime, so canBeNull is true for them.
        TYPES_MAP.put("date", DateTime.class);
        TYPES_MAP.put("time", DateTime.class);
        TYPES_MAP.put("gYear", short.class);
        TYPES_MAP.put("gMonth", byte.class);
        TYPES_MAP.put("SFType", short.class);
        TYPES_MAP.put("NIFType", long.class);
        TYPES_MAP.put("NIBType", String.class);
        TYPES_MAP.put("nonNegativeInteger", int.class);
        TYPES_MAP.put("unsignedByte", byte.class);
        TYPES_MAP.put("unsignedShort", short.class);
        // Booleans are held as a byte, not a Java boolean.
        TYPES_MAP.put("boolean", byte.class);
        TYPES_MAP.put("string", String.class);
        // The only array mapping; fields of this type are objects and can be null.
        TYPES_MAP.put("base64Binary", byte[].class);
        TYPES_MAP.put("Notas2Type", short.class);
        TYPES_MAP.put("Montante11Type", long.class);
        TYPES_MAP.put("Montante12Type", long.class);
        TYPES_MAP.put("SignedMontante12Type", long.class);
        TYPES_MAP.put("Montante13Type", long.class);
        TYPES_MAP.put("SignedMontante13Type", long.class);
        TYPES_MAP.put("FixedDecimalMontante13Type", long.class);
        TYPES_MAP.put("Montante14Type", long.class);
        TYPES_MAP.put("SignedMontante14Type", long.class);
        TYPES_MAP.put("FixedDecimalMontante14Type", long.class);
        TYPES_MAP.put("Montante15Type", long.class);
        TYPES_MAP.put("SignedMontante15Type", long.class);
        TYPES_MAP.put("Montante16Type", long.class);
        TYPES_MAP.put("SignedMontante16Type", long.class);
        TYPES_MAP.put("SignedMontante17Type", long.class);
        TYPES_MAP.put("Montante18Type", long.class);
        TYPES_MAP.put("Percent3Type", short.class);
        TYPES_MAP.put("Percent4Type", short.class);
        TYPES_MAP.put("Percent4Dec2Type", short.class);
        TYPES_MAP.put("Percent5Type", int.class);
        TYPES_MAP.put("Coef6Type", int.class);
        TYPES_MAP.put("Euro11Type", long.class);
        TYPES_MAP.put("Euro12Type", long.class);
        TYPES_MAP.put("Euro13Type", long.class);
        TYPES_MAP.put("Euro14Type", long.class);
        TYPES_MAP.put("CotacaoType", String.class);
        TYPES_MAP.put("AreaType", String.class);
        TYPES_MAP.put("PermilagemType", String.class);
        TYPES_MAP.put("TipoDeclType", String.class);
        TYPES_MAP.put("Inteiro13Type", long.class);
        TYPES_MAP.put("Inteiro14Type", long.class);
        TYPES_MAP.put("Inteiro15Type", long.class);
        TYPES_MAP.put("PaisType", String.class);
        TYPES_MAP.put("NIFStrType", String.class);
        TYPES_MAP.put("CAEV3Type", String.class);
        TYPES_MAP.put("DenominacaoType", String.class);
        TYPES_MAP.put("Inteiro8Type", long.class);
        TYPES_MAP.put("Inteiro5Type", long.class);
        TYPES_MAP.put("Inteiro13PositivoType", long.class);
        TYPES_MAP.put("Inteiro6Type", long.class);
    }

    /**
     * Parses the arguments, loads the schema, builds one list of tables per first-level element
     * and renders the form class and then each table class for it before moving to the next
     * element.
     */
    public static void main(String[] args) throws Exception {
        // The schema file name is read from args[4]
        if (args.length <= ARGS_LENGHT) {
            System.err.println("Invalid sintax: " + GenerateDataFromXSD.class.getName() + " <outputDir> <srcDir> <version> <package> <schema>.");
            System.exit(1);
        }
        String outputDir = args[0];
        File srcDir = new File(args[1]);
        // The schema path is srcDir and args[4] joined with "/", so args[4] is relative to srcDir.
        File schemaFile = new File(srcDir + "/" + args[4]);
        String version = args[2];
        String rootPackage = args[3];

        // Must run before the walk below, since every field lookup goes through getClass.
        initMap();
        ResourceLoader.addResourceFactory(new FileResourceFactory());
        VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");
        // Each renderer is created once and reused for every tax element; the generate methods
        // remove and re-add their per-class context entries on every call.
        VelocityRenderer tableObjectRenderer = new VelocityRenderer("TableFromXSDObject.vm");
        VelocityRenderer formObjectRenderer = new VelocityRenderer("FormFromXSDObject.vm");

        tableObjectRenderer.addToContext("util", new ToolsUtil());
        // Only the table template receives an include template name; "util" is given to both.
        tableObjectRenderer.addToContext("include", "TableFromXSDObjectInclude.vm");
        formObjectRenderer.addToContext("util", new ToolsUtil());

        System.out.println("Processing " + schemaFile.getPath() + "...");
        FileInputStream fileInputStream = new FileInputStream(schemaFile);
        InputSource is = new InputSource(fileInputStream);
        // SAX resolves relative references in the schema against the system id, so pointing it at
        // the schema's own directory lets includes or imports beside the schema be found.
        is.setSystemId(schemaFile.getParent() + "\\");

        XSParser parser = new XSParser();
        parser.setValidating(false);
        XSSchema schema = parser.parse(is);
        // Looks up the root element by the schema file name in the target namespace; as the error
        // below states, IES.xsd must declare an element named IES.
        XSElementImpl rootElement = (XSElementImpl)schema.getElement(new XsQName(schema.getTargetNamespace(), FileUtil.getFilenameOnly(schemaFile.getPath())));
        if (rootElement == null) {
            // quit exits the process, so the walk below never runs with a null root.
            quit("Root element not found. Element must match the filename. Ex: <xs:element name=\"IES\"> for filename IES.xsd");
        }

        // Get all tax elements (Q801, Q802, ...)
        // Each tax element has multiple tables at same level
        XSParticle[] taxElementsParticles = rootElement.getType().getComplexType().getParticle().getGroup().getParticles();
        // Assumes the root's type is complex with a model group; each particle of that group is
        // one tax element and yields one form class plus its table classes.
        for (int taxElementsIndex = 0; taxElementsIndex < taxElementsParticles.length; taxElementsIndex++) {

            XSParticle taxElementParticle = taxElementsParticles[taxElementsIndex];
            String taxElementName = taxElementParticle.getElement().getName().getLocalName();
            XSParticle[] particles = taxElementParticle.getElement().getType().getComplexType().getParticle().getGroup().getParticles(); // Get inner elements
            List tables = new ArrayList();
            // currentTableNumber counts the tables created so far, so
            // tables.get(currentTableNumber - 1) is always the most recent table.
            int currentTableNumber = 0;
            // A single space can never equal a real prefix, which must start with "Q", so the
            // first element always opens a table.
            String currentTableNamePrefix = " ";

            for (int i = 0; i < particles.length; i++) {
                XSParticle particle = particles[i];
                String elementName = particle.getElement().getName().getLocalName(); // Get inner element's name
                // A new table is opened whenever the prefix differs from the previous element's.
                // Consecutive "Q01-A" and "Q01-B" share one table, while a prefix that reappears
                // after another one opens a second table with the same id.
                if (!elementName.substring(0, elementName.indexOf(SEPARATOR)).equals(currentTableNamePrefix)) {
                    currentTableNumber++;
                    // getPrefix also checks the "Q" start and the '-' separator, exiting on either
                    // failure.
                    currentTableNamePrefix = getPrefix(elementName);
                    Table table = new Table(currentTableNamePrefix);
                    tables.add(table);
                }
                XSType type = particle.getElement().getType(); // Get inner element's type
                if (type.isSimple()) { // Single elements (xs:string, xs:int, ...)
                    XSSimpleType simpleType = type.getSimpleType();
                    String typeName = null;
                    // A named type is looked up by its own name. An anonymous restriction is
                    // looked up by its base type's name, so its facets only matter through the
                    // fraction digits read below.
                    if (type.getName() != null) {
                        typeName = type.getName().getLocalName();
                    } else {
                        if (simpleType.isRestriction()) {
                            typeName = simpleType.getRestrictedType().getName().getLocalName();
                        } else {
                            System.err.println("Invalid or inexisting type for element " + elementName + ".");
                            System.exit(1);
                        }
                    }
                    // Fraction digits come from the atomic type's fractionDigits facet and default
                    // to 0 when the facet is absent or the type is not atomic.
                    long fractionDigits = 0;
                    if (simpleType.isAtomic()) {
                        Long fractionDigitsLong = simpleType.getAtomicType().getFractionDigits();
                        fractionDigits = (fractionDigitsLong != null) ? fractionDigitsLong.longValue() : 0;
                    }

                    // The code treats maxOccurs -1 as unbounded. At most one occurrence gives a
                    // plain field, while maxOccurs="5" or unbounded gives a one-column group.
                    if (particle.getMaxOccurs() <= 1 && particle.getMaxOccurs() != -1) { // normal field
                        SimpleField simpleField = new SimpleField(elementName, getClass(typeName), fractionDigits);
                        ((Table)tables.get(currentTableNumber - 1)).addSimpleField(simpleField);
                    } else { // list with single element
                        // This group keeps the element's own class as its type, unlike the groups
                        // built from complex lists further down, which get null.
                        GroupField groupField = new GroupField(elementName, getClass(typeName));
                        groupField.addSimpleField(elementName + SINGLE_ELEMENT_LIST_SUFFIX, getClass(typeName), fractionDigits);
                        ((Table)tables.get(currentTableNumber - 1)).addGroupField(groupField);
                    }
                } else { // Complex fields (with attributes, lists, ...)
                    XSComplexType complexType = type.getComplexType();
                    long fractionDigits = 0;
                    boolean list = false;
                    // Simple content means a single value with attributes, never a list; its
                    // fraction digits are read from the content's atomic type.
                    if (complexType.hasSimpleContent()) {
                        list = false;
                        Long fractionDigitsLong = complexType.getSimpleContent().getType().getSimpleType().getAtomicType().getFractionDigits();
                        fractionDigits = (fractionDigitsLong != null) ? fractionDigitsLong.longValue() : 0;
                    } else {
                        // Any other complex type counts as a list when the first particle of its
                        // group may repeat (maxOccurs above 1 or -1); the later particles are not
                        // checked.
                        list = complexType.getParticle().getGroup().getParticles()[0].getMaxOccurs() > 1
                                || complexType.getParticle().getGroup().getParticles()[0].getMaxOccurs() == -1;
                    }

                    String typeName = null;
                    // For extensions and restrictions the field takes the base type's name. A list
                    // may leave typeName null, because its columns are typed one by one further
                    // down.
                    if (complexType.isExtension()) { // Simple content with attributes
                        typeName = complexType.getExtendedType().getName().getLocalName();
                    } else if (complexType.isRestriction()) {
                        typeName = complexType.getRestrictedType().getName().getLocalName();
                    } else if (list == false) {
                        System.err.println("Invalid or inexisting type for element " + elementName + ".");
                        System.exit(1);
                    }
                    // A non-list complex element first gets a field for its own value; any
                    // attribute fields are then added after it in the same table.
                    if (list == false) {
                        ((Table)tables.get(currentTableNumber - 1)).addField(new SimpleField(elementName, getClass(typeName), fractionDigits));
                    }
                    // Each attribute becomes a sibling simple field in the same table, named by
                    // the attribute's local name. It takes the content's fraction digits rather
                    // than any of its own.
                    if (complexType.hasSimpleContent()) { // Simple content with attributes
                        // Get attributes
                        XSAttributable[] attributes = complexType.getAttributes();
                        for (int j = 0; j < attributes.length; j++) {
                            // A member that is not a plain XSAttribute makes the cast fail, and
                            // the process exits with a message.
                            try {
                                XSAttribute attribute = (XSAttribute)attributes[j];
                                SimpleField simpleField = new SimpleField(attribute.getName().getLocalName(), getClass(attribute.getType().getName().getLocalName()), fractionDigits);
                                ((Table)tables.get(currentTableNumber - 1)).addSimpleField(simpleField);
                            } catch (ClassCastException cce) {
                                System.err.println("Unexpected attributable type within complex type " + elementName + "'s simple content.");
                                System.exit(1);
                            }

                        }
                    } else if (list) {
                        XSGroup group = complexType.getParticle().getGroup();
                        GroupField groupField = new GroupField(elementName, null);
                        // The group is flagged as memory bounded when the first documentation of
                        // its first annotation contains the text "MemoryBoundedList".
                        if (group.getAnnotations().length > 0) {
                            XSAnnotation annotation = group.getAnnotations()[0];
                            if (annotation != null) {
                                XSDocumentation documentation = annotation.getDocumentations()[0];
                                if (documentation.getText().indexOf("MemoryBoundedList") != -1) { // Check for MemoryBoundedList documentation
                                    groupField.setMemoryBounded(true);
                                }
                            }
                        }
                        // Each particle of the list group contributes columns to the same
                        // GroupField, in schema order.
                        for (int j = 0; j < group.getParticles().length; j++) { // Read lines
                            XSParticle listParticle = group.getParticles()[j];
                            XSType listParticleType = listParticle.getElement().getType();
                            // A simple line type gives a single column named after the particle;
                            // its type is resolved the same way as for top-level simple elements.
                            if (listParticleType.isSimple()) { // Table with only one column
                                XSSimpleType simpleTypeParticle = listParticleType.getSimpleType();
                                String listParticleName = listParticle.getElement().getName().getLocalName();
                                String listParticleTypeName = null;
                                if (listParticleType.getName() != null) {
                                    listParticleTypeName = listParticleType.getName().getLocalName();
                                } else if (simpleTypeParticle.isRestriction()) {
                                    listParticleTypeName = simpleTypeParticle.getRestrictedType().getName().getLocalName();
                                } else {
                                    System.err.println("Invalid or inexisting type for element " + elementName + ".");
                                    System.exit(1);
                                }
                                if (simpleTypeParticle.isAtomic()) {
                                    Long fractionDigitsLong = simpleTypeParticle.getAtomicType().getFractionDigits();
                                    fractionDigits = (fractionDigitsLong != null) ? fractionDigitsLong.longValue() : 0;
                                }
                                groupField.addSimpleField(listParticleName, getClass(listParticleTypeName), fractionDigits);
                            } else { // Table with multiple colunms
                                XSComplexType lineComplexType = listParticleType.getComplexType();
                                XSGroup lineGroup = lineComplexType.getParticle().getGroup();
                                for (int k = 0; k < lineGroup.getParticles().length; k++) {
                                    XSParticle lineParticle = lineGroup.getParticles()[k];
                                    XSType lineParticleType = lineParticle.getElement().getType();
                                    XSSimpleType simpleTypeParticle = lineParticleType.getSimpleType();
                                    String listParticleName = lineParticle.getElement().getName().getLocalName();
                                    String listParticleTypeName = null;
                                    if (lineParticleType.getName() != null) {
                                        listParticleTypeName = lineParticleType.getName().getLocalName();
                                    } else if (simpleTypeParticle.isRestriction()) {
                                        listParticleTypeName = simpleTypeParticle.getRestrictedType().getName().getLocalName();
                                    } else {
                                        System.err.println("Invalid or inexisting type for element " + elementName + ".");
                                        System.exit(1);
                                    }
                                    if (simpleTypeParticle.isAtomic()) {
                                        Long fractionDigitsLong = simpleTypeParticle.getAtomicType().getFractionDigits();
                                        fractionDigits = (fractionDigitsLong != null) ? fractionDigitsLong.longValue() : 0;
                                    }
                                    groupField.addSimpleField(listParticleName, getClass(listParticleTypeName), fractionDigits);
                                }
                            }
                        }
                        ((Table)tables.get(currentTableNumber - 1)).addGroupField(groupField);
                    } else {
                        System.err.println("Unknow complex element content for element " + elementName + ". Content must be one of <simpleContent> <sequence> or <choice>.");
                        System.exit(1);
                    }
                }

            }

            // A failure generating one class is printed and skipped, so the remaining tax elements
            // and tables are still processed.
            try {
                generateFormClass(rootPackage, outputDir, formObjectRenderer, tables, version, taxElementName);
            } catch (Exception e) {
                System.err.println("Could not generate: " + e);
            }

            // Generate a file with classes definitions
            Iterator iter = tables.iterator();
            while (iter.hasNext()) {
                Table table = (Table)iter.next();
                try {
                    generateTableClass(rootPackage, taxElementName, outputDir, tableObjectRenderer, table, version);
                } catch (Exception e) {
                    System.err.println("Could not generate: " + e);
                }
            }
        }
    }

    /**
     * Writes the form class to outputDir/<rootPackage as a path>/<ClassName>.java, creating the
     * directories first. Entries left by the previous call are removed before the new ones are
     * added. FileWriter replaces any existing file of that name.
     */
    private static void generateFormClass(String rootPackage, String outputDir, VelocityRenderer formObjectRenderer, List tables, String version, String className) throws Exception {
        String packageName = rootPackage;
        String packageDir = convertJavaPath2File(packageName);
        File myDir = new File(outputDir + "/" + packageDir);
        myDir.mkdirs();
        formObjectRenderer.removeFromContext("form");
        formObjectRenderer.removeFromContext("packageName");
        formObjectRenderer.removeFromContext("className");
        formObjectRenderer.removeFromContext("version");
        formObjectRenderer.removeFromContext("date");

        formObjectRenderer.addToContext("tables", tables);
        formObjectRenderer.addToContext("packageName", packageName);
        // Spaces in the tax element name become underscores before firstToUp is applied, e.g.
        // "Anexo A" is passed on as "Anexo_A".
        String formClassName = new ToolsUtil().firstToUp(className.replace(' ', '_'));
        formObjectRenderer.addToContext("className", formClassName);
        formObjectRenderer.addToContext("version", version);
        formObjectRenderer.addToContext("date", new DateTime().toString());

        FileWriter fileWriter = new FileWriter(outputDir + "/" + packageDir + "/" + formClassName + ".java");
        // The whole template is rendered into the writer before it is closed, so the file is
        // complete only after this call returns.
        formObjectRenderer.renderToWriter(fileWriter);
        fileWriter.close();
        System.out.println("Output: " + outputDir + "/" + packageDir + "/" + formClassName + ".java");
    }

    /**
     * Writes one table class into the package rootPackage + "." + the tax element name, with
     * spaces turned into underscores and firstToLow applied. The class is named by getClassName
     * from the table id, and context entries are reset as in generateFormClass.
     */
    private static void generateTableClass(String rootPackage, String className, String outputDir, VelocityRenderer tableObjectRenderer, Table table, String version) throws Exception {

        String packageName = rootPackage + "." + new ToolsUtil().firstToLow(className.replace(' ', '_'));
        String packageDir = convertJavaPath2File(packageName);
        File myDir = new File(outputDir + "/" + packageDir);
        myDir.mkdirs();

        tableObjectRenderer.removeFromContext("packageName");
        tableObjectRenderer.removeFromContext("table");
        tableObjectRenderer.removeFromContext("className");
        tableObjectRenderer.removeFromContext("version");
        tableObjectRenderer.removeFromContext("date");

        tableObjectRenderer.addToContext("packageName", packageName);
        tableObjectRenderer.addToContext("table", table);
        // The same name is used for the template context and the output file, e.g. a table with
        // prefix "Q01" has id "1" and becomes Table_1.java.
        tableObjectRenderer.addToContext("className", getClassName(table.getId()));
        tableObjectRenderer.addToContext("version", version);
        tableObjectRenderer.addToContext("date", new DateTime().toString());

        FileWriter fileWriter = new FileWriter(outputDir + "/" + packageDir + "/" + getClassName(table.getId()) + ".java");
        tableObjectRenderer.renderToWriter(fileWriter);
        fileWriter.close();
        System.out.println("Output: " + outputDir + "/" + packageDir + "/" + getClassName(table.getId()) + ".java");
    }

    /**
     * Turns a package name into a relative directory, e.g. "a.b.c" becomes "a/b/c".
     */
    private static String convertJavaPath2File(String str) {
        return str.replace('.', '/');
    }

    private static String getClassName(String baseName) {
        return "Table_" + baseName;
    }

    /**
     * Returns the text before the first '-', e.g. "Q03-Total" gives "Q03". It exits with status 1
     * if the name lacks the "Q" start or has no '-'.
     */
    private static String getPrefix(String elementName) {
        if (!elementName.startsWith(TABLE_PREFIX)) {
            System.err.println("Urso! Este nome \"" + elementName + "\" tem de começar com " + TABLE_PREFIX);
            System.exit(1);
        }
        if (elementName.indexOf(SEPARATOR) == -1) {
            System.err.println("Urso! O nome tem de ter um '-' a separar o prefixo do nome do elemento: " + elementName);
            System.exit(1);
        }
        return elementName.substring(0, elementName.indexOf(SEPARATOR));
    }

    /**
     * Prints the message to standard error and ends the process with status 1; it never returns
     * normally.
     */
    private static void quit(String error) {
        System.err.println(error);
        System.exit(1);
    }

    /**
     * One run of consecutive elements sharing a prefix. addSimpleField and addGroupField both
     * append to the single fields list, so getFields keeps the schema order of mixed field kinds.
     */
    public static class Table {
        private List fields = new ArrayList(); // All elements from table
        private List simpleFields = new ArrayList();
        private List groupFields = new ArrayList();
        private String id = new String(); // Table identifier (Q number without the prefix and leading zeros)

        /**
         * The id is the prefix with TABLE_PREFIX removed and leading '0' characters stripped, e.g.
         * "Q010" gives "10" and "Q001" gives "1".
         */
        public Table(String currentTableNamePrefix) {
            currentTableNamePrefix = currentTableNamePrefix.substring(TABLE_PREFIX.length());
            this.setId(StringUtil.stripLeading(currentTableNamePrefix, '0'));
        }

        public String getId() {
            return this.id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean addField(Field field) {
            return this.fields.add(field);
        }

        public boolean addSimpleField(SimpleField simpleField) {
            return this.addField(simpleField);
        }

        public boolean addGroupField(GroupField groupField) {
            return this.addField(groupField);
        }

        public List getFields() {
            return (this.fields);
        }

        public List getSimpleFields() {
            return this.simpleFields;
        }

        public void setSimpleFields(List elements) {
            this.simpleFields = elements;
        }

        public List getGroupFields() {
            return this.groupFields;
        }
    }

    /**
     * Base of every generated field. The name is stored with every '-' replaced by '_' in both the
     * constructor and setName, e.g. "Q01-Valor" is kept as "Q01_Valor".
     */
    public static abstract class Field {
        protected String name;
        protected Class type;
        protected long fractionDigits;

        public Field(String name, Class type, long fractionDigits) {
            this.name = name.replace(SEPARATOR, '_');
            this.type = type;
            this.fractionDigits = fractionDigits;
        }

        public Class getType() {
            return this.type;
        }

        public void setType(Class type) {
            this.type = type;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name.replace(SEPARATOR, '_');
        }

        public long getFractionDigits() {
            return this.fractionDigits;
        }

        public void setFractionDigits(long fractionDigits) {
            this.fractionDigits = fractionDigits;
        }

        /**
         * True for object types such as String, DateTime or byte[], and false for primitive ones
         * such as long or short.
         */
        public boolean canBeNull() {
            return !this.type.isPrimitive();
        }

        public abstract boolean isSimple();
    }

    public static class SimpleField extends Field {

        public SimpleField(String name, Class type, long fractionDigits) {
            super(name, type, fractionDigits);
        }

        public boolean isSimple() {
            return true;
        }

    }

    /**
     * A repeating element whose columns are SimpleFields kept in its own fields list. Its own
     * fraction digits are always 0.
     */
    public static class GroupField extends Field {

        private List fields = new ArrayList();
        private boolean isMemoryBounded = false;

        /**
         * The type is the element's class for a repeated simple element and null for lists built
         * from complex types.
         */
        public GroupField(String name, Class type) {
            super(name, type, 0);
        }

        public boolean addSimpleField(String name, Class type, long fractionDigits) {
            return this.fields.add(new SimpleField(name, type, fractionDigits));
        }

        public List getFields() {
            return fields;
        }

        public void setFields(List elements) {
            fields = elements;
        }

        public boolean isMemoryBounded() {
            return this.isMemoryBounded;
        }

        public void setMemoryBounded(boolean isMemoryBounded) {
            this.isMemoryBounded = isMemoryBounded;
        }

        public boolean isSimple() {
            return false;
        }
    }

    /**
     * Resolves a schema type name through TYPES_MAP. An unknown name, including null, prints the
     * name and exits with status 1, so callers never receive null.
     */
    private static Class getClass(String typeName) {
        Class clazz = (Class)TYPES_MAP.get(typeName);
        if (clazz == null) {
            System.err.println("Urso! Tens de meter o tipo no TYPES_MAP: " + typeName);
            System.exit(1);
        }
        return clazz;
    }
}
