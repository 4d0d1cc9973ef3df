package pt.opensoft.swing;

import javax.swing.JEditorPane;

/**
 * Painel HTML só de leitura (os links funcionam) que acompanha a largura do
 * viewport, de modo que o texto é partido em linhas em vez de criar scroll
 * horizontal.
 */
public class ScrollableHtmlPane extends JEditorPane
{
    public ScrollableHtmlPane()
    {
        this("text/html", "");
    }

    public ScrollableHtmlPane(String type, String text)
    {
        super(type, text);
        setEditable(false);
    }

    public boolean getScrollableTracksViewportWidth()
    {
        return true;
    }
}
