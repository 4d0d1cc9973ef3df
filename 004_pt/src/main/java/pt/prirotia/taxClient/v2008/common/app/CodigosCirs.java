/*
 * Loads a set of CIRS code strings from a classpath text file, one code per line, and caches it
 * for all later calls.
 */
package pt.prirotia.taxClient.v2008.common.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class CodigosCirs {
  private static final String CIRS_FILENAME = "/cirs.txt";

  public static final int CIRS_SIZE = 4;

  private static Set codigos;

  /**
   * Load a list of valid codigos CIRS
   * 
   * @param path, the folder to load the CIRS codes.
   * @return a set of valid CIRS
   */
  public static synchronized Set loadCodigos(String path) {
    // After the first load the set is returned as it is, even if a different path is passed.
    if (codigos != null) {
      return codigos;
    }

    // For path "x" the resource is "/x/cirs.txt".
    InputStream codigosStream = CodigosCirs.class.getResourceAsStream(
        "/" + path + CIRS_FILENAME);
    codigos = new HashSet(100);

    try {
      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(codigosStream, "ISO-8859-1"));
        try {
          String cirs = null;
          while ((cirs = reader.readLine()) != null) {
            // Each line is stored as it stands, without trimming, and duplicates collapse into one
            // entry.
            codigos.add(cirs);
          }
        } finally {
          reader.close();
        }
      } finally {
        codigosStream.close();
      }
    } catch (IOException ioe) {
      // Read or close failures surface as an unchecked exception.
      throw new RuntimeException("Ficheiro de códigos CIRS não encontrado!");
    }
    return codigos;
  }
}
