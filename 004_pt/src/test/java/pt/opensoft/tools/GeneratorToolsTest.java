package pt.opensoft.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each generator as its README says (a java process whose working directory holds templates/ and
 * descriptors/) into a temporary folder, then compiles what it wrote.
 */
public class GeneratorToolsTest {

    /**
     * A new folder for each test, deleted after it, so output from one generator test never
     * reaches another's compile.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // under Maven the class path is in surefire.test.class.path (java.class.path is then a manifest-only jar)
    private static final String CP = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));

    /** The folder holding templates/ and descriptors/: the working directory of the tools. */
    private static File toolsDir() throws Exception {
        // Finds the folder from a test resource, so templates/ and descriptors/ must be real files
        // side by side on the class path.
        return new File(GeneratorToolsTest.class.getResource("/descriptors/uiDescriptor.xsd").toURI()).getParentFile().getParentFile();
    }

    /**
     * Test inputs sit under /tools/ in the test resources and are passed to the tools as file
     * paths.
     */
    private static String input(String name) throws Exception {
        return new File(GeneratorToolsTest.class.getResource("/tools/" + name).toURI()).getPath();
    }

    /** Runs a java program in the tools folder; returns its exit code and then its output. */
    private static String[] run(String... command) throws Exception {
        // Uses the same java binary and class path as the test, so the tools and the library
        // match.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", CP));
        cmd.addAll(Arrays.asList(command));
        // Standard error is merged into the output, so failure messages appear in the assertions.
        // The output is read in full before waitFor, so the child never blocks on a full pipe.
        Process p = new ProcessBuilder(cmd).directory(toolsDir()).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        // Index 0 is the exit code as a string and index 1 is the whole output.
        return new String[] {String.valueOf(p.waitFor()), out};
    }

    private static String tool(String tool, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add("pt.opensoft.tools." + tool);
        cmd.addAll(Arrays.asList(args));
        String[] r = run(cmd.toArray(new String[0]));
        // On failure the message is the tool's output. A successful tool prints an "Output: "
        // line.
        assertEquals(r[1], "0", r[0]);
        assertTrue(r[1], r[1].contains("Output: "));
        return r[1];
    }

    /** Compiles every .java under dir into dir/classes; returns a loader of them. */
    private static ClassLoader compile(File dir) throws Exception {
        File classes = new File(dir, "classes");
        classes.mkdirs();
        // The class path lets the generated code compile against the library. -proc:none keeps
        // annotation processors on that class path from running.
        List<String> args = new ArrayList<String>(Arrays.asList("-nowarn", "-proc:none", "-encoding", "UTF-8",
            "-cp", CP, "-d", classes.getPath()));
        // Walks the tree breadth first. The classes folder is skipped so that compiling never
        // walks its own output.
        List<File> todo = new ArrayList<File>(Arrays.asList(dir.listFiles()));
        while (!todo.isEmpty()) {
            File f = todo.remove(0);
            if (f.isDirectory() && !f.equals(classes)) {
                todo.addAll(Arrays.asList(f.listFiles()));
            } else if (f.getName().endsWith(".java")) {
                args.add(f.getPath());
            }
        }
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, err, args.toArray(new String[0]));
        assertEquals(err.toString(), 0, rc);
        // Parented on the test's loader, so the generated classes see the library and share types
        // such as List with the test.
        return new URLClassLoader(new URL[] {classes.toURI().toURL()}, GeneratorToolsTest.class.getClassLoader());
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void xsdGeneratorsWriteFormsAndTablesThatCompile() throws Exception {
        File out = tmp.getRoot();
        // All three schemas must sit in this same folder.
        String src = new File(input("Modelo99.xsd")).getParent();
        // Arguments: output folder, schema folder, version, target package, schema file.
        tool("GenerateDataFromXSD", out.getPath(), src, "1.0", "pt.teste.xsd", "Modelo99.xsd");
        tool("GenerateDataFromXSDv2", out.getPath(), src, "1.0", "pt.teste.xsd2", "Modelo99v2.xsd");
        tool("GenerateDataFromXSDIES", out.getPath(), src, "1.0", "pt.teste.ies", "ModeloIES.xsd");
        ClassLoader loader = compile(out);

        // one table per Qnn prefix, the list as Line_ objects in lQ03_Linhas
        Object rosto = loader.loadClass("pt.teste.xsd.Rosto").getConstructor().newInstance();
        assertEquals(3, ((List) rosto.getClass().getMethod("getChildren").invoke(rosto)).size());
        assertTrue(read(new File(out, "pt/teste/xsd/rosto/Table_3.java")).contains("public List lQ03_Linhas"));
        // v2: a table per Qnn element; IES: a sub-list inside a list line
        assertTrue(read(new File(out, "pt/teste/xsd2/rosto/Table_2.java")).contains("public short getFQ02_Ano"));
        assertTrue(read(new File(out, "pt/teste/ies/anexoA/Table_2.java")).contains("public List lQ02_Quotas"));

        // the schema is the 5th argument: with only 4, v2 refuses the call
        String[] r = run("pt.opensoft.tools.GenerateDataFromXSDv2", out.getPath(), src, "1.0", "pt.teste.xsd2");
        assertEquals("1", r[0]);
        assertTrue(r[1], r[1].contains("Invalid sintax"));
    }

