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

public class GenerateDataFromXSDv2 {

    private static final String ROOT_ELEMENT_APPEND = "Type";
    
    /** Fixed Table prefix */
    private static final String TABLE_PREFIX = "Q";
    
    /** Number of expected args */
    private static final int ARGS_LENGHT = 5;

	/** Holds a reference to all supported types in XSD */
	private static final Map TYPES_MAP = new HashMap();

	// Initializes the simple types map
    private static void initMap() {
		// A later put with the same key replaces the earlier one. Both QuotaType entries map to
		// String.
		TYPES_MAP.put("QuotaType", String.class);
		TYPES_MAP.put("byte", byte.class);
		TYPES_MAP.put("short", short.class);
		TYPES_MAP.put("int", int.class);
		TYPES_MAP.put("long", long.class);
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
		// Boolean columns are generated as byte, so they cannot hold null.
		TYPES_MAP.put("boolean", byte.class);
		TYPES_MAP.put("string", String.class);
		TYPES_MAP.put("base64Binary", byte[].class);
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
		TYPES_MAP.put("Montante18Type", long.class);
		TYPES_MAP.put("Percent3Type", short.class);
		TYPES_MAP.put("Percent4Type", short.class);
		TYPES_MAP.put("Percent5Type", int.class);
		TYPES_MAP.put("Coef6Type", int.class);
		TYPES_MAP.put("Euro11Type", long.class);
		TYPES_MAP.put("Euro12Type", long.class);
		TYPES_MAP.put("Euro13Type", long.class);
		TYPES_MAP.put("Euro14Type", long.class);
		TYPES_MAP.put("CotacaoType", String.class);
		TYPES_MAP.put("QuotaType", String.class);
		TYPES_MAP.put("PercentagemType", short.class);
		TYPES_MAP.put("SignedMontante15Type3", long.class);
		TYPES_MAP.put("SignedMontante15Type2", long.class);
		TYPES_MAP.put("SignedMontante5Type2", long.class);
    }

