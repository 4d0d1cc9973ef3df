package pt.opensoft.taxclient.ui.forms.impl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.Scrollable;

import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.QuadroModel;
import pt.opensoft.taxclient.ui.IBindablePanel;

/**
 * Os quadros de um anexo, um separador por quadro. O painel de cada quadro é a classe
 * <code>&lt;pacote da aplicação&gt;.ui.&lt;anexo&gt;.&lt;Quadro&gt;PanelExtension</code> que
 * corresponde ao modelo <code>&lt;pacote da aplicação&gt;.model.&lt;anexo&gt;.&lt;Quadro&gt;</code>,
 * criado com o modelo do quadro.
 */
public class AnexoTabbedPane extends JTabbedPane {

    private static final long serialVersionUID = 1L;

    private final Map<String, IBindablePanel<QuadroModel>> panels = new LinkedHashMap<String, IBindablePanel<QuadroModel>>();

    public AnexoTabbedPane(AnexoModel anexo) {
        for (Map.Entry<String, QuadroModel> quadro : anexo.getQuadros().entrySet()) {
            JComponent panel = createPanel(quadro.getValue());
            panels.put(quadro.getKey(), (IBindablePanel<QuadroModel>) panel);
            addTab(quadro.getKey().replaceFirst("(\\D+)(\\d+)", "$1 $2"), new JScrollPane(new QuadroView(panel)));
        }
    }

    /**
     * Liga os painéis aos quadros de outro modelo do anexo.
     */
    public void setModel(AnexoModel anexo) {
        for (Map.Entry<String, IBindablePanel<QuadroModel>> panel : panels.entrySet()) {
            QuadroModel quadro = anexo.getQuadro(panel.getKey());
            if (panel.getValue().getModel() != quadro) {
                panel.getValue().setModel(quadro, false);
            }
        }
    }

    /**
     * @return o nome do quadro do separador seleccionado
     */
    public String getSelectedQuadro() {
        return getSelectedIndex() < 0 ? null : quadroNames().get(getSelectedIndex());
    }

    public void setSelectedQuadro(String quadro) {
        int index = quadroNames().indexOf(quadro);
        if (index >= 0) {
            setSelectedIndex(index);
        }
    }

    /**
     * @return o componente de um campo, pelo nome do campo (o do seu getter no painel), ou null se nenhum
     *         quadro o tem
     */
    public JComponent getComponent(String field) {
        String getter = "get" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
        for (IBindablePanel<QuadroModel> panel : panels.values()) {
            try {
                Method method = panel.getClass().getMethod(getter);
                return (JComponent) method.invoke(panel);
            } catch (NoSuchMethodException e) {
                // o campo é de outro quadro
            } catch (Exception e) {
                throw new IllegalStateException("Não foi possível obter o campo " + field, e);
            }
        }
        return null;
    }

    private List<String> quadroNames() {
        return new ArrayList<String>(panels.keySet());
    }

    private static JComponent createPanel(QuadroModel quadro) {
        String panelClass = quadro.getClass().getName().replace(".model.", ".ui.") + "PanelExtension";
        try {
            return (JComponent) Class.forName(panelClass).getConstructor(quadro.getClass(), boolean.class)
                    .newInstance(quadro, Boolean.FALSE);
        } catch (Exception e) {
            throw new IllegalStateException("Não foi possível criar o painel " + panelClass, e);
        }
    }

    /**
     * O painel de um quadro com a largura da janela (os campos encolhem em vez de a excederem) e a sua
     * altura, que se percorre com a barra de deslocamento.
     */
    private static class QuadroView extends JPanel implements Scrollable {

        private static final long serialVersionUID = 1L;

        QuadroView(JComponent panel) {
            super(new BorderLayout());
            add(panel, BorderLayout.CENTER);
        }

        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            return 16;
        }

        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
            return visibleRect.height;
        }

        public boolean getScrollableTracksViewportWidth() {
            return true;
        }

        public boolean getScrollableTracksViewportHeight() {
            return false;
        }
    }
}
