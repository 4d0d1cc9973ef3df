/*
 * Builds a panel with a title bar above a content area. The title bar is a GradientToolBar that
 * holds an optional icon, a bold title label and an optional close button. An optional caller
 * toolbar sits below it. Content must go through setLayoutInternal and addInternal, which target
 * the inner _container rather than this panel. setTitle keeps the label text and tooltip in step.
 */
package pt.opensoft.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

/**
 * Painel que possui um titulo.
 */
public class TitledPanel extends JPanel
{
    private JPanel _container;
    private JLabel _tituloLabel;

    public TitledPanel(Icon icon, String title, Color titleColor)
    {
        // This form passes a null close action and toolbar, so the panel gets no close button, no
        // shortcut and no second toolbar.
        this(icon, title, null, titleColor, null);
    }

    public TitledPanel(Icon icon, String title, EnhancedAction closeAction, Color titleColor, JToolBar toolbar)
    {
        super(new BorderLayout());
        
        JToolBar titlePane = new GradientToolBar(JToolBar.HORIZONTAL);        
        titlePane.setFloatable(false);

        _tituloLabel = new JLabel(title);
        _tituloLabel.setToolTipText(title);
        Font tituloFont = _tituloLabel.getFont();
        // The title keeps the font face, becomes bold and grows two points, so a 12-point font
        // becomes 14.
        _tituloLabel.setFont(new Font(tituloFont.getFontName(), Font.BOLD, tituloFont.getSize() + 2));
        _tituloLabel.setForeground(Color.BLACK);
        if (icon != null) {
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setBorder(new EmptyBorder(3, 3, 3, 6));
            titlePane.add(iconLabel);
        }
        titlePane.add(_tituloLabel);

        if (closeAction != null) {
            // The glue takes up the free width, which pushes the close button to the right edge.
            titlePane.add(Box.createHorizontalGlue());
            JButton closeButton = new EnhancedButton(closeAction);
            if (closeAction.showWithName()) {
                closeButton.setText(closeAction.getText());
            }
            titlePane.add(closeButton);

            // The WHEN_IN_FOCUSED_WINDOW map lets the shortcut fire while any component in the
            // window has focus. The "Close" key links this input-map entry to the action-map entry
            // below, so both must use the same string.
            getInputMap(WHEN_IN_FOCUSED_WINDOW).put(closeAction.getShortcut(), "Close");
            getActionMap().put("Close", closeAction);
        }
        // The gradient that GradientToolBar paints afterwards lies over this background colour.
        titlePane.setBackground(titleColor);
        titlePane.setBorder(new EmptyBorder(3, 3, 3, 3));

        JPanel topPane = new JPanel(new BorderLayout());
        topPane.add(titlePane, BorderLayout.NORTH);
        if (toolbar != null) {
            topPane.add(toolbar, BorderLayout.SOUTH);
        }
        add(topPane, BorderLayout.NORTH);

        _container = new JPanel(new BorderLayout());
        // With no constraint, BorderLayout puts the container in CENTER, so it fills the space
        // below the title area.
        add(_container);
    }

    public void setLayoutInternal(LayoutManager mgr)
    {
        _container.setLayout(mgr);
    }

    /**
     * Constraints must suit the container's current layout, which is BorderLayout unless it was
     * changed through setLayoutInternal.
     */
    public void addInternal(Component component, Object constraints)
    {
        _container.add(component, constraints);
    }

    public void setTitle(String title)
    {
        _tituloLabel.setText(title);
        _tituloLabel.setToolTipText(title);
    }
}
