package pt.prirotia.taxClient.v2008.common.gui;

/**
 * Interface que define um GUI componente com titulo
 */
public interface Titleable {
  public void setTitle(String title);
}
