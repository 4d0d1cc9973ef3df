/*
 * Constant names for the template files (ending in .vm) and one XSL stylesheet, plus the root
 * directory that holds them, so callers refer to each file by a single shared name.
 */
package pt.opensoft.tools;

public class TemplatesParameters {
    public static final String TABLE_OBJECT = "TableObject.vm";
    public static final String TABLE_FROM_XSD_OBJECT = "TableFromXSDObject.vm";
    public static final String TABLE_INNER = "TableObjectInclude.vm";
    public static final String TABLE_FROM_XSD_INNER = "TableFromXSDObjectInclude.vm";
    public static final String FORM = "FormObject.vm";
    public static final String FORM_FROM_XSD = "FormFromXSDObject.vm";

    /**
     * Directory name under which the template files listed here are looked up.
     */
    public static final String TEMPLATES_ROOT = "templates";
    
    public static final String HTML_FORM = "HtmlView.vm";
    public static final String DECLARATION = "DeclarationClassTemplate.vm";
    public static final String TABLE_CLASS = "TableClassTemplate.vm";
    public static final String TABLE_CLASS_FOR_LARGE_FILES = "TableClassTemplateForLargeFiles.vm";
    public static final String READER_WRITER_CLASS = "ReaderWriterObject.vm";
    public static final String READER_WRITER_FORMAT_CONVERTER = "ReaderWriterConverter.vm";
    public static final String HTTP_PARSER = "HttpParserClassTemplate.vm";
    /**
     * Shared macro template, separate from the per-output templates above.
     */
    public static final String MACRO_LIBRARY = "macros_library.vm";
    /**
     * The only entry here that is an XSL stylesheet rather than a .vm template.
     */
    public static final String PROCESS_XML_TO_HTML = "templateResultadoAjudaXMLToHTML.xsl";
}
