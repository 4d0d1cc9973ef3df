/*
 * Reads an XSD schema whose root element is named after the schema file, walks its nested
 * sequences and renders Java sources through Velocity templates. Each child of the root sequence
 * is treated as an annex. Each annex's child elements are grouped into Table objects by the part
 * of their name before the first '-'. Each element becomes a SimpleField or, when repeated or
 * list-shaped, a GroupField, which the recursive handleList fills for list-shaped elements. After
 * an annex is scanned, one form class is rendered from all its tables and one table class per
 * Table, each into a package directory under the output directory. Unsupported schema shapes or
 * unmapped type names stop the process with exit code 1.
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
import org.xml.sax.SAXException;

import pt.opensoft.io.FileResourceFactory;
import pt.opensoft.io.FileUtil;
import pt.opensoft.io.ResourceLoader;
import pt.opensoft.text.VelocityRenderer;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.StringUtil;

public class GenerateDataFromXSDIES {

  /**
   * Appended to a repeated simple element's name to name the single value field inside its
   * GroupField, e.g. Q02-C5 gets a value field Q02-C5-1, stored as Q02_C5_1 once Field replaces
   * the separators.
   */
  private static final String SINGLE_ELEMENT_LIST_SUFFIX = "-1";
  /**
   * Splits an element name into its table prefix and the rest; Field also replaces it with '_' so
   * stored names can serve as Java identifiers.
   */
  private static final char SEPARATOR = '-';
  private static final String ROOT_ELEMENT_APPEND = "Type";
  /**
   * Every element grouped into a table must start with this; Table strips it when building its id.
   */
  private static final String TABLE_PREFIX = "Q";
  /**
   * Count of arguments before the schema name; main needs strictly more than this, i.e. at least
   * five.
   */
  private static final int ARGS_LENGHT = 4;
  /**
   * Maps XSD type local names to the Java class used for the generated field; filled by initMap
   * and read by getClass, which exits on any name not present.
   */
  private static final Map TYPES_MAP = new HashMap();


/**
 * Must run before the schema is walked, since every getClass call looks up this map. Several XSD
 * types collapse to one Java type here, e.g. boolean is stored as byte, date and time both as
 * DateTime, and base64Binary as byte[].
 */
