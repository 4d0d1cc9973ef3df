/*
 * Reads error-reporting logs, merges repeated errors that share app id, internal version, app
 * version, OS and message, counts how often each occurs, and writes a sorted report. main picks
 * one file, or the matching files in a directory, and runs a new instance per file. execute calls
 * processError once per record header, so that errors fills up, then sorts the entries with
 * EntryComparator and formats each one. Keys and values are Vectors read through positional
 * getters, so makeEntryKey, the value built in processError and those getters must keep the same
 * element order.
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
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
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

/**
 * This classe interprets an error-reporting log (a text file) and sorts the errors according to
 * version/number of occurences/app version/os
 */
public class ErrorLogInterpreter {

  /**
   * Both markers are matched against the text after a line's bracketed prefix, not against the
   * whole line.
   */
  private static final String ERROR_START = "******* Error received";
  private static final String ERROR_END = "*********************************************************";

  // the folder of the mapping files is read from the setting errorlog.mappings.dir
  private static final String MAPPINGS_DIR_PROPERTY = "errorlog.mappings.dir";
  /**
   * Used only when the errorlog.mappings.dir system property is not set.
   */
  private static final String DEFAULT_MAPPINGS_DIR = "C:\\projects\\TAXCLIENTv2\\mappings\\v2007\\irs";
  private static final String mappingAppFilenamePrefix = "modelo3v2007_mapping_";
  private static final String mappingAppletFilenamePrefix = "modelo3v2007_applet_mapping_";
  private String filename;
  private String processedFilename;
  /**
   * Key: 5-element Vector (appId, internal version, app version, OS, message). Value: 3-element
   * Vector (Integer count, system properties, stack trace). Vector equality compares element by
   * element, so records with the same five strings land on one entry.
   */
  private Map errors;

  private ErrorLogInterpreter(String filename, String processedFilename) {
    this.filename = filename;
    this.processedFilename = processedFilename;
    this.errors = new HashMap();
  }

