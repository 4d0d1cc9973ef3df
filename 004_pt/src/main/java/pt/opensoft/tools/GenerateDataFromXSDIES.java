/*
 * Generates Java source files from an XML schema. JaxMe parses the schema. The code finds the root
 * element named after the schema file and walks each of its child elements (the "anexos"). Within
 * one anexo, consecutive child elements that share the name part before the first '-' form one
 * Table of SimpleField and GroupField models. Repeating groups are flattened into columns, or
 * nested as sub-groups. Velocity then renders one form class per anexo and one class per table.
 * TYPES_MAP is shared static state that initMap must fill before any type lookup, and the two
 * renderers are reused, with their per-file context keys replaced on each call.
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
import org.xml.sax.SAXException;

import pt.opensoft.io.FileResourceFactory;
import pt.opensoft.io.FileUtil;
import pt.opensoft.io.ResourceLoader;
import pt.opensoft.text.VelocityRenderer;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.StringUtil;

 /**
  * Classe <code>GenerateDataFromXSDIES</code>.
  * responsible for generating the IES form and table classes from the XSD.
  * This java file has essencialy static members.
  */

//Generate Code From the XSD IES
public class GenerateDataFromXSDIES
{
    /**
     * Appended to a repeated simple element's name to name its only column. For example, "Q02-X"
     * gets a column "Q02-X-1", which Field stores as "Q02_X_1".
     */
    private static final String SINGLE_ELEMENT_LIST_SUFFIX = "-1";
    /**
     * Splits the table prefix from the rest of an element name. For example, "Q03-A1" has the
     * prefix "Q03".
     */
    private static final char SEPARATOR = '-';
    private static final String ROOT_ELEMENT_APPEND = "Type";

    ///
    //XSD Parsing related constants
    ///
    private static final String TABLE_PREFIX = "Q";

   ///
    //Parser and Main related constants
    ///
    private static final int ARGS_LENGHT = 4;
    /**
     * Maps XSD type local names, without their namespace, to the Java class used for generated
     * fields. It is empty until initMap runs, and getClass exits the program on any name it lacks.
     */
    private static final Map TYPES_MAP = new HashMap();

