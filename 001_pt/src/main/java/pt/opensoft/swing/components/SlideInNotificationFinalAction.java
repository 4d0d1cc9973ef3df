/*
 * Declares a single callback to run as a notification's final action.
 */
package pt.opensoft.swing.components;

public interface SlideInNotificationFinalAction {
    public void doNotificationFinalAction();
}
