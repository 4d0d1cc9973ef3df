package pt.opensoft.swing.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * JTable que implementa as funcionalidades seguintes:
 * <ul>
 * - Navegação TAB e SHIFT+TAB fica circunscrita à tabela.<br>
 * Assim, quando se está na última célula da tabela a seguir ao TAB passa para o componente a seguir.<br>
 * Quando se está na primeira célula da tabela a seguir ao SHIFT+TAB passa para o componente que a antecede. <br>
 * O mesmo acontece com a tecla ENTER e seu complemento SHIFT+ENTER.
 * </ul>
 * 
 * <ul>
 * - Permite que a tecla '+' e SHIFT + '+' adicionem e removam linhas o que implica a premissa que existam botões para
 * adicionar e remover (parâmetros do construtor).
 * </ul>
 * 
 * <ul>
 * - Quando uma linha é adicionada/existe a tentativa de remoção é seleccionada a mesma linha em baixo/na posição
 * original.
 * </ul>
 * 
 */
public class JExtendedTable extends javax.swing.JTable
{
    private static final Color EDIT_CELL_BACKGROUND_COLOR = UIManager.getColor("JExtendedTable.focus.color");
    private static final int FIRST_EDITABLE_COLUMN = 1;
    /**
     * One dispatcher serves every table and holds no per-table state.
     */
    private static final GiveFocusFromJTable GIVE_FOCUS_FROM_JTABLE = new GiveFocusFromJTable();
    private static final long serialVersionUID = 8284287595445607834L;
    
