/*
 * Reads a parameter resource once and publishes its GUI settings as public static fields, using
 * the DEFAULT_ constants for every key the resource lacks. load opens the resource through the
 * class loader and builds the single instance. The constructor calls read and then assigns each
 * static field through the typed getters, so the statics hold nothing meaningful until load has
 * run. Colors are written as comma-separated integer lists that getIndexedInt splits, while
 * booleans, ints and floats go through the standard Java parsers. Every new instance overwrites
 * all the statics, so the last load wins.
 */
package pt.opensoft.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.io.InputStream;
import java.util.StringTokenizer;

import javax.swing.SwingConstants;

import pt.opensoft.swing.plaf.ColorUIResource2;
import pt.opensoft.swing.plaf.KunststoffUtilities;
import pt.opensoft.util.SimpleParameters;

/**
 * Classe utilizada para ler as propriedades da aplicação.
 */
@SuppressWarnings("unused")
public class GUIParameters extends SimpleParameters {

    // Definicao do tamanho default da janela principal da aplicação
    public static int DEFAULT_APP_INITIAL_WINDOW_SIZE_X = 800;
    public static int DEFAULT_APP_INITIAL_WINDOW_SIZE_Y = 600;
    /**
     * Built in the constructor from two separate integer keys; null until load runs.
     */
    public static Dimension APP_INITIAL_WINDOW_SIZE;

    // Titulo da tabela
    public static final Color DEFAULT_TABLE_TITLE_BG_COLOR = new Color(97, 97, 63);
    public static final Color DEFAULT_TABLE_TITLE_FG_COLOR = Color.WHITE;
    public static final float DEFAULT_TABLE_TITLE_FONT_SIZE = 12;
    public static final int DEFAULT_TABLE_TITLE_HORIZONTAL_ALIGN = SwingConstants.CENTER;

    /**
     * Filled by the constructor; before load the colors are null and the numeric fields are zero.
     */
    public static Color TABLE_TITLE_BG_COLOR;
    public static Color TABLE_TITLE_FG_COLOR;
    public static float TABLE_TITLE_FONT_SIZE;
    public static int TABLE_TITLE_HORIZONTAL_ALIGN;

    // TitledPanel
    public static final Color DEFAULT_TITLED_PANEL_TITLE_COLOR = new Color(201, 217, 234);
    public static Color TITLED_PANEL_TITLE_COLOR;

    // TitledPanel
    public static final boolean DEFAULT_SHOW_PANEL_NAME = true;
    public static boolean SHOW_PANEL_NAME;

    // Translucid effect
    public static final ColorUIResource2 DEFAULT_COLOR_SHADOW = new ColorUIResource2(0, 0, 0, 48);
    public static final ColorUIResource2 DEFAULT_COLOR_REFLECTION = new ColorUIResource2(255, 255, 255, 96);
    public static Color COLOR_SHADOW;
    /**
     * The _FADED variants are not read from the resource; they are derived from the color read for
     * the same key.
     */
    public static Color COLOR_SHADOW_FADED;
    public static Color COLOR_REFLECTION;
    public static Color COLOR_REFLECTION_FADED;

    // Resize da janela
    public static int DEFAULT_MIN_WIDTH = 550;
    public static int DEFAULT_MIN_HEIGHT = 400;
    public static int MIN_WIDTH;
    public static int MIN_HEIGHT;

    // Mostrar ou não a barra de menus
    public static final boolean DEFAULT_SHOW_MENU = true;
    public static boolean SHOW_MENU;

    // Mostrar ou não a aba de gravar alterações dos painéis
    public static final boolean DEFAULT_SAVE_CHANGES_INFO = false;
    public static boolean SAVE_CHANGES_INFO;

    // Seleccionar o texto dos campos quando recebem o foco
    public static final boolean DEFAULT_SELECT_TEXT_ON_FOCUS_GAINED = true;
    /**
     * Private and pre-set to its default, unlike its neighbours, so selectTextOnFocusGained gives
     * a usable answer even before load has been called.
     */
    private static boolean SELECT_TEXT_ON_FOCUS_GAINED = DEFAULT_SELECT_TEXT_ON_FOCUS_GAINED;

