/*
 * Reads error-report log files, groups every reported error by application id, internal version,
 * version, OS and message, counts repeats and writes a sorted summary beside each input. main
 * picks the files and runs execute once per file with a fresh instance. execute checks each header
 * line and passes the same reader to processError, which consumes one error block and updates the
 * shared errors map. The first time a key is seen, its stacktrace is retraced through a ProGuard
 * mapping file. Keys and values are positional Vectors, so makeEntryKey, processError and the
 * get...FromKey/FromValue helpers must agree on index order.
 */
package pt.prirotia.taxClient.common.app;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import proguard.retrace.ReTrace;

public class ErrorLogInterpreter {
    private final static String ERROR_START = "******* Error received";
    private final static String ERROR_END = "*********************************************************";
    private final static String mappingAppFilenamePrefix = "C:\\projects\\TAXCLIENTv2\\mappings\\v2007\\irs\\modelo3v2007_mapping_";
    private final static String mappingAppletFilenamePrefix = "C:\\projects\\TAXCLIENTv2\\mappings\\v2007\\irs\\modelo3v2007_applet_mapping_";

    private String filename;
    private String processedFilename;
    /**
     * Values are mutated in place when a duplicate block arrives, so the map owns both Vectors for
     * the life of the instance.
     */
    private Map errors; // vector(appId,appInternalVersion,appVersion,os,errorMsg) -> vector(numOcorrencias,sysProps,stacktrace)

    private ErrorLogInterpreter(String filename, String processedFilename) {
        this.filename = filename;
        this.processedFilename = processedFilename;
        errors = new HashMap();
    }

