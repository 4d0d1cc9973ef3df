package pt.opensoft.swing.components;

import ca.odell.glazedlists.EventList;

import javax.swing.JComboBox;

import pt.opensoft.swing.GUIParameters;
import ca.odell.glazedlists.swing.AutoCompleteSupport;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;

public class JAutoCompleteComboBox extends JComboBox
{
	private static final long serialVersionUID = -6357466100321376622L;

	private AutoCompleteSupport autoCompleteSupport;
	private Object unknownItem;
	
	public JAutoCompleteComboBox()
	{
		if (GUIParameters.selectTextOnFocusGained())
		{
			this.addFocusListener(SelectTextOnFocusField.getListener());
		}
	}
	
	/**
	 * Destrói o suporte ao autocompletion criado anteriormente
	 */
	public void uninstallAutoCompleteSupport() {
		if (autoCompleteSupport != null && autoCompleteSupport.isInstalled())
		{
			autoCompleteSupport.uninstall();
		}
	}
	
	/**
	 * Destruí e cria um novo suporte a autocompletion para uma dada <i>EventList</i>
	 * 
	 * @param source <i>EventList</i> a assumir na criação do autocompletion 
	 */
	public void renewAutoCompleteSupport(EventList source) {
		if (autoCompleteSupport != null && autoCompleteSupport.isInstalled())
		{
			autoCompleteSupport.uninstall();
		}
		autoCompleteSupport = AutoCompleteSupport.install(this, source);
	}

	/**
	 * Define um item especial com valor desconhecido ao autocompletion (o mesmo é inserido no primeiro index).
	 * 
	 * @param unknownItem Objecto não conhecido
	 */
	public void setUnknownItem(Object unknownItem)
	{
		if (this.autoCompleteSupport == null) return;
		
		this.unknownItem = unknownItem;
		autoCompleteSupport.setFirstItem(unknownItem);
	}
	
	/**
	 * Verifica se tem um unknown item.
	 * 
	 * @return TRUE se o componente tem um unknown item.
	 */
	public boolean hasUnknowItem()
	{
		return this.unknownItem != null;
	}

	/**
	 * Devolve o unknown item (objecto). Caso não exista nenhum devolve null
	 * 
	 * @return Unknown item
	 */
	public Object getUnknowItem()
	{
		return this.unknownItem;
	}
}