    /**
     * Fills TYPES_MAP. main calls it once before parsing. A second call would only put the same
     * keys again with the same values.
     */
    private static void initMap(){
       TYPES_MAP.put("byte", byte.class);
       TYPES_MAP.put("short", short.class);
       TYPES_MAP.put("int", int.class);
       TYPES_MAP.put("long", long.class);
       TYPES_MAP.put("date", DateTime.class);
       TYPES_MAP.put("time", DateTime.class);

       // Year and month values are kept as small primitives, not as DateTime.
       TYPES_MAP.put("gYear", short.class);
       TYPES_MAP.put("gMonth", byte.class);

       //UnsignedByteType, SFType, NIFType, NIBType
       TYPES_MAP.put("SFType", short.class);
       // A NIF is held as a number and a NIB as text.
       TYPES_MAP.put("NIFType", long.class);
       TYPES_MAP.put("NIBType", String.class);
       TYPES_MAP.put("nonNegativeInteger", int.class);
       TYPES_MAP.put("unsignedByte", byte.class);
       TYPES_MAP.put("unsignedShort", short.class);


       // XSD boolean is mapped to byte, not Java boolean.
       TYPES_MAP.put("boolean",byte.class);
       TYPES_MAP.put("string", String.class);
       TYPES_MAP.put("base64Binary",byte[].class);


       // Short.TYPE, Long.TYPE and Integer.TYPE are the same primitive classes as short.class,
       // long.class and int.class. Amounts therefore become primitive longs, and their decimal
       // places travel separately in each field's fractionDigits.
       TYPES_MAP.put("Notas2Type", Short.TYPE);
       TYPES_MAP.put("Montante11Type", Long.TYPE);
       TYPES_MAP.put("Montante12Type", Long.TYPE);
       TYPES_MAP.put("SignedMontante12Type", Long.TYPE);
       TYPES_MAP.put("Montante13Type", Long.TYPE);
       TYPES_MAP.put("SignedMontante13Type", Long.TYPE);
       TYPES_MAP.put("FixedDecimalMontante13Type", Long.TYPE);
       TYPES_MAP.put("Montante14Type", Long.TYPE);
       TYPES_MAP.put("SignedMontante14Type", Long.TYPE);
       TYPES_MAP.put("FixedDecimalMontante14Type", Long.TYPE);
       TYPES_MAP.put("Montante15Type", Long.TYPE);
       TYPES_MAP.put("SignedMontante15Type", Long.TYPE);
       TYPES_MAP.put("Montante16Type", Long.TYPE);
       TYPES_MAP.put("SignedMontante16Type", Long.TYPE);
       TYPES_MAP.put("SignedMontante17Type", Long.TYPE);
       TYPES_MAP.put("Montante18Type", Long.TYPE);
       TYPES_MAP.put("Percent3Type", Short.TYPE);
       TYPES_MAP.put("Percent4Type", Short.TYPE);
       TYPES_MAP.put("Percent4Dec2Type", Short.TYPE);
       TYPES_MAP.put("Percent5Type", Integer.TYPE);
       TYPES_MAP.put("SignedPercent5Type", Integer.TYPE);
       TYPES_MAP.put("Coef6Type", Integer.TYPE);
       TYPES_MAP.put("Euro11Type", Long.TYPE);
       TYPES_MAP.put("Euro12Type", Long.TYPE);
       TYPES_MAP.put("Euro13Type", Long.TYPE);
       TYPES_MAP.put("Euro14Type", Long.TYPE);
       // Types mapped to String, DateTime or byte[] are non-primitive, so Field.canBeNull is true
       // for them.
       TYPES_MAP.put("CotacaoType", String.class);
       TYPES_MAP.put("AreaType", String.class);
       TYPES_MAP.put("PermilagemType", String.class);
       TYPES_MAP.put("TipoDeclType", String.class);
       TYPES_MAP.put("Inteiro13Type", Long.TYPE);
       TYPES_MAP.put("Inteiro14Type", Long.TYPE);
       TYPES_MAP.put("Inteiro15Type", Long.TYPE);
       TYPES_MAP.put("PaisType", String.class);
       TYPES_MAP.put("NIFStrType", String.class);
       TYPES_MAP.put("CAEV3Type", String.class);
       TYPES_MAP.put("DenominacaoType", String.class);
       TYPES_MAP.put("Inteiro8Type", Long.TYPE);
       TYPES_MAP.put("Inteiro5Type", Long.TYPE);
       TYPES_MAP.put("Inteiro13PositivoType", Long.TYPE);
       TYPES_MAP.put("Inteiro6Type", Long.TYPE);
    }


