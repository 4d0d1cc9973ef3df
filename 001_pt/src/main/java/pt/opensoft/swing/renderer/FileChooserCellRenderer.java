/*
 * Renders a table cell holding a FileHandlerModel as a label showing its file name, shortening the
 * text to a configurable character limit with a trailing "..." while the tooltip shows the full
 * name.
 */
package pt.opensoft.swing.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.swing.handlers.FileHandlerModel;
import pt.opensoft.util.StringUtil;

public class FileChooserCellRenderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = 3865798056148271713L;
	private static final String TRUNCATED_FILENAME_SUFFIX = "...";

	/**
	 * Maximum characters displayed, suffix included; null turns shortening off.
	 */
	private Integer showableCharacters;

	public FileChooserCellRenderer() {
		// Empty
	}

	/* 
	 * (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

		if (value != null) {
			// The column must hold FileHandlerModel values, since any other type fails this cast.
			FileHandlerModel model = (FileHandlerModel) value;

			if ((showableCharacters != null) && !StringUtil.isEmpty(model.getFilename()) && (model.getFilename().length() > showableCharacters.intValue())) {

				// Leaves room for the suffix: a limit of 10 keeps 7 name characters plus "...",
				// and limits of 4 or less keep one character.
				int max = showableCharacters.intValue() - TRUNCATED_FILENAME_SUFFIX.length();
				if (max < 1) {
					max = 1;
				}

				setText(model.getFilename().substring(0, max) + TRUNCATED_FILENAME_SUFFIX);
			} else {
				setText(model.getFilename());
			}

			setToolTipText(model.getFilename());

		} else {
			// Clears both, because this single label is reused for every cell and would otherwise
			// show the previous cell's name.
			setText(null);
			setToolTipText(null);
		}

		return this;
	}

	/**
	 * @return Returns the showableCharacters.
	 */
	public Integer getShowableCharacters() {
		return showableCharacters;
	}

	/**
	 * @param showableCharacters
	 *            The showableCharacters to set.
	 */
	public void setShowableCharacters(Integer showableCharacters) {
		this.showableCharacters = showableCharacters;
	}

}