    /***
     * Constante utilizada em devolução de métodos para ser impedido o evento nas restantes classes que ouvem o evento.
     */
    private static final boolean CANCEL_EVENT_TO_OTHERS = true;
    /***
     * Constante utilizada em devolução de métodos para ser passado o evento nas restantes classes que ouvem o evento.
     */
    private static final boolean PASS_EVENT_TO_OTHERS = false;
    /***
     * Combinação de teclas que permite entrar em cada uma das celulas
     */
    private static final KeyStroke KEY_STROKE_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    /***
     * Combinação de teclas que permite retornar em cada uma das celulas
     */
    private static final KeyStroke KEY_STROKE_SHIFT_CELL =
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, java.awt.event.InputEvent.SHIFT_MASK);
    /***
     * Combinação de teclas que permite adicionar uma linha na tabela
     */
    private static final Set<KeyStroke> KEY_STROKE_ADD_LINE_SET = initSet(//
            KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0), KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0));
    /***
     * Combinação de teclas que permite remover uma linha na tabela
     */
    private static final Set<KeyStroke> KEY_STROKE_REMOVE_LINE_SET = initSet(//
            KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, KeyEvent.SHIFT_DOWN_MASK), KeyStroke.getKeyStroke(KeyEvent.VK_ADD,
                    KeyEvent.SHIFT_DOWN_MASK));
    /***
     * Combinação que permite mover para a próxima coluna
     */
    private static final Set<KeyStroke> KEY_STROKE_MOVE_NEXT_COL_SET =
            initSet(KEY_STROKE_ENTER, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
    /***
     * Combinação que permite mover para a coluna anterior
     */
    private static final Set<KeyStroke> KEY_STROKE_MOVE_PREVIOUS_COL_SET =
            initSet(KEY_STROKE_SHIFT_CELL, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK));
    private final JButton addLineBt;
    private final JButton removeLineBt;
    private final SelectCellWhenLineAddedOrRemoved selectCellWhenLineAddedOrRemoved;
    private static InputMap inputMapMod;

    /***
     * Regista no keyboardFocusManager o dispatcher de teclas das tabelas.
     */
    static
    {
        // The dispatcher is registered once, when the class is loaded, with the focus manager that
        // is current at that moment.
        configureKeyBoardFocusManager();
    }

    /**
     * Cria uma tabela sem adição/remoção de linhas dinamica.
     */
    public JExtendedTable()
    {
        this(null, null);
    }

    /**
     * 
     * @param addLineBt
     *            - Parametro que define o botão que ao ser accionado se adiciona uma linha à tabela
     * @param removeLineBt
     *            - Parametro que define o botão que ao ser accionado se remove uma linha à tabela
     */
    public JExtendedTable(JButton addLineBt, JButton removeLineBt)
    {
        super();
        this.addLineBt = addLineBt;
        this.removeLineBt = removeLineBt;

        selectCellWhenLineAddedOrRemoved = new SelectCellWhenLineAddedOrRemoved(this);

        // Termina a edição da célula quando a tabela perde o foco.
        putClientProperty("terminateEditOnFocusLost", true);

        // Single selection keeps the lead cell and the selected cell the same, which the corner
        // checks rely on.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // O editor da célula recebe o foco quando uma tecla inicia a edição.
        setSurrendersFocusOnKeystroke(true);

        // The modified map is built once, from the first instance's map, and every instance shares
        // it.
        if (inputMapMod == null)
        {
            inputMapMod = createNewInputMapOfJTable(this);
        }

        /***
         * O inputMap define as combinações de teclas que não são usadas por propriedades de swing e podem ser definidas
         * por uma acção. Assim o mapeamento que podem existir para uma mesma tecla aparena mudar a acção associada a
         * essa tecla. Ir buscar o inputMap da tabela e clonar nas acções que se deve. <br>
         * 
         * A seguir o mesmo é reposto no sitio original da JTABLE e fica assim o inputMap diferente do original
         */
        SwingUtilities.replaceUIInputMap(this, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, inputMapMod);
    }

    @Override
    public Component getEditorComponent()
    {
        Component editorComponent = super.getEditorComponent();
        if (editorComponent != null)
        {
            // Recoloured each time the editor is fetched, so every editor shows the colour from
            // the look-and-feel key.
            editorComponent.setBackground(EDIT_CELL_BACKGROUND_COLOR);
        }

        return editorComponent;
    }

    /***
     * Quando se altera a celula seleccionada quer se por tecla ou qualquer outro meio verifica se esta célula é para
     * editar ou não. Caso pretenda editar e <b>editable</b> é colocado em modo de edição. No fim invoca invoca a logica
     * normal da JTABLE para qual se desloque a celula.
     */
    @Override
    public void changeSelection(int row, int col, boolean toggle, boolean extend)
    {
        //Utiliza-mos o evento para mover a celula para os limites superiores e esquerdo da tabela
        if (col < FIRST_EDITABLE_COLUMN)
        {
            // The cell being edited is taken as the current position first, because it can differ
            // from the selection. A value of -1 means no cell is being edited.
            int curRow = getEditingRow();
            int curCol = getEditingColumn();

            if (curRow == -1)
            {
                curRow = getSelectedRow();
            }

            if (curCol == -1)
            {
                curCol = getSelectedColumn();
            }

            int nCols = getColumnCount();

            int nextRow = row;
            int nextCol = col;

            // Column 0 is never left as the target. The move is redirected to an editable column:
            // moving down lands on column 1 of the new row, and moving up lands on the last
            // column. A one-step move left within the same row wraps to the previous row. For
            // example, SHIFT+TAB from (2,1) reaches (2,0), which becomes (1, last column).
            int diffRow = nextRow - curRow;

            if (diffRow > 0)
            {
                nextCol = FIRST_EDITABLE_COLUMN;
            }
            else if (diffRow < 0)
            {
                nextCol = nCols - 1;
            }
            else if (nextCol - curCol == -1)
            {
                // Se a coluna seleccionada foi a anterior à actual, passa para a última coluna da linha anterior
                // (ou da linha 0, caso não exista linha acima).
                nextCol = nCols - 1;
                // Row 0 has no row above it, so SHIFT+TAB from (0,1) stays in row 0 and goes to
                // that row's last column.
                nextRow = Math.max(0, nextRow - 1);
            }
            else
            {
                // Ir para a célula de introdução de dados
                nextCol = FIRST_EDITABLE_COLUMN;
            }
            super.changeSelection(nextRow, nextCol, toggle, extend);

            showSelectedCellInParenteTableScrollpane(nextRow, nextCol);

            // Only redirected moves open the editor. The ordinary branch below only selects and
            // scrolls.
            editCellAt(nextRow, nextCol);
        }
        else
        {
            super.changeSelection(row, col, toggle, extend);

            showSelectedCellInParenteTableScrollpane(row, col);
        }
    }

    private void showSelectedCellInParenteTableScrollpane(int rowIndex, int columnIndex)
    {
        JScrollPane tableJscrollPane = getParentTableJscrollPane();

        // Outside a scroll pane there is nothing to scroll, and the selection alone applies.
        if (tableJscrollPane == null)
        {
            return;
        }

        tableJscrollPane.scrollRectToVisible(getCellRect(rowIndex, columnIndex, false));
    }

    private JScrollPane getParentTableJscrollPane()
    {
        Container parent = getParent();

        if (parent instanceof JViewport)
        {
            Container grandParent = parent.getParent();
            if (grandParent instanceof JScrollPane)
            {
                JScrollPane scrollPane = (JScrollPane) grandParent;
                // Make certain we are the viewPort's view and not, for
                // example, the rowHeaderView of the scrollPane -
                // an implementor of fixed columns might do this.
                JViewport viewport = scrollPane.getViewport();
                if ((viewport == null) || (viewport.getView() != this))
                {
                    return null;
                }

                return scrollPane;
            }
        }
        return null;
    }

    /***
     * Para a selecção de celula com a adição/remoção de linhas, tipicamente botões, definimos os modelos das tabelas
     * ouvir se foi feita uma alteração ao modelo.
     */
    @Override
    public void setModel(TableModel dataModel)
    {
        super.setModel(dataModel);

        if (dataModel == null)
        {
            return;
        }

        // Removing first means that a model set more than once holds this listener only once, so
        // each change selects a cell only once.
        dataModel.removeTableModelListener(selectCellWhenLineAddedOrRemoved);
        dataModel.addTableModelListener(selectCellWhenLineAddedOrRemoved);
    }

    private void doAddLineAction()
    {
        // Without an add button the '+' key is still consumed by the dispatcher but changes
        // nothing.
        if (addLineBt == null)
        {
            return;
        }

        // Commits the pending edit into the model before the button changes the rows.
        stopEditingInTable(this);

        addLineBt.doClick();
    }

    private void doRemoveLineAction()
    {
        if (removeLineBt == null)
        {
            return;
        }

        stopEditingInTable(this);

        removeLineBt.doClick();
    }

    private static void configureKeyBoardFocusManager()
    {
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.addKeyEventDispatcher(GIVE_FOCUS_FROM_JTABLE);
    }

    /***
     * Cria uma cópia do inputMap da JTABLE em que as acções de mudar de linha passam para CTRL+Y e CTRL+SHIFT+Y, e o
     * ENTER e SHIFT+ENTER passam a mudar para a coluna seguinte e anterior.
     */
    private InputMap createNewInputMapOfJTable(JTable table)
    {
        String nextColumnActionId = "selectNextColumnCell";
        String previousColumnActionId = "selectPreviousColumnCell";
        String nextRowActionId = "selectNextRowCell";
        String previousRowActionId = "selectPreviousRowCell";

        KeyStroke ctrkYKeySt = KeyStroke.getKeyStroke("ctrl Y");
        KeyStroke ctrlShiftYSt = KeyStroke.getKeyStroke("ctrl shift Y");

        InputMap inputMapMod = new InputMap();
        InputMap inputMapOriginal = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // allKeys also returns keys from parent maps, so the copy is flat. Keys bound to the next
        // and previous row cell actions are dropped, and those actions are rebound to CTRL+Y and
        // CTRL+SHIFT+Y.
        for (KeyStroke k : inputMapOriginal.allKeys())
        {
            Object actionId = inputMapOriginal.get(k);

            if (nextRowActionId.equals(actionId))
            {
                inputMapMod.put(ctrkYKeySt, actionId);
            }
            else if (previousRowActionId.equals(actionId))
            {
                inputMapMod.put(ctrlShiftYSt, actionId);
            }
            else
            {
                inputMapMod.put(k, actionId);
            }
        }

        // These are put after the copy so that ENTER and SHIFT+ENTER move across columns,
        // replacing whatever the copied bindings gave them.
        inputMapMod.put(KEY_STROKE_ENTER, nextColumnActionId);
        inputMapMod.put(KEY_STROKE_SHIFT_CELL, previousColumnActionId);
        return inputMapMod;
    }

    private static void selectAndEditModeCellWithoutRequestFirstCol(JTable table, int rowToSelect)
    {
        // Uses column 1 when it exists, otherwise column 0 of a single-column table.
        int colToSelect = table.getColumnCount() > 1 ? FIRST_EDITABLE_COLUMN : 0;
        selectAndEditModeCellWithoutRequestWithCol(table, rowToSelect, colToSelect);
    }

    private static void selectAndEditModeCellWithoutRequestWithCol(JTable table, int rowToSelect, int colToSelect)
    {
        table.clearSelection();
        // For instances of this class this calls the override above, so a target in column 0 is
        // redirected and opened for editing.
        table.changeSelection(rowToSelect, colToSelect, false, false);
    }

    private static void selectAndEditModeCell(JTable table, int rowToSelect)
    {
        selectAndEditModeCellWithoutRequestFirstCol(table, rowToSelect);
    }

    private static void stopEditingInTable(JTable table)
    {
        if (table.isEditing())
        {
            table.getCellEditor().stopCellEditing();
        }
    }

    private class SelectCellWhenLineAddedOrRemoved implements TableModelListener
    {
        private final JTable tabela;

        private SelectCellWhenLineAddedOrRemoved(JTable tabela)
        {
            this.tabela = tabela;
        }

        @Override
        public void tableChanged(TableModelEvent e)
        {
            if (e.getType() == TableModelEvent.INSERT)
            {
                /***
                 * Seleccionar a celula correspondete à mesma linha aquando da adição de linha.
                 */
                final int linha = e.getFirstRow();

                // Deferred so the selection runs after every listener, including the table itself,
                // has handled the insert and the new row exists in the view.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        selectAndEditModeCell(tabela, linha);
                    }
                });
            }
            else if (e.getType() == TableModelEvent.DELETE)
            {
                // The edited row may be the one that was removed, so the edit is discarded instead
                // of being written back.
                if (tabela.isEditing())
                {
                    tabela.getCellEditor().cancelCellEditing();
                }

                /***
                 * Seleccionar a celula anteriores a remoção na mesma linha.
                 */
                final int linha = e.getFirstRow();

                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Selects the row above the first removed row.
                        selectAndEditModeCell(tabela, linha - 1);
                    }
                });
            }
        }
    }

    /**
     * Classe necessária para forçar a navegação directa para os adjacentes de forma circunscrita ao conjunto do
     * KeyboardFocusManager. <br>
     * As codições para isto acontecer são: <br>
     * - Terminar o ciclo caso esteja a existir edição dentro da célula.<br>
     * - Validar se se está no extremo de cada um dos lados, direito ou esquerdo. A navegação é horizontal das colunas
     * para as linhas.<br>
     * - Prevenir os eventos de propagarem para os demais objectos listeners do JTABLE ou mesmo na mesma classe. Isto é
     * acedido com o não retorno dos processadores de eventos ( <code>return true</code> ).
     * 
     * @see KeyboardFocusManager#addKeyEventDispatcher(KeyEventDispatcher)
     */
    private final static class GiveFocusFromJTable implements KeyEventDispatcher
    {
        /**
         * This runs for every key event in the application, before the focused component's own
         * bindings, and for any JTable, not only this class. Returning true stops the event from
         * reaching anyone else.
         */
        @Override
        public boolean dispatchKeyEvent(KeyEvent e)
        {
            // Só são tratados os eventos de tecla pressionada
            if (e.getID() != KeyEvent.KEY_PRESSED)
            {
                return PASS_EVENT_TO_OTHERS;
            }

            // Para prevenir NullPointers que são bem estatelados
            if (e.getComponent() == null)
            {
                return PASS_EVENT_TO_OTHERS;
            }

            // The key sets match both key and modifiers exactly, so a combination such as CTRL+TAB
            // is in none of them.
            KeyStroke keyStrokeForEvent = KeyStroke.getKeyStrokeForEvent(e);

            if (KEY_STROKE_MOVE_NEXT_COL_SET.contains(keyStrokeForEvent))
            {
                JTable table = getJTableWhereComponentIsPlaced(e.getComponent());

                if (table == null)
                {
                    return PASS_EVENT_TO_OTHERS;
                }

                // With no rows there is nothing to move through, so focus goes straight to the
                // neighbouring component.
                if (isEmptyTable(table))
                {
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
                    return CANCEL_EVENT_TO_OTHERS;
                }

                // TAB or ENTER on the last cell leaves the table instead of wrapping to the first
                // cell. The edit is committed before focus moves so the typed value reaches the
                // model.
                if (isLeadCellInSouthEastCorner(table))
                {
                    stopEditingInTable(table);

                    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
                    return CANCEL_EVENT_TO_OTHERS;
                }

                return PASS_EVENT_TO_OTHERS;
            }

            if (KEY_STROKE_MOVE_PREVIOUS_COL_SET.contains(keyStrokeForEvent))
            {
                JTable table = getJTableWhereComponentIsPlaced(e.getComponent());

                if (table == null)
                {
                    return PASS_EVENT_TO_OTHERS;
                }

                if (isEmptyTable(table))
                {
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
                    return CANCEL_EVENT_TO_OTHERS;
                }

                // This mirrors the last-cell case. SHIFT+TAB or SHIFT+ENTER at the start of the
                // first row moves focus to the previous component.
                if (isLeadCellInNorthWestCorner(table))
                {
                    stopEditingInTable(table);

                    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
                    return CANCEL_EVENT_TO_OTHERS;
                }

                return PASS_EVENT_TO_OTHERS;
            }

            if (KEY_STROKE_ADD_LINE_SET.contains(keyStrokeForEvent))
            {
                JTable jTableWhereComponentIsPlaced = getJTableWhereComponentIsPlaced(e.getComponent());

                // The add and remove keys act only on this class, which holds the buttons. In
                // other tables they fall through to normal handling.
                if (jTableWhereComponentIsPlaced instanceof JExtendedTable)
                {
                    ((JExtendedTable) jTableWhereComponentIsPlaced).doAddLineAction();
                    return CANCEL_EVENT_TO_OTHERS;
                }
            }

            if (KEY_STROKE_REMOVE_LINE_SET.contains(keyStrokeForEvent))
            {
                JTable jTableWhereComponentIsPlaced = getJTableWhereComponentIsPlaced(e.getComponent());

                if (jTableWhereComponentIsPlaced instanceof JExtendedTable)
                {
                    ((JExtendedTable) jTableWhereComponentIsPlaced).doRemoveLineAction();
                    return CANCEL_EVENT_TO_OTHERS;
                }
            }

            return PASS_EVENT_TO_OTHERS;
        }

        /**
         * This accepts the table itself, a direct child such as a cell editor, or a grandchild.
         * Anything nested deeper is treated as outside a table. c is not null here because
         * dispatchKeyEvent already checked it.
         */
        private JTable getJTableWhereComponentIsPlaced(Component c)
        {
            if (c instanceof JTable)
            {
                return (JTable) c;
            }

            if ((c.getParent() != null) && (c.getParent() instanceof JTable))
            {
                return (JTable) c.getParent();
            }

            if (c.getParent() == null)
            {
                return null;
            }

            if ((c.getParent().getParent() != null) && (c.getParent().getParent() instanceof JTable))
            {
                return (JTable) c.getParent().getParent();
            }
            return null;
        }

        private boolean isEmptyTable(JTable table)
        {
            return table.getModel().getRowCount() == 0;
        }

        private boolean isLeadCellInSouthEastCorner(JTable table)
        {

            ListSelectionModel rsm = table.getSelectionModel();
            int leadRow = getAdjustedLead(table, true, rsm);

            ListSelectionModel csm = table.getColumnModel().getSelectionModel();
            int leadColumn = getAdjustedLead(table, false, csm);

            // For example, with 3 rows and 4 columns, the lead (2,3) gives 3 >= 3 and 4 >= 4, so
            // the result is true.
            return leadRow + 1 >= table.getRowCount() && leadColumn + 1 >= table.getColumnCount();
        }

        private boolean isLeadCellInNorthWestCorner(JTable table)
        {
            ListSelectionModel rsm = table.getSelectionModel();
            int leadRow = getAdjustedLead(table, true, rsm);

            ListSelectionModel csm = table.getColumnModel().getSelectionModel();
            int leadColumn = getAdjustedLead(table, false, csm);

            // This is true for row 0 in column 0 or 1. For example, lead (0,1) gives -1 < 0 and 0
            // < 1. A lead of -1 in both models also counts as the corner.
            return leadRow - 1 < 0 && (leadColumn - 1) < FIRST_EDITABLE_COLUMN;
        }

        private int getAdjustedLead(JTable table, boolean row, ListSelectionModel model)
        {
            // The lead index can point past the end after rows or columns were removed, and such a
            // value is reported as -1.
            int index = model.getLeadSelectionIndex();
            int compare = row ? table.getRowCount() : table.getColumnCount();
            return index < compare ? index : -1;
        }

    }

    /**
     * Este foCusListener é utilizado aquando do foco ser recebido por qualquer painel (este caso o JTABLE). Se a ação
     * que preceder positivamente o recebimento do foco for o TAB ou o shift + TAB justifica-se abrir o edit mode da
     * primeira celula ou última, dependedo.
     * 
     */
    private static final class SelectCellWhenTableGainedFocus implements FocusListener
    {
        @Override
        public void focusLost(FocusEvent e)
        {
        }

        private FocusTraversalPolicy getFocusPolicyOfComponent(JComponent c)
        {
            if (c.getFocusTraversalPolicy() != null)
            {
                return c.getFocusTraversalPolicy();
            }

            if (c.getFocusCycleRootAncestor() != null)
            {
                return c.getFocusCycleRootAncestor().getFocusTraversalPolicy();
            }

            return null;
        }

        @Override
        public void focusGained(FocusEvent evt)
        {

            if (!(evt.getComponent() instanceof JTable))
            {
                return;
            }

            JTable compGainedFocus = (JTable) evt.getComponent();
            Component compLostFocus = evt.getOppositeComponent();

            if (compLostFocus == null || compLostFocus == compGainedFocus || evt.isTemporary())
            {
                return;
            }

            FocusTraversalPolicy focusPolicy = getFocusPolicyOfComponent(compGainedFocus);
            if (focusPolicy == null)
            {
                return;
            }

            Component compAfter =
                    focusPolicy.getComponentAfter(compGainedFocus.getFocusCycleRootAncestor(), compGainedFocus);
            Component compBefore =
                    focusPolicy.getComponentBefore(compGainedFocus.getFocusCycleRootAncestor(), compGainedFocus);

            boolean transversalForward = compLostFocus == compBefore;
            boolean transversalBackward = compLostFocus == compAfter;

            JTable t = (JTable) evt.getComponent();

            if (transversalForward)
            {
                if (t.getModel().getRowCount() > 0)
                {
                    int line = 0;
                    selectAndEditModeCellWithoutRequestFirstCol(t, line);
                }
            }
            else if (transversalBackward)
            {
                if (t.getModel().getRowCount() > 0)
                {
                    int line = t.getRowCount() - 1;
                    int col = Math.max(0, t.getColumnCount() - 1);
                    selectAndEditModeCellWithoutRequestWithCol(t, line, col);
                }
            }
        }
    }

    private static Set<KeyStroke> initSet(KeyStroke... keys)
    {
        HashSet<KeyStroke> set = new HashSet<KeyStroke>();
        Collections.addAll(set, keys);
        return Collections.unmodifiableSet(set);
    }
}