    /** Main method.
     * @param args command line arguments
     */
    public static void main(String[] args) throws Exception
    {
        // args[4] (the schema) is required as well
        if (args.length <= ARGS_LENGHT)
        {
            // Fewer than five arguments print the usage line and end the program with status 1.
            System.err.println("Invalid sintax: "+GenerateDataFromXSDIES.class.getName()+" <outputDir> <srcDir> <version> <package> <schema>.");
            System.exit(1);
        }

        // Root directory under which generated sources are written, in subfolders that follow the
        // package name.
        String outputDir = args[0];

        // The second argument is the directory holding the schema, and the fifth argument is the
        // schema's file name inside it.
        File targetDir = new File(args[1]);
        File schemaFile = new File(targetDir+"/"+args[4]);


        String appVersion = args[2];
        String rootPackage = args[3];
		
        // Must run before the schema walk, because every getClass call reads TYPES_MAP.
        initMap();
        // Template names resolved by the Velocity engine set up below. The engine looks in a
        // "templates" directory relative to the working directory, then on the classpath.
        final String TABLE_FROM_XSD_OBJECT = "TableFromXSDObjectIES.vm";
        final String TABLE_FROM_XSD_INNER = "TableFromXSDObjectIncludeIES.vm";

        // File resources are registered and the engine is initialised before either renderer is
        // created.
        ResourceLoader.addResourceFactory(new FileResourceFactory());
        VelocityRenderer.initVelocityEngine(new File("templates"),"file, classpath");

        VelocityRenderer tableObjectRenderer = new VelocityRenderer(TABLE_FROM_XSD_OBJECT);
        VelocityRenderer formObjectRenderer = new VelocityRenderer("FormFromXSDObject.vm");

        //Put forming utility
        tableObjectRenderer.addToContext("util", new ToolsUtil());
        // The table template receives the name of the inner template under the key "include".
        tableObjectRenderer.addToContext("include", TABLE_FROM_XSD_INNER);
        formObjectRenderer.addToContext("util", new ToolsUtil());

        System.out.println("Processing "+schemaFile.getPath()+"...");

        FileInputStream fs = new FileInputStream(schemaFile);
        InputSource is = new InputSource(fs);
        // The SAX system id is the base against which relative schema references are resolved, so
        // it points at the schema's own directory.
        is.setSystemId(schemaFile.getParent()+"\\");
        XSParser parser = new XSParser();
        // The schema is read without validation.
        parser.setValidating(false);

        XSSchema schema = parser.parse(is);
        XSElementImpl rootElement;

        // Looks up the root element in the target namespace by the schema file name without its
        // directory and extension. For example, IES.xsd needs an element named "IES".
        rootElement = (XSElementImpl)schema.getElement(new XsQName(schema.getTargetNamespace(), FileUtil.getFilenameOnly(schemaFile.getPath())));

        // quit ends the program, so a missing root never reaches the particle walk below.
        if (rootElement == null)
            quit("Root element not found. Element must match the filename. Ex: <xs:element name=\"IES\"> for filename IES.xsd");

       // The root's type must be a complex type with a model group. Each particle of that group is
       // one anexo, which yields one form class and its own tables.
       XSParticle[] taxElementsParticles = rootElement.getType().getComplexType().getParticle().getGroup().getParticles();

        for(int taxElementsIndex = 0; taxElementsIndex < taxElementsParticles.length; ++taxElementsIndex)
        {
        	XSParticle taxElementParticle = taxElementsParticles[taxElementsIndex];
        	 String taxElementName = taxElementParticle.getElement().getName().getLocalName();
        	System.out.println("Foi encontrado o anexo "+taxElementName);
        	
            // Per anexo, tables starts empty. currentTableNumber counts the tables created so far,
            // so currentTableNumber - 1 always indexes the most recent one.
            XSParticle[] particles = taxElementParticle.getElement().getType().getComplexType().getParticle().getGroup().getParticles();
            List tables = new ArrayList();
            int currentTableNumber = 0;
            // A single space cannot equal a real prefix, so the first element always opens a new
            // table.
            String currentTableNamePrefix = " ";

	        //Construir as tabelas
            //Nesta fase apenas no topo
            //Descer os niveis dos tipos simples
            for (int i = 0; i < particles.length; i++)
            {
                XSParticle particle = particles[i];
                String elementName = particle.getElement().getName().getLocalName();

				System.out.println("Foi encontrado o elemento "+elementName);
				

                // Create a new table object or use current
				
                if (!elementName.substring(0,elementName.indexOf(SEPARATOR)).equals(currentTableNamePrefix))
                {
                    currentTableNumber++;
                    // getPrefix also checks that the name starts with TABLE_PREFIX and contains
                    // the separator, exiting otherwise.
                    currentTableNamePrefix = getPrefix(elementName);
                    // The Table constructor turns the prefix into an id. For example, "Q03"
                    // becomes "3".
                    tables.add(new Table(currentTableNamePrefix));
					
					System.out.println("Detectado um novo quadro: "+currentTableNamePrefix);
                }
                XSType type = particle.getElement().getType();

                // Simple elements become one field, or a one-column group if they repeat.
                if (type.isSimple())
                {
                    XSSimpleType simpleType = type.getSimpleType();
                    // The type name is the element's named type or, for an anonymous restriction,
                    // its base type. Any other anonymous simple type ends the program.
                    String typeName = null;
                    //If the particle contains an altough simple element it's type does not have a name.
                    if (type.getName() != null)
                        typeName = type.getName().getLocalName();
                    else
                        if (simpleType.isRestriction())
                            typeName = simpleType.getRestrictedType().getName().getLocalName();
                        else
                        {
                            System.err.println("Invalid or inexisting type for element "+elementName+".");
                            System.exit(1);
                        }

                    // The fractionDigits facet is used when the type is atomic. It defaults to 0
                    // when absent or when the type is not atomic.
                    long fractionDigits = 0L;

                    if (simpleType.isAtomic())
                    {
                        Long fractionDigitsLong = simpleType.getAtomicType().getFractionDigits();
                        fractionDigits = (fractionDigitsLong != null ? fractionDigitsLong.longValue() : 0L);
                    }
					
				// A maxOccurs of -1 is treated as unbounded, together with values above 1. For
				// example, maxOccurs 1 (or 0) gives a SimpleField, while 5 or -1 gives a
				// GroupField.
				if (particle.getMaxOccurs() <= 1 && particle.getMaxOccurs() != -1) {
					System.out.println("Foi encontrado um elemento simples que pode aparece 1 Vezes  " + elementName + " do tipo " + typeName);

					SimpleField simpleField = new SimpleField(elementName, getClass(typeName), fractionDigits);
					
					((Table) tables.get(currentTableNumber - 1)).addSimpleField(simpleField);
				} 
				else {
					System.out.println("Foi encontrado um elemento simples que pode aparece N Vezes  " + elementName + " do tipo " + typeName);
					// The group carries the element's mapped class and exactly one column, named
					// with SINGLE_ELEMENT_LIST_SUFFIX.
					GroupField groupField = new GroupField(elementName, getClass(typeName));
					groupField.addSimpleField(elementName+SINGLE_ELEMENT_LIST_SUFFIX, getClass(typeName), fractionDigits);
					
					((Table) tables.get(currentTableNumber - 1)).addGroupField(groupField);
				}
                }
                else
                {
                    // Complex elements are either simple content with attributes, or a list whose
                    // rows come from the inner model group.
                    XSComplexType complexType = type.getComplexType();
                	
                	System.out.println("Foi encontrado um elemento complexo: "+elementName);
						
                    boolean list = false;
                    long fractionDigits = 0L;

                    if (complexType.hasSimpleContent())
                    {
                        // With simple content, the decimal places come from the content's atomic
                        // type. That type's attributes, added below, reuse this value.
                        Long fractionDigitsLong = complexType.getSimpleContent().getType().getSimpleType().getAtomicType().getFractionDigits();
                        fractionDigits = (fractionDigitsLong != null ? fractionDigitsLong.longValue() : 0L);

                        //Aqui apenas avaliamos atributos
                    }
                    else
                    {
						// Only the first particle of the inner group decides whether the element
						// is a list, using the same maxOccurs rule as simple elements.
						list = complexType.getParticle().getGroup().getParticles()[0].getMaxOccurs() > 1
						|| complexType.getParticle().getGroup().getParticles()[0].getMaxOccurs() == -1;
                    }

                    //Check for errors
                    String typeName = null;
                    // The type name comes from the extension or restriction base. A list may have
                    // neither, since its typeName is not used. A non-list with neither ends the
                    // program.
                    if (complexType.isExtension())
                        typeName = complexType.getExtendedType().getName().getLocalName();
                    else
                        if (complexType.isRestriction())
                            typeName = complexType.getRestrictedType().getName().getLocalName();
                        else
                        	if (!list)
                        	{
                            	System.err.println("Invalid or inexisting type for element "+elementName+".");
                            	System.exit(1);
                        	}
                    // A non-list complex element becomes a single field of its base type. A
                    // non-list without simple content is still added here, but then reaches the
                    // final else below and exits.
                    if (!list)
                    	((Table) tables.get(currentTableNumber - 1)).addField(new SimpleField(elementName, getClass(typeName), fractionDigits));

                    if (complexType.hasSimpleContent())
                    {
                        // Each attribute of simple content becomes an extra simple field of the
                        // same table. It appears right after the element's own field and has the
                        // attribute's mapped type.
                        XSAttributable[] attributes = complexType.getAttributes();

                        SimpleField simpleField;

                        for (int j = 0; j < attributes.length; j++)
                        {
                            //There has to be a cast
                            try
                            {
                                // Any attributable that is not an XSAttribute, such as an
                                // attribute group, makes this cast fail, and the program exits.
                                XSAttribute attribute = (XSAttribute) attributes[j];
                                simpleField = new SimpleField(attribute.getName().getLocalName(),  getClass(attribute.getType().getName().getLocalName()), fractionDigits);
                                ((Table) tables.get(currentTableNumber - 1)).addSimpleField(simpleField);
                            }
                            catch (ClassCastException cce)
                            {
                                System.err.println("Unexpected attributable type within complex type "+elementName+"'s simple content.");
                                System.exit(1);
                            }
                        }
                    }

                    else if (list)
                    {
                    	System.out.println("Foi encontrado um elemento lista: "+elementName);
                    	// List groups have no type of their own. handleList fills in their
                    	// columns, memory-bound flag and sub-groups.
                    	GroupField groupField = new GroupField(elementName, null);
                        handleList(complexType, fractionDigits, groupField);
                        ((Table) tables.get(currentTableNumber -1)).addGroupField(groupField);
                    }

                    else
                    {
                        System.err.println("Unknow complex element content for element "+elementName+". Content must be one of <simpleContent> <sequence> or <choice>.");
                        System.exit(1);
                    }
                }
            }

            // A failure while rendering the form class is printed, and the tables of the same
            // anexo are still generated.
            try
            {
               generateFormClass(rootPackage, outputDir, formObjectRenderer, tables, appVersion, taxElementName);
            }
            catch (Exception e)
            {
                System.err.println("Could not generate: "+e);
            }

            //Generate Class for each table
            Iterator iter = tables.iterator();
        	while(iter.hasNext()){
        		Table table = (Table) iter.next();
        		try
                {
                	generateTableClass(rootPackage, taxElementName, outputDir, tableObjectRenderer, table, appVersion);
                }
                catch (Exception e)
                {
                    System.err.println("Could not generate: "+e);
                }
        	}
		}

    }

