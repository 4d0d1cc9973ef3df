/*
 * Loads two sets of CAE code strings from text resources on the classpath, one entry per line, and
 * caches each set in a static field. Both loaders are synchronized on the class, so the first
 * caller reads the file and later callers get the same Set instance. The resourcesDir passed in
 * later calls is then ignored. An IOException while reading becomes a RuntimeException.
 */
package pt.prirotia.taxClient.v2008.common.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class CodigosCaeDesagregados {

  public static final int CAE_SIZE = 5;
  private static final String CAE_V3_FILENAME = "/cae_desagregados_vs3.txt";
  private static Set codigos;

  private static final String CAE_V2_FILENAME = "/cae_a_desagregar.txt";
  private static Set codigosV2;

  /**
   * Este metodo devolve uma lista (set) de todos os codigos de CAE que possuem
   * desagregacao, lidos do ficheiro "CAE_V3_FILENAME", inicializando-o se
   * necessario.
   * 
   * @return Set de todos os codigos CAE a desagregar
   */
  public synchronized static Set loadCodigos(String resourcesDir) {
    if (codigos != null) {
      return codigos;
    } else {
      // Resolved from the classpath root: resourcesDir "res" gives
      // "/res/cae_desagregados_vs3.txt".
      InputStream inputStream = CodigosCaeDesagregados.class.getResourceAsStream("/" + resourcesDir
          + CAE_V3_FILENAME);

      codigos = new HashSet(1900);
      try {
        try {
          BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "ISO-8859-1"));

          try {
            String cae;
            // Lines are added as read, without trimming, so a blank line becomes an empty-string
            // entry.
            while ((cae = in.readLine()) != null) {
              codigos.add(cae);
            }
          } finally {
            in.close();
          }
        } finally {
          inputStream.close();
        }
      } catch (IOException ex) {
        throw new RuntimeException("Ficheiro de c\u00f3digos CAE a desagregar n\u00e3o encontrado!");
      }
    }

    return codigos;
  }

  public synchronized static Set loadCodigosV2(String resourcesDir) {
    if (codigosV2 != null) {
      return codigosV2;
    } else {
      // Same path rule as loadCodigos, using cae_a_desagregar.txt, so resourcesDir "res" gives
      // "/res/cae_a_desagregar.txt".
      InputStream inputStream = CodigosCaeDesagregados.class.getResourceAsStream("/" + resourcesDir
          + CAE_V2_FILENAME);
      codigosV2 = new HashSet(1900);
      try {
        try {
          BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "ISO-8859-1"));
          try {
            while (in.ready()) {

              // Entries are stored untrimmed, as in loadCodigos.
              codigosV2.add(in.readLine());
            }
          } finally {
            in.close();
          }
        } finally {
          inputStream.close();
        }
      } catch (IOException ex) {
        throw new RuntimeException("Ficheiro de c\u00f3digos CAE 3.0 a desagregar n\u00e3o encontrado!");
      }
    }
    return codigosV2;
  }

}