private static void initMap() {
  	TYPES_MAP.put("byte",byte.class);
  	TYPES_MAP.put("short",short.class);
  	TYPES_MAP.put("int",int.class);
  	TYPES_MAP.put("long",long.class);
  	TYPES_MAP.put("date",DateTime.class);
  	TYPES_MAP.put("time",DateTime.class);
  	TYPES_MAP.put("gYear",short.class);
  	TYPES_MAP.put("gMonth",byte.class);
  	TYPES_MAP.put("SFType",short.class);
  	TYPES_MAP.put("NIFType",long.class);
  	TYPES_MAP.put("NIBType",String.class);
  	TYPES_MAP.put("nonNegativeInteger",int.class);
  	TYPES_MAP.put("unsignedByte",byte.class);
  	TYPES_MAP.put("unsignedShort",short.class);
  	TYPES_MAP.put("boolean",byte.class);
  	TYPES_MAP.put("string",String.class);
  	TYPES_MAP.put("base64Binary",byte[].class);
  	TYPES_MAP.put("Notas2Type",short.class);
  	TYPES_MAP.put("Montante11Type",long.class);
  	TYPES_MAP.put("Montante12Type",long.class);
  	TYPES_MAP.put("SignedMontante12Type",long.class);
  	TYPES_MAP.put("Montante13Type",long.class);
  	TYPES_MAP.put("SignedMontante13Type",long.class);
  	TYPES_MAP.put("FixedDecimalMontante13Type",long.class);
  	TYPES_MAP.put("Montante14Type",long.class);
  	TYPES_MAP.put("SignedMontante14Type",long.class);
  	TYPES_MAP.put("FixedDecimalMontante14Type",long.class);
  	TYPES_MAP.put("Montante15Type",long.class);
  	TYPES_MAP.put("SignedMontante15Type",long.class);
  	TYPES_MAP.put("Montante16Type",long.class);
   	TYPES_MAP.put("SignedMontante16Type",long.class);
   	TYPES_MAP.put("SignedMontante17Type",long.class);
  	TYPES_MAP.put("Montante18Type",long.class);
   	TYPES_MAP.put("Percent3Type",short.class);
   	TYPES_MAP.put("Percent4Type",short.class);
   	TYPES_MAP.put("Percent4Dec2Type",short.class);
   	TYPES_MAP.put("Percent5Type",int.class);
   	TYPES_MAP.put("SignedPercent5Type",int.class);
   	TYPES_MAP.put("Coef6Type",int.class);
   	TYPES_MAP.put("Euro11Type",long.class);
   	TYPES_MAP.put("Euro12Type",long.class);
   	TYPES_MAP.put("Euro13Type",long.class);
   	TYPES_MAP.put("Euro14Type",long.class);
  	TYPES_MAP.put("CotacaoType",String.class);
  	TYPES_MAP.put("AreaType",String.class);
  	TYPES_MAP.put("PermilagemType",String.class);
  	TYPES_MAP.put("TipoDeclType",String.class);
  	TYPES_MAP.put("Inteiro13Type",long.class);
  	TYPES_MAP.put("Inteiro14Type",long.class);
  	TYPES_MAP.put("Inteiro15Type",long.class);
  	TYPES_MAP.put("PaisType",String.class);
  	TYPES_MAP.put("NIFStrType",String.class);
  	TYPES_MAP.put("CAEV3Type",String.class);
  	TYPES_MAP.put("DenominacaoType",String.class);
  	TYPES_MAP.put("Inteiro8Type",long.class);
  	TYPES_MAP.put("Inteiro5Type",long.class);
  	TYPES_MAP.put("Inteiro13PositivoType",long.class);
  	TYPES_MAP.put("Inteiro6Type",long.class);
 }
	
  /**
   * Arguments are outputDir, srcDir, version, package and schema file name, in that order; the
   * schema is read from srcDir/schema.
   */
  public static void main(String[] args) throws Exception {

    // the schema file name is the fifth argument
    if (args.length <= ARGS_LENGHT) {
      System.err.println("Invalid sintax: " + GenerateDataFromXSDIES.class.getName() + " <outputDir> <srcDir> <version> <package> <schema>.");
      System.exit(1);
    }

    String outputDir = args[0];
   
    
    File srcDir = new File(args[1]);
    File schemaFile = new File(srcDir+"/"+args[4]);
    String version = args[2];
    String packageName = args[3];
	
    // The type map is filled before parsing because the walk below resolves every field type
    // through it.
    initMap();
    String tableTemplateName = "TableFromXSDObjectIES.vm";
    String includeTableTemplateName = "TableFromXSDObjectIncludeIES.vm";
   

    // Set up before the two renderers are created; templates are looked up in the templates
    // directory and on the classpath, as passed here.
    ResourceLoader.addResourceFactory(new FileResourceFactory());
    VelocityRenderer.initVelocityEngine(new File("templates"), "file, classpath");

    // One renderer per output kind is reused for every annex; the generate methods replace the
    // per-file keys in its context before each render.
    VelocityRenderer tableTemplate = new VelocityRenderer("TableFromXSDObjectIES.vm");
    VelocityRenderer formTemplate = new VelocityRenderer("FormFromXSDObject.vm");

    // context
    tableTemplate.addToContext("util", new ToolsUtil());
    // The table template receives the include template's name as a plain context value.
    tableTemplate.addToContext("include", "TableFromXSDObjectIncludeIES.vm");
    formTemplate.addToContext("util", new ToolsUtil());


      
    System.out.println("Processing " + schemaFile.getPath() + "...");

    FileInputStream schemaFileStream = new FileInputStream(schemaFile);

    InputSource is = new InputSource(schemaFileStream);
    // The system id points at the schema's directory so that relative references inside the schema
    // are resolved from there.
    is.setSystemId(schemaFile.getParent()+"\\");
        
    XSParser parser = new XSParser();
    parser.setValidating(false);

    XSSchema schema = parser.parse(is);
 

    // The root element is looked up in the target namespace by the schema file's base name, e.g.
    // IES.xsd must declare element IES.
    XSElementImpl rootElement = (XSElementImpl) schema.getElement(new XsQName(schema.getTargetNamespace(), FileUtil.getFilenameOnly(schemaFile.getPath())));
    
    if (rootElement == null){
      quit("Root element not found. Element must match the filename. Ex: <xs:element name=\"IES\"> for filename IES.xsd");
    }  	   	    
      
    // The root's type is taken as a complex type whose content is a group; each particle of that
    // group is one annex.
    XSComplexType complexType = rootElement.getType().getComplexType();   
    XSGroup mainSequence = complexType.getParticle().getGroup();
	XSParticle[] quadrantes = mainSequence.getParticles();
    
    // Each annex is scanned and then rendered before the next one starts; tables are never shared
    // between annexes.
    for(int quadrante=0; quadrante <quadrantes.length;quadrante++){ //ANEXOS
    	
    	XSParticle anexo =(XSParticle) quadrantes[quadrante];
    	 	
    	String anexoName = anexo.getElement().getName().getLocalName();
    	
    	System.out.println("Foi encontrado o anexo " +  anexoName);    	
    	   	
    	// The annex must itself be a complex type with a group; its particles are the elements
    	// that become table fields.
    	XSGroup anexoSequence = anexo.getElement().getType().getComplexType().getParticle().getGroup();

    	XSParticle[] quadros = anexoSequence.getParticles(); //array coms os quadros do anexo
    	// Seed that no real element name prefix equals, so the first element always opens a table.
    	String prefixoAnterior = " ";
    	
    	// Tables in schema order; tableCount-1 always indexes the last one, which receives every
    	// following field until the prefix changes.
    	List tables = new ArrayList(); // lista de tabelas do anexo
    	int tableCount = 0;

    	for(int quadro=0; quadro <quadros.length;quadro++){ // quadros do anexo
    		
    		XSParticle particula =(XSParticle) quadros[quadro];
    		String field = particula.getElement().getName().getLocalName();
    		
    		System.out.println("Foi encontrado o elemento " + field);
    		
    		// Prefix of the element name, e.g. Q01-C1 gives Q01. Elements must be contiguous by
    		// prefix: if Q01 elements reappear after Q02, a second table with the same id is
    		// created.
    		String prefixoAtual =field.substring(0,field.indexOf(SEPARATOR)); // O que venha antes de '-'
           
    		if (!prefixoAtual.equals(prefixoAnterior)) { // so quando mudar o quadro cria uma nova tabela cujo id vai ser o nome do quadro
                tableCount++;
                // getPrefix also checks that the name starts with Q and contains '-', exiting
                // otherwise; Table then strips Q and leading zeros, e.g. Q01 gives id 1.
                prefixoAnterior = getPrefix(field);
                tables.add(new Table(prefixoAnterior));
                System.out.println("Detectado um novo quadro: " + prefixoAnterior);
            }
    		
    		XSType fieldType = particula.getElement().getType();
			
    		
    		if (fieldType.isSimple()){ // Elemento simples    			
    			
    			XSSimpleType sType = fieldType.getSimpleType();
    			String nomeTipo = null;
    			
                // Uses the element's named type if it has one, else the base of an anonymous
                // restriction; a type with neither stops the run.
                if (fieldType.getName() != null)
                    nomeTipo = fieldType.getName().getLocalName();
                else if (sType.isRestriction())
                    nomeTipo = sType.getRestrictedType().getName().getLocalName();
                else {
                    System.err.println("Invalid or inexisting type for element " + field + ".");
                    System.exit(1);
                }    			
    		                
    			
              // Stays 0 when the type is not atomic or declares no fractionDigits facet.
              long fractionDigits = 0;
              if(sType.isAtomic()){
                  Long tmp =sType.getAtomicType().getFractionDigits();
                  if(tmp != null)
                      fractionDigits = tmp.longValue();
              }

                 
              // -1 is handled as unbounded here, so only maxOccurs of 0 or 1 gives a plain field;
              // any other value, e.g. 5 or -1, becomes a list.
              if (particula.getMaxOccurs() <= 1 && particula.getMaxOccurs() != -1){
      			
                  	 System.out.println("Foi encontrado um elemento simples que pode aparece 1 Vezes  "+field+" do tipo "+nomeTipo);
	      
	                SimpleField simpleField = new SimpleField(field, getClass(nomeTipo), fractionDigits);
              	 ((Table) tables.get(tableCount-1)).addSimpleField(simpleField);
              }
              else{ //ELEMENTOS SIMPLES QUE APARECEM N VEZES
            	  
            	  System.out.println("Foi encontrado um elemento simples que pode aparece N Vezes  "+field+" do tipo "+nomeTipo);
            	  
            	  // A repeated simple element becomes a GroupField typed with the element's class,
            	  // holding one value field named with the -1 suffix.
            	  GroupField element2Listbounded = new GroupField(field, getClass(nomeTipo));
            	  element2Listbounded.addSimpleField(field+SINGLE_ELEMENT_LIST_SUFFIX, getClass(nomeTipo), fractionDigits);
            	  ((Table) tables.get(tableCount-1)).addGroupField(element2Listbounded);
            	  
              }
             
    		
    		}
    		else {
    			
    			XSComplexType particulaComplexType = fieldType.getComplexType();
    			System.out.println("Foi encontrado um elemento complexo: " + field );
    			 	
    			// Decides plain versus list: simple content is a single value with attributes;
    			// otherwise the element is a list only when the first particle of its group can
    			// repeat.
    			boolean isList=true;
    			long fractionDigits = 0;
    			
                  if (particulaComplexType.hasSimpleContent()){
                      isList = false;
              		  // Fraction digits come from the simple content's atomic type and are also
              		  // given to every attribute field added below.
              		  Long tmp = particulaComplexType.getSimpleContent().getType().getSimpleType().getAtomicType().getFractionDigits();
              		  if (tmp != null)
              		      fractionDigits = tmp.longValue();
                  }
                  else {
                	  XSParticle firstParticle = particulaComplexType.getParticle().getGroup().getParticles()[0];
                      isList = firstParticle.getMaxOccurs() > 1 || firstParticle.getMaxOccurs() == -1;
                  }    			
                  
      			String nomeTipo = null;
                  // The type name comes from the base of an extension or a restriction; a list
                  // needs none, but a non-list with neither stops the run.
                  if (particulaComplexType.isExtension())
                      nomeTipo = particulaComplexType.getExtendedType().getName().getLocalName();
                  else if (particulaComplexType.isRestriction()) {
                      nomeTipo = particulaComplexType.getRestrictedType().getName().getLocalName();
                  }
                  else if (!isList){
                      System.err.println("Invalid or inexisting type for element " + field + ".");
                      System.exit(1);
                  }
                  
                  // A non-list complex element is added as one field of its base type; addField
                  // appends to the same list as the other kinds, so field order follows the
                  // schema.
                  if (!isList) {
                      ((Table) tables.get(tableCount-1)).addField(new SimpleField(field, getClass(nomeTipo), fractionDigits));
                  }
                  
                  // Each attribute of the simple content becomes its own simple field in the same
                  // table, typed by the attribute's named type through getClass.
                  if (particulaComplexType.hasSimpleContent()){
                	  //Ciclo para procurar atributos dos simples content
                	  XSAttributable[] attributables = particulaComplexType.getAttributes();
                	  for (int i=0;i<attributables.length;i++){
                		  try {
                			  XSAttribute attribute = (XSAttribute) attributables[i];
                			  SimpleField simpleField = 
                				  new SimpleField(attribute.getName().getLocalName(), 
                						  getClass(attribute.getType().getName().getLocalName()),
                						  fractionDigits);
                			  ((Table) tables.get(tableCount-1)).addSimpleField(simpleField);
                	      }
                		  catch (ClassCastException cce) {
                	             // Any attributable that is not an XSAttribute stops the run.
                	             System.err.println("Unexpected attributable type within complex type " + field + "'s simple content.");
                	             System.exit(1);
                	      }
                	  }
                  }
                  else if (isList) {
                	System.out.println("Foi encontrado um elemento lista: " + field );
                    // A list GroupField has a null type; its value fields and nested sublists are
                    // filled by handleList before it is added to the table.
                    GroupField element2Listbounded = new GroupField(field, null);
                    handleList(particulaComplexType, fractionDigits, element2Listbounded);     
                    
                    ((Table) tables.get(tableCount-1)).addGroupField(element2Listbounded);
                  }
                  else {
                      // Reached for a non-list complex element without simple content, after its
                      // single field has already been added.
                      System.err.println("Unknow complex element content for element " + field + ". Content must be one of <simpleContent> <sequence> or <choice>.");
                      System.exit(1);
                  }
                }
        }
    	     	
        // Generation failures are printed and skipped, so one failing annex or table does not stop
        // the others.
        try{
        	generateFormClass(packageName,outputDir, formTemplate,tables,version,anexoName);
        } catch (Exception e) {
            	System.err.println("Could not generate: " + e);
        }
    	
        // One class per table, placed in the package derived from the annex name.
        for(Iterator itr =tables.iterator();itr.hasNext();){
     
        	Table table = (Table) itr.next();		
        	try{
        		generateTableClass(packageName,anexoName,outputDir, tableTemplate,table,version);
        	} catch (Exception e) {
            	System.err.println("Could not generate: " + e);
        	}
        }      	
    }                
  }
   
  /**
   * Fills element2Listbounded from the group of a list-shaped complex type: direct simple children
   * become value fields; each complex child is unwrapped one level, its simple children joining
   * the same group and its list children recursed into as sublists. fractionDigits is the default
   * restored before each field.
   */
  private static void handleList(XSComplexType particulaComplexType, long fractionDigits, GroupField element2Listbounded) throws SAXException {
      XSGroup currentGroup = particulaComplexType.getParticle().getGroup();
      long listFractionDigits = fractionDigits;
      
	  //Testes para projectos que tenham uma Annotation com o tipo e acima das listas.
	  if (currentGroup.getAnnotations().length > 0){
		  // Only the first annotation and its first documentation are checked; text containing
		  // MemoryBoundedList marks the group as memory bounded.
		  XSAnnotation annotation = (XSAnnotation) currentGroup.getAnnotations()[0];
		  if (annotation != null && annotation.getDocumentations()[0].getText().indexOf("MemoryBoundedList") !=-1)
			  element2Listbounded.setMemoryBounded(true);
	  }
      
      XSParticle[] parts = currentGroup.getParticles();
      for(int y=0;y<parts.length;y++){
      
      	XSParticle nestedParticle = (XSParticle)parts[y];
          XSType particulaComplexTypeType = nestedParticle.getElement().getType();    

          if(particulaComplexTypeType.isSimple())
          {    	                		
              XSSimpleType sType = particulaComplexTypeType.getSimpleType();
              // Reset to the list default before each field so that one field's facet does not
              // carry over to the next.
              fractionDigits = listFractionDigits;
              
              String field = nestedParticle.getElement().getName().getLocalName();
              
      		  String nomeTipo = null;
              if (particulaComplexTypeType.getName() != null)
                  nomeTipo = particulaComplexTypeType.getName().getLocalName();
              else if (sType.isRestriction())
                  nomeTipo = sType.getRestrictedType().getName().getLocalName();
              else {
                  System.err.println("Invalid or inexisting type for element " + field + ".");
                  System.exit(1);
              }
            
              if(sType.isAtomic()){
                  Long tmp =sType.getAtomicType().getFractionDigits();
                  if(tmp != null)
                      fractionDigits = tmp.longValue();
              }
              
              
              System.out.println("Lista elemento simples: " + field);
              element2Listbounded.addSimpleField(field, getClass(nomeTipo), fractionDigits);
          }
          else {
              // A complex child is flattened: its own simple children join this same group rather
              // than forming a nested group; only its list children become sublists.
              XSComplexType comTypeF = particulaComplexTypeType.getComplexType();
              
              XSGroup partGroup = comTypeF.getParticle().getGroup();
              
              for(int x=0;x<partGroup.getParticles().length;x++){
              
              	XSParticle particula = (XSParticle)partGroup.getParticles()[x];
              	XSType particulaComplexType2Type = particula.getElement().getType();
              	
              	if (particulaComplexType2Type.isSimple()){ 	                		
                  XSSimpleType sType = particulaComplexType2Type.getSimpleType();                	
                  String field = particula.getElement().getName().getLocalName();
                  fractionDigits = listFractionDigits;
                  
                  String nomeTipo = null;
                  if (particulaComplexType2Type.getName() != null)
                      nomeTipo = particulaComplexType2Type.getName().getLocalName();
                  else if (sType.isRestriction())
                      nomeTipo = sType.getRestrictedType().getName().getLocalName();
                  else {
                      System.err.println("Invalid or inexisting type for element " + field + ".");
                      System.exit(1);
                  }
                      
                 System.out.println("Lista elemento elemento simples : " + field + " type " + nomeTipo);
                  
                  if(sType.isAtomic()){
                      Long tmp =sType.getAtomicType().getFractionDigits();
                      if(tmp != null)
                          fractionDigits = tmp.longValue();
                  }

                  element2Listbounded.addSimpleField(field, getClass(nomeTipo), fractionDigits);
              }
              else{
                 comTypeF = particulaComplexType2Type.getComplexType();
                 String field = particula.getElement().getName().getLocalName();
                 
                 boolean isList = false;
                 XSParticle firstParticle = comTypeF.getParticle().getGroup().getParticles()[0];
                 // A complex grandchild is accepted only as a sublist, i.e. when its first
                 // particle has maxOccurs above 1 or -1; anything else stops the run.
                 isList = firstParticle.getMaxOccurs() > 1 || firstParticle.getMaxOccurs() == -1;
                 
                 if (isList) {
                	 GroupField subgroupElement2Listbounded = new GroupField(field, null);
                	 // Sublists start from 0 fraction digits rather than inheriting the parent's
                	 // default.
                	 long subFractionDigits = 0;
                     System.out.println("Foi encontrado uma sublista : " + field);
                     handleList(comTypeF, subFractionDigits, subgroupElement2Listbounded);                     	 
                	 // Sublists are kept apart from value fields; generateTableClass later gathers
                	 // them at every depth through getSubListGroupFiles.
                	 element2Listbounded.addSubGroupFields(subgroupElement2Listbounded);
                 }
                 else {
                   System.err.println("Invalid or inexisting sublist type for element " + field + ".");
                   System.exit(1);
                 }               
               }
              }	
  	      }
      }
  }	
  

  /**
   * Renders one class per annex from its whole table list; the file is outputDir/<package as
   * directories>/<class>.java.
   */
  private static void generateFormClass(String packageName, String outputDir, VelocityRenderer formTemplate,
			List tables, String version, String formName) throws Exception {

	  String packageNameTmp = packageName;
	  String packageDir = convertJavaPath2File(packageNameTmp);
      
      // Directories are created first because FileWriter does not create missing parent
      // directories.
      new File(outputDir + "/" + packageDir).mkdirs();

      // The renderer is shared across annexes, so per-file keys are cleared before being set again
      // for this annex.
      formTemplate.removeFromContext("form");
      formTemplate.removeFromContext("packageName");
      formTemplate.removeFromContext("className");
      formTemplate.removeFromContext("version");
      formTemplate.removeFromContext("date");
      formTemplate.addToContext("tables", tables);
      formTemplate.addToContext("packageName", packageNameTmp);
      // Spaces in the annex name become underscores before ToolsUtil adjusts the first letter.
      String formClassName = new ToolsUtil().firstToUp(formName.replace(' ', '_'));
      formTemplate.addToContext("className", formClassName);
      formTemplate.addToContext("version", version);
      formTemplate.addToContext("date", new DateTime().toString());

      // FileWriter truncates any existing file at this path before the template is written.
      FileWriter tableWriter = new FileWriter(outputDir + "/" + packageDir + "/" + formClassName + ".java");
      formTemplate.renderToWriter(tableWriter);
      tableWriter.close();
      System.out.println("Output: " + outputDir + "/" + packageDir + "/" + formClassName + ".java");
		
	}


