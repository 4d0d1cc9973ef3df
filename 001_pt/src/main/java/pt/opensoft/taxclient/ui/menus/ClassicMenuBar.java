/*
 * Menu bar with four menu slots (file, edit, functions, look-and-feel), each stored in a field and
 * filled with a fresh menu by its init method. Every setter swaps its menu in place: it removes
 * the previous menu if one was set, stores the new one and adds it. Because add appends, menus
 * appear in the order of their most recent setter calls, so replacing a menu moves it to the end
 * of the bar.
 */
package pt.opensoft.taxclient.ui.menus;

import javax.swing.JMenuBar;

public class ClassicMenuBar extends JMenuBar {
  
  protected FileMenu fileMenu;
  protected EditMenu editMenu;
  protected FuncoesMenu declaracaoMenu;
  protected LookAndFeelMenu lookAndFeelMenu;
  
  public void initFileMenu(){
    setFileMenu(new FileMenu());
  }
  
  public void initEditMenu(){
    setEditMenu(new EditMenu());
  }
  
  public void initDeclaracaoMenu(){
    setDeclaracaoMenu(new FuncoesMenu());
  }
  
  public void initLookAndFeelMenu(){
    setLookAndFeelMenu(new LookAndFeelMenu());
  }

  public FileMenu getFileMenu() {
    return fileMenu;
  }

  public void setFileMenu(FileMenu fileMenu) {
    // Without this removal, a second init or set call would leave the old menu on the bar beside
    // the new one.
    if (this.fileMenu != null){
        remove(this.fileMenu);
    }
    this.fileMenu = fileMenu;
    add(this.fileMenu);
  }

  public EditMenu getEditMenu() {
    return editMenu;
  }

  public void setEditMenu(EditMenu editMenu) {
    if (this.editMenu != null){
        remove(this.editMenu);
    }
    this.editMenu = editMenu;
    add(this.editMenu);
  }

  public FuncoesMenu getDeclaracaoMenu() {
    return declaracaoMenu;
  }

  public void setDeclaracaoMenu(FuncoesMenu declaracaoMenu) {
    if (this.declaracaoMenu != null){
        remove(this.declaracaoMenu);
    }
    this.declaracaoMenu = declaracaoMenu;
    add(this.declaracaoMenu);
  }

  public LookAndFeelMenu getLookAndFeelMenu() {
    return lookAndFeelMenu;
  }

  public void setLookAndFeelMenu(LookAndFeelMenu lookAndFeelMenu) {
    if (this.lookAndFeelMenu != null){
        remove(this.lookAndFeelMenu);
    }
    this.lookAndFeelMenu = lookAndFeelMenu;
    add(this.lookAndFeelMenu);
  }
  
}
