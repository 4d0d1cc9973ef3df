/*
 * Lets a form find another form by key.
 */
package pt.opensoft.swing.base;

public interface FormContainer {
   public Form findForm(String key);
}