    /**
     * Generates a java class to access data in Q tags.
     * 
     * @param args In the following order:
     * <ul>
     *  <li>targetDir - the target directory</li>
     *  <li>srcDir - the source directory containing the XSD file</li>
     *  <li>version - the version of generator's output</li>
     *  <li>basePackage - the base package of generator</li>
     *  <li>xsdFileName - the XSD filename to generate from. MUST be relative to [srcDir]</li>
     * </ul>
     * @throws Exception If file access or schema parsing fails
     */
    public static void main(String[] args) throws Exception {
		// Fewer than five arguments ends with status 1; extra arguments are ignored.
		if (args.length < ARGS_LENGHT) {
                System.err.println("Invalid sintax: " + GenerateDataFromXSD.class.getName() +
                        " <outputDir> <srcDir> <version> <package> <xsdFileName>.");
			System.exit(1);
		}

		String targetDir = args[0];
		File srcDir = new File(args[1]);
		File srcFile = new File(srcDir + "/" + args[4]);
		String version = args[2];
		String basePackage = args[3];
		
		// Init simple types map
		initMap();

        // Setup Velocity renderer
        ResourceLoader.addResourceFactory(new FileResourceFactory());
        // The templates directory is resolved against the working directory.
        VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");
        VelocityRenderer dataRenderer = new VelocityRenderer("TableFromXSDObject.vm");
        VelocityRenderer tableRenderer = new VelocityRenderer("FormFromXSDObject.vm");
        dataRenderer.addToContext("util", new ToolsUtil());
        // Only table classes get the extra include template.
        dataRenderer.addToContext("include", "TableFromXSDObjectInclude.vm");	// Include needed extra methods
        tableRenderer.addToContext("util", new ToolsUtil());

        // XSD is parsed as a Schema to a JAXME Schema object
        System.out.println("Processing " + srcFile.getPath() + "...");
        FileInputStream xsdStream = new FileInputStream(srcFile);
        InputSource is = new InputSource(xsdStream);
        // The system id lets relative includes and imports in the XSD resolve against the XSD's
        // own directory.
        is.setSystemId(srcFile.getParent() + "\\");
        XSParser xsdParser = new XSParser();
        // The schema is only read for structure; it is not validated.
        xsdParser.setValidating(false);
        // parse xsd
        XSSchema schema = xsdParser.parse(is);
        // get root element
        XSElementImpl rootElement = (XSElementImpl)schema.getElement(
                new XsQName(schema.getTargetNamespace(), 
                		FileUtil.getFilenameOnly(srcFile.getPath())));
        // The root element's name must equal the XSD file name without extension, otherwise the
        // program quits with status 1.
        if (rootElement == null)
        	quit("Root element not found. Element must match the filename. " +
        			"Ex: <xs:element name=\"IES\"> for filename IES.xsd");
        
        // get table elements
        XSParticle[] dataElementParticles = rootElement.getType().getComplexType().getParticle().getGroup().getParticles();
        // Every child of the root element is a separate data element, each producing one form
        // class and one class per table.
        for (int n = 0; n < dataElementParticles.length; n++) 
        {
            // get data element
        	XSParticle dataElementParticle = dataElementParticles[n];
        	
        	String rootElementName = dataElementParticle.getElement().getName().getLocalName();
        	
        	// get tables structure 
            XSParticle[] dataStructParticles = 
                dataElementParticle.getElement().getType().getComplexType().getParticle().getGroup().getParticles();
            // One Table is added per data struct particle before its columns are read, so
            // tables.get(i) always refers to the table of dataStructParticles[i]. Keep that
            // one-to-one order if tables are ever skipped or added.
            List tables = new ArrayList();
			for (int i = 0; i < dataStructParticles.length; i++) {
                // get particular data struct
				XSParticle dataStructParticle = dataStructParticles[i];
                // The element's default value is used as the table title. It is null when the
                // element has no default, and Table then falls back to the table number.
                String dataTableTitle = dataStructParticle.getElement().getDefault();
                
                // get data struct elements
                String tableName = dataStructParticle.getElement().getName().getLocalName();
                System.out.println("table name " + tableName);
                tables.add(new Table(tableName, dataTableTitle));
                XSParticle[] dataColumnParticles = 
                    dataStructParticle.getElement().getType().getComplexType().getParticle().getGroup().getParticles();

                for (int j = 0; j < dataColumnParticles.length; j++) {
                    // get particular data struct column
					XSParticle dataColumnParticle = dataColumnParticles[j];
					String dataFieldName = dataColumnParticle.getElement().getName().getLocalName();
					XSType dataColumnType = dataColumnParticle.getElement().getType();
					Field field = null;
                    // its a SIMPLE element
                    // example: <xs:element name="Con" type="xs:date" minOccurs="0"/>
					if (dataColumnType.isSimple()) {
						// get the data type
						XSSimpleType simpleType = dataColumnType.getSimpleType();
						String type = null;
						// Named types are looked up by their own name, and anonymous restrictions
						// by their base type name. Either name must be in TYPES_MAP.
						if (dataColumnType.getName() != null) {
							// use the element type name to create types
							// map
							type = dataColumnType.getName().getLocalName();
						} else {
							// use the original base type if the element type
							// is undefined (custom types)
							if (simpleType.isRestriction()) {
								type = simpleType.getRestrictedType().getName()
										.getLocalName();
							} else {
								System.err.println("Invalid or inexisting type for element " + dataFieldName + ".");
								System.exit(1);
							}
						}

						// get data field fraction digits
						// used in the generation of java null values
						long fractionDigits = 0;
						// Fraction digits default to 0 when the type has no such facet or is not
						// atomic.
						if (simpleType.isAtomic()) {
							Long fd = simpleType.getAtomicType()
									.getFractionDigits();
							fractionDigits = fd != null ? fd.longValue() : 0;
						}

						// create data field
						if (dataColumnParticle.getMaxOccurs() > 1 || dataColumnParticle.getMaxOccurs() == -1) {
							// repeated column: a group holding a single simple field
		                    field = new GroupField(dataFieldName, getClass(type));
		                    ((GroupField) field).addSimpleField(dataFieldName + SINGLE_ELEMENT_LIST_SUFFIX, getClass(type), fractionDigits);
		                    ((Table)tables.get(i)).addGroupField((GroupField) field);
						} else {
							field = new SimpleField(dataFieldName, getClass(type), fractionDigits);
							((Table)tables.get(i)).addSimpleField((SimpleField) field);
						}
					} 
					// its a COMPLEX element
					else {
						// get column internal structure
						XSComplexType complexType = dataColumnType.getComplexType();

						long fractionDigits = 0;
						boolean isDataFieldComplex;
						// Simple content yields one field for the value plus one field per
						// attribute.
						if (complexType.hasSimpleContent()) {
							isDataFieldComplex = false;
							Long fd = complexType.getSimpleContent()
									.getType().getSimpleType().getAtomicType()
									.getFractionDigits();
							fractionDigits = fd != null ? fd.longValue() : 0;
						} else {
							// A maxOccurs of -1 stands for unbounded. Only the first particle of
							// the content decides whether the whole element is treated as a
							// repeated group.
							if (complexType.getParticle().getGroup()
									.getParticles()[0].getMaxOccurs() > 1
									|| complexType.getParticle().getGroup()
									.getParticles()[0].getMaxOccurs() == -1) {
								isDataFieldComplex = true;
							} else {
								isDataFieldComplex = false;
							}
						}

						// get data type
						// exemple: <xs:simpleContent>
						//		 		<xs:extension base="QuotaType">
						//				<xs:attribute name="title" type="xs:string"/>
						//		    </xs:extension>
						//		  </xs:simpleContent>
						String type = null;
						// For a repeated group with neither extension nor restriction, type stays
						// null. That is harmless only because no SimpleField is created for it.
						if (complexType.isExtension()) {
							type = complexType.getExtendedType().getName().getLocalName();
						} else if (complexType.isRestriction()) {
							type = complexType.getRestrictedType().getName().getLocalName();
						} else {
							if (!isDataFieldComplex) {
								System.err.println("Invalid or inexisting type for element " + dataFieldName + ".");
								System.exit(1);
							}
						}

						// create data field
						if (!isDataFieldComplex) {
							// get data field name and type
							field = new SimpleField(dataFieldName, getClass(type), fractionDigits);
							((Table)tables.get(i)).addField(field);
						}

						// evaluate complexType 
						if (complexType.hasSimpleContent()) {
							// add fields from complexType attributes
							XSAttributable[] attrs = complexType.getAttributes();
							// Attribute fields take the fraction digits of the simple content, not
							// of their own type.
							for (int k = 0; k < attrs.length; k++) {
								try {
									// Anything in the attribute list that is not a plain
									// XSAttribute fails the cast and ends the program.
									XSAttribute attr = (XSAttribute)attrs[k];

                                    // create simple field
                                    field = new SimpleField(attr.getName().getLocalName(),
                                    		getClass(attr.getType().getName().getLocalName()), fractionDigits);
			                		((Table)tables.get(i)).addSimpleField((SimpleField) field);
								} catch (ClassCastException ce) {
									System.err.println("Unexpected attributable type within complex type " 
										+ dataFieldName + "'s simple content.");
									System.exit(1);
								}
							}
						} else if (isDataFieldComplex) {
							// col is a repeated group
							XSGroup xsgroup = complexType.getParticle()
									.getGroup();
							// create a group field
							GroupField dataField = new GroupField(
									dataFieldName, null);
							// the group is a MemoryBoundedList when its documentation says so
							if (xsgroup.getAnnotations().length > 0) {
								// Only the first annotation and its first documentation text are
								// searched for the "MemoryBoundedList" marker.
								XSAnnotation xsAnnotation = xsgroup
										.getAnnotations()[0];
								if (xsAnnotation != null
										&& xsAnnotation
												.getDocumentations()[0]
												.getText()
												.indexOf("MemoryBoundedList") != -1) {
									dataField.setMemoryBounded(true);
								}
							}

							// fractionDigits carries over between the group's columns. It is
							// overwritten only when a column's type is atomic, so a non-atomic
							// column keeps the value of the column before it.
							for (int k = 0; k < xsgroup.getParticles().length; k++) {
								XSParticle dataField1Particle = xsgroup.getParticles()[k];
								XSType dataField1Type = dataField1Particle.getElement().getType();
								
								// field is simple type
								if (dataField1Type.isSimple()) {
									// get data field type
									XSSimpleType xsstype3 = dataField1Type
											.getSimpleType();

									// get data field name and type
									String zFieldName = dataField1Particle
											.getElement().getName()
											.getLocalName();
									type = null;
									if (dataField1Type.getName() != null) {
										type = dataField1Type.getName()
												.getLocalName();
									} else {
										if (xsstype3.isRestriction()) {
											type = xsstype3
													.getRestrictedType()
													.getName()
													.getLocalName();
										} else {
											System.err
													.println("Invalid or inexisting type for element "
															+ dataFieldName
															+ ".");
											System.exit(1);
										}
									}

									// get data field fraction digits
									// used in the generation of java null values
									if (xsstype3.isAtomic()) {
										Long fd = xsstype3.getAtomicType().getFractionDigits();
										fractionDigits = fd != null ? fd
												.longValue() : 0;
									}

                            		// create simple field for group
                                    dataField.addSimpleField(zFieldName, getClass(type), fractionDigits);
								} else {
									// field is complex type
									XSGroup sqmdc = dataField1Type.getComplexType().getParticle().getGroup();
									// A complex column inside a repeated group is flattened by one
									// level. Its children become fields of the same group, and
									// each child is read as a simple type.
									for (int l = 0; l < sqmdc.getParticles().length; l++) {
										XSParticle zField1Particle = sqmdc.getParticles()[l];
										
										// get data field type
										XSType xstype2 = zField1Particle.getElement().getType();
                                        XSSimpleType xsstype2 = xstype2.getSimpleType();
									
                                        // get data field name and type
										String zFieldName = zField1Particle.getElement().getName().getLocalName();
										type = null;
										if (xstype2.getName() != null) {
											type = xstype2.getName().getLocalName();
										} else {
											if (xsstype2.isRestriction()) {
												type = xsstype2.getRestrictedType().getName()
														.getLocalName();
											} else {
												System.err.println("Invalid or inexisting type for element "
														+ dataFieldName + ".");
												System.exit(1);
											}
										}

										// get data field fraction digits
										// used in generation of java null values
										if (xsstype2.isAtomic()) {
											Long fd = xsstype2.getAtomicType().getFractionDigits();
											fractionDigits = fd != null ? fd.longValue() : 0;
										}

                                		// create simple field for group
                                        dataField.addSimpleField(zFieldName, getClass(type), fractionDigits);
									}
								}
							}
							
							((Table)tables.get(i)).addGroupField(dataField);
						} else {
							// Complex content that is neither simple content nor a repeated first
							// particle ends the program here, even if a field was already added
							// above.
							System.err.println("Unknow complex element content for element " 
									+ dataFieldName + ". Content must be one of " +
									"<simpleContent> <sequence> or <choice>.");
							System.exit(1);
						}

					}
				}
			}
			
            // generate form class
            try {
                // A failure here is only printed, so the table classes of this data element are
                // still generated.
                generateFormClass(basePackage, targetDir, tableRenderer, tables, version, rootElementName);
            } catch (Exception e) {
                System.err.println("Could not generate: " + e);
            }
			
            // generate each table class
            for (Iterator j = tables.iterator(); j.hasNext();) {
            	Table dataTable = (Table) j.next();
	            try {
	                // Each table is generated on its own; one failure does not stop the others.
	                generateTableClass(basePackage, rootElementName, targetDir, dataRenderer, dataTable, version);
	            } catch (Exception e) {
	                System.err.println("Could not generate: " + e);
	            }
            }
        }
    }

