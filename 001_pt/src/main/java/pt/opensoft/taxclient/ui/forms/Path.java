package pt.opensoft.taxclient.ui.forms;

/**
 * O caminho de um elemento da declaração, com as partes separadas por pontos, cada uma
 * com o prefixo do seu nível: <code>a</code> anexo, <code>q</code> quadro, <code>f</code> campo.
 * Por exemplo <code>aRosto.qQuadro01.fq01c01</code>; o caminho vazio é a própria
 * declaração.
 */
public class Path {

    private static final String LEVELS = "aqf";

    private final String anexo;

    private final String quadro;

    private final String field;

    private Path(String anexo, String quadro, String field) {
        this.anexo = anexo;
        this.quadro = quadro;
        this.field = field;
    }

    /**
     * @throws IllegalArgumentException se o caminho não tiver as partes pela ordem anexo, quadro, campo
     */
    public static Path buildPathFromString(String path) {
        String[] parts = path.length() == 0 ? new String[0] : path.split("\\.", -1);
        if (parts.length > LEVELS.length()) {
            throw new IllegalArgumentException("Caminho inválido: " + path);
        }
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() < 2 || parts[i].charAt(0) != LEVELS.charAt(i)) {
                throw new IllegalArgumentException("Caminho inválido: " + path);
            }
        }
        return new Path(parts.length > 0 ? parts[0].substring(1) : null, parts.length > 1 ? parts[1].substring(1) : null,
                parts.length > 2 ? parts[2].substring(1) : null);
    }

    public static boolean isPathToDecl(Path path) {
        return path.anexo == null;
    }

    public static boolean isPathToAnexo(Path path) {
        return path.anexo != null && path.quadro == null;
    }

    public static String extractAnexo(Path path) {
        return path.anexo;
    }

    public static String extractQuadro(Path path) {
        return path.quadro;
    }

    public static String extractField(Path path) {
        return path.field;
    }
}