    // Icones Botões
    public static final String DEFAULT_ICON_NOVO = "Novo.png";
    public static final String DEFAULT_ICON_ABRIR = "Abrir.png";
    public static final String DEFAULT_ICON_GRAVAR = "Gravar.png";
    public static final String DEFAULT_ICON_IMPRIMIR = "Imprimir.png";
    public static final String DEFAULT_ICON_AJUDA_TEMAS = "Ajuda_Temas.png";
    public static final String DEFAULT_ICON_PESQUISA_AJUDA = "lupa.png";
    public static final String DEFAULT_ICON_SIMULAR = "Simular.png";
    public static final String DEFAULT_ICON_VALIDAR = "Validar.png";
    public static final String DEFAULT_ICON_AJUDA_CAMPOS = "Ajuda_Campos.png";
    public static final String DEFAULT_ICON_AJUDA_ONLINE = "Ajuda_Online.png";
    public static final String DEFAULT_ICON_SUBMETER = "Submeter.png";
    public static final String DEFAULT_ICON_SUBSTITUIR = "Substituir.png";
    public static final String DEFAULT_ICON_SUBMETER_ANIMACAO = "submit.gif";
    public static final String DEFAULT_ICON_CUT = "Cut.png";
    public static final String DEFAULT_ICON_COPY = "Copy.png";
    public static final String DEFAULT_ICON_PASTE = "Paste.png";
    public static final String DEFAULT_ICON_CONFIGURAR = "Configurar.png";
    public static final String DEFAULT_ICON_NOVO_ANEXO = "NovoAnexo.png";
    public static final String DEFAULT_ICON_DELETE_ANEXO = "DeleteAnexo.png";
    public static final String DEFAULT_ICON_FECHAR_PAINEL = "Down.gif";
    public static final String DEFAULT_APPLICATION_ICON = "icon.gif";
    public static final String DEFAULT_ICON_CAUTION = "Caution.gif";
    public static final String DEFAULT_ICON_FACILITADOR = "wizard.png";
    public static final String DEFAULT_ICON_ERRO = "error.png";
    public static final String DEFAULT_ICON_COLAPSAR_QUADRO = "icon_colapsar_quadro.png";
    public static final String DEFAULT_ICON_EXPANDIR_QUADRO = "icon_expandir_quadro.png";

    public static String ICON_NOVO;
    public static String ICON_ABRIR;
    public static String ICON_GRAVAR;
    public static String ICON_IMPRIMIR;
    public static String ICON_AJUDA_TEMAS;
    public static String ICON_SIMULAR;
    public static String ICON_VALIDAR;
    public static String ICON_AJUDA_CAMPOS;
    public static String ICON_PESQUISA_AJUDA;
    public static String ICON_AJUDA_ONLINE;
    public static String ICON_SUBMETER;
    public static String ICON_SUBSTITUIR;
    public static String ICON_SUBMETER_ANIMACAO;
    public static String ICON_CUT;
    public static String ICON_COPY;
    public static String ICON_PASTE;
    public static String ICON_CONFIGURAR;
    public static String ICON_NOVO_ANEXO;
    public static String ICON_CAUTION;
    public static String ICON_FACILITADOR;
    public static String ICON_ERRO;
    public static String ICON_FECHAR_PAINEL;
    public static String ICON_DELETE_ANEXO;
    public static String ICON_COLAPSAR_QUADRO;
    public static String ICON_EXPANDIR_QUADRO;
    public static String APPLICATION_ICON;

    /**
     * Assigned only by load; the constructor does not set it, so an instance built directly is
     * never returned by instance().
     */
    private static GUIParameters instance;

    /**
     * Retorna a instancia dos parametros de sistema.
     * 
     * @return GUIParameters
     */
    public static GUIParameters instance()
    {
        // Returns null until load has been called.
        return instance;
    }

    /**
     * Carrega os parámetros a partir do nome do ficheiro de parámetros.
     * 
     * @param parametersFileName nome do ficheiro de parámetros
     */
    public static void load(String parametersFileName)
    {
        // Resolved by Class.getResourceAsStream, so a name without a leading slash is looked up
        // relative to this class's package, and a name starting with '/' from the classpath root;
        // the stream goes straight to the constructor.
        InputStream paramInput = GUIParameters.class.getResourceAsStream(parametersFileName);
        instance = new GUIParameters(paramInput);
    }

    /**
     * @return true se os campos de texto seleccionam o seu conteúdo quando recebem o foco
     */
    public static boolean selectTextOnFocusGained()
    {
        // Reflects the last loaded value, or true if load has not run yet.
        return SELECT_TEXT_ON_FOCUS_GAINED;
    }

