/*
 * Keeps a SelectionInList of catalog items in step with a bean property that holds a raw item
 * value. Reads and writes go to the bean model, and setValue stores the chosen item's getValue()
 * rather than the item itself. The constructor first selects the matching entry, then listens to
 * the bean model so later changes move the selection too. Matching compares each item's getValue()
 * with equals and takes the first hit, while a null value clears the selection to -1.
 */
package pt.opensoft.swing.model.catalogs;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class CatalogValueModel extends AbstractValueModel implements PropertyChangeListener
{
	private static final long serialVersionUID = -4239019833842620917L;
	// ============================================================
	// Fields
	// ============================================================

	SelectionInList<Object> selectionInList;

	ValueModel beanValueModel;

	// ============================================================
	// Constructor
	// ============================================================

	public CatalogValueModel( ValueModel beanValueModel, SelectionInList<Object> selectionInList ) {
		this.beanValueModel = beanValueModel;
		this.selectionInList = selectionInList;
		// The initial sync is done here by hand because propertyChange only reacts to later
		// changes of the bean value.
		setSelectedIndex( beanValueModel.getValue() );
		this.beanValueModel.addValueChangeListener( this );
	}

	// ============================================================
	// ValueModel and PropertyChangeListener impl
	// ============================================================

	public Object getValue(){
		if ( beanValueModel == null ) return null;
		return beanValueModel.getValue();
	}

	public void setValue( Object newValue ){
		// Expects an ICatalogItem, such as the selected list entry, and only that item's value
		// reaches the bean.
		beanValueModel.setValue( ((ICatalogItem)newValue).getValue() );
	}

	public void propertyChange( PropertyChangeEvent evt ){
		if ( selectionInList != null ){
			if ( evt.getNewValue() == null ){
				selectionInList.setSelectionIndex( -1 );
				return;
			}
			// A non-null value that no item matches falls through the loop and leaves the current
			// selection unchanged.
			for ( int i = 0; i < selectionInList.getList().size(); i++ ){
				ICatalogItem item = (ICatalogItem)selectionInList.getList().get( i );
				if ( item.getValue().equals( evt.getNewValue() ) ){
					selectionInList.setSelectionIndex( i );
					return;
				}
			}
		}
		return;
	}

	private void setSelectedIndex( Object value ){
		if ( selectionInList == null ){
			return;
		}else{
			if ( value != null ){

				for ( int i = 0; i < selectionInList.getList().size(); i++ ){

					ICatalogItem item = (ICatalogItem)selectionInList.getList().get( i );
					if ( item.getValue().equals( value ) ){
						selectionInList.setSelectionIndex( i );
						return;
					}
				}
			}else{
				selectionInList.setSelectionIndex( -1 );
			}

		}
		return;
	}
}