    /**
     * Turns a repeating complex type into columns of groupField. A simple particle becomes a
     * column. A complex particle's simple children become columns of the same group, and its
     * repeating complex children recurse into nested sub-groups. The fractionDigits parameter is
     * overwritten by each atomic column, so a non-atomic column keeps the value left before it.
     */
    private static void handleList(XSComplexType complexType, long fractionDigits, GroupField groupField) throws SAXException
    {
        //Taking into consideration just the first particle since it only allows one sequence of elements
        XSGroup group = complexType.getParticle().getGroup();
        
        //Aqui nao encontramos appinfo apenas documentation
        //Uma documentation com "MemoryBoundedList" marca a lista como MemoryBounded
        
        if(group.getAnnotations().length > 0)
        {
	        // Only the first annotation, and its first documentation, are checked for the
	        // "MemoryBoundedList" marker. Any text containing that word sets the flag.
	        XSAnnotation annotation = group.getAnnotations()[0];
	
			if (annotation != null)
			{
				XSDocumentation documentation =  annotation.getDocumentations()[0];
		        if(documentation.getText().indexOf("MemoryBoundedList") != -1)
		        	groupField.setMemoryBounded(true);
			}
        }

        // For example, a group whose row element has children A and B gets columns A and B
        // directly. The row element itself adds no column.
        for (int j = 0; j < group.getParticles().length; j++)
        {
        	XSParticle listParticle = group.getParticles()[j];
            XSType listParticleType = listParticle.getElement().getType();

            if (listParticleType.isSimple())
            {
                XSSimpleType simpleTypeParticle = listParticleType.getSimpleType();

                String listParticleName = listParticle.getElement().getName().getLocalName();

                String listParticleTypeName = null;

                if (listParticleType.getName() != null)
                    listParticleTypeName = listParticleType.getName().getLocalName();
                else
                    if (simpleTypeParticle.isRestriction())
                        listParticleTypeName = simpleTypeParticle.getRestrictedType().getName().getLocalName();
                    else
                    {
                        System.err.println("Invalid or inexisting type for element "+listParticleName+".");
                        System.exit(1);
                    }

                if (simpleTypeParticle.isAtomic())
                {
                    Long fractionDigitsLong = simpleTypeParticle.getAtomicType().getFractionDigits();
                    fractionDigits = (fractionDigitsLong != null ? fractionDigitsLong.longValue() : 0L);
                }
                System.out.println("Lista elemento simples: "+listParticleName);
                groupField.addSimpleField(listParticleName, getClass(listParticleTypeName), fractionDigits);
            }
            else
            {
                // A complex particle here is treated as a row, and its own model group supplies
                // further columns.
                XSComplexType lineComplexType = listParticleType.getComplexType();

                XSGroup lineGroup = lineComplexType.getParticle().getGroup();

                for (int k = 0; k < lineGroup.getParticles().length; k++){

                	XSParticle lineParticle = lineGroup.getParticles()[k];

                	XSType lineParticleType = lineParticle.getElement().getType();

                	if (lineParticleType.isSimple())
                    {
                		XSSimpleType simpleTypeParticle = lineParticleType.getSimpleType();

                        String listParticleName = lineParticle.getElement().getName().getLocalName();

                        String listParticleTypeName = null;

                        if (lineParticleType.getName() != null)
                            listParticleTypeName = lineParticleType.getName().getLocalName();
                        else
                            if (simpleTypeParticle.isRestriction())
                                listParticleTypeName = simpleTypeParticle.getRestrictedType().getName().getLocalName();
                            else
                            {
                                System.err.println("Invalid or inexisting type for element "+listParticleName+".");
                                System.exit(1);
                            }
                        System.out.println("Lista elemento elemento simples : "+listParticleName + " type " + listParticleTypeName);
                        if (simpleTypeParticle.isAtomic())
                        {
                            Long fractionDigitsLong = simpleTypeParticle.getAtomicType().getFractionDigits();
                            fractionDigits = (fractionDigitsLong != null ? fractionDigitsLong.longValue() : 0L);
                        }
                        groupField.addSimpleField(listParticleName, getClass(listParticleTypeName), fractionDigits);
                    }
					else
					{
						String listParticleName = lineParticle.getElement().getName().getLocalName();
						XSComplexType subListComplexType = lineParticleType.getComplexType();

						// A nested complex child counts as a sub-list only if the first particle
						// of its group repeats. Otherwise the program exits.
						boolean sublist = subListComplexType.getParticle().getGroup().getParticles()[0].getMaxOccurs() > 1
						|| subListComplexType.getParticle().getGroup().getParticles()[0].getMaxOccurs() == -1;

						if (sublist)
						{
							GroupField subGroupField = new GroupField(listParticleName, null);
							// Each nested call starts with 0 decimal places, independent of the
							// enclosing list.
							long subListFractionDigits = 0L;
							System.out.println("Foi encontrado uma sublista : "+listParticleName);
							handleList(subListComplexType, subListFractionDigits, subGroupField);

							// Nested lists go to subGroupFields, not to the columns.
							// getSubListGroupFiles later gathers them for the table template.
							groupField.addSubGroupFields(subGroupField);
						}
						else
						{
							System.err.println("Invalid or inexisting sublist type for element "+listParticleName+".");
							System.exit(1);
						}
					}
				}
            }
        }
    }

