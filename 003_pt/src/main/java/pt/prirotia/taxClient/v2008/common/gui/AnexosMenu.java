/*
 * Abstract Swing menu offering the Novo Anexo and Apagar Anexo submenus for the current
 * Declaracao. The full constructor builds each submenu and a matching popup, lets subclasses fill
 * them through fillNovoMenu and fillDeleteMenu, and then creates two toolbar actions that show
 * those popups. Before a submenu or popup appears, each Refreshable entry in it is asked to
 * refresh its enabled state, so availability reflects the declaration at that moment. The
 * two-argument constructor only stores the declaration and tree, leaving the submenus, popups and
 * actions null.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.Refreshable;
import pt.opensoft.util.ListMap;

public abstract class AnexosMenu
    extends javax.swing.JMenu
    implements MenuListener {

  protected Declaracao _currentDeclaration;
  protected FormTree _tree;

  /**
   * Each submenu has a popup twin that the matching toolbar action shows; each fill method
   * receives one ListMap for both.
   */
  protected JMenu _itemNovoAnexo;
  protected EnhancedAction _btnNovoAnexo;
  protected JPopupMenu _popupNovoAnexo;

  protected JMenu _itemApagarAnexo;
  protected EnhancedAction _btnApagarAnexo;
  protected JPopupMenu _popupApagarAnexo;

  /**
   * Creates a new <code>AnexosMenu</code> instance.
   *
   * @param currentDeclaration a <code>Declaracao</code> value
   * @param tree a <code>FormTree</code> value
   * @param formParsers a <code>ListMap</code> value
   * @param formParsersApagar a <code>ListMap</code> value
   * @param popupLayouts a <code>Map</code> value
   */
  public AnexosMenu(Declaracao currentDeclaration, FormTree tree,
                    ListMap formParsers, ListMap formParsersApagar,
                    Map popupLayouts) {
    super("Anexos");
    this.setMnemonic('n');

    _currentDeclaration = currentDeclaration;
    _tree = tree;
    _itemNovoAnexo = new JMenu("Novo Anexo... ");
    _itemNovoAnexo.setIcon(IconFactory.getIconSmall(GUIParameters.
        ICON_NOVO_ANEXO));
    // This menu is registered on both submenus, so opening either one triggers menuSelected.
    _itemNovoAnexo.addMenuListener(this);
    this.add(_itemNovoAnexo);
    _popupNovoAnexo = new JPopupMenu();
    // fillNovoMenu runs before the delete submenu, its popup and both actions exist, so a subclass
    // must not touch those fields in it.
    fillNovoMenu(formParsers, popupLayouts);
    _itemApagarAnexo = new JMenu("Apagar Anexo... ");
    _itemApagarAnexo.setIcon(IconFactory.getIconSmall(GUIParameters.
        ICON_DELETE_ANEXO));
    _itemApagarAnexo.addMenuListener(this);
    this.add(_itemApagarAnexo);
    _popupApagarAnexo = new JPopupMenu();

    // By this point both new and delete submenus and popups exist; only the actions are still
    // null.
    fillDeleteMenu(formParsersApagar, popupLayouts);

    _btnNovoAnexo = new EnhancedAction("Novo Anexo",
                                       IconFactory.getIconSmall(GUIParameters.
        ICON_NOVO_ANEXO),
                                       IconFactory.getIconBig(GUIParameters.
        ICON_NOVO_ANEXO), null) {

      public void actionPerformed(ActionEvent e) {
        // Entries are refreshed before the popup shows, so their enabled state is current when the
        // user sees them.
        for (int i = 0; i < _popupNovoAnexo.getComponentCount(); i++) {
          if (_popupNovoAnexo.getComponent(i) instanceof Refreshable) {
            ( (Refreshable) _popupNovoAnexo.getComponent(i)).refreshEnabled();
          }
        }
        Component source = (Component) e.getSource();
        // Opens 5 pixels in from the right edge and 5 down from the top of the clicked component.
        // The event source must be a Component, or the cast fails.
        _popupNovoAnexo.show(source, source.getWidth() - 5, 5);
      }
    };

    _btnApagarAnexo = new EnhancedAction("Apagar Anexo",
                                         IconFactory.getIconSmall(GUIParameters.
        ICON_DELETE_ANEXO),
                                         IconFactory.getIconBig(GUIParameters.
        ICON_DELETE_ANEXO), null) {

      public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < _popupApagarAnexo.getComponentCount(); i++) {
          if (_popupApagarAnexo.getComponent(i) instanceof Refreshable) {
            ( (Refreshable) _popupApagarAnexo.getComponent(i)).refreshEnabled();
          }
        }
        Component source = (Component) e.getSource();
        _popupApagarAnexo.show(source, source.getWidth() - 5, 5);
      }
    };

  }

  /**
   * This constructor registers no menu listener and builds no submenus, so menuSelected is never
   * triggered through it.
   */
  public AnexosMenu(Declaracao currentDeclaration, FormTree tree) {
    super("Adi\u00e7\u00f5es");
    this.setMnemonic('n');

    _currentDeclaration = currentDeclaration;
    _tree = tree;
  }

  /**
   * fillDeleteMenu
   *
   * @param lmap ListMap
   * @param popupLayouts Map
   */
  protected abstract void fillDeleteMenu(ListMap lmap, Map popupLayouts);

  /**
   * fillNovoMenu
   *
   * @param lmap ListMap
   * @param popupLayouts Map
   */
  protected abstract void fillNovoMenu(ListMap lmap, Map popupLayouts);

  public void menuSelected(MenuEvent event) {
    // getItem returns null for separators, and instanceof is false for null, so separators are
    // skipped.
    for (int i = 0; i < _itemNovoAnexo.getItemCount(); i++) {
      if (_itemNovoAnexo.getItem(i) instanceof Refreshable) {
        ( (Refreshable) _itemNovoAnexo.getItem(i)).refreshEnabled();
      }
    }
    // Both submenus are refreshed whichever one was opened.
    for (int i = 0; i < _itemApagarAnexo.getItemCount(); i++) {
      if (_itemApagarAnexo.getItem(i) instanceof Refreshable) {
        ( (Refreshable) _itemApagarAnexo.getItem(i)).refreshEnabled();
      }
    }

  }

  public void menuDeselected(MenuEvent event) {

  }

  public void menuCanceled(MenuEvent event) {

  }

  /**
   * Returns null when the menu was built with the two-argument constructor.
   */
  public EnhancedAction getBtnNovoAnexo() {
    return _btnNovoAnexo;
  }

  public EnhancedAction getBtnApagarAnexo() {
    return _btnApagarAnexo;
  }
}
