package pt.opensoft.swing.components;

/**
 * Interface para a componente ser associada à framework de Binding.<br><br>
 *
 * Implementar também no código, o PropertyChangeListener, para que qualquer alteração no UI, se reflicta
 * no value do componente com o seguinte:
 *	firePropertyChange(IBindableUIComponent.PROPERTYNAME_VALUE, null, this.getValue());
 */
public interface IBindableUIComponent
{

	/**
	 * Property name da propriedade que retém o valor do componente
	 */
	public static String PROPERTYNAME_VALUE="value";

	/**
	 * Este método deve devolver o value associável.
	 */
	public Object getValue();

	/**
	 * Este método deve associar o value passado à componente UI.<br>
	 * Da mesma forma na implementação, o UI deve reflectir o valor com eventos, no sentido de actualizar o valor associado.
	 */
	public void setValue(Object value);


}