    /**
     * Generates the form class holding the tables of a data element.
     *
     * @param packageName The Java package to place generated class into
     * @param targetDir The target directory
     * @param renderer The renderer that generates the class
     * @param tableNames The tables of the form
     * @param version The syntax version of the generated class
     * @param rootElement The data element name, used as the class name
     * @throws Exception On errors
     */
    private static void generateFormClass(String packageName, String targetDir, VelocityRenderer renderer, 
    		List tableNames, String version, String rootElement)  throws Exception 
    {
        // create directory
        String tablePackageName = packageName;
        String tablePackagePath = convertJavaPath2File(tablePackageName);
        File tableFormPath = new File(targetDir + "/" + tablePackagePath);
        tableFormPath.mkdirs();

        // render
        renderer.removeFromContext("form");
        renderer.removeFromContext("packageName");
        renderer.removeFromContext("className");
        renderer.removeFromContext("version");
        renderer.removeFromContext("date");
        renderer.addToContext("tables", tableNames);
        renderer.addToContext("packageName", tablePackageName);
        String formClassName = new ToolsUtil().firstToUp(rootElement.replace(' ', '_'));
        renderer.addToContext("className", formClassName);
        renderer.addToContext("version", version);
        renderer.addToContext("date", new DateTime().toString());
        FileWriter fw = new FileWriter(
                targetDir + "/" + tablePackagePath + "/" +	// dir
                formClassName + ".java");											// file 
        renderer.renderToWriter(fw);
        fw.close();
        System.out.println("Output: " +
                targetDir + "/" + tablePackagePath + "/" +	// dir
                formClassName + ".java");									// file 
    }

