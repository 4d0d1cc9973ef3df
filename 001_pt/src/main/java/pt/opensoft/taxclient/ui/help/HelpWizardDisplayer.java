/*
 * Contract to refresh a help wizard; the refresh may throw any exception.
 */
package pt.opensoft.taxclient.ui.help;

public interface HelpWizardDisplayer {

    public void updateHelpWizard() throws Exception;
}
