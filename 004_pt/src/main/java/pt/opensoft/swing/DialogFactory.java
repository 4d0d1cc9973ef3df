package pt.opensoft.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.RootPaneContainer;
import javax.swing.filechooser.FileFilter;

/**
 * Fábrica das caixas de diálogo da aplicação: mensagens, confirmações,
 * escolha de ficheiros, cursor de espera e lista de erros. Todas as caixas
 * ficam centradas na janela (ou applet) indicada em {@link #init(Component)}.
 */
public class DialogFactory
{
    private static final String[] OPCOES_SIM_NAO = { "Sim", "Não" };
    private static final String[] OPCOES_SIM_NAO_CANCELAR = { "Sim", "Não", "Cancelar" };
    private static final String[] OPCOES_OK_CANCELAR = { "OK", "Cancelar" };

    private static DialogFactory _instance = new DialogFactory();

    private static Component _parent;

    private JFileChooser _fileChooser;

    private DialogFactory()
    {
    }

    /**
     * Define a janela (ou applet) sobre a qual aparecem as caixas de diálogo.
     */
    public static void init(Component parent)
    {
        _parent = parent;
    }

    public static DialogFactory instance()
    {
        return _instance;
    }

    /**
     * @return a janela definida em init(), ou a janela partilhada do JOptionPane
     */
    public static Component getDummyFrame()
    {
        return _parent != null ? _parent : JOptionPane.getRootFrame();
    }

    public void showErrorDialog(String message)
    {
        JOptionPane.showMessageDialog(getDummyFrame(), message, "Erro", JOptionPane.ERROR_MESSAGE);
    }

    public void showInformationDialog(String message)
    {
        JOptionPane.showMessageDialog(getDummyFrame(), message, "Informação", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * @return true se o utilizador escolheu OK
     */
    public boolean showConfirmationDialog(String message)
    {
        return showOptions(message, "Confirmação", OPCOES_OK_CANCELAR) == JOptionPane.OK_OPTION;
    }

    /**
     * @return JOptionPane.YES_OPTION, NO_OPTION, CANCEL_OPTION ou CLOSED_OPTION
     */
    public int showConfirmationDialog2(String message)
    {
        return showOptions(message, "Confirmação", OPCOES_SIM_NAO_CANCELAR);
    }

    /**
     * @return true se o utilizador escolheu Sim
     */
    public boolean showYesNoDialog(String message)
    {
        return showOptions(message, "Confirmação", OPCOES_SIM_NAO) == JOptionPane.YES_OPTION;
    }

    /**
     * Mostra uma mensagem seguida da lista de erros, numa área com scroll.
     */
    public void showMultipleErrorsDialog(String message, String errors)
    {
        JTextArea errorsArea = new JTextArea(errors);
        errorsArea.setEditable(false);
        errorsArea.setLineWrap(true);
        errorsArea.setWrapStyleWord(true);
        JScrollPane scroll = new JScrollPane(errorsArea);
        scroll.setPreferredSize(new Dimension(450, 200));

        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.add(new JLabel(message), BorderLayout.NORTH);
        panel.add(scroll, BorderLayout.CENTER);
        JOptionPane.showMessageDialog(getDummyFrame(), panel, "Erros", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Mostra o cursor de espera sobre a janela e bloqueia o rato até
     * {@link #dismissWaitCursor()}.
     */
    public void showWaitCursor()
    {
        setWaiting(true);
    }

    public void dismissWaitCursor()
    {
        setWaiting(false);
    }

    /**
     * @return o selector de ficheiros da aplicação (guarda a última pasta), sem filtros
     */
    public JFileChooser getFileChooser()
    {
        if (_fileChooser == null) {
            _fileChooser = new JFileChooser();
        }
        _fileChooser.resetChoosableFileFilters();
        _fileChooser.setSelectedFile(null);
        return _fileChooser;
    }

    /**
     * @return o selector de ficheiros com o filtro dado activo
     */
    public JFileChooser getFilteredFileChooser(FileFilter filter)
    {
        JFileChooser chooser = getFileChooser();
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);
        return chooser;
    }

    private int showOptions(String message, String title, String[] options)
    {
        return JOptionPane.showOptionDialog(getDummyFrame(), message, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    }

    private void setWaiting(boolean waiting)
    {
        Component parent = getDummyFrame();
        if (parent instanceof RootPaneContainer) {
            Component glass = ((RootPaneContainer) parent).getGlassPane();
            if (glass.getMouseListeners().length == 0) {
                // sem listener o painel de vidro não retém o rato nem mostra o cursor
                glass.addMouseListener(new MouseAdapter() {});
            }
            glass.setCursor(Cursor.getPredefinedCursor(waiting ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
            glass.setVisible(waiting);
        }
        else {
            parent.setCursor(Cursor.getPredefinedCursor(waiting ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
        }
    }
}