    /**
     * Generates the class for the data structure.
     *
     * @param packageName The Java package to place generated class into
     * @param rootElement The data element name, used for the sub package
     * @param targetDir The target directory
     * @param renderer The renderer that generates the class
     * @param dataTable The description of the object to generate the class for
     * @param version The syntax version of the generated class
     * @throws Exception On errors
     */
    private static void generateTableClass(String packageName, String rootElement, String targetDir, VelocityRenderer renderer, 
            Table dataTable, String version) throws Exception 
    {
        // create directory
        String tablePackageName = packageName + "." + new ToolsUtil().firstToLow(rootElement.replace(' ', '_'));
        // Table classes go to a sub package named after the data element, below the form's
        // package.
        String tablePackagePath = convertJavaPath2File(tablePackageName);
        File tablePath = new File(targetDir + "/" + tablePackagePath);
        tablePath.mkdirs();

          // render
        renderer.removeFromContext("packageName");
        renderer.removeFromContext("table");
        renderer.removeFromContext("className");
        renderer.removeFromContext("version");
        renderer.removeFromContext("date");
        renderer.addToContext("packageName", tablePackageName);
        renderer.addToContext("table", dataTable);
        renderer.addToContext("className", getClassName(dataTable.getId()));
        renderer.addToContext("version", version);
        renderer.addToContext("date", new DateTime().toString());
        FileWriter fw = new FileWriter(
                targetDir + "/" + tablePackagePath + "/" +	// dir
                getClassName(dataTable.getId()) + ".java");	// file 
        renderer.renderToWriter(fw);
        fw.close();
        System.out.println("Output: " +
                targetDir + "/" + tablePackagePath + "/" +	// dir
                getClassName(dataTable.getId()) + ".java");	// file 
    }

