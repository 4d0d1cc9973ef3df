package pt.prirotia.taxClient.v2008.common.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class CodigosRetencoes {

  private static final String COD_RET_FILENAME = "/codRetencoes.txt";

  public static final int COD_RET_SIZE = 3;

  private static Set codigos;

  /**
   * Este método devolve uma lista (set) de todos os codigos de retenções, lidos
   * do ficheiro "COD_RET_FILENAME", inicializando-o se necessário.
	 *
	 * @return Set de todos os códigos de retenções
	 */
  public synchronized static Set loadCodigos(String resourcesDir) {
    if (codigos != null) {
      return codigos;
    } else {
      InputStream inputStream = CodigosRetencoes.class.getResourceAsStream("/" + resourcesDir
          + COD_RET_FILENAME);

      codigos = new HashSet(100);
      try {
        try {
          BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "ISO-8859-1"));

          try {
            while (in.ready()) {
              codigos.add(in.readLine());
            }
          } finally {
            in.close();
          }
        } finally {
          inputStream.close();
        }
      } catch (IOException ex) {
        throw new RuntimeException("Ficheiro de c\u00f3digos de reten\u00E7\u00F5es n\u00E3o encontrado!");
      }
    }

    return codigos;
  }
}
