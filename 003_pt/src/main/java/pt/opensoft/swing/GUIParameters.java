/*
 * Holds GUI settings as public static fields, each filled from a parameters resource with a
 * DEFAULT_ constant as fallback. load opens the resource through this class, builds an instance
 * and keeps it as the shared one. The constructor assigns the static fields, so they stay null,
 * zero or false until a construction runs, and every later construction overwrites them. Typed
 * helpers check whether a named value exists through SimpleParameters, then convert it. Colours
 * are comma-separated integer lists read by position.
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
 * A class for GUI related common parameters
 * 
 */
public class GUIParameters extends SimpleParameters
{
  /**
   * These defaults are not final, so code may change them before load runs; the constructor reads
   * them only at that point.
   */
  public static int DEFAULT_APP_INITIAL_WINDOW_SIZE_X = 800;
  public static int DEFAULT_APP_INITIAL_WINDOW_SIZE_Y = 600;
  /**
   * Stays null until the constructor builds it from the two size keys.
   */
  public static Dimension APP_INITIAL_WINDOW_SIZE;

  public static final Color DEFAULT_TABLE_TITLE_BG_COLOR = new Color(97, 97, 63);
  public static final Color DEFAULT_TABLE_TITLE_FG_COLOR = Color.WHITE;
  public static final float DEFAULT_TABLE_TITLE_FONT_SIZE = 12.0F;
  public static final int DEFAULT_TABLE_TITLE_HORIZONTAL_ALIGN = SwingConstants.CENTER;
  public static Color TABLE_TITLE_BG_COLOR;
  public static Color TABLE_TITLE_FG_COLOR;
  public static float TABLE_TITLE_FONT_SIZE;
  public static int TABLE_TITLE_HORIZONTAL_ALIGN;

  public static final Color DEFAULT_TITLED_PANEL_TITLE_COLOR = new Color(201, 217, 234);
  public static Color TITLED_PANEL_TITLE_COLOR;

  public static final boolean DEFAULT_SHOW_PANEL_NAME = true;
  public static boolean SHOW_PANEL_NAME;

  /**
   * The fourth component is alpha out of 255: the shadow is black at 48 and the reflection is
   * white at 96.
   */
  public final static ColorUIResource2 DEFAULT_COLOR_SHADOW = new ColorUIResource2(0, 0, 0, 48);
  public final static ColorUIResource2 DEFAULT_COLOR_REFLECTION = new ColorUIResource2(255, 255, 255, 96);
  public static Color COLOR_SHADOW;
  public static Color COLOR_SHADOW_FADED;
  public static Color COLOR_REFLECTION;
  public static Color COLOR_REFLECTION_FADED;

  public static int DEFAULT_MIN_WIDTH = 550;
  public static int DEFAULT_MIN_HEIGHT = 400;
  // Application
  public static int MIN_WIDTH;
  public static int MIN_HEIGHT;

  public static final boolean DEFAULT_SHOW_MENU = true;
  public static boolean SHOW_MENU;

  public static final boolean DEFAULT_SAVE_CHANGES_INFO = false;
  public static boolean SAVE_CHANGES_INFO;

  // Icons
  public static final String DEFAULT_ICON_NOVO = "Novo.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_ABRIR = "Abrir.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_GRAVAR = "Gravar.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_IMPRIMIR = "Imprimir.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_AJUDA_TEMAS = "Ajuda_Temas.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_PESQUISA_AJUDA = "lupa.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_SIMULAR = "Simular.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_VALIDAR = "Validar.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_AJUDA_CAMPOS = "Ajuda_Campos.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_AJUDA_ONLINE = "Ajuda_Online.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_SUBMETER = "Submeter.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_SUBSTITUIR = "Substituir.png"; //$NON-NLS-1$
  public static final String DEFAULT_ICON_SUBMETER_ANIMACAO = "submit.gif"; //$NON-NLS-1$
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
   * Set only by load; a direct constructor call updates the static fields but not this reference.
   */
  private static GUIParameters instance;

  /**
   * Returns null before load has been called.
   */
  public static GUIParameters instance() {
    return instance;
  }

  /**
   * Class.getResourceAsStream resolves a name without a leading slash relative to this class's
   * package and a name with one from the class-path root, and it yields null if nothing is found.
   */
  public static void load(final String resource) {
    InputStream str = (guiParametersClass == null ? (guiParametersClass =
        classForName("pt.opensoft.swing.GUIParameters")) : guiParametersClass).getResourceAsStream(resource);
    // Replaces any previous instance, and its constructor reassigns every static field.
    instance = new GUIParameters(str);
  }

