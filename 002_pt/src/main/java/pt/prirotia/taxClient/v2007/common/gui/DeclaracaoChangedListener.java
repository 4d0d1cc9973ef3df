/*
 * Callback interface notified, with no arguments, when a declaration changes.
 */
package pt.prirotia.taxClient.v2007.common.gui;

public interface DeclaracaoChangedListener {

  public void onDeclarationChanged();
}
