package pt.opensoft.search;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Lista das palavras a ignorar numa pesquisa (artigos, preposições, ...), lida de um ficheiro
 * de texto (ISO-8859-1) com as palavras separadas por espaços ou mudanças de linha.
 */
public class StopWords {

    private List words = new ArrayList();

    public StopWords(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(line);
                while (st.hasMoreTokens()) {
                    words.add(st.nextToken());
                }
            }
        } finally {
            reader.close();
        }
    }

    public String[] getStopWords() {
        return (String[]) words.toArray(new String[words.size()]);
    }
}
