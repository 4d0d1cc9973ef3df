package pt.prirotia.taxClient.v2008.common.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Class that loads the codigos retencoes contained in the codRetencoes.txt file. The file is
 * loaded to memory when the first element is called. This class is synchronized.
 * 
 */
public class CodigosRetencoes {
  private static final String COD_RET_FILENAME = "/codRetencoes.txt";

  public static final int COD_RET_SIZE = 3;

  private static Set codigos;

  /**
   * Load a list of valid codigos Retencoes
   * 
   * @param path, the folder to load the Retencoes codes.
   * @return a set of valid Retencoes
   */
  public static synchronized Set loadCodigos(String path) {
    if (codigos != null) {
      return codigos;
    }
    InputStream codigosStream = CodigosRetencoes.class.getResourceAsStream(
        "/" + path + COD_RET_FILENAME);

    codigos = new HashSet(100);
    try {
      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(codigosStream, "ISO-8859-1"));
        try {
          while (reader.ready()) {
            codigos.add(reader.readLine());
          }
        } finally {
          reader.close();
        }
      } finally {
        codigosStream.close();
      }
    } catch (IOException ioe) {
      throw new RuntimeException("Ficheiro de códigos de retenções não encontrado!");
    }
    return codigos;
  }
}