  /**
   * Missing or unreadable input only prints a message and returns. Any existing output file is
   * overwritten. Reading stops at the first line that is not a record header, or when processError
   * reports end of input.
   */
  private void execute() throws IOException {
    File fileToRead = new File(filename);
    if (!fileToRead.exists()) {
      System.err.println("No file: " + filename);
      return;
    }
    else if (!fileToRead.canRead()) {
      System.err.println("No read permission to " + filename);
      return;
    }

    File fileToWrite = new File(processedFilename);

    System.out.println("Starting processing of file " + filename);
    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileToRead)));
    String line;
    int counter = 0;
    // reading stops at the first line that does not start an error
    while ((line = br.readLine()) != null
           && line.length() > 5 && line.substring(Math.min(line.lastIndexOf("]") + 2,
                                                          line.length())).startsWith(ERROR_START)) {
      // at the start of an error

      if (!processError(br, errors)) {
        // processError returned false because the reader is exhausted, so there is nothing left to
        // read.
        break;
      }

      counter++;
      // Progress marker: one dot per 100 records, so 250 records print two dots.
      if ((counter % 100) == 0) {
        System.out.print(".");
      }
    }
    br.close();

    System.out.println("\nStarting writing of file " + processedFilename);

    // The placeholders {0} to {7} are filled in the order of the String array below. All arguments
    // are strings, so no number formatting applies.
    MessageFormat errorLine = new MessageFormat("\n\n" +
                                                "##############************* NOVO ERRO **************###############\n" +
                                                "--> AppId={0}, AppInternalVersion={1}, AppVersion={2}, OS={3}\n" +
                                                "--> Error: {4} ({5} vezes)\n" +
                                                "--> Stacktrace: {6}\n" +
                                                "--> System properties: {7}");

    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
        fileToWrite)));
    counter = 0;
    // A HashMap has no useful order, so its entries are copied to a list to be sorted.
    List sortedErrors = new ArrayList(errors.entrySet());
    Collections.sort(sortedErrors, new EntryComparator());
    for (Iterator i = sortedErrors.iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry)i.next();

      bw.write(errorLine.format(
          new String[] {getAppIdFromKey(entry.getKey()),
          getAppInternalVersionFromKey(entry.getKey()),
          getAppVersionFromKey(entry.getKey()),
          getOSFromKey(entry.getKey()),
          getErrorMessageFromKey(entry.getKey()),
          getNumOcorrenciasFromValue(entry.getValue()),
          getStacktraceFromValue(entry.getValue()),
          getSysPropsFromValue(entry.getValue())}));

      counter++;
      if ((counter % 100) == 0) {
        System.out.print(".");
      }
    }
    bw.close();
    System.out.println("\nDone.");
  }

  /**
   * Orders by app version descending, then by count descending, then by app id, internal version,
   * OS and message ascending. Versions compare as strings, so "2.1" comes before "2.0", but "10"
   * sorts after "9". Within one version, a count of 7 comes before a count of 3.
   */
  private class EntryComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      Map.Entry entry1 = (Map.Entry)o1;
      Map.Entry entry2 = (Map.Entry)o2;

      Vector key1 = (Vector)entry1.getKey();
      Vector key2 = (Vector)entry2.getKey();
      Vector value1 = (Vector)entry1.getValue();
      Vector value2 = (Vector)entry2.getValue();

      Integer count1 = (Integer)value1.get(0);
      Integer count2 = (Integer)value2.get(0);

      if (!getAppVersionFromKey(key1).equals(getAppVersionFromKey(key2))) {
        return getAppVersionFromKey(key2).compareTo(getAppVersionFromKey(key1));
      }
      else if (count1.intValue() != count2.intValue()) {
        // Counts start at 1 and only grow, so subtracting one positive count from another cannot
        // overflow.
        return count2.intValue() - count1.intValue();
      }
      else if (!getAppIdFromKey(key1).equals(getAppIdFromKey(key2))) {
        return getAppIdFromKey(key1).compareTo(getAppIdFromKey(key2));
      }
      else if (!getAppInternalVersionFromKey(key1).equals(getAppInternalVersionFromKey(key2))) {
        return getAppInternalVersionFromKey(key1).compareTo(getAppInternalVersionFromKey(key2));
      }
      else if (!getOSFromKey(key1).equals(getOSFromKey(key2))) {
        return getOSFromKey(key1).compareTo(getOSFromKey(key2));
      }
      else if (!getErrorMessageFromKey(key1).equals(getErrorMessageFromKey(key2))) {
        return getErrorMessageFromKey(key1).compareTo(getErrorMessageFromKey(key2));
      }

      // Reached only when all five key fields match, which cannot happen for two distinct map
      // keys.
      return 0;
    }

  }

  /**
   * Group 1 is the leading bracketed prefix and is ignored. Groups 2 to 5 carry the key fields.
   */
  private static final Pattern idLinePattern = Pattern.compile(
      "\\[(.+)\\] \\[AppId=(.+)\\]\\[AppInternalVersion=(.+)\\]\\[AppVersion=(.+)\\]\\[OS=(.+)\\]");
  private static final Pattern errorLinePattern = Pattern.compile("\\[.+\\] ErrorMsg=(.+)");
  private static final String DASHED_LINE = "-----------";

  /**
   * Consumes one record after its header: the id line, then system-properties lines up to a dashed
   * line, then the ErrorMsg line, then stack-trace lines up to ERROR_END. If the id line or the
   * message line does not match, nothing is stored and true is returned, so execute tests the next
   * line as a possible header. Returns false only when input ends inside the properties or the
   * stack trace.
   */
  private boolean processError(BufferedReader br, Map errors) throws IOException {
    String appId;
    String appInternalVersion;
    String appVersion;
    String os;
    String errorMessage;
    String stacktrace;
    String line;
    String systemProperties;
    StringBuffer stacktraceSB;

    Matcher m;

    boolean hasMoreLines = true;

    line = br.readLine();
    m = idLinePattern.matcher(line);
    if (m.matches()) {

      appId = m.group(2);
      appInternalVersion = m.group(3);
      appVersion = m.group(4);
      os = m.group(5);

      systemProperties = br.readLine();

      // Extra lines before the dashed line are appended to systemProperties with no separator.
      boolean foundDashedLine = false;
      do {
        String dashedLine = br.readLine();
        if (dashedLine == null) {
          return false;
        }

        // The text starts after "] ". For example, "[12:00] -----------" has "]" at index 6, so
        // the text starts at 8. The clamp handles a line that ends in "]".
        int textStart = dashedLine.lastIndexOf("]") + 2;
        if (textStart > dashedLine.length()) {
          textStart = dashedLine.length();
        }

        if (dashedLine.substring(textStart).startsWith(DASHED_LINE)) {
          foundDashedLine = true;
        }
        else {
          systemProperties += dashedLine;
        }
      } while (!foundDashedLine);

      line = br.readLine();
      m = errorLinePattern.matcher(line);
      if (m.matches()) {

        errorMessage = m.group(1);

        stacktraceSB = new StringBuffer();
        // skip up to date / ] ERROR

        int textStart = line.indexOf("] ErrorMsg=") + 2;

        while ( (line = br.readLine()) != null
               && !line.substring(textStart).startsWith(ERROR_END)) {
          stacktraceSB.append(line.substring(textStart)).append("\n");
        }
        // A trace cut short by end of file is still stored, but execute is told to stop.
        if (line == null) {
          hasMoreLines = false;
        }

        Object entryKey = makeEntryKey(appId, appInternalVersion, appVersion, os, errorMessage);
        // A repeat only raises the count. The first occurrence's system properties and retraced
        // trace are kept.
        if (errors.containsKey(entryKey)) {

          Vector value = (Vector)errors.get(entryKey);
          value.set(0, new Integer(((Integer)value.get(0)).intValue() + 1));

        }
        else {

          // The applet and application builds use different mapping files, chosen by a marker in
          // the properties text.
          String mappingFilename = getMappingFilename(systemProperties, appVersion);

          // decodificar stacktrace
          try {
            // If retracing fails, for example because no mapping file exists for that version, the
            // raw trace is kept instead.
            stacktrace = retrace(mappingFilename, stacktraceSB.toString());
          }
          catch (Exception e) {
            System.err.println("Exception thrown from retrace: " + e.getLocalizedMessage());
            stacktrace = stacktraceSB.toString();
          }

          Vector value = new Vector(3);
          value.add(new Integer(1));
          value.add(systemProperties);
          value.add(stacktrace);

          errors.put(entryKey, value);
        }
      }
    }
    return hasMoreLines;
  }

  /**
   * For appVersion "1.3" this yields <mappingsDir>/modelo3v2007_mapping_1.3.txt, or the
   * applet-prefixed name when the applet marker is present.
   */
  private String getMappingFilename(String systemProperties, String appVersion) {
    String mappingsDir = System.getProperty(MAPPINGS_DIR_PROPERTY, DEFAULT_MAPPINGS_DIR);
    if (systemProperties.indexOf("java.version.applet=true") != -1) {
      return new File(mappingsDir, mappingAppletFilenamePrefix + appVersion + ".txt").getPath();
    }
    else {
      return new File(mappingsDir, mappingAppFilenamePrefix + appVersion + ".txt").getPath();
    }
  }

  private static Object makeEntryKey(String appId, String appInternalVersion, String appVersion,
                                     String OS, String errorMessage) {
    Vector v = new Vector(5);
    v.add(appId);
    v.add(appInternalVersion);
    v.add(appVersion);
    v.add(OS);
    v.add(errorMessage);
    return v;
  }

  /**
   * The indices 0 to 4 must match the order used in makeEntryKey.
   */
  private static String getAppIdFromKey(Object o) {
    return (String)((Vector)o).get(0);
  }

  private static String getAppInternalVersionFromKey(Object o) {
    return (String)((Vector)o).get(1);
  }

  private static String getAppVersionFromKey(Object o) {
    return (String)((Vector)o).get(2);
  }

  private static String getOSFromKey(Object o) {
    return (String)((Vector)o).get(3);
  }

  private static String getErrorMessageFromKey(Object o) {
    return (String)((Vector)o).get(4);
  }

  /**
   * The count is stored as an Integer and returned as its decimal text for the report.
   */
  private static String getNumOcorrenciasFromValue(Object o) {
    return ((Vector)o).get(0).toString();
  }

  private static String getSysPropsFromValue(Object o) {
    return (String)((Vector)o).get(1);
  }

  private static String getStacktraceFromValue(Object o) {
    return (String)((Vector)o).get(2);
  }

  /**
   * Runs ProGuard's ReTrace with its default stack-trace expression and the verbose flag set.
   * Input is read line by line from the trace text, and the output is collected in memory.
   */
  private String retrace(String mappingFilename, String stacktrace) throws IOException {
    StringWriter retraced = new StringWriter();
    new ReTrace(ReTrace.STACK_TRACE_EXPRESSION, true, new File(mappingFilename)).retrace(new LineNumberReader(new StringReader(stacktrace)), new PrintWriter(retraced));
    return retraced.toString();
  }

  /**
   * Expects exactly one argument. A directory contributes only files whose names have at least one
   * character before "error-reporting" and end with something plus ".txt". Files are processed one
   * after another, in the order listFiles returns them.
   */
  public static void main(String[] args) throws Exception {
    if (args.length != 1) {
      System.err.println("usage: java ErrorLogInterpreter [nomeFich/nomeDir]");
      return;
    }

    List files = new ArrayList();
    File f = new File(args[0]);
    if (f.exists() && f.isDirectory()) {
      File[] fileArray = f.listFiles(new FilenameFilter() {
        private Pattern errorReportingLogFilenames = Pattern.compile(".+error-reporting.+\\.txt");
        public boolean accept(File dir, String name) {
          return errorReportingLogFilenames.matcher(name).matches();
        }
      });
      for (int i = 0; i < fileArray.length; i++) {
        files.add(fileArray[i].getAbsolutePath());
      }
    }
    else if (!f.exists()) {
      System.err.println("Não é possível encontrar o ficheiro " + args[0]);
      return;
    }
    else {
      files.add(args[0]);
    }

    for (Iterator i = files.iterator(); i.hasNext(); ) {
      String filename = (String)i.next();
      // The report is written next to its input. Because the name ends in ".processed", it no
      // longer matches the ".txt" filter if the directory is scanned again.
      String processedFilename = filename + ".processed";
      new ErrorLogInterpreter(filename, processedFilename).execute();
    }
  }

}