    /**
     * Writes one form class for an anexo into the root package. The class name is the anexo name
     * with spaces replaced by '_', passed through ToolsUtil.firstToUp.
     */
    private static void generateFormClass(String rootPackage, String outputDir, VelocityRenderer formObjectRenderer, List tables, String appVersion, String className) throws Exception
    {
    	String packageName = rootPackage;
        String packageDir = convertJavaPath2File(packageName);

        //Create directory structure
        new File(outputDir+"/"+packageDir).mkdirs();

        // The renderer is shared by all anexos, so these keys are removed before the current
        // anexo's values are added.
        formObjectRenderer.removeFromContext("form");
        formObjectRenderer.removeFromContext("packageName");
        formObjectRenderer.removeFromContext("className");
        formObjectRenderer.removeFromContext("version");
        formObjectRenderer.removeFromContext("date");

        formObjectRenderer.addToContext("tables", tables);

        formObjectRenderer.addToContext("packageName", packageName);
        String formClassName = new ToolsUtil().firstToUp(className.replace(' ', '_'));
        formObjectRenderer.addToContext("className", formClassName);
        formObjectRenderer.addToContext("version", appVersion);
        // Each generated file is stamped with the time of the run.
        formObjectRenderer.addToContext("date", new DateTime().toString());

        // The output file is named after the class. An exception from rendering propagates to
        // main, which prints it.
        FileWriter fileWriter = new FileWriter(outputDir+"/"+packageDir+"/"+formClassName+".java");
        formObjectRenderer.renderToWriter(fileWriter);

        fileWriter.close();

        System.out.println("Output: "+outputDir+"/"+packageDir+"/"+formClassName+".java");
    }
	

