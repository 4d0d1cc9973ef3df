/*
 * Contract for one panel that hosts five kinds of displayer: warnings, help wizard, validation
 * results, central errors and help. Each kind has a setter, a getter and a show call that brings
 * that kind up in the panel; help alone also has a create method. The panel as a whole can be
 * hidden, shown or maximized, and visibility changes are reported to PropertyChangeListeners added
 * through addIsVisibleListener.
 */
package pt.opensoft.taxclient.ui.multi;

import java.beans.PropertyChangeListener;

import pt.opensoft.taxclient.ui.help.HelpDisplayer;
import pt.opensoft.taxclient.ui.help.HelpWizardDisplayer;
import pt.opensoft.taxclient.ui.validation.CentralErrorsDisplayer;
import pt.opensoft.taxclient.ui.validation.ValidationDisplayer;
import pt.opensoft.taxclient.ui.validation.WarningDisplayer;

public interface MultiPurposeDisplayer {

	void setWarningDisplayer(WarningDisplayer newWarningDisplayer);

	WarningDisplayer getWarningDisplayer();

	void showWarningDisplayer();

	void setHelpWizardDisplayer(HelpWizardDisplayer newHelpWizardDisplayer);

	HelpWizardDisplayer getHelpWizardDisplayer();

	void showHelpWizardDisplayer();

	void setValidationDisplayer(ValidationDisplayer newValidationDisplayer);

	ValidationDisplayer getValidationDisplayer();

	void showValidationDisplayer();

	void setCentralErrorsDisplayer(CentralErrorsDisplayer newCentralErrorsDisplayer);

	CentralErrorsDisplayer getCentralErrorsDisplayer();

	void showCentralErrorsDisplayer();

	void setHelpDisplayer(HelpDisplayer newHelpDisplayer);

	HelpDisplayer createHelpDisplayer();

	HelpDisplayer getHelpDisplayer();

	void showHelpDisplayer();

	void hideMultiPurposeDisplayer();

	void showMultiPurposeDisplayer();

	void maximizeMultiPurposeDisplayer();

	void addIsVisibleListener(PropertyChangeListener isVisiblePropertyChangeListener);

	void removeIsVisibleListener(PropertyChangeListener isVisiblePropertyChangeListener);

	boolean isDisplayerVisible();

}
