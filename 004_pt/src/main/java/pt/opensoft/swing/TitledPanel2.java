/*
 * Builds a panel with a header on top and a content area in the centre. The header has a title bar
 * with the icon, the title and, when their actions are given, the print and close buttons, plus an
 * optional toolbar under it. Nearly every constructor delegates to the seven-argument one, passing
 * null for the parts it leaves out. Callers should add children with addInternal, so they land in
 * the content area. A subclass that uses the layout-only constructor must build its own header,
 * and must set titleLabel before setTitle is called.
 */
package pt.opensoft.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Painel com uma barra de título (ícone, título e, opcionalmente, os botões de
 * imprimir e de fechar), uma barra de ferramentas opcional por baixo e o
 * conteúdo, que se junta com {@link #addInternal(Component, Object)}.
 */
public class TitledPanel2 extends JPanel
{
    /** Cor de fundo da barra de título */
    protected Color headerBackground;

    /** Título do painel */
    protected JLabel titleLabel;

    /** Barra de título e barra de ferramentas */
    protected JPanel headerPanel;

    /**
     * Holds the children given to addInternal; stays null when the layout-only constructor was
     * used.
     */
    private JPanel _content;

    /**
     * Painel só com o layout: as subclasses montam o título e o conteúdo.
     */
    public TitledPanel2(LayoutManager manager)
    {
        // No header or content panel is built here, so titleLabel and _content stay null.
        super(manager);
    }

    public TitledPanel2(Icon icon, String title, Color background)
    {
        this(icon, title, null, null, background, null, null);
    }

    public TitledPanel2(Icon icon, String title, Color background, Insets contentBorder)
    {
        this(icon, title, null, null, background, null, contentBorder);
    }

    public TitledPanel2(Icon icon, String title, EnhancedAction closeAction, Color background, JToolBar toolBar)
    {
        this(icon, title, null, closeAction, background, toolBar, null);
    }

    public TitledPanel2(Icon icon, String title, EnhancedAction closeAction, Color background, JToolBar toolBar, Insets contentBorder)
    {
        this(icon, title, null, closeAction, background, toolBar, contentBorder);
    }

    public TitledPanel2(Icon icon, String title, EnhancedAction printAction, EnhancedAction closeAction, Color background, JToolBar toolBar)
    {
        this(icon, title, printAction, closeAction, background, toolBar, null);
    }

    public TitledPanel2(Icon icon, String title, EnhancedAction printAction, EnhancedAction closeAction, Color background, JToolBar toolBar,
            Insets contentBorder)
    {
        super(new BorderLayout());

        // Fallback order for the header colour: the explicit argument, then the look-and-feel key
        // TitledPanel2.activeTitleBackground (PFLookAndFeel sets it), then
        // InternalFrame.activeTitleBackground. It may still end up null if none of them is
        // defined.
        headerBackground = background != null ? background : UIManager.getColor("TitledPanel2.activeTitleBackground");
        if (headerBackground == null) {
            headerBackground = UIManager.getColor("InternalFrame.activeTitleBackground");
        }

        titleLabel = new JLabel(title, icon, SwingConstants.LEADING);
        titleLabel.setToolTipText(title);
        Font titleFont = titleLabel.getFont();
        // The title keeps the label's font family and is made bold and two points larger, e.g. a
        // 12-point default becomes 14-point bold.
        titleLabel.setFont(new Font(titleFont.getFontName(), Font.BOLD, titleFont.getSize() + 2));
        titleLabel.setForeground(getTextForeground(true));

        JToolBar titleBar = new GradientToolBar(JToolBar.HORIZONTAL);
        titleBar.setFloatable(false);
        titleBar.add(titleLabel);
        // The glue takes up the spare width, so the print and close buttons sit at the trailing
        // end of the title bar.
        titleBar.add(Box.createHorizontalGlue());
        if (printAction != null) {
            titleBar.add(getPrintButton(printAction));
        }
        if (closeAction != null) {
            titleBar.add(getCloseButton(closeAction));
            // With a shortcut, the close action is also bound in the window-wide input map, so the
            // key closes the panel from any focused component in the same window, not only through
            // the button.
            if (closeAction.getShortcut() != null) {
                // The binding string "Close" must match the action map key on the next line.
                getInputMap(WHEN_IN_FOCUSED_WINDOW).put(closeAction.getShortcut(), "Close");
                getActionMap().put("Close", closeAction);
            }
        }
        titleBar.setBackground(headerBackground);
        titleBar.setBorder(new EmptyBorder(3, 3, 3, 3));

        headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(titleBar, BorderLayout.NORTH);
        if (toolBar != null) {
            headerPanel.add(toolBar, BorderLayout.SOUTH);
        }
        add(headerPanel, BorderLayout.NORTH);

        // The content panel takes the centre of the BorderLayout, so it gets all the space left
        // below the header.
        _content = new JPanel(new BorderLayout());
        if (contentBorder != null) {
            _content.setBorder(new EmptyBorder(contentBorder));
        }
        add(_content, BorderLayout.CENTER);
    }

    /**
     * Junta um componente ao conteúdo do painel.
     */
    public void addInternal(Component component, Object constraints)
    {
        // Without a content panel, the component goes straight into this panel with the same
        // constraints, which must then suit whatever layout the subclass chose.
        if (_content != null) {
            _content.add(component, constraints);
        }
        else {
            add(component, constraints);
        }
    }

    public void setTitle(String title)
    {
        titleLabel.setText(title);
        titleLabel.setToolTipText(title);
    }

    protected JButton getCloseButton(EnhancedAction closeAction)
    {
        return createButton(closeAction, isCloseButtonOpaque());
    }

    protected JButton getPrintButton(EnhancedAction printAction)
    {
        return createButton(printAction, isPrintButtonOpaque());
    }

    protected boolean isCloseButtonOpaque()
    {
        return false;
    }

    protected boolean isPrintButtonOpaque()
    {
        return false;
    }

    /**
     * @param active true para o título de um painel activo
     * @return a cor do texto do título
     */
    protected Color getTextForeground(boolean active)
    {
        Color color = UIManager.getColor(active ? "textText" : "textInactiveText");
        return color != null ? color : Color.BLACK;
    }

    /**
     * The action's name is shown next to its icon only when showWithName is true, as it is by
     * default in EnhancedAction. The opaque flag comes from the overridable isCloseButtonOpaque or
     * isPrintButtonOpaque.
     */
    private JButton createButton(EnhancedAction action, boolean opaque)
    {
        JButton button = new EnhancedButton(action, opaque);
        if (action.showWithName()) {
            button.setText(action.getText());
        }
        return button;
    }
}