    /**
     * Writes one class per table into a subpackage named after the anexo. For example, root "a.b",
     * anexo "Anexo A" and table id "3" give Table_3 in a.b plus the firstToLow form of "Anexo_A".
     */
    private static void generateTableClass(String rootPackage, String className, String outputDir, VelocityRenderer tableObjectRenderer, Table table, String appVersion) throws Exception
    {
		 String packageName = rootPackage + "." + new ToolsUtil().firstToLow(className.replace(' ', '_'));
        String packageDir = convertJavaPath2File(packageName);
		
        //Create directory structure
        new File(outputDir+"/"+packageDir).mkdirs();

        // The same renderer serves every table, so the previous table's keys are cleared before
        // adding the current ones.
        tableObjectRenderer.removeFromContext("packageName");
        tableObjectRenderer.removeFromContext("table");
        tableObjectRenderer.removeFromContext("className");
        tableObjectRenderer.removeFromContext("version");
        tableObjectRenderer.removeFromContext("date");

        tableObjectRenderer.addToContext("packageName", packageName);
        tableObjectRenderer.addToContext("table", table);
        tableObjectRenderer.addToContext("className", getClassName(table.getId()));
        tableObjectRenderer.addToContext("version", appVersion);
        tableObjectRenderer.addToContext("date", new DateTime().toString());
        
        // Every nested sub-group of this table, at any depth, is handed to the template as one
        // flat list.
        ArrayList subListGroupFiles = getSubListGroupFiles(table);
        tableObjectRenderer.addToContext("allSubListGroupFiles", subListGroupFiles);
		
        FileWriter fileWriter = new FileWriter(outputDir+"/"+packageDir+"/"+getClassName(table.getId())+".java");
        tableObjectRenderer.renderToWriter(fileWriter);

        fileWriter.close();

        System.out.println("Output: "+outputDir+"/"+packageDir+"/"+getClassName(table.getId())+".java");
    }

