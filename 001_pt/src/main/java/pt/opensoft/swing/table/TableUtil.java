package pt.opensoft.swing.table;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Utilitários de tabelas.
 */
public class TableUtil
{
    /**
     * Dá a cada coluna a largura do seu título ou a largura mínima pedida, a que for maior.
     * As colunas além das larguras dadas ficam como estão.
     *
     * @param table a tabela
     * @param minWidths largura mínima de cada coluna, pela ordem das colunas
     */
    public static void adjustColumnWidths(JTable table, int[] minWidths)
    {
        if (minWidths == null)
            return;

        int count = Math.min(minWidths.length, table.getColumnModel().getColumnCount());
        for (int i = 0; i < count; i++)
        {
            TableColumn column = table.getColumnModel().getColumn(i);
            int width = minWidths[i];

            TableCellRenderer renderer = column.getHeaderRenderer();
            if (renderer == null && table.getTableHeader() != null)
                renderer = table.getTableHeader().getDefaultRenderer();
            if (renderer != null)
            {
                int headerWidth = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, i)
                        .getPreferredSize().width;
                width = Math.max(width, headerWidth);
            }

            column.setMinWidth(minWidths[i]);
            column.setPreferredWidth(width);
        }
    }
}
