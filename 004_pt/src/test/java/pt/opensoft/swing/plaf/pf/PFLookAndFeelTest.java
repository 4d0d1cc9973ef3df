package pt.opensoft.swing.plaf.pf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.junit.Test;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedSplitPane;
import pt.opensoft.swing.EnhancedToolBar;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.ScrollableHtmlPane;
import pt.opensoft.swing.SeparatorAction;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.swing.plaf.TabbedPaneUI;
import pt.opensoft.util.ListHashMap;

/**
 * O PFLookAndFeel instala-se e uma janela como a das aplicações (barra de
 * ferramentas, painéis titulados num split pane) é mostrada e pintada.
 */
public class PFLookAndFeelTest
{
    private JFrame frame;
    private EnhancedToolBar toolBar;
    private JTabbedPane tabs;
    private EnhancedSplitPane splitPane;

    @Test(timeout = 60000)
    public void instalaEPintaJanelaComBarraPainelTituladoESplitPane() throws Exception
    {
        // Kept so that the finally block can restore it and other tests do not run under
        // PFLookAndFeel.
        LookAndFeel previous = UIManager.getLookAndFeel();
        UIManager.setLookAndFeel(new PFLookAndFeel());
        // A key the PF defaults define; null would mean the look and feel was not installed.
        assertNotNull(UIManager.getColor("TitledPanel3Ajudas.background"));
        // como o TaxClientGUI: os separadores passam a usar o TabbedPaneUI
        UIManager.put("com.jgoodies.plaf.plastic.PlasticTabbedPaneUI", TabbedPaneUI.class);
        GUIParameters.load("/pf-gui-test.properties");

        // Swing is built and checked on the event thread. An error thrown there comes back out of
        // invokeAndWait, so the test fails.
        EventQueue.invokeAndWait(new Runnable() {
            public void run()
            {
                buildFrame();
            }
        });
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run()
                {
                    // barra: Novo | separador | Validar, com nome e ícone grande
                    assertEquals(3, toolBar.getComponentCount());
                    // The SeparatorAction becomes a JToolBar.Separator, which gives 3 components
                    // for 3 actions.
                    assertTrue(toolBar.getComponent(1) instanceof JToolBar.Separator);
                    JButton novo = (JButton) toolBar.getComponent(0);
                    assertEquals("Novo", novo.getText());
                    assertNotNull(novo.getIcon());
                    assertTrue(tabs.getUI() instanceof TabbedPaneUI);

                    // Painting the whole root pane into an image runs every UI delegate's paint
                    // code. An exception thrown there fails the test.
                    BufferedImage image = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
                    frame.getRootPane().paint(image.getGraphics());
                }
            });
        }
        finally {
            // Runs even when an assertion fails, so no frame or look and feel is left over for the
            // next test.
            frame.dispose();
            UIManager.setLookAndFeel(previous);
        }
    }

    private void buildFrame()
    {
        ListHashMap actions = new ListHashMap();
        actions.put("Novo", new EnhancedAction("Novo", IconFactory.getIconSmall(GUIParameters.ICON_NOVO), IconFactory
                .getIconBig(GUIParameters.ICON_NOVO), "Nova declaração", KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK)) {});
        actions.put("Separador", new SeparatorAction());
        actions.put("Validar", new EnhancedAction("Validar", IconFactory.getIconSmall(GUIParameters.ICON_VALIDAR), IconFactory
                .getIconBig(GUIParameters.ICON_VALIDAR), KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0)) {});
        toolBar = new EnhancedToolBar(actions, null, SwingConstants.BOTTOM);

        TitledPanel2 formPanel = new TitledPanel2(null, "Modelo 37 - Rosto", GUIParameters.TITLED_PANEL_TITLE_COLOR);
        tabs = new JTabbedPane();
        tabs.addTab("Quadro 01", new JLabel("Ano dos rendimentos"));
        tabs.addTab("Quadro 02", new JLabel("Entidade"));
        formPanel.addInternal(tabs, BorderLayout.CENTER);

        EnhancedAction close = new EnhancedAction("Fechar painel de ajuda", IconFactory.getIconSmall(GUIParameters.ICON_FECHAR_PAINEL),
                IconFactory.getIconBig(GUIParameters.ICON_FECHAR_PAINEL), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)) {};
        TitledPanel2 helpPanel = new TitledPanel2(IconFactory.getIconBig(GUIParameters.ICON_AJUDA_CAMPOS), "Ajuda no preenchimento", close,
                GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
        helpPanel.addInternal(new ScrollableHtmlPane("text/html", "<b>Quadro 01</b>: ano a que respeitam os rendimentos."),
                BorderLayout.CENTER);

        splitPane = EnhancedSplitPane.createStrippedSplitPane(JSplitPane.VERTICAL_SPLIT, formPanel, helpPanel);
        splitPane.expandFirst();

        frame = new JFrame("Modelo 37");
        frame.getContentPane().add(toolBar, BorderLayout.NORTH);
        frame.getContentPane().add(splitPane, BorderLayout.CENTER);
        // A BufferedImage of width or height 0 throws, so the frame must be sized before it is
        // painted.
        frame.setSize(800, 600);
        frame.setVisible(true);
        // Lays out the components before they are checked and painted.
        frame.validate();
    }
}
