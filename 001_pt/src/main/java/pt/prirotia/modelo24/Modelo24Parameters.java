/*
 * Holds Modelo 24 settings read from the /Modelo24.properties classpath resource, with any JVM
 * system property of the same name taking precedence. Beyond plain text getters, it picks
 * submission addresses by the framework's production flag and parses comma-separated RGB colour
 * values. The shared instance is created when the class loads; instance() builds a new one only if
 * the public field has been set to null.
 */
package pt.prirotia.modelo24;

import java.awt.Color;
import java.io.InputStream;
import java.util.StringTokenizer;

import pt.opensoft.taxclient.util.TaxclientParameters;
import pt.opensoft.util.SimpleParameters;
import pt.opensoft.util.SystemParameters;

public class Modelo24Parameters extends SimpleParameters {

    /**
     * Created eagerly, so the properties file is read the first time the class is used.
     */
    public static Modelo24Parameters instance = new Modelo24Parameters();

    public static final String ABRIR_AJUDA_PF = "AbrirPF";
    public static final String URL_PF = "http://www.portaldasfinancas.gov.pt/pt/home.action";
    public static final String DADOS_VERSAO = "DadosVersao";
    public static final String APP_NAME = "Modelo 24";

    /**
     * These keys match the parameter names Modelo24Applet reads from its host page.
     */
    public static final String ISPRODUCTION = "isProductionEnv";
    public static final String DECL = "decl";
    public static final String NIF_PRODUTOR = "nifProd";
    public static final String READ_WRITE = "readWrite";
    public static final String NOME_PROG = "nomePrograma";
    public static final String VERSAO_PROG = "versaoPrograma";
    public static final String IS_SUBSTITUICAO = "isSubstituicao";


    public static synchronized Modelo24Parameters instance() {
        if (instance == null) {
            instance = new Modelo24Parameters();
        }
        return instance;
    }

    public Modelo24Parameters() {
        InputStream paramInput = Modelo24Parameters.class.getResourceAsStream("/Modelo24.properties");
        read(paramInput);
    }

    /**
     * Um parâmetro dado ao programa como propriedade do sistema (-Dnome=valor) vale mais do que o do ficheiro.
     */
    public String getString(String name, String defaultValue) {
        // The file value, or the default when the key is absent, becomes the fallback for
        // System.getProperty; running with -Durl.submit.prod=X makes getUrlSubmitProd return X.
        return System.getProperty(name, super.getString(name, defaultValue));
    }

    public String getDeclTitle() {
        return getString("app.title");
    }

    public String getDefaultLocaleName() {
        return getString("default.locale", SystemParameters.DEFAULT_LOCALE_NAME);
    }

    public String getAppVersion() {
        return getString("app.version");
    }

    public String getAppName() {
        return APP_NAME;
    }

    public String getAppVersionDate() {
        return getString("app.date");
    }

    public String getUrlSubmitProd() {
        return getString("url.submit.prod", "https://www.portaldasfinancas.gov.pt/pt/entregaM24AppletSubmit.action");
    }

    public String getUrlSubmitTest() {
        return getString("url.submit.test", "http://submit-test.example/pt/entregaM24AppletSubmit.action");
    }
    public String getUrlSubmitOfflineProd() {
        return getString("url.submit.offline.prod", "https://www.portaldasfinancas.gov.pt/pt/entregaM24OfflineSubmit.action");
    }

    public String getUrlSubmitOfflineTest() {
        return getString("url.submit.offline.test", "http://submit-test.example/pt/entregaM24OfflineSubmit.action");
    }

    public String getUrlSubmitTestOffline() {
        // Chooses between the two offline submission addresses by
        // TaxclientParameters.isProduction, as getUrlSubmit does for the online pair.
        return  TaxclientParameters.isProduction() ? getUrlSubmitOfflineProd() : getUrlSubmitOfflineTest();      }

    public String getUrlSubmit() {
        return TaxclientParameters.isProduction() ? getUrlSubmitProd() : getUrlSubmitTest();
    }

    public String getFileVersion() {
        return "1";
    }

    public String getInfoPanelName() {
        return "Info";
    }

    public Color getAnalyzingStateColor() {
        return getColor("analyzing.state.color", new Color(250, 255, 150));
    }

    //Applet
    
    public String getNifProdutor() {
        // These read through this parameters object, not through the applet's getParameter.
        return getString(NIF_PRODUTOR);
    }

    public String getNomePrograma() {
        return getString(NOME_PROG);
    }

    public String getVersaoPrograma() {
        return getString(VERSAO_PROG);
    }

    public String getReadWrite() {
        return getString(READ_WRITE);
    }
    
    public String getDecl() {
        return getString(DECL);
	}

    // --------------- Implementação

	private final Color getColor(String value, Color color) {
		// An absent key returns the default whole; otherwise the value is split as
		// "red,green,blue", so "250,255,150" gives Color(250, 255, 150), and a component outside
		// 0-255 makes the Color constructor throw IllegalArgumentException.
		if (getValue(value) == null) {
			return color;
		}
		return new Color(getIndexedInt(value, 0, color.getRed()),
			getIndexedInt(value, 1, color.getGreen()),
			getIndexedInt(value, 2, color.getBlue()));
	}

	private final int getIndexedInt(String value, int idx, int defaultValue) {
		if (getValue(value) == null) {
			return defaultValue;
		}
		// Tokens are walked while idx counts down: for idx 2 on "10,20,30" the first two are
		// skipped and 30 is parsed; a non-numeric token throws NumberFormatException from
		// Integer.parseInt.
		StringTokenizer stringTokenizer = new StringTokenizer(getString(value),
			",");
		while (stringTokenizer.hasMoreTokens()) {
			String token = stringTokenizer.nextToken();
			if (idx == 0) {
				return Integer.parseInt(token);
			}
			idx--;
		}
		// Reached only when the value has fewer than idx + 1 tokens, for example "10,20" asked for
		// index 2.
		throw new RuntimeException("Invalid index (" + idx
			+ ") for string: " + value);
	}

}