  public GUIParameters(InputStream str) {
    // This must run first, because each getter below looks up values in what read loaded.
    read(str);

    // An absent key returns the default Color object itself, while a present one yields a new
    // opaque Color built from three listed numbers.
    TITLED_PANEL_TITLE_COLOR = getColor("titled.panel.title.color", DEFAULT_TITLED_PANEL_TITLE_COLOR);

    SHOW_PANEL_NAME = getBoolean("show.panel.name", DEFAULT_SHOW_PANEL_NAME);

    APPLICATION_ICON = getString("app.icon", DEFAULT_APPLICATION_ICON);
    MIN_WIDTH = getInt("app.gui.minwidth", DEFAULT_MIN_WIDTH);
    // The lookup uses the key exactly as spelled here, so the resource must use the same spelling.
    MIN_HEIGHT = getInt("app.gui.minheigth", DEFAULT_MIN_HEIGHT);
    // The X and Y keys are read separately, and each falls back on its own default.
    APP_INITIAL_WINDOW_SIZE =
        new Dimension(getInt("gui.appInitialWindowSizeX", DEFAULT_APP_INITIAL_WINDOW_SIZE_X), getInt("gui.appInitialWindowSizeY",
            DEFAULT_APP_INITIAL_WINDOW_SIZE_Y));

    TABLE_TITLE_BG_COLOR = getColor("table.title.bg.color", DEFAULT_TABLE_TITLE_BG_COLOR);
    TABLE_TITLE_FG_COLOR = getColor("table.title.fg.color", DEFAULT_TABLE_TITLE_FG_COLOR);
    TABLE_TITLE_FONT_SIZE = getFloat("table.title.font.size", DEFAULT_TABLE_TITLE_FONT_SIZE);
    // Stored as a plain int and meant to hold a SwingConstants alignment; the default is CENTER.
    TABLE_TITLE_HORIZONTAL_ALIGN = getInt("table.title.horizontal.align", DEFAULT_TABLE_TITLE_HORIZONTAL_ALIGN);

    COLOR_SHADOW = getColorUI2("color.shadow", DEFAULT_COLOR_SHADOW);
    // Derived from COLOR_SHADOW, so this line must follow the line that sets it. The same ordering
    // applies to COLOR_REFLECTION_FADED.
    COLOR_SHADOW_FADED = KunststoffUtilities.getTranslucentColor(COLOR_SHADOW, 0);
    COLOR_REFLECTION = getColorUI2("color.reflection", DEFAULT_COLOR_REFLECTION);
    COLOR_REFLECTION_FADED = KunststoffUtilities.getTranslucentColor(COLOR_REFLECTION, 0);

    SHOW_MENU = getBoolean("show.menu", DEFAULT_SHOW_MENU);

    SAVE_CHANGES_INFO = getBoolean("save.changes.info", DEFAULT_SAVE_CHANGES_INFO);

    // These values are file names. ICON_PESQUISA_AJUDA, for one, is passed to
    // IconFactory.getIconBig by EnhancedToolBar.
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

  // Helper for booleans
  private final boolean getBoolean(final String name, final boolean defaultValue) {
    // getValue only checks for presence, so a missing key returns the default. A present value
    // goes through Boolean.valueOf, which gives true for "true" in any letter case and false for
    // anything else, such as "yes".
    Object obj = getValue(name);
    if (obj == null) {
      return defaultValue;
    } else {
      return (Boolean.valueOf(getString(name, String.valueOf(defaultValue)))).booleanValue();
    }
  }

  // Helper for integers
  private final int getInt(final String name, final int defaultValue) {
    Object obj = getValue(name);
    if (obj == null) {
      return defaultValue;
    } else {
      // A present but non-numeric value such as "600px" throws NumberFormatException instead of
      // falling back to the default.
      return Integer.parseInt(getString(name, String.valueOf(defaultValue)));
    }
  }

  // Helper for floats
  private final float getFloat(final String name, final float defaultValue) {
    Object obj = getValue(name);
    if (obj == null) {
      return defaultValue;
    } else {
      // As with getInt, malformed text throws NumberFormatException rather than returning the
      // default.
      return Float.parseFloat(getString(name, String.valueOf(defaultValue)));
    }
  }

  private final Color getColor(final String name, final Color defaultValue) {
    Object obj = getValue(name);
    if (obj == null) {
      return defaultValue;
    }

    // Reads three components and ignores alpha. For example, "97,97,63" gives Color(97,97,63),
    // while a value with fewer than three numbers throws from getIndexedInt.
    return new Color(getIndexedInt(name, 0, defaultValue.getRed()), getIndexedInt(name, 1, defaultValue.getGreen()),
        getIndexedInt(name, 2, defaultValue.getBlue()));
  }

  private final ColorUIResource2 getColorUI2(final String name, final ColorUIResource2 defaultValue) {
    Object obj = getValue(name);
    if (obj == null) {
      return defaultValue;
    }

    // Needs four numbers. "0,0,0,48" works, but "0,0,0" runs out of tokens at index 3 and throws a
    // RuntimeException.
    return new ColorUIResource2(getIndexedInt(name, 0, defaultValue.getRed()), getIndexedInt(name, 1, defaultValue.getGreen()),
        getIndexedInt(name, 2, defaultValue.getBlue()), getIndexedInt(name, 3, defaultValue.getAlpha()));
  }

  // Returns the index-th comma separated integer of the named value
  private final int getIndexedInt(final String s, final int index, final int defaultValue) {
    Object obj = getValue(s);
    if (obj == null) {
      return defaultValue;
    }

    int ind = index;
    // StringTokenizer drops empty fields, so "1,,2" has two tokens. Spaces are kept, so " 2" makes
    // Integer.parseInt throw.
    StringTokenizer tk = new StringTokenizer(getString(s), ",");
    while (tk.hasMoreTokens()) {
      String token = tk.nextToken();

      // Counts down once per token. For "201,217,234" and index 2, the counter goes from 2 to 1 to
      // 0, and the third token, 234, is returned.
      if (ind == 0) {
        return Integer.parseInt(token);
      }

      ind--;
    }

    // Reached when the list has no more than index tokens.
    throw new RuntimeException("Invalid index (" + index + ") for string: " + s);
  }

  /**
   * Filled lazily by the first load call and reused afterwards.
   */
  static Class guiParametersClass;

  static Class classForName(final String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // Turns the checked ClassNotFoundException into an Error and keeps it as the cause.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
