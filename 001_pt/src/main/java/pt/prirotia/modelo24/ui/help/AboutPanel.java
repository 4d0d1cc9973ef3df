/*
 * Builds an about panel that shows the application name, version, version date, a logo and an
 * authorship image, with a close button. The constructor first calls initComponents to create the
 * components and lay them out with JGoodies FormLayout. It then overwrites the placeholder label
 * texts with its arguments. The close button only works once the panel sits inside a JDialog,
 * because it disposes the nearest JDialog ancestor.
 */
package pt.prirotia.modelo24.ui.help;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Container;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class AboutPanel extends JPanel {

    /**
     * initComponents must run before the setText calls, since it creates the labels; until then
     * the label fields are null.
     */
    public AboutPanel(String AppVersion, String AppVersionDate, String AppName) {
        initComponents();
        label3.setText("Versão " + AppVersion);
        label7.setText(AppVersionDate);
        label6.setText(AppName);

        //Fechar a janela
        button1.addActionListener(new ActionListener() {

            // getParent resolves to the enclosing panel's method, because ActionListener declares
            // none. The walk stops at the first JDialog ancestor, or ends silently at null if
            // there is none.
            public void actionPerformed(ActionEvent e) {
                Container parent = getParent();
                while (parent != null) {
                    if (parent instanceof JDialog) {
                        ((JDialog) parent).dispose();
                        break;
                    } else {
                        parent = parent.getParent();
                    }
                }
            }
        });

    }

    private void initComponents() {
        splitPane1 = new JSplitPane();
        label5 = new JLabel();
        label6 = new JLabel();
        panel1 = new JPanel();
        label1 = new JLabel();
        label3 = new JLabel();
        label7 = new JLabel();
        label4 = new JLabel();
        label9 = new JLabel();
        button1 = new JButton();

        //======== this ========
        CellConstraints cc = new CellConstraints();
        // The outer grid has five columns and ten rows; all content goes in column 3. The split
        // pane sits in row 3, panel1 in row 7 and the button in row 9, while row 5 ("min") stays
        // empty.
        setLayout(new FormLayout(
                "[7dlu,pref], $lcgap, default, $lcgap, [7dlu,pref]",
                "[5dlu,pref], $lgap, default, $lgap, min, $lgap, 2*(default, [7dlu,pref])"));

        //======== splitPane1 ========
        {
            splitPane1.setBorder(null);
            // With no border and a zero divider, the split pane just places the icon on the left
            // and the name on the right, with no visible separator.
            splitPane1.setDividerSize(0);

            //---- label5 ----
            label5.setIcon(new ImageIcon(getClass().getResource("/icons-small/icon.png")));
            label5.setHorizontalAlignment(SwingConstants.LEFT);
            splitPane1.setLeftComponent(label5);

            //---- label6 ----
            label6.setText("Nome do Modelo");
            label6.setHorizontalAlignment(SwingConstants.RIGHT);
            label6.setFont(new Font("Tahoma", Font.BOLD, 14));
            label6.setForeground(SystemColor.textHighlight);
            splitPane1.setRightComponent(label6);
        }
        add(splitPane1, cc.xy(3, 3));

        //======== panel1 ========
        {
            panel1.setBorder(LineBorder.createBlackLineBorder());
            // The row spec expands to fifteen rows, and every child goes in the centered column 5.
            // The logo, version, date and "Autoria:" labels take rows 3, 5, 7 and 11, leaving row
            // 9 empty. The author image takes row 13, after the fixed 3dlu gap.
            panel1.setLayout(new FormLayout(
                    "default, $lcgap, [20dlu,pref], $lcgap, center:default, $lcgap, [20dlu,pref], $lcgap, default",
                    "[7dlu,pref], 5*($lgap, default), 3dlu, default, 4dlu, [7dlu,pref]"));

            //---- label1 ----
            label1.setIcon(new ImageIcon(getClass().getResource("/icons/BigLogo.png")));
            panel1.add(label1, cc.xy(5, 3));

            //---- label3 ----
            label3.setText("Vers\u00e3o");
            label3.setFont(new Font("Tahoma", Font.PLAIN, 12));
            panel1.add(label3, cc.xywh(5, 5, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));

            //---- label7 ----
            label7.setText("data versao");
            label7.setFont(new Font("Tahoma", Font.PLAIN, 12));
            panel1.add(label7, cc.xywh(5, 7, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));

            //---- label4 ----
            label4.setText("Autoria:");
            label4.setFont(new Font("Tahoma", Font.PLAIN, 12));
            panel1.add(label4, cc.xywh(5, 11, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));

            //---- label9 ----
            label9.setIcon(new ImageIcon(getClass().getResource("/icons/autoria.png")));
            panel1.add(label9, cc.xy(5, 13));
        }
        add(panel1, cc.xy(3, 7));

        //---- button1 ----
        button1.setAction(null);
        button1.setText("Fechar");
        // The button is right-aligned within column 3, the same column that holds the split pane
        // and panel1.
        add(button1, cc.xywh(3, 9, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
    }
    private JSplitPane splitPane1;
    private JLabel label5;
    private JLabel label6;
    private JPanel panel1;
    private JLabel label1;
    private JLabel label3;
    private JLabel label7;
    private JLabel label4;
    private JLabel label9;
    private JButton button1;
}
