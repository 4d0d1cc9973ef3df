/*
 * Declares a single callback for refreshing a component's enabled state.
 */
package pt.opensoft.swing;

public interface Refreshable {

    public abstract void refreshEnabled();

}
