/*
 * Base for actions that add an annex tied to a year and a month or quarter. It caps how many
 * annexes named _anexoName a declaration may hold, and keeps the month and quarter drop-downs
 * mutually exclusive. Subclasses supply the period fields and limits, and listener only takes
 * effect once it is added to those fields' components.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.Icon;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.opensoft.swing.base.DropDown_Field;

public abstract class NovoAnexoWithPeriodAction extends NovoAnexoAction {
	protected short      _year;
	protected String     _period;
	protected String     _anexoName;
	protected int        _maxAnexosCount;
	protected String     _maximumErrorMessage, _dialogName;

	protected DropDown_Field anoField        = new DropDown_Field("","");
	protected DropDown_Field mesField        = new DropDown_Field("","");
	protected DropDown_Field trimestreField  = new DropDown_Field("","");

	protected final MutualExclusiveListener listener = new MutualExclusiveListener();

	public NovoAnexoWithPeriodAction(String name, Icon icon, FormId formId, Declaracao declIR) {
		super(name, icon, formId, declIR);
	}

	/**
	 * Returns true while the declaration holds fewer than _maxAnexosCount forms under _anexoName,
	 * or none at all. With a limit of 2, two existing forms give false and one gives true. Without
	 * a declaration it falls back to the parent rule.
	 */
	protected boolean inexistentForm(FormId formId) {
		if (_declaracao == null)
			return super.inexistentForm(formId);
		Map forms = _declaracao.getForms(_anexoName);
		if ((forms!=null) && (forms.size()>=_maxAnexosCount)) 
			return false;
		return true;
	}

	/**************************************************************
	 * Inner class that handles mutual exclusive activations
	 **************************************************************/
	protected class MutualExclusiveListener implements ActionListener {

		/**
		 * Choosing a non-empty month clears the quarter, and vice versa; events from any other
		 * source are ignored.
		 */
		public void actionPerformed(ActionEvent e) {			
			if (e.getSource() == mesField.componentT && !mesField.isEmpty()) 
				trimestreField.reset();				
			else
			if (e.getSource() == trimestreField.componentT && !trimestreField.isEmpty()) 
				mesField.reset();
		}
	}
}