/**
 * Renders one class per table into a sub-package made of packageName, a dot and the annex name
 * with spaces turned into underscores and its first letter adjusted by ToolsUtil.
 */
private static void generateTableClass(String packageName,String TableName, String outputDir, VelocityRenderer tableTemplate,Table table, String version) throws Exception {

	  String packageTableName = packageName+'.'+new ToolsUtil().firstToLow(TableName.replace(' ', '_'));
      String packageDir = convertJavaPath2File(packageTableName);
      new File(outputDir + "/" + packageDir).mkdirs();

      tableTemplate.removeFromContext("packageName");
      tableTemplate.removeFromContext("table");
      tableTemplate.removeFromContext("className");
      tableTemplate.removeFromContext("version");
      tableTemplate.removeFromContext("date");
      tableTemplate.addToContext("packageName",packageTableName);
      tableTemplate.addToContext("table", table);
      // Class name and file name both come from getClassName, e.g. table id 1 gives Table_1 and
      // Table_1.java.
      tableTemplate.addToContext("className", getClassName(table.getId()));
      tableTemplate.addToContext("version", version);
      tableTemplate.addToContext("date", new DateTime().toString());
      // Sublists at every depth, gathered into one list for the template.
      tableTemplate.addToContext("allSubListGroupFiles", getSubListGroupFiles(table));

      FileWriter tableWriter = new FileWriter(outputDir + "/" + packageDir + "/" + getClassName(table.getId()) + ".java");
      tableTemplate.renderToWriter(tableWriter);
      tableWriter.close();
      System.out.println("Output: " + outputDir + "/" + packageDir + "/" + getClassName(table.getId()) + ".java");
	}
	
	/**
	 * Collects the nested sublists of every GroupField in the table, skipping simple fields; the
	 * top-level groups themselves are not added, only their sublists.
	 */
	private static ArrayList getSubListGroupFiles(Table table) {
		ArrayList subListGroupFiles = new ArrayList();
		Iterator itr = table.getFields().iterator();
		while (itr.hasNext()) {
			Field field = (Field) itr.next();
			if (field.isSimple()) {
				continue;
			}
			colectAllSubListGroupFields(subListGroupFiles, (GroupField) field);
		}
		
		return subListGroupFiles;
	}

	/**
	 * Depth-first pre-order: each sublist is added before its own sublists, e.g. A with sublists B
	 * (which holds C) and D gives B, C, D.
	 */
	private static void colectAllSubListGroupFields(ArrayList subListGroupFiles, GroupField field) {
		
		Iterator itr2 = field.getSubGroupFields().iterator();
		while(itr2.hasNext()){
			GroupField tmpField = (GroupField) itr2.next();
			subListGroupFiles.add(tmpField);
			colectAllSubListGroupFields(subListGroupFiles, tmpField);
		}			
	}

	/**
	 * Package name to relative path, e.g. a.b.c gives a/b/c.
	 */
	private static String convertJavaPath2File(String path) {
      return path.replace('.', '/');
	}
  
  private static String getClassName(String id) {
      return "Table_" + id;
  }

  /**
   * Validates the name and returns the text before the first '-', e.g. Q12-C3 gives Q12; on
   * failure it exits instead of returning.
   */
  private static String getPrefix(String name) {
      if (!name.startsWith(TABLE_PREFIX)) {
          System.err.println("Urso! Este nome \"" + name + "\" tem de começar com " + TABLE_PREFIX);
          System.exit(1);
      }
      if (name.indexOf(SEPARATOR) == -1) {
          System.err.println("Urso! O nome tem de ter um '" + SEPARATOR + "' a separar o prefixo do nome do elemento: " + name);
          System.exit(1);
      }
 
      return name.substring(0, name.indexOf(SEPARATOR));
  }
  

  /**
   * Ends the process with exit code 1, as the other error paths do.
   */
  private static void quit(String msg) {
      System.err.println(msg);
      System.exit(1);
    }

  /**
   * Looks up the Java class for an XSD type name; it never returns null, because a missing name
   * ends the process.
   */
  private static Class getClass(String type){
                          
      Class clazzType = (Class) TYPES_MAP.get(type);
      if (clazzType == null) {
          System.err.println("Urso! Tens de meter o tipo no TYPES_MAP: " + type);
          System.exit(1);
      }
      return clazzType;
  }

  /**
   * Common data of a generated field; the name is stored with '-' replaced by '_' both in the
   * constructor and in setName.
   */
  public static abstract class Field {
      protected String name;
      protected Class type;
      /**
       * Digits after the decimal point from the schema's fractionDigits facet; 0 when none was
       * found.
       */
      protected long fractionDigits;
      
      public Field(String name, Class type, long fractionDigits) {
          this.name = name.replace(SEPARATOR, '_');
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
          this.name = name.replace(SEPARATOR, '_');
      }
      
      public long getFractionDigits() {
      	return fractionDigits;
      }
      public void setFractionDigits(long fractionDigits) {
  		this.fractionDigits = fractionDigits;
  	}

	/**
	 * True for reference types such as String, DateTime or byte[], false for primitives such as
	 * long.
	 */
	public boolean canBeNull() {
          return !type.isPrimitive();
      }
      
      public abstract boolean isSimple();
  }
  
  /**
   * A list field: value fields in fields, nested lists in subGroupFields, and a memory-bounded
   * flag that handleList sets from an annotation.
   */
  public static class GroupField extends Field {
      private List fields = new ArrayList();
      private boolean isMemoryBounded = false;
      private List subGroupFields = new ArrayList();
      
      public GroupField(String name, Class type) {
          // Groups carry no scale of their own; their value fields hold the fraction digits.
          super(name, type, 0);
      }

      public boolean addSimpleField(String name, Class type, long fractionDigits) {
          return fields.add(new SimpleField(name, type, fractionDigits));
      };
      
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
      };
	public List getSubGroupFields() {
		return subGroupFields;
	}
	public void addSubGroupFields(GroupField subGroupField) {
		subGroupFields.add(subGroupField);		
	}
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
   * One table per name prefix within an annex, holding its fields in the order they were added.
   */
  public static class Table {
      private List fields = new ArrayList();
      private List simpleFields = new ArrayList();
      private List groupFields = new ArrayList();
      
      private String id = new String();
      
	public Table(String prefix) {	
		// The id is the prefix without the leading Q and leading zeros, e.g. Q010 gives substring
		// 010 and id 10.
		this.setId(StringUtil.trimLeft(prefix.substring(TABLE_PREFIX.length()),'0'));
	}

      public String getId() {
          return id;
      }
      public void setId(String id) {
          this.id = id;
      }
      /**
       * addSimpleField and addGroupField both delegate here, so all kinds of field share this one
       * list in schema order.
       */
      public boolean addField(Field field) {
          return fields.add(field);
      };
      public boolean addSimpleField(SimpleField field) {
          return addField(field);
      };
      public boolean addGroupField(GroupField field) {
          return addField(field);
      };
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
