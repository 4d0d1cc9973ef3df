package pt.opensoft.swing;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Classe que obtem os ícones do Look da aplicação, podendo ser parametrizado o
 * directório por defeito dos ícones
 */
public class IconFactory
{

    private static Icon BLANK_ICON = new BlankIcon();

    private static String DEFAULT_ICONS_PATH = "/icons/";
    private static String DEFAULT_ICONS_SMALL_PATH = "/icons-small/";

    private IconFactory()
    {
        super();
    }

    /**
     * Obtem a imagem com o nome iconName de um path por omissao "/icons/".
     * 
     * @param iconName Nome do ícone
     * @return Image imagem correspondente
     */
    public static Image getImage(String iconName)
    {
        return getImage(DEFAULT_ICONS_PATH, iconName);
    }

    /**
     * Obtem a imagem com o nome iconName do path especificado.
     * 
     * @param path Directorio do icone
     * @param iconName Nome do ícone
     * @return Image imagem correspondente
     */
    public static Image getImage(String path, String iconName)
    {
        return new ImageIcon(IconFactory.class.getResource(path + iconName))
                .getImage();
    }

    /**
     * Obtem o icone com o nome iconName de um path por omissao "/icons-small/".
     * 
     * @param iconName Nome do icone
     * @return Icon com o nome iconName correspondente
     */
    public static Icon getIconSmall(String iconName)
    {
        return getIconSmall(DEFAULT_ICONS_SMALL_PATH, iconName);
    }

    /**
     * Obtem o icone com o nome iconName do path especificado.
     * 
     * @param path Directorio do icone
     * @param iconName Nome do icone
     * @return Icon com o nome iconName correspondente
     */
    public static Icon getIconSmall(String path, String iconName)
    {
        return new ImageIcon(IconFactory.class.getResource(path + iconName));
    }

    public static Icon getIconBig(String iconName)
    {
        return getIconBig(DEFAULT_ICONS_PATH, iconName);
    }

    public static Icon getIconBig(String path, String iconName)
    {
        return new ImageIcon(IconFactory.class.getResource(path + iconName));
    }

    /**
     * Obtem um ícone "transparente"
     * 
     * @return Icon ícone "transparente"
     */
    public static Icon getBlankIcon()
    {
        return BLANK_ICON;
    }

}
