/*
 * Shows the elements of a Glazed Lists EventList as rows of a borderless Swing table, through an
 * EventTableModel over that list, so the add, remove and sync methods change the table only by
 * changing the list. Row numbers map straight to list indices.
 */
package pt.opensoft.taxclient.ui.navigation.impl.table;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.gui.TableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTable;

public class AnexosDisplayerTable<E> extends JTable {

	EventList<E> tableListModel;

	@SuppressWarnings("unchecked")
	public AnexosDisplayerTable(EventList<E> model, TableFormat<? super E> tableFormat) {
		super();
		this.tableListModel = model;
		setBorder(BorderFactory.createEmptyBorder());

		EventTableModel<E> tableModel = new EventTableModel<E>(model, (TableFormat<? super E>)tableFormat);
		super.setModel(tableModel);
	}

	public void addAnexo(E anexo) {
		tableListModel.add(anexo);
	}

	public void removeAnexo(E anexo) {
		tableListModel.remove(anexo);
	}

	public void removeAnexo(int indexToRemove) {
		tableListModel.remove(indexToRemove);
	}

	public void setSelectedItem(E anexoName) {
		// Selects only the first row whose element equals the argument; with no match the
		// selection stays as it was.
		int i = 0;
		for (E anexo : tableListModel) {
			if (anexo.equals(anexoName)) {
				this.setRowSelectionInterval(i, i);
				break;
			}
			i++;
		}
	}

	public void removeNonExistant(List<E> anexos) {
		// Walks backwards so that removing index i does not shift indices still to be visited;
		// e.g. rows [a,b,c] with anexos [a] remove c, then b.
		for (int i = tableListModel.size() - 1; i >= 0; i--) {
			E anexo = tableListModel.get(i);
			if (!anexos.contains(anexo)) {
				tableListModel.remove(i);
			}
		}
	}

	public void addNonExistant(List<E> anexos) {
		for (E anexo : anexos) {
			if (!tableListModel.contains(anexo)) {
				tableListModel.add(anexo);
			}
		}
	}

	/**
	 * Removal runs before addition, so kept rows keep their order and missing elements are
	 * appended at the end.
	 */
	public void setModelElems(List<E> anexos) {
		removeNonExistant(anexos);
		addNonExistant(anexos);
		repaint();
	}

	public E getElemAtRow(int row) {
		return tableListModel.get(row);
	}

}
