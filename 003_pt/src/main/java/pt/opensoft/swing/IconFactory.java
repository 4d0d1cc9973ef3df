package pt.opensoft.swing;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A class that provides access to icon images loaded as class path resources through the
 * ImageIcon class.
 * 
 * @see Icon
 */
public class IconFactory
{
  /**
   * Shared blank icon.
   */
  private static Icon BLANK_ICON = new BlankIcon();

  /**
   * Default path for the icons.
   */
  private static String DEFAULT_ICONS_PATH = "/icons/";
  /**
   * Default path for the small icons.
   */
  private static String DEFAULT_ICONS_SMALL_PATH = "/icons-small/";

  /**
   * Constructor
   */
  private IconFactory() {}

  /**
   * Returns the image corresponding to the iconFilename passed in.
   * 
   * @param iconFilename
   *          File name of an icon.
   */
  public static Image getImage(final String iconFilename) {
    return getImage(DEFAULT_ICONS_PATH, iconFilename);
  }

  /**
   * Returns the image corresponding to the iconFilename passed in.
   * 
   * @param iconPath
   *          Path of an icon.
   * @param iconFilename
   *          File name of an icon.
   */
  public static Image getImage(final String iconPath, final String iconFilename) {
    ImageIcon img =
        new ImageIcon((iconFactoryClass == null ? (iconFactoryClass = classForName("pt.opensoft.swing.IconFactory")) : iconFactoryClass).getResource(iconPath + iconFilename));
    return img.getImage();
  }

  /**
   * Returns a small icon for the iconFilename passed in
   * 
   * @param iconFilename
   *          File name of an icon.
   */
  public static Icon getIconSmall(final String iconFilename) {
    return getIconSmall(DEFAULT_ICONS_SMALL_PATH, iconFilename);
  }

  /**
   * Returns a small icon for the iconFilename passed in
   * 
   * @param iconPath
   *          Path of an icon.
   * @param iconFilename
   *          File name of an icon.
   */
  public static Icon getIconSmall(final String iconPath, final String iconFilename) {
    return new ImageIcon((iconFactoryClass == null ? (iconFactoryClass = classForName("pt.opensoft.swing.IconFactory")) : iconFactoryClass).getResource(iconPath
        + iconFilename));
  }

  /**
   * Returns a large icon for the iconFilename passed in
   * 
   * @param iconFilename
   *          File name of an icon.
   */
  public static Icon getIconBig(final String iconFilename) {
    return getIconBig(DEFAULT_ICONS_PATH, iconFilename);
  }

  /**
   * Returns a large icon for the iconFilename passed in
   * 
   * @param iconPath
   *          File Path of an icon.
   * @param iconFilename
   *          File name of an icon.
   */
  public static Icon getIconBig(final String iconPath, final String iconFilename) {
    return new ImageIcon((iconFactoryClass == null ? (iconFactoryClass = classForName("pt.opensoft.swing.IconFactory")) : iconFactoryClass).getResource(iconPath
        + iconFilename));
  }

  /**
   * Returns a blank icon
   */
  public static Icon getBlankIcon() {
    return BLANK_ICON;
  }

  static Class iconFactoryClass;

  static Class classForName(final String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
