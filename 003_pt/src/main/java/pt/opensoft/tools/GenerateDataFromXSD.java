/*
 * Reads an XML Schema and writes Java source files from Velocity templates. Each child of the root
 * element becomes a form class, and that form's elements are split into tables by their name
 * prefix, each rendered as its own table class. main parses the schema and walks root, form and
 * element particles, building Table objects that hold SimpleField and GroupField entries whose
 * Java types come from TYPES_MAP. It then renders one form file and one file per table. Names and
 * types that break the conventions checked here print a message and end the process with status 1.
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

public class GenerateDataFromXSD 
{
	/**
	 * Appended to a repeating simple element's name to name the single subfield of its GroupField;
	 * after Field swaps '-' for '_', "Q01-C5" yields the subfield "Q01_C5_1".
	 */
	private static final String SINGLE_ELEMENT_LIST_SUFFIX = "-1";

	/**
	 * Splits an element name into table prefix and field part, as in "Q01-C5"; Field also replaces
	 * it with '_' when storing names.
	 */
	private static final char SEPARATOR = '-';

	private static final String ROOT_ELEMENT_APPEND = "Type";

	/**
	 * Every table prefix must start with this, and Table strips it to build its id.
	 */
	private static final String TABLE_PREFIX = "Q";
	
	/**
	 * main requires more than this many arguments, that is all five.
	 */
	private static final int ARGS_LENGHT = 4;
	
	/**
	 * Keys are local names of XSD types, built-in or declared by the schema, and values are the
	 * Java classes used for generated fields; filled by initMap and read only through getClass.
	 */
	private static final Map TYPES_MAP = new HashMap();
	
	/**
	 * Must run before any getClass call, which main ensures by calling it first. Reference classes
	 * are loaded through classForName and cached in the static fields, so each is loaded once;
	 * note that boolean maps to byte and gYear to short.
	 */
	private static void initMap()
	{
		TYPES_MAP.put("byte", byte.class);
		TYPES_MAP.put("short", short.class);
		TYPES_MAP.put("int", int.class);
		TYPES_MAP.put("long", long.class);
		TYPES_MAP.put("date", dateTimeClass==null?(dateTimeClass=classForName("pt.opensoft.util.DateTime")):dateTimeClass);
		TYPES_MAP.put("time", dateTimeClass==null?(dateTimeClass=classForName("pt.opensoft.util.DateTime")):dateTimeClass);
		TYPES_MAP.put("gYear", short.class);
		TYPES_MAP.put("gMonth", byte.class);
		TYPES_MAP.put("SFType", short.class);
		TYPES_MAP.put("NIFType", long.class);
		TYPES_MAP.put("NIBType", stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
		TYPES_MAP.put("nonNegativeInteger", int.class);
		TYPES_MAP.put("unsignedByte", byte.class);
		TYPES_MAP.put("unsignedShort", short.class);
		TYPES_MAP.put("boolean", byte.class);
		TYPES_MAP.put("string", stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
		TYPES_MAP.put("base64Binary", byteArrayClass==null?(byteArrayClass=classForName("[B")):byteArrayClass);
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
		TYPES_MAP.put("CotacaoType", stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
		TYPES_MAP.put("AreaType", stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
		TYPES_MAP.put("PermilagemType", stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
		TYPES_MAP.put("TipoDeclType", stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
		TYPES_MAP.put("Inteiro13Type", long.class);
		TYPES_MAP.put("Inteiro14Type", long.class);
		TYPES_MAP.put("Inteiro15Type", long.class);
		TYPES_MAP.put("PaisType", stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
		TYPES_MAP.put("NIFStrType", stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
		TYPES_MAP.put("CAEV3Type", stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
		TYPES_MAP.put("DenominacaoType", stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
		TYPES_MAP.put("Inteiro8Type", long.class);
		TYPES_MAP.put("Inteiro5Type", long.class);
		TYPES_MAP.put("Inteiro13PositivoType", long.class);
		TYPES_MAP.put("Inteiro6Type", long.class);
	}

	/**
	 * Arguments in order: output directory, source directory, version string, package name, and
	 * the schema file name, which is resolved against the source directory.
	 */
	public static void main(String[] args) throws Exception 
	{
		if (args.length <= ARGS_LENGHT) 
		{
			System.err.println("Invalid sintax: " + GenerateDataFromXSD.class.getName() + " <outputDir> <srcDir> <version> <package> <schema>.");
			System.exit(1);
		}

		String outputDir = args[0];
		File srcDir = new File(args[1]);
		File schemaFile = new File(srcDir + "/" + args[4]);
		String version = args[2];
		String packageName = args[3];

		// The map must be filled and the template engine initialised before renderers are created
		// and fields are typed.
		initMap();
		ResourceLoader.addResourceFactory(new FileResourceFactory());
		// Templates come from a "templates" directory relative to the working directory, with the
		// loader list "file, classpath".
		VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");
		VelocityRenderer tableRenderer = new VelocityRenderer("TableFromXSDObject.vm");
		VelocityRenderer formRenderer = new VelocityRenderer("FormFromXSDObject.vm");
		// Only the table renderer receives the "include" entry naming the include template.
		tableRenderer.addToContext("util", new ToolsUtil());
		tableRenderer.addToContext("include", "TableFromXSDObjectInclude.vm");
		formRenderer.addToContext("util", new ToolsUtil());
		
		System.out.println("Processing " + schemaFile.getPath() + "...");
		FileInputStream is = new FileInputStream(schemaFile);
		InputSource src = new InputSource(is);
		// The system id gives the parser a base for resolving relative schema references, here the
		// schema file's own directory.
		src.setSystemId(schemaFile.getParent() + "\\");
		XSParser parser = new XSParser();
		parser.setValidating(false);
		XSSchema schema = parser.parse(src);

		// The root element is looked up in the target namespace under a name taken from the schema
		// file name, so IES.xsd must declare an element IES.
		XSElementImpl idField = (XSElementImpl) schema.getElement(new XsQName(schema.getTargetNamespace(), FileUtil.getFilenameOnly(schemaFile.getPath())));

		if (idField == null)
		{
			quit("Root element not found. Element must match the filename. Ex: <xs:element name=\"IES\"> for filename IES.xsd");
		}
		
		// Assumes the root has a complex type whose content is a group; each particle of that
		// group becomes one form.
		XSParticle[] rootParts = idField.getType().getComplexType().getParticle().getGroup().getParticles();

		for (int i = 0; i < rootParts.length; i++)
		{
			// Child of the root element; each one becomes a form class
			XSParticle rootParticle = rootParts[i];
			String className = rootParticle.getElement().getName().getLocalName();
			
			// Elements of this form
			XSParticle[] idFields = rootParticle.getElement().getType().getComplexType().getParticle().getGroup().getParticles();
	
			List tables = new ArrayList();
			int tableCounter = 0;
			// A single space never equals a real prefix, so the first element always opens a
			// table.
			String lastPrefix = " ";
	
			for (int j = 0; j < idFields.length; j++) 
			{
				XSParticle particle = idFields[j];
				String elementName = particle.getElement().getName().getLocalName();
				// The prefix is compared only with the previous one: consecutive elements sharing
				// a prefix land in one table, and a prefix that reappears after another opens a
				// new table. For Q01-A, Q01-B, Q02-C this yields table "1" with two fields and
				// table "2" with one.
				if(elementName.substring(0, elementName.indexOf(SEPARATOR)).equals(lastPrefix) == false)
				{
					// tableCounter stays equal to tables.size(), so tables.get(tableCounter - 1)
					// below is the table currently being filled.
					tableCounter++;
					// getPrefix exits unless the name starts with "Q" and contains '-'.
					lastPrefix = getPrefix(elementName);
					tables.add(new Table(lastPrefix));
				}
				
				XSType idType = particle.getElement().getType();
				if (idType.isSimple()) // a Simple Field
				{
					XSSimpleType simpleType = idType.getSimpleType();
					String typeHolderName = null;
					// A named type supplies its own name; an anonymous restriction supplies its
					// base type's name. Either way the name must be a TYPES_MAP key or getClass
					// exits.
					if (idType.getName() != null)
					{
						typeHolderName = idType.getName().getLocalName();
					} 
					else if (simpleType.isRestriction())
					{
						typeHolderName = simpleType.getRestrictedType().getName().getLocalName();
					} 
					else
					{
						System.err.println("Invalid or inexisting type for element " + elementName + ".");
						System.exit(1);
					}
					
					long fractionDigits = 0;
					// Taken from the atomic type's fractionDigits facet, 0 when the facet is
					// absent; non-atomic types keep 0.
					if(simpleType.isAtomic())
					{
						Long l = simpleType.getAtomicType().getFractionDigits();
						fractionDigits = l==null?0:l.longValue();
					}
					
					// A maxOccurs above 1, or -1, marks a repeating element, stored as a
					// GroupField holding one subfield of the same type.
					if (particle.getMaxOccurs() > 1 || particle.getMaxOccurs() == -1)
					{
						GroupField group = new GroupField(elementName, getClass(typeHolderName));
						group.addSimpleField(elementName + SINGLE_ELEMENT_LIST_SUFFIX, getClass(typeHolderName), fractionDigits);
						((Table) tables.get(tableCounter - 1)).addGroupField(group);
					} 
					else
					{
						SimpleField simpleField = new SimpleField(elementName, getClass(typeHolderName), fractionDigits);
						((Table) tables.get(tableCounter - 1)).addSimpleField(simpleField);
					}
				} 
				else // Not a Simple Field, something more complex
				{
					XSComplexType ct = idType.getComplexType();
					long fractionDigits = 0;
					 
					boolean isList;
					// Simple content produces one field for the value plus one per attribute.
					if (ct.hasSimpleContent()) // simple content is never a list
					{
						isList = false;
						Long l = ct.getSimpleContent().getType().getSimpleType().getAtomicType().getFractionDigits();
						fractionDigits = l==null?0:l.longValue();
					} 
					else
					{
						// Whether the element is a list is decided only by the first particle of
						// its content group.
						isList = ((ct.getParticle().getGroup().getParticles())[0].getMaxOccurs() > 1 || 
									(ct.getParticle().getGroup().getParticles())[0].getMaxOccurs() == -1);
					}
	
					String typeHolderName = null;
					// A non-list complex type needs an extension or restriction base to type its
					// field; a list may have neither.
					if (ct.isExtension())
					{
						typeHolderName = ct.getExtendedType().getName().getLocalName();
					} 
					else if (ct.isRestriction()) 
					{
						typeHolderName = ct.getRestrictedType().getName().getLocalName();
					} 
					else if (!isList)
					{
						System.err.println("Invalid or inexisting type for element " + elementName + ".");
						System.exit(1);
					}
	
					// For simple content this value field is followed in the same table by the
					// attribute fields added below.
					if (!isList)
					{
						((Table) tables.get(tableCounter - 1)).addField(new SimpleField(elementName, getClass(typeHolderName), fractionDigits));
					}
	
					if (ct.hasSimpleContent())
					{
						XSAttributable[] attributes = ct.getAttributes();
						// Each attribute becomes a SimpleField named by its local name, typed by
						// its declared type name, and sharing the element's fractionDigits.
						for (int k = 0; k < attributes.length; k++) 
						{
							try 
							{
								// An attributable that is not a plain attribute fails this cast
								// and ends the program.
								XSAttribute attr = (XSAttribute) attributes[k];
								SimpleField field = new SimpleField(attr.getName().getLocalName(), getClass(attr.getType().getName().getLocalName()), fractionDigits);
								((Table) tables.get(tableCounter - 1)).addSimpleField(field);
							} 
							catch (ClassCastException e) 
							{
								System.err.println("Unexpected attributable type within complex type " + elementName + "'s simple content.");
								System.exit(1);
							}
						}
					} 
					else if (isList)
					{
						XSGroup group = ct.getParticle().getGroup();
						// A list GroupField has no type of its own; its sub-elements become its
						// fields.
						GroupField groupField = new GroupField(elementName, null);
	
						// MemoryBoundedList
						if (group.getAnnotations().length > 0)
						{
							XSAnnotation annotation = group.getAnnotations()[0];
							if (annotation != null) {
								if (annotation.getDocumentations()[0].getText().indexOf("MemoryBoundedList") != -1)
								{
									groupField.setMemoryBounded(true);
								}
							}
						}
	
						for (int k = 0; k < group.getParticles().length; k++) 
						{
							XSParticle particle2 = group.getParticles()[k];
	
							// Subelement of the List
							XSType idType2 = particle2.getElement().getType();
							// A simple sub-element adds one subfield; a complex one has its own
							// children flattened into this same group.
							if (idType2.isSimple()) // list of independent or single itens
							{
								XSSimpleType simpleType = idType2.getSimpleType();
								String elementName2 = particle2.getElement().getName().getLocalName();
								String typeHolderName2 = null;
								if (idType2.getName() != null)
								{
									typeHolderName2 = idType2.getName().getLocalName();
								} 
								else if (simpleType.isRestriction())
								{
									typeHolderName2 = simpleType.getRestrictedType().getName().getLocalName();
								} 
								else 
								{
									System.err.println("Invalid or inexisting type for element " + elementName + ".");
									System.exit(1);
								}
								
								if(simpleType.isAtomic())
								{
									Long l = simpleType.getAtomicType().getFractionDigits();
									fractionDigits = l==null?0:l.longValue();
								}
								
								groupField.addSimpleField(elementName2, getClass(typeHolderName2), fractionDigits);
							} 
							else // a list with more than one element.
							{
								// Children of a complex sub-element are added directly to the
								// group, so a list holds one level of nested fields.
								XSGroup group2 = idType2.getComplexType().getParticle().getGroup();
								for (int k2 = 0; k2 < group2.getParticles().length; k2++) 
								{
									XSParticle particle3 = group2.getParticles()[k2];
	
									// Subelement of the List
									XSType idType3 = particle3.getElement().getType();
									
									XSSimpleType simpleType = idType3.getSimpleType();
									String elementName3 = particle3.getElement().getName().getLocalName();
									String typeHolderName3 = null;
									if (idType3.getName() != null) 
									{
										typeHolderName3 = idType3.getName().getLocalName();
									} 
									else if (simpleType.isRestriction()) 
									{
										typeHolderName3 = simpleType.getRestrictedType().getName().getLocalName();
									} 
									else 
									{
										System.err.println("Invalid or inexisting type for element " + elementName + ".");
										System.exit(1);
									}
									
									if(simpleType.isAtomic())
									{
										Long l = simpleType.getAtomicType().getFractionDigits();
										fractionDigits = l==null?0:l.longValue();
									}
									
									groupField.addSimpleField(elementName3, getClass(typeHolderName3), fractionDigits);
								}
							}
						}
						((Table) tables.get(tableCounter - 1)).addGroupField(groupField);
					} 
					else 
					{
						// Reached by a complex element that has neither simple content nor a
						// repeating first particle.
						System.err.println("Unknow complex element content for element " + elementName + ". Content must be one of <simpleContent> <sequence> or <choice>.");
						System.exit(1);
					}
				}
			}

			
			// A failure is printed and skipped, so the remaining tables and forms are still
			// generated.
			try {
				generateFormClass( packageName, outputDir, formRenderer, tables, version, className );
			} 
			catch (Exception e) 
			{
				System.err.println("Could not generate: " + e);
			}
			
			Iterator iterTables = tables.iterator();
			while (iterTables.hasNext()) 
			{
				Table table = (Table) iterTables.next();
				try {
					generateTableClass( packageName, className, outputDir, tableRenderer, table, version );
				} 
				catch (Exception e) 
				{
					System.err.println("Could not generate: " + e);
				}
			}
		}
	}

	/**
	 * Writes one form source file under the package directory, creating directories as needed; the
	 * template receives every table of the form, the class name, version and a timestamp.
	 */
	private static void generateFormClass(String packageName, String outputDir, VelocityRenderer formRenderer, List tables, String version, String className)
		throws Exception
	{
		String fromPackage = packageName;
		String fromPackagePath = convertJavaPath2File(fromPackage);
		new File(outputDir + "/" + fromPackagePath).mkdirs();

		// One renderer serves every form, so entries from an earlier call are removed before new
		// values are added.
		formRenderer.removeFromContext("form");
		formRenderer.removeFromContext("packageName");
		formRenderer.removeFromContext("className");
		formRenderer.removeFromContext("version");
		formRenderer.removeFromContext("date");
		
		formRenderer.addToContext("tables", tables);
		formRenderer.addToContext("packageName", fromPackage);
		// Spaces in the element name become underscores before the name is passed to
		// ToolsUtil.firstToUp.
		String formClassName = new ToolsUtil().firstToUp(className.replace(' ', '_'));
		formRenderer.addToContext("className", formClassName);
		formRenderer.addToContext("version", version);
		formRenderer.addToContext("date", new DateTime().toString());
		// The file name matches the class name put in the context.
		FileWriter writer = new FileWriter(outputDir + "/" + fromPackagePath + "/"+ formClassName +".java");
		formRenderer.renderToWriter(writer);
		writer.close();
		System.out.println("Output: " + outputDir + "/" + fromPackagePath + "/"+ formClassName +".java");
	}

	/**
	 * Each table class goes into a subpackage formed from packageName and the form name passed
	 * through ToolsUtil.firstToLow.
	 */
	private static void generateTableClass(String packageName, String className, String outputDir, VelocityRenderer tableRenderer, Table t, String version)
		throws Exception
	{
		String realPackage = packageName + "." + new ToolsUtil().firstToLow(className.replace(' ', '_'));
		String realPackagePath = convertJavaPath2File(realPackage);
		new File(outputDir + "/" + realPackagePath).mkdirs();

		tableRenderer.removeFromContext("packageName");
		tableRenderer.removeFromContext("table");
		tableRenderer.removeFromContext("className");
		tableRenderer.removeFromContext("version");
		tableRenderer.removeFromContext("date");
		
		tableRenderer.addToContext("packageName", realPackage);
		tableRenderer.addToContext("table", t);
		// The class name is "Table_" plus the table id, so prefix Q01 gives Table_1.
		tableRenderer.addToContext("className", getClassName(t.getId()));
		tableRenderer.addToContext("version", version);
		tableRenderer.addToContext("date", new DateTime().toString());
		FileWriter writer = new FileWriter(outputDir + "/" + realPackagePath + "/"+ getClassName(t.getId()) +".java");
		tableRenderer.renderToWriter(writer);
		writer.close();
		System.out.println("Output: " + outputDir + "/" + realPackagePath + "/"+ getClassName(t.getId()) +".java");
	}

	/**
	 * For example "pt.opensoft.x" becomes "pt/opensoft/x".
	 */
	private static String convertJavaPath2File(String path)
	{
		return path.replace('.', '/');
	}

	private static String getClassName(String lastPrefix)
	{
		return "Table_"+lastPrefix;
	}

	/**
	 * Obtém o prefixo do nome do elemento, ou seja, a parte do nome
	 * antes do primeiro <code>SEPARATOR</code>.
	 * <p>
	 * Termina o programa se o nome não começar com <code>TABLE_PREFIX</code>
	 * ou não contiver nenhum <code>SEPARATOR</code>.
	 */
	private static String getPrefix(String name)
	{
		if (name.startsWith(TABLE_PREFIX) == false)
		{
			System.err.println("Urso! Este nome \"" + name + "\" tem de come\u00e7ar com " + TABLE_PREFIX);
			System.exit(1);
		}
		
		if (name.indexOf(SEPARATOR) == -1)
		{
			System.err.println("Urso! O nome tem de ter um '" + SEPARATOR + "' a separar o prefixo do nome do elemento: " + name);
			System.exit(1);
		}
		
		// For "Q01-C5" this returns "Q01".
		return name.substring(0, name.indexOf(SEPARATOR));
	}

	/**
	 * Shows an error, then proceeds to exit the system
	 */
	private static void quit(String message) 
	{
		System.err.println(message);
		System.exit(1);
	}

	/**
	 * Find the corresponding Java type for the given
	 * specialized type that is present in the xsd.
	 * <p>
	 * Exits if the type is not in the TYPES_MAP.
	 */
	private static Class getClass(String type) 
	{
		// The lookup uses the local type name only; an unmapped name ends the program instead of
		// returning null, so callers never receive null.
		Class c = (Class) TYPES_MAP.get(type);
		
		if (c == null) 
		{
			System.err.println("Urso! Tens de meter o tipo no TYPES_MAP: " + type);
			System.exit(1);
		}
		
		return c;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
	 * original cause, so initMap can call it inline.
	 */
	static Class classForName(String name) 
	{
		try 
		{
			return Class.forName(name);
		} 
		catch (ClassNotFoundException e) 
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
	/**
	 * Filled on first use by initMap and reused for later keys of the same class.
	 */
	static Class dateTimeClass, stringClass, byteArrayClass;

	/**
	 * Base of every generated field: a name, its Java type, and the decimal scale read from the
	 * schema.
	 */
	public static abstract class Field
	{
		protected String name;

		protected Class type;
		
		protected long fractionDigits;
		
		public Field(String name, Class type, long fractionDigits) 
		{
			// Names are normalised here, so "Q01-C5" is stored as "Q01_C5"; setName applies the
			// same rule.
			this.name = name.replace(SEPARATOR, '_');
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
			this.name = name.replace(SEPARATOR, '_');
		}

		/**
		 * Retorna o número de dígitos esperado nos simpleTypes decimais, 0 se não for aplicável.
		 * 
		 * @return long
		 */
		public long getFractionDigits()
		{
			return fractionDigits;
		}

		public void setFractionDigits(long fractionDigits)
		{
			this.fractionDigits = fractionDigits;
		}

		public abstract boolean isSimple();
		
		/**
		 * False for primitive types such as int or long, true for String, DateTime or byte[].
		 */
		public boolean canBeNull() 
		{
			return !type.isPrimitive();
		}
	}

	public static class SimpleField extends Field
	{
		public SimpleField(String name, Class type, long fractionDigits) 
		{
			super(name, type, fractionDigits);
		}

		@Override
		public boolean isSimple() 
		{
			return true;
		}
	}

	/**
	 * Represents a repeating element or list; its subfields are kept in schema order.
	 */
	public static class GroupField extends Field
	{
		private List fields;
		
		private boolean isMemoryBounded;
		
		public GroupField(String name, Class type) 
		{
			super(name, type, 0);
			
			fields = new ArrayList();
			isMemoryBounded = false;
		}
		
		/**
		 * Subfields go through SimpleField, so their names are normalised the same way.
		 */
		public boolean addSimpleField(String name, Class type, long fractionDigits) 
		{
			return fields.add(new SimpleField(name, type, fractionDigits));
		}
		
		public List getFields() 
		{
			return fields;
		}

		public void setFields(List fields) 
		{
			this.fields = fields;
		}

		/**
		* True when the schema documentation of the group
		* contains MemoryBoundedList.
		*/
		public boolean isMemoryBounded()
		{
			return isMemoryBounded;
		}

		public void setMemoryBounded(boolean isMemoryBounded)
		{
			this.isMemoryBounded = isMemoryBounded;
		}

		@Override
		public boolean isSimple() 
		{
			return false;
		}
	}

	/**
	 * Holds the fields of one prefix in schema order, simple and group fields mixed in a single
	 * list.
	 */
	public static class Table 
	{
		private List fields;

		private List simpleFields;

		private List groupFields; 
	
		private String id;

		public Table(String prefix) 
		{
			fields = new ArrayList();
			simpleFields = new ArrayList();
			groupFields = new ArrayList();
			id = new String();
			
			// The id is the prefix with TABLE_PREFIX removed and leading zeros trimmed, so "Q010"
			// gives "10".
			setId(StringUtil.trimLeft(prefix.substring(TABLE_PREFIX.length()), '0'));
		}

		public String getId() 
		{
			return id;
		}

		public void setId(String id) 
		{
			this.id = id;
		}

		/**
		 * Both typed add methods append to this one list, keeping the schema order across field
		 * kinds.
		 */
		public boolean addField(Field field) 
		{
			return fields.add(field);
		}
		
		public boolean addSimpleField(SimpleField field)
		{
			return addField(field);
		}

		public boolean addGroupField(GroupField field) 
		{
			return addField(field);
		}

		public List getFields() 
		{
			return fields;
		}

		public List getSimpleFields() 
		{
			return simpleFields;
		}

		public void setSimpleFields(List simpleFields) 
		{
			this.simpleFields = simpleFields;
		}

		public List getGroupFields() 
		{
			return groupFields;
		}

	}
}
