package pt.opensoft.swing.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Tabela de colunas alinháveis com as linhas pintadas em cores alternadas.
 */
public class AlternateRowTable extends AlignableColumnTable
{
    private static final long serialVersionUID = 1L;

    public AlternateRowTable(TableFormat tableFormat)
    {
        super(tableFormat);
    }

    /**
     * @return a cor de fundo da linha: a do fundo da tabela nas linhas pares, uma mais escura nas ímpares
     */
    public Color colorForRow(int row)
    {
        Color background = getBackground() != null ? getBackground() : UIManager.getColor("Table.background");
        if (row % 2 == 0 || background == null)
        {
            return background;
        }
        Color alternate = UIManager.getColor("Table.alternateRowColor");
        if (alternate != null)
        {
            return alternate;
        }
        return new Color(Math.max(background.getRed() - 16, 0), Math.max(background.getGreen() - 16, 0),
                Math.max(background.getBlue() - 16, 0));
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component c = super.prepareRenderer(renderer, row, column);
        if (!isCellSelected(row, column))
        {
            c.setBackground(colorForRow(row));
        }
        return c;
    }
}