    public GUIParameters(InputStream paramInput)
    {
        super();
        // read must come before every getter below, because each getter consults the values it
        // loads.
        read(paramInput);

        // A missing key keeps the default; for example, without titled.panel.title.color the title
        // color stays 201,217,234.
        TITLED_PANEL_TITLE_COLOR = getColor("titled.panel.title.color", DEFAULT_TITLED_PANEL_TITLE_COLOR);
        SHOW_PANEL_NAME = getBoolean("show.panel.name", DEFAULT_SHOW_PANEL_NAME);

        APPLICATION_ICON = getString("app.icon", DEFAULT_APPLICATION_ICON);

        // Definicao do gui (layout)
        MIN_WIDTH = getInt("app.gui.minwidth", DEFAULT_MIN_WIDTH);
        MIN_HEIGHT = getInt("app.gui.minheigth", DEFAULT_MIN_HEIGHT);

        // Width and height come from separate keys; for example, gui.appInitialWindowSizeX=1024
        // with no Y key gives a 1024x600 window.
        APP_INITIAL_WINDOW_SIZE = new Dimension(getInt("gui.appInitialWindowSizeX", DEFAULT_APP_INITIAL_WINDOW_SIZE_X),
                getInt("gui.appInitialWindowSizeY", DEFAULT_APP_INITIAL_WINDOW_SIZE_Y));

        TABLE_TITLE_BG_COLOR = getColor("table.title.bg.color", DEFAULT_TABLE_TITLE_BG_COLOR);
        TABLE_TITLE_FG_COLOR = getColor("table.title.fg.color", DEFAULT_TABLE_TITLE_FG_COLOR);
        TABLE_TITLE_FONT_SIZE = getFloat("table.title.font.size", DEFAULT_TABLE_TITLE_FONT_SIZE);
        // Stored as the raw integer, so the property must hold a SwingConstants number, such as 0
        // for CENTER, not the constant's name.
        TABLE_TITLE_HORIZONTAL_ALIGN = getInt("table.title.horizontal.align", DEFAULT_TABLE_TITLE_HORIZONTAL_ALIGN);

        // Definicao do translucid effect
        COLOR_SHADOW = getColorUI2("color.shadow", DEFAULT_COLOR_SHADOW);
        // Must follow the COLOR_SHADOW assignment, because the faded color is derived from the
        // value just read.
        COLOR_SHADOW_FADED = KunststoffUtilities.getTranslucentColor(COLOR_SHADOW, 0);
        COLOR_REFLECTION = getColorUI2("color.reflection", DEFAULT_COLOR_REFLECTION);
        COLOR_REFLECTION_FADED = KunststoffUtilities.getTranslucentColor(COLOR_REFLECTION, 0);

        SHOW_MENU = getBoolean("show.menu", DEFAULT_SHOW_MENU);

        SAVE_CHANGES_INFO = getBoolean("save.changes.info", DEFAULT_SAVE_CHANGES_INFO);
        // Writes the private flag behind selectTextOnFocusGained, replacing its initial default.
        SELECT_TEXT_ON_FOCUS_GAINED = getBoolean("select.text.on.focus.gained", DEFAULT_SELECT_TEXT_ON_FOCUS_GAINED);

        // Icon entries are plain strings with no parsing; an absent key leaves the DEFAULT_ICON_
        // file name.
        ICON_NOVO = getString("app.icon.Novo", DEFAULT_ICON_NOVO);
        ICON_ABRIR = getString("app.icon.Abrir", DEFAULT_ICON_ABRIR);
        ICON_GRAVAR = getString("app.icon.Gravar", DEFAULT_ICON_GRAVAR);
        ICON_IMPRIMIR = getString("app.icon.Imprimir", DEFAULT_ICON_IMPRIMIR);
        ICON_AJUDA_TEMAS = getString("app.icon.Ajuda_Temas", DEFAULT_ICON_AJUDA_TEMAS);
        ICON_PESQUISA_AJUDA = getString("app.icon.Search_Ajuda", DEFAULT_ICON_PESQUISA_AJUDA);
        ICON_SIMULAR = getString("app.icon.Simular", DEFAULT_ICON_SIMULAR);
        ICON_VALIDAR = getString("app.icon.Validar", DEFAULT_ICON_VALIDAR);
        ICON_AJUDA_CAMPOS = getString("app.icon.Ajuda_Campos", DEFAULT_ICON_AJUDA_CAMPOS);
        ICON_AJUDA_ONLINE = getString("app.icon.Ajuda_Online", DEFAULT_ICON_AJUDA_ONLINE);
        ICON_SUBMETER = getString("app.icon.Submeter", DEFAULT_ICON_SUBMETER);
        ICON_SUBSTITUIR = getString("app.icon.Substituir", DEFAULT_ICON_SUBSTITUIR);
        ICON_SUBMETER_ANIMACAO = getString("app.icon.Submeter_animacao", DEFAULT_ICON_SUBMETER_ANIMACAO);
        ICON_CUT = getString("app.icon.Cut", DEFAULT_ICON_CUT);
        ICON_COPY = getString("app.icon.Copy", DEFAULT_ICON_COPY);
        ICON_PASTE = getString("app.icon.Paste", DEFAULT_ICON_PASTE);
        ICON_CONFIGURAR = getString("app.icon.Configurar", DEFAULT_ICON_CONFIGURAR);
        ICON_NOVO_ANEXO = getString("app.icon.NovoAnexo", DEFAULT_ICON_NOVO_ANEXO);
        ICON_CAUTION = getString("app.icon.Caution", DEFAULT_ICON_CAUTION);
        ICON_FACILITADOR = getString("app.icon.facilitador", DEFAULT_ICON_FACILITADOR);
        ICON_ERRO = getString("app.icon.erro", DEFAULT_ICON_ERRO);
        ICON_FECHAR_PAINEL = getString("app.icon.fecharPainel", DEFAULT_ICON_FECHAR_PAINEL);
        ICON_DELETE_ANEXO = getString("app.icon.DeleteAnexo", DEFAULT_ICON_DELETE_ANEXO);
        ICON_COLAPSAR_QUADRO = getString("app.icon.ColapsarQuadro", DEFAULT_ICON_COLAPSAR_QUADRO);
        ICON_EXPANDIR_QUADRO = getString("app.icon.ExpandirQuadro", DEFAULT_ICON_EXPANDIR_QUADRO);
    }