    /**
     * Gets a java package path from its name.
     *
     * @param path The path name
     * @return The argument path, with the dots replaced by a slash
     */
    private static String convertJavaPath2File(String path) {
        // For example "pt.opensoft.forms" becomes "pt/opensoft/forms".
        return path.replace('.', '/');
    }

    /**
     * Gets the name used for an objects class. It's the argument's name
     * prefixed with "Table_".
     * 
     * @param id The name to get the class name for
     * @return The proper name of the object's class
     */
    private static String getClassName(String id) {
        // For example id "13" gives "Table_13".
        return "Table_" + id;
    }

    /**
     * Field replaces hyphens in names, so a repeated column "Val" gets an inner field stored as
     * "Val_1", not "Val-1".
     */
    private static final String SINGLE_ELEMENT_LIST_SUFFIX = "-1";
    private static final char SEPARATOR ='-';
    
    /**
     * Quits the program with a failure state
     * 
     * @param error
     *            The generation error.
     */
    private static void quit(final String error) {
        System.err.println(error);
        System.exit(1);
    }
    
    /**
     * Every type name met in the XSD must be a key of TYPES_MAP, otherwise the program exits with
     * status 1. initMap must have run before the first lookup.
     */
    private static Class getClass(String typeName) {
    	Class type = (Class) TYPES_MAP.get(typeName);
    	if (type == null) {
    		System.err.println("Urso! Tens de meter o tipo no TYPES_MAP: " + typeName);
    		System.exit(1);
    	}
    	return type;
    }