    @Test
    public void descriptorGeneratorsWriteDataUiHtmlAndHttpParserClassesThatWorkTogether() throws Exception {
        File out = tmp.getRoot();
        tool("GenerateDataPackages", out.getPath(), input("dados.xml"), "1.0", "addChanges");
        tool("GenerateUIPackages", out.getPath(), input("ui.xml"));
        tool("GenerateHtmlPackages", out.getPath(), input("ui.xml"), "1.0", "true", "1");
        tool("GenerateHttpParserPackages", out.getPath(), input("ui.xml"), "1.0");
        ClassLoader loader = compile(out);

        // scope "both" gives W3 classes as well
        assertTrue(new File(out, "pt/teste/ui/rosto/UITable_1_W3.java").exists());
        assertTrue(new File(out, "pt/teste/ui/rosto/Rosto_UI_W3.java").exists());

        // the parser fills the data from the parameters named as the HTML view names its inputs
        Class rostoClass = loader.loadClass("pt.teste.data.Rosto");
        Object rosto = rostoClass.getConstructor().newInstance();
        java.util.Map params = new java.util.HashMap();
        // Names follow form_table_field__index. The "1" passed to parseRosto selects the __1
        // suffix.
        params.put("Rosto_t1_fQ01_Nif__1", "123456789");
        params.put("Rosto_t1_fQ01_Nome__1", " Ana ");
        loader.loadClass("pt.teste.ui.rosto.Rosto_HttpParser")
            .getMethod("parseRosto", rostoClass, java.util.Map.class, String.class).invoke(null, rosto, params, "1");
        String html = (String) loader.loadClass("pt.teste.ui.rosto.Rosto_HtmlView")
            .getMethod("getHTMLRosto", rostoClass, loader.loadClass("pt.opensoft.io.Formatter"), boolean.class, int.class, String.class)
            .invoke(null, rosto, null, Boolean.TRUE, 0, "1");
        assertTrue(html, html.contains("name=Rosto_t1_fQ01_Nif__1 size=9 maxlength=9 value=\"123456789\" readonly"));
        // The parser trims " Ana " to "Ana".
        assertTrue(html, html.contains("value=\"Ana\""));
        // A field never set is rendered with an empty value.
        assertTrue(html, html.contains("name=Rosto_t2_fQ02_Ano__1 size=4 maxlength=4 value=\"\""));
    }

    @Test
    public void readerWriterGeneratorsReadWriteAndConvertRecords() throws Exception {
        File out = tmp.getRoot();
        tool("GenerateReaderWriterPackages", out.getPath(), input("ficheiroA.xml"), "1.0");
        tool("GenerateReaderWriterOptimizedPackages", out.getPath(), input("ficheiroB.xml"), "1.0");
        tool("GenerateReaderWriterFormatConverter", out.getPath(), input("conversores/conversorAB.xml"), "1.0");
        ClassLoader loader = compile(out);

        String file = read(new File(input("ficheiroA.txt")));
        Object a = loader.loadClass("pt.teste.rw.FicheiroA").getConstructor().newInstance();
        a.getClass().getMethod("read", Reader.class).invoke(a, new StringReader(file));
        StringWriter written = new StringWriter();
        a.getClass().getMethod("write", Writer.class).invoke(a, written);
        // Reading and then writing must give the input back unchanged.
        assertEquals(file, written.toString());

        Object b = loader.loadClass("pt.teste.conv.ConversorAB").getMethod("convert", a.getClass()).invoke(null, a);
        written = new StringWriter();
        b.getClass().getMethod("write", Writer.class).invoke(b, written);
        // Fixed-width records ending in CRLF. Each amount is "02" followed by 15 zero-padded
        // digits.
        assertEquals("01Empresa Teste                 123456789\r\n02000000000012345\r\n02000000000000500\r\n", written.toString());
    }

    @Test
    public void antTasksGenerateTheReaderWriterAndTheConverter() throws Exception {
        File out = tmp.getRoot();
        // Runs with the tools folder as working directory. src and out are passed to build.xml as
        // properties.
        String[] r = run("org.apache.tools.ant.Main", "-f", input("build.xml"),
            "-Dsrc=" + new File(input("ficheiroA.xml")).getParent(), "-Dout=" + out.getPath());
        assertEquals(r[1], "0", r[0]);
        compile(out);
        assertTrue(new File(out, "classes/pt/teste/rw/FicheiroA.class").exists());
        assertTrue(new File(out, "classes/pt/teste/rw2/FicheiroB.class").exists());
        assertTrue(new File(out, "classes/pt/teste/conv/ConversorAB.class").exists());
    }
}
