/*
 * Builds two prefix-filtered lists over the same three Pessoa rows, wires each to a
 * JSearchTextField, and checks that the search and select results tables follow what is typed. The
 * search list matches on nome and nif, and the select list on nome only.
 */
package pt.opensoft.swing.table;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

import ca.odell.glazedlists.GlazedLists;

import pt.opensoft.swing.components.JSearchTextField;

/**
 * The search and select results tables show only the rows whose text starts with the typed prefix.
 */
public class ResultsTablesTest
{
    /**
     * A row with no error: getErrorColumn gives -1 and hasError gives false. The property names
     * given to the filter lists, nome and nif, match its getters.
     */
    public static class Pessoa implements MarkableErrorTableRow
    {
        private String nome;
        private String nif;

        public Pessoa(String nome, String nif)
        {
            this.nome = nome;
            this.nif = nif;
        }

        public String getNome() { return nome; }
        public String getNif() { return nif; }
        public void setErrorColumn(int col) { }
        public int getErrorColumn() { return -1; }
        public boolean hasError() { return false; }
    }

    /**
     * Column 0 holds the name and column 1 the NIF, which is why getValueAt(row, 0) gives a name
     * below.
     */
    static class PessoaFormat implements TableFormat
    {
        public int getColumnCount() { return 2; }
        public String getColumnName(int column) { return column == 0 ? "Nome" : "NIF"; }
        public Object getColumnValue(Object row, int column) { return column == 0 ? ((Pessoa) row).getNome() : ((Pessoa) row).getNif(); }
        public int[] getColumnsMinWidth() { return new int[] { 120, 80 }; }
        public int getColumnHorizontalAlignment(int col) { return ALIGN_LEFT; }
    }

    @Test(timeout = 60000)
    public void tablesFilterRowsByTypedPrefix() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // The action does nothing, since no row is selected here.
                SelectRowAction action = new SelectRowAction() { public void selectedRow(Object row) { } };
                Object[] pessoas = { new Pessoa("Joana Silva", "123456789"), new Pessoa("Joaquim Sousa", "136695973"),
                        new Pessoa("Maria Jorge", "501964843") };

                TextPrefixFilterList searchRows = new TextPrefixFilterList(GlazedLists.eventList(Arrays.asList(pessoas)), new String[] { "nome", "nif" });
                JSearchTextField searchField = new JSearchTextField();
                searchRows.setFilterEdit(searchField);
                SearchResultsTable search = new SearchResultsTable(searchRows.getFilterList(), new PessoaFormat(), action);

                TextPrefixFilterList selectRows = new TextPrefixFilterList(GlazedLists.eventList(Arrays.asList(pessoas)), new String[] { "nome" });
                JSearchTextField selectField = new JSearchTextField();
                selectRows.setFilterEdit(selectField);
                SelectResultsTable select = new SelectResultsTable(selectRows.getFilterList(), new PessoaFormat(), action);

                assertEquals(3, search.getRowCount());
                assertEquals(3, search.getColumnCount()); // the extra button column
                searchField.setText("jo");
                // Case is ignored: jo keeps Joana Silva and Joaquim Sousa, but not Maria Jorge.
                assertEquals(2, search.getRowCount());
                searchField.setText("5019");
                // Only Maria Jorge's NIF, 501964843, starts with 5019.
                assertEquals(1, search.getRowCount());
                assertEquals("Maria Jorge", search.getValueAt(0, 0));
                searchField.setText("Jorge");
                // Jorge appears inside Maria Jorge but at the start of neither field, so no row is
                // left; the match is a prefix of the whole text, not of any word.
                assertEquals(0, search.getRowCount());

                selectField.setText("Joaq");
                assertEquals(1, select.getRowCount());
                assertEquals("Joaquim Sousa", select.getValueAt(0, 0));
                selectField.setText("");
                // An empty filter brings back all three rows.
                assertEquals(3, select.getRowCount());
            }
        });
    }
}