    public static abstract class Field {
        /** Java bean style*/
        protected String name;
        protected Class type;
        protected long fractionDigits;
        
        public Field(String name, Class type, long fractionDigits){
         // The name must not be null.
         this.name = name.replace('-', '_'); //hyphens are not allowed in java identifiers
         this.type = type;
         this.fractionDigits = fractionDigits;
        }
        public Class getType() {
        	return type;
        }
        public void setType(Class type) {
        	this.type = type;
        }
        public String getName() {
        	return name;
        }
        public void setName(String name) {
            this.name = name.replace('-', '_'); //hyphens are not allowed in java identifiers
        }
        public long getFractionDigits() {
        	return fractionDigits;
        }
        public void setFractionDigits(long fractionDigits) {
        	this.fractionDigits = fractionDigits;
        }
        public abstract boolean isSimple();
        /**
         * True for the String, DateTime and byte[] mappings, false for the primitive ones.
         */
        public boolean canBeNull() {
        	return !type.isPrimitive();
        }
    }
    
    public static class SimpleField extends Field {
        public SimpleField(String name, Class type, long fractionDigits){
            super(name, type, fractionDigits);
           }
        public boolean isSimple() {
            return true;
        }
    }
    
    public static class GroupField extends Field {
        private List fields;
        private boolean isMemoryBounded;
        public GroupField(String name, Class type){
        	// Group fields always have 0 fraction digits. The type is null for a repeated complex
        	// group and the element's class for a repeated simple column.
        	super(name, type, 0L);
        	fields = new ArrayList();
        	isMemoryBounded = false;
        }
        public boolean addSimpleField(String name, Class type, long fractionDigits){
            return fields.add(new SimpleField(name, type, fractionDigits));
        }
        public List getFields() {
        	return fields;
        }
        public void setFields(List fields) {
        	this.fields = fields;
        }
        public boolean isMemoryBounded() {
        	return isMemoryBounded;
        }
        public void setMemoryBounded(boolean isMemoryBounded) {
        	this.isMemoryBounded = isMemoryBounded;
        }
		public boolean isSimple() {
			return false;
		}
    }
    
    public static class Table {
        private List fields;
        private List simpleFields;
        private List groupFields;
        private String id; 	// table number
        private String name; // table title, or the table number when there is no title
        public Table(String tableName, String tableTitle) {
        	// init fields
            fields = new ArrayList();
            simpleFields = new ArrayList();
            groupFields = new ArrayList();
        	id = new String();
        	name = new String();
        	// eliminate initial zeros from table number
        	String preMetaId = tableName.substring(TABLE_PREFIX.length());
        	setId(StringUtil.trimLeft(preMetaId, '0'));
        	if((tableTitle)==null){
        		setName(preMetaId);
        	}else{
        		setName(tableTitle);
        	}
        }
        public String getId() {
        	return id;
        }
        public void setId(String id) {
        	this.id = id;
        }
        public String getName() {
        	return name;
        }
        public void setName(String name) {
        	this.name = name;
        }
        public boolean addField(Field field){
            return fields.add(field);
        }
        public boolean addSimpleField(SimpleField field){
            // Simple and group fields are both appended to the one fields list, which keeps the
            // document order of all columns.
            return addField(field);
        }
        public boolean addGroupField(GroupField field){
            return addField(field);
        }
        public List getFields() {
        	return fields;
        }
        public List getSimpleFields() {
        	return simpleFields;
        }
        public void setSimpleFields(List simpleFields) {
        	this.simpleFields = simpleFields;
        }
        public List getGroupFields() {
        	return groupFields;
        }

    }

}