    /**
     * Scans the table's fields in order and skips simple ones. The isSimple check makes the cast
     * to GroupField valid. Top-level groups are not included, only their sub-groups.
     */
    private static ArrayList getSubListGroupFiles(Table t) {
    	ArrayList res = new ArrayList();
    	
    	Iterator ite = t.getFields().iterator();
    	
    	while(ite.hasNext()){
    		Field f = (Field) ite.next();
    		if(f.isSimple() == false){
    			GroupField gF = (GroupField) f;
    			//Procurar listas nas Listas
    			colectAllSubListGroupFields(res, gF);
    		}
    	}

		return res;
	}

	/**
	 * Depth-first collection. Each sub-group is added before its own sub-groups, so for A
	 * containing B containing C the result is A, B, C.
	 */
	private static void colectAllSubListGroupFields(ArrayList allsubListGF,
			GroupField gF) {
		Iterator iterSubLit = gF.getSubGroupFields().iterator();
		
		while(iterSubLit.hasNext()){
			GroupField subGField = (GroupField) iterSubLit.next();
			
			allsubListGF.add(subGField);
			colectAllSubListGroupFields(allsubListGF, subGField);
		}
	
		
	}

    /**
     * Turns a package name into a relative directory. For example, "a.b.c" becomes "a/b/c".
     */
    private static String convertJavaPath2File(String str)
    {
        return str.replace('.', '/');
    }


    /**
     * For example, table id "3" gives "Table_3".
     */
    private static String getClassName(String baseName)
    {
        return "Table_"+baseName;
    }


    /**
     * Returns the text before the first separator. For example, "Q03-A1" gives "Q03". It exits
     * when the name lacks the "Q" start or the separator.
     */
    private static String getPrefix(String elementName)
    {
        if (!elementName.startsWith(TABLE_PREFIX))
        {
            System.err.println("Urso! Este nome \""+elementName+"\" tem de começar com "+TABLE_PREFIX);
            System.exit(1);
        }

        if (elementName.indexOf(SEPARATOR) == -1)   
        {
            System.err.println("Urso! O nome tem de ter um '"+SEPARATOR+"' a separar o prefixo do nome do elemento: "+elementName);
            System.exit(1);
        }

        return elementName.substring(0, elementName.indexOf(SEPARATOR));
    }


    /**
     * Prints the message and ends the program with status 1.
     */
    private static void quit(String error)
    {
        System.err.println(error);
        System.exit(1);
    }


    // -------------------------------------------------------------------------
    // Other utility methods
    // -------------------------------------------------------------------------
    private static Class getClass(String typeName)
    {
        // Every XSD type name reached by the schema walk must be a key of TYPES_MAP. Any other
        // name ends the program, so new schema types require a new entry in initMap.
        Class clazz = (Class)TYPES_MAP.get(typeName);

        if (clazz == null)
        {
            System.err.println("Urso! Tens de meter o tipo no TYPES_MAP: " + typeName);
            System.exit(1);
        }

        return clazz;
    }


    // -------------------------------------------------------------------------
    // To store information about the page which is going to be generated
    // -------------------------------------------------------------------------
	static public class GroupField extends Field{

		/**
		 * Columns of the repeating group, each one a SimpleField.
		 */
		private List fields = new ArrayList();

        /**
         * Set by handleList when the group's documentation contains "MemoryBoundedList".
         */
        private boolean isMemoryBounded = false;
        
