package pt.prirotia.taxClient.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ErrorLogInterpreterTest {

    private static final String LOG = "server-error-reporting-20080501.txt";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File resource(String name) throws Exception {
        return new File(getClass().getResource("/errorlog/" + name).toURI());
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void groupsCountsAndRetracesAFileAndAFolder() throws Exception {
        System.setProperty("errorlog.mappings.dir", resource("modelo3v2007_mapping_1.02.txt").getParent());

        // one file
        File log = new File(tmp.getRoot(), LOG);
        Files.copy(resource(LOG).toPath(), log.toPath());
        ErrorLogInterpreter.main(new String[] {log.getPath()});
        String out = read(new File(log.getPath() + ".processed"));

        // the two equal errors of 1.02 become one entry counted twice, listed before 1.01
        int npe = out.indexOf("--> Error: java.lang.NullPointerException (2 vezes)");
        int ise = out.indexOf("--> Error: java.lang.IllegalStateException (1 vezes)");
        assertTrue(out, npe >= 0 && ise > npe);
        assertTrue(out, out.contains("--> AppId=Modelo37, AppInternalVersion=v2008, AppVersion=1.02, OS=Windows XP"));
        // 1.02 has a mapping file: its stack trace is retraced; 1.01 has none: the raw trace is kept
        assertTrue(out, out.contains("at pt.prirotia.taxClient.v2008.modelo37.app.Modelo37Application."));
        assertFalse(out, out.contains("at a.a.a("));
        assertTrue(out, out.contains("at b.b.b(Unknown Source)"));
        assertTrue(out, out.contains("user.language=pt"));

        // a folder: only the error-reporting logs are read
        File dir = tmp.newFolder("logs");
        Files.copy(log.toPath(), new File(dir, LOG).toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.write(new File(dir, "notas.txt").toPath(), "nada".getBytes());
        ErrorLogInterpreter.main(new String[] {dir.getPath()});
        assertEquals(out, read(new File(dir, LOG + ".processed")));
        assertFalse(new File(dir, "notas.txt.processed").exists());
    }

    @Test
    public void readsAMessageWithABracketAndStopsAtACutEntry() throws Exception {
        System.setProperty("errorlog.mappings.dir", resource("modelo3v2007_mapping_1.02.txt").getParent());
        String id = "[2008-05-01 10:00:00] ";
        String entry = id + "******* Error received\n"
            + id + "[AppId=Modelo37][AppInternalVersion=v2008][AppVersion=1.01][OS=Windows XP]\n"
            + id + "java.version=1.6.0_05\n";
        File log = new File(tmp.getRoot(), LOG);
        Files.write(log.toPath(), (entry + id + "-----------\n"
            + id + "ErrorMsg=java.lang.ArrayIndexOutOfBoundsException: [3]\n"
            + id + "\tat b.b.b(Unknown Source)\n"
            + id + "*********************************************************\n"
            + entry).getBytes(StandardCharsets.UTF_8));
        ErrorLogInterpreter.main(new String[] {log.getPath()});
        String out = read(new File(log.getPath() + ".processed"));
        assertTrue(out, out.contains("--> Error: java.lang.ArrayIndexOutOfBoundsException: [3] (1 vezes)"));
        assertTrue(out, out.contains("\tat b.b.b(Unknown Source)"));
    }

    @Test
    public void refusesWrongArguments() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        try {
            ErrorLogInterpreter.main(new String[0]);
            ErrorLogInterpreter.main(new String[] {"a", "b"});
            File missing = new File(tmp.getRoot(), "nao-existe.txt");
            ErrorLogInterpreter.main(new String[] {missing.getPath()});
            assertFalse(new File(missing.getPath() + ".processed").exists());
        } finally {
            System.setErr(err);
        }
        String msgs = buf.toString();
        assertEquals(msgs, 2, msgs.split("usage: java ErrorLogInterpreter", -1).length - 1);
        assertTrue(msgs, msgs.contains("Não é possível encontrar o ficheiro"));
    }
}