    private void execute() throws IOException {
        File logFile = new File(filename);
        if (!logFile.exists()) {
            System.err.println("No file: " + filename);
            return;
        }
        if (!logFile.canRead()) {
            System.err.println("No read permission to " + filename);
            return;
        }

        File processedFile = new File(processedFilename);
        System.out.println("Starting processing of file " + filename);
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(logFile)));

        // Counts processed blocks only to print a progress dot every 100.
        int i=0;
        String line;
        while (true) {
            line = reader.readLine();
            if (line == null) break;
            // Any short or non-marker line ends the whole file rather than being skipped.
            if (line.length() <= 5) break;
            // Checks the text after the last "]" plus one space. For "[x]" the index would be 4
            // against length 3, so Math.min clamps it to an empty tail. With no "]" at all it
            // starts at index 1.
            if (!line.substring(Math.min(line.lastIndexOf("]")+2, line.length())).startsWith(ERROR_START)) break;

            // processError keeps reading from this same reader; false means end of file was hit
            // inside a block.
            if (!processError(reader, errors)) {
                break;
            }
            i++;
            if (i % 100 == 0) System.out.print(".");
        }

        reader.close();

        System.out.println("\nStarting writing of file " + processedFilename);
        MessageFormat format = new MessageFormat("\n\n##############************* NOVO ERRO **************###############\n" +
            "--> AppId={0}, AppInternalVersion={1}, AppVersion={2}, OS={3}\n" +
            "--> Error: {4} ({5} vezes)\n" +
            "--> Stacktrace: {6}\n" +
            "--> System properties: {7}");

        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(processedFile)));
        i = 0;
        // The HashMap has no order, so entries are copied to a list to be sorted for output.
        List entries = new ArrayList(errors.entrySet());
        Collections.sort(entries, new EntryComparator());
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            // Array order must match placeholders {0}..{7}. Note that the stacktrace (value index
            // 2) goes to {6} and sysProps (index 1) to {7}.
            String[] params = new String[] {getAppIdFromKey(entry.getKey()),
                                            getAppInternalVersionFromKey(entry.getKey()),
                                            getAppVersionFromKey(entry.getKey()),
                                            getOSFromKey(entry.getKey()),
                                            getErrorMessageFromKey(entry.getKey()),
                                            getNumOcorrenciasFromValue(entry.getValue()),
                                            getStacktraceFromValue(entry.getValue()),
                                            getSysPropsFromValue(entry.getValue())};
            writer.write(format.format(params));
            i++;
            if (i % 100 == 0)
                System.out.print(".");
        }
        writer.close();

        System.out.println("\nDone.");
    }

    /**
     * A comparator on the Map.Entry
     */
    private class EntryComparator implements Comparator {
        /**
         * Orders by appVersion descending using plain String order, so "9" comes before "10" and
         * "2.1" before "2.0". Next comes count descending, then appId, internal version, OS and
         * message ascending. Ties are only possible for identical keys, which a map cannot hold
         * twice.
         */
        public int compare(Object obj1, Object obj2) {
            Map.Entry entry1 = (Map.Entry)obj1;
            Map.Entry entry2 = (Map.Entry)obj2;

            Vector v1 = (Vector)entry1.getKey();
            Vector v2 = (Vector)entry2.getKey();
            Vector v3 = (Vector)entry1.getValue();
            Vector v4 = (Vector)entry2.getValue();
            Integer count1 = (Integer)v3.get(0);
            Integer count2 = (Integer)v4.get(0);

            // Compare appVersion of the key
            // greatest appVersion first!!
            if (!getAppVersionFromKey(v1).equals(getAppVersionFromKey(v2)))
                return (getAppVersionFromKey(v2).compareTo(getAppVersionFromKey(v1)));
            // Compare numOcorrencias
            // greatest numOcorrencias first!!
            if (count1.intValue() != count2.intValue())
                return count2.intValue()-count1.intValue();
            // Compare appId of the key
            if (!getAppIdFromKey(v1).equals(getAppIdFromKey(v2)))
                return (getAppIdFromKey(v1).compareTo(getAppIdFromKey(v2)));
            // Compare appInternalVersion of the key
            if (!getAppInternalVersionFromKey(v1).equals(getAppInternalVersionFromKey(v2)))
                return (getAppInternalVersionFromKey(v1).compareTo(getAppInternalVersionFromKey(v2)));
            // Compare OS of the key
            if (!getOSFromKey(v1).equals(getOSFromKey(v2)))
                return (getOSFromKey(v1).compareTo(getOSFromKey(v2)));
            // Compare Error message of the key
            if (!getErrorMessageFromKey(v1).equals(getErrorMessageFromKey(v2)))
                return (getErrorMessageFromKey(v1).compareTo(getErrorMessageFromKey(v2)));
            // if all the other tests failed, something's wrong...because every (map) entry should be unique!
            return 0;
        }
    }

    /**
     * Group 1 is the leading bracketed prefix; groups 2 to 5 become the key fields. The whole line
     * must match, not just a part.
     */
    private final static Pattern idLinePattern = Pattern.compile("\\[(.+)\\] \\[AppId=(.+)\\]\\[AppInternalVersion=(.+)\\]\\[AppVersion=(.+)\\]\\[OS=(.+)\\]");
    private final static Pattern errorLinePattern = Pattern.compile("\\[.+\\] ErrorMsg=(.+)");
    private final static String DASHED_LINE = "-----------";

    private boolean processError(BufferedReader reader, Map errors) throws IOException {
        // id: appId, appInternalVersion, appVersion, os
        String appId=null;
        String appInternalVersion=null;
        String appVersion=null;
        String os=null;
        String sysProps=null;
        String errorMsg=null;
        StringBuffer stacktrace;
        String line;
        boolean keepProcessing=true;

        // line --> Date and id line
        Matcher idMatcher = idLinePattern.matcher(reader.readLine());
        // On a mismatch it returns true with the line already consumed. execute then reads the
        // next line and stops unless that one is a new error marker.
        if (idMatcher.matches()) {
            appId = idMatcher.group(2);
            appInternalVersion = idMatcher.group(3);
            appVersion = idMatcher.group(4);
            os = idMatcher.group(5);
        } else {
            return keepProcessing;
        }

        // lines --> sysProps
        boolean dashedLine=false;
        // The first sysProps line is stored whole, prefix included. Later lines are appended raw
        // with no separator until the dashed line.
        sysProps = reader.readLine();
        do {
            line = reader.readLine();
            // End of file before the dashed line drops this block and stops the file.
            if (line == null)
                return false;
            // precisa ter o if pois em algumas mensagens existem cenas á esquerda!?
            int x=line.lastIndexOf("]")+2;
            // Same clamp as in execute, so a line ending in "]" yields an empty tail instead of an
            // index error.
            if (x>line.length())
                x=line.length();
            if (!line.substring(x).startsWith(DASHED_LINE))
                sysProps+=line;
            else
                dashedLine=true;
        } while (!dashedLine);

        // line --> Error message
        line=reader.readLine();
        // The line right after the dashed line must carry ErrorMsg. Otherwise the block is
        // abandoned with true, leaving the rest of it for execute's marker check.
        Matcher errorMatcher = errorLinePattern.matcher(line);
        if (errorMatcher.matches()) {
            errorMsg = errorMatcher.group(1);
        } else {
            return keepProcessing;
        }

        // lines --> Stacktrace
        stacktrace = new StringBuffer();
        boolean endError = false;
        // Width of the prefix before the message, reused to strip every stacktrace line. For
        // "[12:00] ErrorMsg=x", indexOf gives 6, so x is 8.
        int x = line.indexOf("] ErrorMsg=")+2;
        while (!endError) {
            line = reader.readLine();
            // At end of file the partial stacktrace is still stored below, but the outer loop is
            // told to stop.
            if (line == null) {
                keepProcessing = false;
                break;
            }
            if (line.substring(x).startsWith(ERROR_END)) {
                endError = true;
            } else {
                stacktrace.append(line.substring(x)).append("\n");
            }
        }

        // Ok, we have all the data...put it on the map now!
        Object entryKey = makeEntryKey(appId, appInternalVersion, appVersion, os, errorMsg);
        // Duplicates only raise the count; sysProps and stacktrace stay from the first occurrence,
        // so retrace runs once per key.
        if (errors.containsKey(entryKey)) {
            // increment error count
            Vector v = (Vector) errors.get(entryKey);
            v.set(0, new Integer(((Integer)v.get(0)).intValue()+1));
        } else {
            String retracedStacktrace;
            String mappingFilename = getMappingFilename(sysProps, appVersion);
            // A retrace failure, such as a missing mapping file, falls back to the raw stacktrace
            // so the run continues.
            try {
                retracedStacktrace = retrace(mappingFilename, stacktrace.toString());
            } catch (Exception e) {
                System.err.println("Exception thrown from retrace: "+ e.getLocalizedMessage());
                retracedStacktrace = stacktrace.toString();
            }
            // Index order here (count, sysProps, stacktrace) is what the ...FromValue getters and
            // EntryComparator read.
            Vector entryValue = new Vector(3);
            entryValue.add(new Integer(1)); // numOcurrencias
            entryValue.add(sysProps);
            entryValue.add(retracedStacktrace); // stacktrace
            errors.put(entryKey, entryValue);
        }
        return keepProcessing;
    }

    private String getMappingFilename(String sysProps, String appVersion) {
        String mappingFilename;
        // Applet reports are told apart by this substring anywhere in sysProps. Version "1.2"
        // would select the applet prefix followed by "1.2.txt".
        if (sysProps.indexOf("java.version.applet=true") != -1) // that means that it IS the applet!
            mappingFilename = mappingAppletFilenamePrefix + appVersion + ".txt";
        else
            mappingFilename = mappingAppFilenamePrefix+appVersion+".txt";
        return mappingFilename;
    }

    /**
     * Vector equals and hashCode compare elements in order, so two blocks with the same five
     * strings land on one map entry.
     */
    private static Object makeEntryKey(String appId, String appInternalVersion, String appVersion, String os, String error) {
        Vector v = new Vector(5);
        v.add(appId);
        v.add(appInternalVersion);
        v.add(appVersion);
        v.add(os);
        v.add(error);
        return v;
    }

    private static String getAppIdFromKey(Object key) {
        return (String) ((Vector)key).get(0);
    }

    private static String getAppInternalVersionFromKey(Object key) {
        return (String) ((Vector)key).get(1);
    }

    private static String getAppVersionFromKey(Object key) {
        return (String) ((Vector)key).get(2);
    }

    private static String getOSFromKey(Object key) {
        return (String) ((Vector)key).get(3);
    }

    private static String getErrorMessageFromKey(Object key) {
        return (String) ((Vector)key).get(4);
    }

    private static String getNumOcorrenciasFromValue(Object value) {
        return ((Vector)value).get(0).toString();
    }

    private static String getSysPropsFromValue(Object value) {
        return (String) ((Vector)value).get(1);
    }

    private static String getStacktraceFromValue(Object value) {
        return (String) ((Vector)value).get(2);
    }

    private String retrace(String mappingFilename, String stacktrace) throws IOException {
        // ReTrace translates class and method names in the stack text using the mapping file. The
        // result replaces the raw stacktrace in the entry.
        ReTrace retracer = new ReTrace(true, mappingFilename, new StringReader(stacktrace));
        return retracer.execute();
    }

    /**
     * Usado para processar todos os ficheiros de error-reporting de todos os logs que estejam num directorio
     */
    public static void main(String[] args) throws Exception {
        // Exactly one argument: a single log file or a directory of them.
        if (args.length!=1) {
            System.err.println("usage: java ErrorLogInterpreter [nomeFich/nomeDir]");
            return;
        }

        List filesToProcess = new ArrayList();
        File input = new File(args[0]);
        if (input.exists() && input.isDirectory()) {
        	// Requires at least one character before "error-reporting" and before ".txt".
        	// "app-error-reporting-1.txt" matches, while "error-reporting.txt" does not.
        	final Pattern errorReportingLogFilenames = Pattern.compile(".+error-reporting.+\\.txt");
			java.io.FilenameFilter filter = new java.io.FilenameFilter() {
        		public boolean accept(File dir, String name) {
        			return errorReportingLogFilenames.matcher(name).matches();
        		}
        	};
            File[] inputFiles = input.listFiles(filter);

            for (int i=0; i<inputFiles.length; i++) {
                filesToProcess.add(inputFiles[i].getAbsolutePath());
            }
        } else if (!input.exists()) {
            System.err.println("Não é possível encontrar o ficheiro "+args[0]);
            return;
        } else
            filesToProcess.add(args[0]);

        String outputFilename;
        String inputFilename;
        for (Iterator it = filesToProcess.iterator(); it.hasNext(); ) {
            inputFilename = (String) it.next();
            // Output goes beside each input with ".processed" appended, overwriting any earlier
            // result.
            outputFilename = inputFilename+".processed";
            new ErrorLogInterpreter(inputFilename, outputFilename).execute();
        }
    }

}
