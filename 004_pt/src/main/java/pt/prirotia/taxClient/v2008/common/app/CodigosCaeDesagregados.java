package pt.prirotia.taxClient.v2008.common.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class CodigosCaeDesagregados {
  private static final String CAE_V2_FILENAME = "/cae_a_desagregar.txt";

  private static final String CAE_V3_FILENAME = "/cae_desagregados_vs3.txt";

  public static final int CAE_SIZE = 5;

  private static Set codigos;

  private static Set codigosV2;

  /**
   * Load a list of the codigos CAEs desagregados (V3)
   * 
   * @param path, the folder to load the CAEs.
   * @return a set of CAEs
   */
  public static synchronized Set loadCodigos(String path) {
    if (codigos != null) {
      return codigos;
    }
    InputStream codigosStream = CodigosCaeDesagregados.class.getResourceAsStream(
        "/" + path + CAE_V3_FILENAME);

    codigos = new HashSet(1900);
    try {
      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(codigosStream, "ISO-8859-1"));
        try {
          String cae;
          while ((cae = reader.readLine()) != null) {
            codigos.add(cae);
          }
        } finally {
          reader.close();
        }
      } finally {
        codigosStream.close();
      }
    } catch (IOException ioe) {
      throw new RuntimeException("Ficheiro de códigos CAE a desagregar não encontrado!");
    }
    return codigos;
  }

  /**
   * Load a list of the codigos CAEs a desagregar (V2)
   * 
   * @param path, the folder to load the CAEs.
   * @return a set of CAEs
   */
  public static synchronized Set loadCodigosV2(String path) {
    if (codigosV2 != null) {
      return codigosV2;
    }
    InputStream codigosStream = CodigosCaeDesagregados.class.getResourceAsStream(
        "/" + path + CAE_V2_FILENAME);

    codigosV2 = new HashSet(1900);
    try {
      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(codigosStream, "ISO-8859-1"));
        try {
          while (reader.ready()) {
            codigosV2.add(reader.readLine());
          }
        } finally {
          reader.close();
        }
      } finally {
        codigosStream.close();
      }
    } catch (IOException ioe) {
      throw new RuntimeException("Ficheiro de códigos CAE 3.0 a desagregar não encontrado!");
    }
    return codigosV2;
  }
}