    private final boolean getBoolean(String value, boolean defaultBoolean)
    {
        // The default is used only when the key is absent. A present value goes through
        // Boolean.valueOf, so anything other than "true" in any letter case, such as "yes", yields
        // false.
        return getValue(value) == null ? defaultBoolean : Boolean.valueOf(getString(value, String.valueOf(defaultBoolean)));
    }

    private final int getInt(String value, int defaultInt)
    {
        // A present but non-numeric value such as "800px" makes Integer.parseInt throw
        // NumberFormatException, which propagates out of the constructor and aborts load.
        return getValue(value) == null ? defaultInt : Integer.parseInt(getString(value, String.valueOf(defaultInt)));
    }

    private final float getFloat(String value, float defaultFloat)
    {
        // Same rule as getInt but with Float.parseFloat; both "12" and "12.5" are accepted.
        return getValue(value) == null ? defaultFloat : Float.parseFloat(getString(value, String.valueOf(defaultFloat)));
    }

    public final Color getColor(String value, Color color)
    {
        // A present key must hold at least three comma-separated integers, red,green,blue. The
        // fallback color's components apply only when the key is missing entirely, because
        // getIndexedInt then returns its default. For "201,217,234" the three calls return 201,
        // 217 and 234, and any extra tokens are ignored.
        return getValue(value) == null ? color : new Color(getIndexedInt(value, 0, color.getRed()), getIndexedInt(value, 1, color.getGreen()),
                getIndexedInt(value, 2, color.getBlue()));
    }

    private final ColorUIResource2 getColorUI2(String value, ColorUIResource2 color)
    {
        // Like getColor but with a fourth alpha component, so a present key needs four values;
        // "0,0,0" alone makes the alpha lookup throw.
        return getValue(value) == null ? color : new ColorUIResource2(getIndexedInt(value, 0, color.getRed()), getIndexedInt(value, 1, color.getGreen()),
                getIndexedInt(value, 2, color.getBlue()), getIndexedInt(value, 3, color.getAlpha()));
    }

    private final int getIndexedInt(String value, int idx, int defaultValue)
    {
        if (getValue(value) == null) {
            return defaultValue;
        }

        // Tokens are split on commas only, so any surrounding spaces stay in the token and make
        // Integer.parseInt throw; write "0,0,0,48", not "0, 0, 0, 48".
        StringTokenizer stringTokenizer = new StringTokenizer(getString(value), ",");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
            // idx counts down once for each skipped token; for example, idx 2 on "97,97,63" skips
            // two tokens and parses "63".
            if (idx == 0) {
                return Integer.parseInt(token);
            }

            idx--;
        }
        // Reached when the list has fewer than idx+1 tokens.
        throw new RuntimeException("Invalid index (" + idx + ") for string: " + value);
    }

}
