package pt.prirotia.taxClient.v2008.common.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Classe que le o ficheiro com a lista de códigos CIRS. Este ficheiro tem um código CIRS por linha
 */
public class CodigosCirs {

  private static final String CIRS_FILENAME = "/cirs.txt";

  public static final int CIRS_SIZE = 4;

  private static Set codigos;

  /**
   * Este metodo devolve uma lista (set) de todos os códigos de cirs, lidos
   * do ficheiro "CIRS_FILENAME", inicializando-o se necessario.
	 *
	 * @return Set de todos os códigos CIRS
	 */
  public synchronized static Set loadCodigos(String resourcesDir) {
    if (codigos != null) {
      return codigos;
    } else {
      InputStream inputStream = CodigosCirs.class.getResourceAsStream("/" + resourcesDir
          + CIRS_FILENAME);
      codigos = new HashSet(100);
      try {
        try {
          BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "ISO-8859-1"));

          try {
            String cirs = null;
            while ((cirs = in.readLine()) != null) {
              codigos.add(cirs);
            }
          } finally {
            in.close();
          }
        } finally {
          inputStream.close();
        }
      } catch (IOException ex) {
        throw new RuntimeException("Ficheiro de c\u00f3digos CIRS n\u00e3o encontrado!");
      }
    }

    return codigos;
  }

}
