package pt.opensoft.taxclient.ui.layout;

/**
 * <p>Title: DummyPlug</p>
 *
 * <p>Description: Some of the layouts may need place holders to be plugged in to the layout to replace
 * missing components provided by other models or aids (for example, specialized components from the
 * scenario).</P>
 * <p>To facilitate this, the planned components of a layout should check if the subcomponents
 * conform this DummyPlug type and act accordingly.
 *
 */
public interface DummyPlug {
}
