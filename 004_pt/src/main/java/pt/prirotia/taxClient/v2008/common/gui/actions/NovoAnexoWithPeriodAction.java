/*
 * Abstract base for actions that add a new annex tied to a period (year, month or quarter). It
 * holds three dropdowns and a listener that keeps the month and quarter choices exclusive. It also
 * caps how many annexes of one kind a declaration may hold. Subclasses must set _anexoName and
 * _maxAnexosCount: with the default count of 0, any existing map of forms blocks a new annex.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.Icon;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.opensoft.swing.base.DropDown_Field;

public abstract class NovoAnexoWithPeriodAction extends NovoAnexoAction
{
	protected short _year;

	protected String _period;

	protected String _anexoName;

	// Número máximo de anexos possíveis
	protected int _maxAnexosCount;

	protected String _maximumErrorMessage;

	protected String _dialogName;

	protected DropDown_Field anoField = new DropDown_Field("", "");

	protected DropDown_Field mesField = new DropDown_Field("", "");

	protected DropDown_Field trimestreField = new DropDown_Field("", "");

	protected final MutualExclusiveListener listener = new MutualExclusiveListener();

	public NovoAnexoWithPeriodAction(String name, Icon icon, FormId formId, Declaracao declaration)
	{
		super(name, icon, formId, declaration);
	}

	/**
	 * Returns true while there is room: with a cap of 2 and two forms already present it returns
	 * false. A null map counts as room. formid is used only by the parent check when no
	 * declaration is set.
	 */
	protected boolean inexistentForm(FormId formid)
	{
		if (_declaracao == null)
			return super.inexistentForm(formid);

		Map anexos = _declaracao.getForms(_anexoName);

		// Se já foi atingido o número máximo de anexos retorna false
		if (anexos != null)
			if (anexos.size() >= _maxAnexosCount)
				return false;

		return true;
	}

	/**
	 * A non-empty month resets the quarter and a non-empty quarter resets the month. Events from
	 * other sources, or from an emptied field, change nothing.
	 */
	protected class MutualExclusiveListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == mesField.componentT && !mesField.isEmpty())
			{
				trimestreField.reset();
			}
			else if (e.getSource() == trimestreField.componentT && !trimestreField.isEmpty())
			{
				mesField.reset();
			}
		}
	}

}
