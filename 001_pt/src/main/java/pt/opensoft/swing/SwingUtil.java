package pt.opensoft.swing;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Utilitários de Swing.
 */
public class SwingUtil
{
    /**
     * Cria uma área de texto que se apresenta como uma label de várias linhas: não editável,
     * sem foco, com a fonte e as cores de uma JLabel e com quebra de linha por palavras.
     */
    public static JTextArea createWrappedMultilineLabel(String text)
    {
        JTextArea textArea = new JTextArea(text);
        textArea.setEditable(false);
        textArea.setFocusable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setOpaque(false);
        textArea.setBorder(null);
        textArea.setFont(UIManager.getFont("Label.font"));
        textArea.setForeground(UIManager.getColor("Label.foreground"));
        return textArea;
    }
}