        /**
         * Nested repeating groups, kept apart from the columns.
         */
        private List subGroupFields = new ArrayList();
		
		public GroupField(String name, Class type) {
			// A group has no decimal places of its own. Its type is null for complex lists.
			super(name, type, 0);
		}

		//N-Campos na mesma coluna -- apenas campos simples
		public boolean addSimpleField(String name, Class type, long fractionDigits){
			// Appends a column and returns the list's add result.
			return this.fields.add(new SimpleField(name, type, fractionDigits));
		}

		public List getFields() {
			return this.fields;
		}

		/**
		 * Replaces the column list reference itself.
		 */
		public void setFields(List elements) {
			this.fields = elements;
		}
		
		public boolean isMemoryBounded() {
			return isMemoryBounded;
		}
        public void setMemoryBounded(boolean isMemoryBounded) {
            this.isMemoryBounded = isMemoryBounded;
        }

		/**
		 * @return Returns the isSimple.
		 */
		public boolean isSimple()
		{
			// Returning false marks this as a group, which getSubListGroupFiles relies on before
			// casting.
			return false;
		}

		//SubListas
		public List getSubGroupFields() {
			return subGroupFields ;
		}

		//SubListas
		public void addSubGroupFields(GroupField subGField) {
			subGroupFields.add(subGField);
		}
		
	}

    /**
     * A single value column with its mapped class and decimal places.
     */
    static public class SimpleField extends Field
    {
        public SimpleField(String name, Class type, long fractionDigits)
        {
            super(name, type, fractionDigits);
        }

		/**
		 * @return Returns the isSimple.
		 */
		public boolean isSimple()
		{
			return true;
		}
    }


    /**
     * Common name, Java type and decimal places of a generated column.
     */
    static public abstract class Field
    {
		protected String name;
		protected Class type;
		protected long fractionDigits;

        public Field(String name, Class type, long fractionDigits)
        {
            // Every '-' in the name becomes '_'. For example, "Q03-A1" is stored as "Q03_A1".
            // setName applies the same rule.
            this.name = name.replace('-', '_');
            this.type = type;
            this.fractionDigits = fractionDigits;
        }

        public Class getType()
        {
            return type;
        }

        public void setType(Class type)
        {
            this.type = type;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name.replace('-', '_');
        }

        public long getFractionDigits()
        {
            return fractionDigits;
        }

        public void setFractionDigits(long fractionDigits)
        {
            this.fractionDigits = fractionDigits;
        }

        public boolean canBeNull()
        {
            // True for the String, DateTime and byte[] mappings, and false for the primitive ones
            // such as long.
            return !type.isPrimitive();
        }
        public abstract boolean isSimple();
    }


    /**
     * One table of an anexo. Every add method appends to the single fields list, which keeps the
     * schema order of simple and group fields together.
     */
    static public class Table
    {
        private List fields = new ArrayList();
		private List simpleFields = new ArrayList();
		private List groupFields = new ArrayList();

        /**
         * Table number taken from the element prefix, used in the generated class name.
         */
        private String id = new String();


        /**
         * @param currentTableNamePrefix
         */
        public Table(String currentTableNamePrefix)
        {
            // Drops TABLE_PREFIX, then leading zeros. For example, "Q03" becomes "03" and then
            // "3", and "Q12" becomes "12".
            currentTableNamePrefix = currentTableNamePrefix.substring(TABLE_PREFIX.length());
            setId(StringUtil.stripLeading(currentTableNamePrefix,'0'));
        }


        /**
		 * @return Returns the id.
		 */
		public String getId()
		{
			return id;
		}


		/**
		 * @param id The id to set.
		 */
		public void setId(String id)
		{
			this.id = id;
		}


		/**
		 * Appends in call order, which follows the order of the schema's elements.
		 */
		public boolean addField(Field field){
			return this.fields.add(field);
		}

        public boolean addSimpleField(SimpleField simpleField){
			return this.addField(simpleField);
		}
		
		public boolean addGroupField(GroupField groupField){
			return this.addField(groupField);
		}
		
        public List getFields()
        {
          return this.fields;
        }
		
        public List getSimpleFields()
        {
            return simpleFields;
        }
        public void setSimpleFields(List elements)
        {
            this.simpleFields = elements;
        }
		public List getGroupFields(){
			return this.groupFields;
		}


    }
}
