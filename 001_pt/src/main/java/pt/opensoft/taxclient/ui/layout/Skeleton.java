package pt.opensoft.taxclient.ui.layout;

import javax.swing.JComponent;

import pt.opensoft.taxclient.ui.MainFrame;

/**
 * <p>Title: Skeleton</p>
 *
 * <p>Description: provides the basis for pluggable layouts. Should be implemented to result as a
 * main component housing elements provided by other components such as navigation panels or
 * declaration displayers. In this layout windowing should be handled internally (not by third party
 * components such external windowing systems)</p>
 * @see pt.opensoft.taxclient.ui.MainFrame
 */
public abstract class Skeleton {

  /**
   * Should build the skeleton inside the main frame. The components will be provided later, when called
   * one by one by the pluginXxxx methods.
   * @param mf MainFrame
   */
  public abstract void build(MainFrame mf);

  /**
   * Get the component and plug it into the already build skeleton
   * @param dd JComponent that should be placed in the skeleton (but that may be one type in particular)
   */
  public void pluginDeclarationDisplayer(JComponent dd){
    setupDeclarationDisplayer(dd);
  }

  /**
   * Called by pluginDeclarationDisplayer.
   * Tipically this method should be implemented but do nothing if the skeleton is conceived to
   * receive dummies and not real declaration components, such as in windowed layouts to avoid
   * duplicate windows.
   * @param dd JComponent
   */
  protected abstract void setupDeclarationDisplayer(JComponent dd);

  /**
   * Get the component and plug it into the already build skeleton
   * @param nd JComponent that should be placed in the skeleton (but that may be one type in particular)
   */
  public void pluginNavigationDisplayer(JComponent nd){
    if (nd instanceof DummyPlug){
      setupDummyNavigationDisplayer(nd);
    } else {
      setupNavigationDisplayer(nd);
    }
  }
  /**
   * Called by pluginNavigationDisplayer if the received component does not implement
   * <code>DummyPlug</code>.
   * Tipically this method should be implemented but do nothing if the skeleton is conceived to
   * receive dummies and not real declaration components, such as in windowed layouts to avoid
   * duplicate windows.
   * @param nd JComponent
   */
  protected abstract void setupNavigationDisplayer(JComponent nd);
  /**
   * Called when pluginNavigationDisplayer is called with a component that implements the interface
   * <code>DummyPlug</code>
   * @param nd JComponent
   */
  protected abstract void setupDummyNavigationDisplayer(JComponent nd);

  /**
   * Get the component and plug it into the already build skeleton
   * @param sc JComponent that should be placed in the skeleton (but that may be one type in particular)
   */
  public void pluginStructureController(JComponent sc){
    if (sc instanceof DummyPlug){
      setupDummyStructureController(sc);
    } else {
      setupStructureController(sc);
    }
  }
  /**
   * Called by pluginStructureController if the received component does not implement
   * <code>DummyPlug</code>.
   * Tipically this method should be implemented but do nothing if the skeleton is conceived to
   * receive dummies and not real declaration components, such as in windowed layouts to avoid
   * duplicate windows.
   * @param sc JComponent
   */
  protected abstract void setupStructureController(JComponent sc);
  /**
   * Called when pluginStructureController is called with a component that implements the interface
   * <code>DummyPlug</code>
   * @param sc JComponent
   */
  protected abstract void setupDummyStructureController(JComponent sc);

  /**
   * Get the component and plug it into the already build skeleton
   * @param md JComponent that should be placed in the skeleton (but that may be one type in particular)
   */
  public void pluginMultiPurposeDisplayer(JComponent md){
    if (md instanceof DummyPlug){
      setupDummyMultiPurposeDisplayer(md);
    } else {
      setupMultiPurposeDisplayer(md);
    }
  }
  /**
   * Called by pluginMultiPurposeDisplayer if the received component does not implement
   * <code>DummyPlug</code>.
   * Tipically this method should be implemented but do nothing if the skeleton is conceived to
   * receive dummies and not real declaration components, such as in windowed layouts to avoid
   * duplicate windows.
   * @param md JComponent
   */
  protected abstract void setupMultiPurposeDisplayer(JComponent md);
  /**
   * Called when pluginMultiPurposeDisplayer is called with a component that implements the interface
   * <code>DummyPlug</code>
   * @param md JComponent
   */
  protected abstract void setupDummyMultiPurposeDisplayer(JComponent md);

}
