package pt.opensoft.swing;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * JSplitPane sem bordas que pode dar todo o espaço ao primeiro componente
 * ({@link #expandFirst()}) ou ao segundo ({@link #collapseFirst()}); o estado
 * mantém-se quando a janela muda de tamanho, até o divisor ser mudado.
 */
public class EnhancedSplitPane extends JSplitPane
{
    private static final int NORMAL = 0;
    private static final int FIRST_EXPANDED = 1;
    private static final int FIRST_COLLAPSED = 2;

    private int _state = NORMAL;

    private boolean _inLayout;

    public EnhancedSplitPane(int orientation, Component first, Component second)
    {
        super(orientation, first, second);
    }

    /**
     * Cria um split pane sem bordas, com um divisor fino e layout contínuo.
     * Qualquer dos componentes pode ser null.
     */
    public static EnhancedSplitPane createStrippedSplitPane(int orientation, Component first, Component second)
    {
        EnhancedSplitPane splitPane = new EnhancedSplitPane(orientation, first, second);
        splitPane.setBorder(BorderFactory.createEmptyBorder());
        splitPane.setDividerSize(5);
        splitPane.setContinuousLayout(true);
        splitPane.setOneTouchExpandable(false);
        return splitPane;
    }

    public void updateUI()
    {
        super.updateUI();
        if (getUI() instanceof BasicSplitPaneUI) {
            ((BasicSplitPaneUI) getUI()).getDivider().setBorder(null);
        }
    }

    /**
     * Dá todo o espaço ao primeiro componente.
     */
    public void expandFirst()
    {
        setState(FIRST_EXPANDED);
    }

    /**
     * Dá todo o espaço ao segundo componente.
     */
    public void collapseFirst()
    {
        setState(FIRST_COLLAPSED);
    }

    public void setDividerLocation(int location)
    {
        if (!_inLayout) {
            _state = NORMAL;
        }
        super.setDividerLocation(location);
    }

    public void doLayout()
    {
        _inLayout = true;
        try {
            super.doLayout();
            // o UI reparte o espaço ganho ou perdido: repor o divisor no extremo
            if (applyState()) {
                super.doLayout();
            }
        }
        finally {
            _inLayout = false;
        }
    }

    private void setState(int state)
    {
        _state = state;
        applyState();
        revalidate();
    }

    /**
     * @return true se o divisor mudou de lugar
     */
    private boolean applyState()
    {
        if (_state == NORMAL) {
            return false;
        }
        Insets insets = getInsets();
        int size = getOrientation() == VERTICAL_SPLIT ? getHeight() - insets.top - insets.bottom : getWidth() - insets.left - insets.right;
        if (size <= 0) {
            return false;
        }
        int start = getOrientation() == VERTICAL_SPLIT ? insets.top : insets.left;
        int location = _state == FIRST_EXPANDED ? start + size - getDividerSize() : start;
        if (location == getDividerLocation()) {
            return false;
        }
        super.setDividerLocation(location);
        return true;
    }
}
