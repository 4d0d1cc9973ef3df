/*
 * Builds a Swing form of six numbered sections, each a QuadroTitlePanel header above a JGoodies
 * FormLayout sub-panel that pairs numbered labels with text fields, check boxes or radio buttons,
 * all captioned from the Rosto resource bundle. The constructor runs initComponents, which creates
 * every component, styles some fields as locked or gray when Session reports an applet run and the
 * isSubstituicao or readWrite parameters ask for it, then nests the sub-panels into this2. Nothing
 * here reads values or adds listeners; the getters and protected fields expose each component for
 * other code.
 */
package pt.prirotia.modelo24.ui.rosto;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import pt.opensoft.swing.QuadroTitlePanel;
import pt.opensoft.swing.components.JLabelTextFieldNumbering;
import pt.opensoft.swing.components.JLimitedTextField;
import pt.opensoft.swing.components.JNIFTextField;
import pt.opensoft.taxclient.component.JExtendedFileChooserM24;
import pt.opensoft.taxclient.util.Session;

/**
 * Quadro01Panel
 * Class for graphical representation of Quadro01.
 */
public class Quadro01Panel extends JPanel {

    /**
     * Each getter returns the field as initComponents left it; all are filled during construction,
     * so they are non-null unless a subclass reassigns the protected field. this2 is the single
     * child that holds every section.
     */
    public JPanel getThis2() {
        return this2;
    }

    public JLabelTextFieldNumbering getQ01c01_label() {
        return q01c01_label;
    }

    public JNIFTextField getQ01c01() {
        return q01c01;
    }

    public QuadroTitlePanel getTitlePanel2() {
        return titlePanel2;
    }

    public QuadroTitlePanel getTitlePanel3() {
        return titlePanel3;
    }

    public JLabelTextFieldNumbering getLabel5() {
        return label5;
    }

    public JRadioButton getQ02B1OP2() {
        return q02B1OP2;
    }

    public JLabelTextFieldNumbering getLabel6() {
        return label6;
    }

    public JRadioButton getQ02B1OP3() {
        return q02B1OP3;
    }

    public QuadroTitlePanel getTitlePanel() {
        return titlePanel;
    }

    public JLabelTextFieldNumbering getLabel17() {
        return label17;
    }

    public JLabel getQ03C04_label() {
        return q03C04_label;
    }

    public JLabelTextFieldNumbering getLabel19() {
        return label19;
    }

    public JLabel getQ03C5_label() {
        return q03C5_label;
    }

    public JLimitedTextField getQ03C4() {
        return q03C4;
    }

    public JLimitedTextField getQ03C5() {
        return q03C5;
    }

    public JLabelTextFieldNumbering getLabel21() {
        return label21;
    }

    public JLabel getQ03C6_label() {
        return q03C6_label;
    }

    public JLimitedTextField getQ03C6() {
        return q03C6;
    }

    public JPanel getPanel3() {
        return panel3;
    }

    public QuadroTitlePanel getTitlePanel4() {
        return titlePanel4;
    }

    public QuadroTitlePanel getTitlePanel5() {
        return titlePanel5;
    }

    public JPanel getPanel4() {
        return panel4;
    }

    public JCheckBox getQ05C9() {
        return q05C9;
    }

    public QuadroTitlePanel getTitlePanel6() {
        return titlePanel6;
    }

    public JPanel getPanel5() {
        return panel5;
    }

    public JLabel getQ06C10_label() {
        return q06C10_label;
    }

    public JNIFTextField getQ06C10() {
        return q06C10;
    }

    public JPanel getPanel6() {
        return panel6;
    }

    public JCheckBox getQ04C7() {
        return q04C7;
    }

    public JPanel getPanel7() {
        return panel7;
    }

    public JLabel getQ04C8_label() {
        return q04C8_label;
    }

    public JLimitedTextField getQ04C8() {
        return q04C8;
    }

    public JLabelTextFieldNumbering getQ01c01_label2() {
        return q01c01_label2;
    }

    public JLabelTextFieldNumbering getQ01c01_label3() {
        return q01c01_label3;
    }

    public JLabelTextFieldNumbering getQ01c01_label4() {
        return q01c01_label4;
    }

    public JLabelTextFieldNumbering getQ01c01_label5() {
        return q01c01_label5;
    }

    /**
     * Returns the same object as the public field q04FileChooser, so callers can reach it either
     * way.
     */
    public JExtendedFileChooserM24 getQ04FileChooser() {
        return q04FileChooser;
    }

    public JPanel getPanel8() {
        return panel8;
    }

    public JLabel getQ04C7_label() {
        return q04C7_label;
    }

    public JLabel getQ05C9_label() {
        return q05C9_label;
    }

    public JPanel getPanel2() {
        return panel2;
    }

    public JPanel getPanel9() {
        return panel9;
    }

    public JPanel getPanel10() {
        return panel10;
    }

    public JPanel getPanel1() {
        return panel1;
    }

    public JLabel getLabel1() {
        return label1;
    }

    public JPanel getPanel11() {
        return panel11;
    }

    public JPanel getPanel12() {
        return panel12;
    }

    public JPanel getPanel13() {
        return panel13;
    }

    public JLabel getLabel3() {
        return label3;
    }

    public JLabel getLabel4() {
        return label4;
    }

    public JLabel getLabel7() {
        return label7;
    }

    public JLabel getLabel8() {
        return label8;
    }

    public JLabel getLabel9() {
        return label9;
    }

    public JLabel getLabel10() {
        return label10;
    }
    
    /**
     * Constructor
     */
    public Quadro01Panel() {
        // Every field stays null until this call, so initComponents must finish before any getter
        // or field is used.
        initComponents();
    }
    
    /**
     * Initializes Quadro01Panel graphical components.
     */
    private void initComponents() {
        // Initialize resource bundle for localized strings
        ResourceBundle rosto = ResourceBundle.getBundle("pt.opensoft.taxclient.gui.Rosto");

        // All components are created before any layout is built; the text fields get their
        // session-dependent styling right after creation, while sizes, captions and placement are
        // applied later to the same instances.
        this2 = new JPanel();
        titlePanel2 = new QuadroTitlePanel();
        panel3 = new JPanel();
        q01c01_label = new JLabelTextFieldNumbering();
        q01c01 = new JNIFTextField();
        panel11 = new JPanel();
        label3 = new JLabel();
        titlePanel3 = new QuadroTitlePanel();
        panel8 = new JPanel();
        label5 = new JLabelTextFieldNumbering();
        q02B1OP2 = new JRadioButton();
        label6 = new JLabelTextFieldNumbering();
        q02B1OP3 = new JRadioButton();
        panel12 = new JPanel();
        label4 = new JLabel();
        titlePanel = new QuadroTitlePanel();
        panel2 = new JPanel();
        panel9 = new JPanel();
        label17 = new JLabelTextFieldNumbering();
        q03C04_label = new JLabel();

        q03C4 = new JLimitedTextField();
        // Only the exact, case-sensitive value "true" of isSubstituicao locks q03C4: it becomes
        // non-editable, gray and skipped by keyboard focus. Outside an applet, or with any other
        // value, the field is explicitly made editable.
        if (Session.isApplet() && Session.getApplet().getParameter("isSubstituicao").equals("true")) {
            q03C4.setEditable(false);
            q03C4.setForeground(Color.GRAY);
            q03C4.setFocusable(false);
        } else {
            q03C4.setEditable(true);
        }

        // Runs after the editability choice and never calls setEditable, so it changes only look
        // and focus. Example: isSubstituicao "false" with readWrite "false" leaves the field
        // editable but gray and unreachable by Tab; with isSubstituicao "true" it is already
        // locked and this block repeats the same settings.
        if (Session.isApplet() && Session.getApplet().getParameter("readWrite").equals("false")) {
            q03C4.setForeground(Color.GRAY);
            q03C4.setFocusable(false);
        }
        panel10 = new JPanel();
        label19 = new JLabelTextFieldNumbering();
        q03C5_label = new JLabel();
        label21 = new JLabelTextFieldNumbering();
        q03C6_label = new JLabel();

        q03C5 = new JLimitedTextField();
        // Same substitution rule as q03C4: the field is locked only in an applet whose
        // isSubstituicao parameter is exactly "true".
        if (Session.isApplet() && Session.getApplet().getParameter("isSubstituicao").equals("true")) {
            q03C5.setEditable(false);
            q03C5.setForeground(Color.GRAY);
            q03C5.setFocusable(false);
        } else {
            q03C5.setEditable(true);
        }

        // As for q03C4, readWrite "false" grays the field and removes it from focus without
        // touching editability.
        if (Session.isApplet() && Session.getApplet().getParameter("readWrite").equals("false")) {
            q03C5.setForeground(Color.GRAY);
            q03C5.setFocusable(false);
        }
        q03C6 = new JLimitedTextField();
        // q03C6 has no substitution check, and its editability is never set here, so only the
        // readWrite rule affects its color and focus.
        if (Session.isApplet() && Session.getApplet().getParameter("readWrite").equals("false")) {
            q03C6.setForeground(Color.GRAY);
            q03C6.setFocusable(false);
        }
        panel13 = new JPanel();
        label7 = new JLabel();
        titlePanel4 = new QuadroTitlePanel();
        panel6 = new JPanel();
        q01c01_label2 = new JLabelTextFieldNumbering();
        q04C7_label = new JLabel();
        q04C7 = new JCheckBox();
        q01c01_label3 = new JLabelTextFieldNumbering();
        panel7 = new JPanel();
        q04C8_label = new JLabel();
        q04C8 = new JLimitedTextField();
        // Unlike the q03 fields, q04C8 is only grayed when readWrite is "false"; its focus and
        // editability are left as they are.
        if (Session.isApplet() && Session.getApplet().getParameter("readWrite").equals("false")) {
            q04C8.setForeground(Color.GRAY);
        }

        panel1 = new JPanel();
        label1 = new JLabel();
        q04FileChooser = new JExtendedFileChooserM24();
        label8 = new JLabel();
        titlePanel5 = new QuadroTitlePanel();
        panel4 = new JPanel();
        q01c01_label4 = new JLabelTextFieldNumbering();
        q05C9_label = new JLabel();
        q05C9 = new JCheckBox();
        label9 = new JLabel();
        titlePanel6 = new QuadroTitlePanel();
        panel5 = new JPanel();
        q06C10_label = new JLabel();
        q01c01_label5 = new JLabelTextFieldNumbering();
        q06C10 = new JNIFTextField();
        // Like q04C8, q06C10 is only recolored under readWrite "false" and keeps its focus and
        // editability.
        if (Session.isApplet() && Session.getApplet().getParameter("readWrite").equals("false")) {
            q06C10.setForeground(Color.GRAY);
        }
        label10 = new JLabel();
        // One CellConstraints serves every add; each xy or xywh call sets the cell inside the add
        // expression that uses it, so the cell is always set just before that add.
        CellConstraints cc = new CellConstraints();

        //======== this ========
        setMinimumSize(null);
        setPreferredSize(null);
        setLayout(new BorderLayout());

        //======== this2 ========
        this2.setMinimumSize(null);
        this2.setPreferredSize(null);
        this2.setBorder(null);
        // Six columns, the last 0px wide, and 25 rows, with odd rows holding content and even rows
        // acting as gaps. Titles sit on rows 1, 5, 9, 15, 19 and 23; section bodies sit from
        // column 4 on rows 3, 7, 11, 13, 17, 21 and 25, and every body row except 13 is
        // fill:default:grow, so extra height is shared among them.
        this2.setLayout(new FormLayout(
            "$lcgap, default, $lcgap, default:grow, $lcgap, 0px",
            "default, $lgap, fill:default:grow, $lgap, default, $lgap, fill:default:grow, $lgap, default, $lgap, fill:default:grow, 2*($lgap, default), $lgap, fill:default:grow, $lgap, default, $lgap, fill:default:grow, $lgap, default, $lgap, fill:default:grow"));

        //---- titlePanel2 ----
        titlePanel2.setNumber(rosto.getString("Quadro01Panel.titlePanel2.number"));
        titlePanel2.setTitle(rosto.getString("Quadro01Panel.titlePanel2.title"));
        titlePanel2.setBorder(LineBorder.createBlackLineBorder());
        // Spans all six columns; titles that span only five end just before the 0px column, so
        // they appear the same width.
        this2.add(titlePanel2, cc.xywh(1, 1, 6, 1));

        //======== panel3 ========
        panel3.setLayout(new FormLayout(
            "3*(default, $lcgap), default:grow",
            "default, $lgap, fill:default, $lgap, default"));

        //---- q01c01_label ----
        q01c01_label.setText(rosto.getString("Quadro01Panel.q01c01_label.text"));
        q01c01_label.setHorizontalAlignment(SwingConstants.CENTER);
        // The etched border and centered text make the number a boxed tag; every
        // JLabelTextFieldNumbering in this panel is styled the same way.
        q01c01_label.setBorder(new EtchedBorder());
        panel3.add(q01c01_label, cc.xy(3, 3));

        //---- q01c01 ----
        q01c01.setColumns(9);

        // In any applet session this field is locked whatever the parameters are, unlike the q03
        // fields, which depend on isSubstituicao.
        if (Session.isApplet()) {
            q01c01.setEditable(false);
            q01c01.setForeground(Color.gray);
            q01c01.setFocusable(false);
        }
        panel3.add(q01c01, cc.xy(5, 3));

        //======== panel11 ========
        panel11.setLayout(new FormLayout(
            "default, $lcgap, default",
            "default"));

        //---- label3 ----
        label3.setText(rosto.getString("Quadro01Panel.label3.text"));
        panel11.add(label3, cc.xy(1, 1));
        // Spans all seven columns on row 5, so the explanatory label sits under the number and the
        // field.
        panel3.add(panel11, cc.xywh(1, 5, 7, 1));
        this2.add(panel3, cc.xywh(4, 3, 3, 1));

        //---- titlePanel3 ----
        titlePanel3.setNumber(rosto.getString("Quadro01Panel.titlePanel3.number"));
        titlePanel3.setTitle(rosto.getString("Quadro01Panel.titlePanel3.title"));
        titlePanel3.setBorder(LineBorder.createBlackLineBorder());
        this2.add(titlePanel3, cc.xywh(1, 5, 5, 1));

        //======== panel8 ========
        panel8.setLayout(new FormLayout(
            "4*(default, $lcgap), default",
            "2*(default, $lgap), default"));

        //---- label5 ----
        label5.setText(rosto.getString("Quadro01Panel.label5.text"));
        label5.setBorder(new EtchedBorder());
        label5.setHorizontalAlignment(SwingConstants.CENTER);
        panel8.add(label5, cc.xy(3, 3));

        //---- q02B1OP2 ----
        q02B1OP2.setText(rosto.getString("Quadro01Panel.q02B1OP2.text"));

        // Radio buttons are disabled rather than made non-editable, which grays their text and
        // blocks clicks in any applet session.
        if (Session.isApplet()) {
            q02B1OP2.setEnabled(false);
            q02B1OP2.setFocusable(false);
        }

        panel8.add(q02B1OP2, cc.xy(5, 3));

        //---- label6 ----
        label6.setText(rosto.getString("Quadro01Panel.label6.text"));
        label6.setBorder(new EtchedBorder());
        label6.setHorizontalAlignment(SwingConstants.CENTER);
        panel8.add(label6, cc.xy(7, 3));

        //---- q02B1OP3 ----
        q02B1OP3.setText(rosto.getString("Quadro01Panel.q02B1OP3.text"));
        if (Session.isApplet()) {
            q02B1OP3.setEnabled(false);
            q02B1OP3.setFocusable(false);
        }
        panel8.add(q02B1OP3, cc.xy(9, 3));

        //======== panel12 ========
        panel12.setLayout(new FormLayout(
            "default, $lcgap, default",
            "default"));

        //---- label4 ----
        label4.setText(rosto.getString("Quadro01Panel.label4.text"));
        panel12.add(label4, cc.xywh(1, 1, 3, 1));
        // panel12 spans all nine columns on row 5, under both radio-button pairs.
        panel8.add(panel12, cc.xywh(1, 5, 9, 1));
        this2.add(panel8, cc.xywh(4, 7, 3, 1));

        //---- titlePanel ----
        titlePanel.setNumber(rosto.getString("Quadro01Panel.titlePanel.number"));
        titlePanel.setTitle(rosto.getString("Quadro01Panel.titlePanel.title"));
        titlePanel.setBorder(LineBorder.createBlackLineBorder());
        this2.add(titlePanel, cc.xywh(1, 9, 5, 1));

        //======== panel2 ========
        panel2.setLayout(new FormLayout(
            "default, $lcgap, $glue, $lcgap, default",
            "2*(default, $lgap), default"));

        //======== panel9 ========
        panel9.setLayout(new FormLayout(
            "default, $lcgap, default:grow",
            "default, $lgap, default"));

        //---- label17 ----
        label17.setText(rosto.getString("Quadro01Panel.label17.text"));
        label17.setBorder(new EtchedBorder());
        label17.setHorizontalAlignment(SwingConstants.CENTER);
        panel9.add(label17, cc.xy(1, 1));

        //---- q03C04_label ----
        q03C04_label.setText(rosto.getString("Quadro01Panel.q03C04_label.text"));
        panel9.add(q03C04_label, cc.xy(3, 1));

        //---- q03C4 ----
        q03C4.setHorizontalAlignment(JTextField.LEFT);
        q03C4.setAutoscrolls(false);
        // Column count and maximum length are both 255, so the preferred width fits the full
        // allowed text, and panel9's growing column 3 can stretch it further.
        q03C4.setColumns(255);
        q03C4.setMaxLength(255);
        panel9.add(q03C4, cc.xy(3, 3));
        panel2.add(panel9, cc.xy(3, 3));

        //======== panel10 ========
        panel10.setLayout(new FormLayout(
            "3*(default, $lcgap), default",
            "default, $lgap, default"));

        //---- label19 ----
        label19.setText(rosto.getString("Quadro01Panel.label19.text"));
        label19.setBorder(new EtchedBorder());
        label19.setHorizontalAlignment(SwingConstants.CENTER);
        panel10.add(label19, cc.xy(1, 1));

        //---- q03C5_label ----
        q03C5_label.setText(rosto.getString("Quadro01Panel.q03C5_label.text"));
        panel10.add(q03C5_label, cc.xy(3, 1));

        //---- label21 ----
        label21.setText(rosto.getString("Quadro01Panel.label21.text"));
        label21.setBorder(new EtchedBorder());
        label21.setHorizontalAlignment(SwingConstants.CENTER);
        panel10.add(label21, cc.xy(5, 1));

        //---- q03C6_label ----
        q03C6_label.setText(rosto.getString("Quadro01Panel.q03C6_label.text"));
        panel10.add(q03C6_label, cc.xy(7, 1));

        // q03C5 and q03C6 get their sizes here, well after creation; the preferred width again
        // equals the maximum length, 30 and 13 characters, and each sits under its caption at
        // columns 3 and 7.
        q03C5.setColumns(30);
        q03C5.setMaxLength(30);
        panel10.add(q03C5, cc.xy(3, 3));

        q03C6.setColumns(13);
        q03C6.setMaxLength(13);
        panel10.add(q03C6, cc.xy(7, 3));
        panel2.add(panel10, cc.xy(3, 5));
        // Placed in a single column-4 cell instead of spanning to column 6; because column 6 is
        // 0px, the result looks the same.
        this2.add(panel2, cc.xy(4, 11));

        //======== panel13 ========
        panel13.setLayout(new FormLayout(
            "default, $lcgap, default",
            "default"));

        //---- label7 ----
        label7.setText(rosto.getString("Quadro01Panel.label7.text"));
        panel13.add(label7, cc.xy(1, 1));
        this2.add(panel13, cc.xy(4, 13));

        //---- titlePanel4 ----
        titlePanel4.setNumber(rosto.getString("Quadro01Panel.titlePanel4.number"));
        titlePanel4.setTitle(rosto.getString("Quadro01Panel.titlePanel4.title"));
        titlePanel4.setBorder(LineBorder.createBlackLineBorder());
        this2.add(titlePanel4, cc.xywh(1, 15, 5, 1));

        //======== panel6 ========
        panel6.setLayout(new FormLayout(
            "4*(default, $lcgap), default:grow",
            "4*(default, $lgap), default"));

        //---- q01c01_label2 ----
        q01c01_label2.setText(rosto.getString("Quadro01Panel.q01c01_label2.text"));
        q01c01_label2.setHorizontalAlignment(SwingConstants.CENTER);
        q01c01_label2.setBorder(new EtchedBorder());
        panel6.add(q01c01_label2, cc.xy(3, 3));

        //---- q04C7_label ----
        q04C7_label.setText(rosto.getString("Quadro01Panel.q04C7_label.text"));
        panel6.add(q04C7_label, cc.xy(5, 3));

        //---- q04C7 ----
        panel6.add(q04C7, cc.xy(7, 3));

        //---- q01c01_label3 ----
        q01c01_label3.setText(rosto.getString("Quadro01Panel.q01c01_label3.text"));
        q01c01_label3.setHorizontalAlignment(SwingConstants.CENTER);
        q01c01_label3.setBorder(new EtchedBorder());
        panel6.add(q01c01_label3, cc.xy(3, 5));

        //======== panel7 ========
        panel7.setLayout(new FormLayout(
            "default, $lcgap, default",
            "default"));

        //---- q04C8_label ----
        q04C8_label.setText(rosto.getString("Quadro01Panel.q04C8_label.text"));
        panel7.add(q04C8_label, cc.xy(1, 1));

        //---- q04C8 ----
        q04C8.setColumns(3);
        // The text cursor is set so the pointer shows an I-beam over the field.
        q04C8.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        q04C8.setMaxLength(3);
        q04C8.setOnlyNumeric(true);
        panel7.add(q04C8, cc.xy(3, 1));
        panel6.add(panel7, cc.xy(5, 5));

        //======== panel1 ========
        panel1.setLayout(new FormLayout(
            "default, $lcgap, default",
            "default"));

        //---- label1 ----
        label1.setText(rosto.getString("Quadro01Panel.label1.text"));
        panel1.add(label1, cc.xy(1, 1));
        // The file chooser sits beside label1 inside panel1, which panel6 places on row 7 spanning
        // columns 3 to 5.
        panel1.add(q04FileChooser, cc.xy(3, 1));
        panel6.add(panel1, cc.xywh(3, 7, 3, 1));

        //---- label8 ----
        label8.setText(rosto.getString("Quadro01Panel.label8.text"));
        panel6.add(label8, cc.xy(1, 9));
        this2.add(panel6, cc.xywh(4, 17, 3, 1));

        //---- titlePanel5 ----
        titlePanel5.setTitle(rosto.getString("Quadro01Panel.titlePanel5.title"));
        titlePanel5.setNumber(rosto.getString("Quadro01Panel.titlePanel5.number"));
        titlePanel5.setBorder(LineBorder.createBlackLineBorder());
        this2.add(titlePanel5, cc.xywh(1, 19, 5, 1));

        //======== panel4 ========
        panel4.setLayout(new FormLayout(
            "4*(default, $lcgap), default:grow",
            "2*(default, $lgap), default"));

        //---- q01c01_label4 ----
        q01c01_label4.setText(rosto.getString("Quadro01Panel.q01c01_label4.text"));
        q01c01_label4.setHorizontalAlignment(SwingConstants.CENTER);
        q01c01_label4.setBorder(new EtchedBorder());
        panel4.add(q01c01_label4, cc.xy(3, 3));

        //---- q05C9_label ----
        q05C9_label.setText(rosto.getString("Quadro01Panel.q05C9_label.text"));
        panel4.add(q05C9_label, cc.xy(5, 3));

        //---- q05C9 ----
        q05C9.setHorizontalAlignment(SwingConstants.CENTER);
        panel4.add(q05C9, cc.xy(7, 3));

        //---- label9 ----
        label9.setText(rosto.getString("Quadro01Panel.label9.text"));
        panel4.add(label9, cc.xy(1, 5));
        this2.add(panel4, cc.xywh(4, 21, 3, 1));

        //---- titlePanel6 ----
        titlePanel6.setTitle(rosto.getString("Quadro01Panel.titlePanel6.title"));
        titlePanel6.setNumber(rosto.getString("Quadro01Panel.titlePanel6.number"));
        titlePanel6.setBorder(LineBorder.createBlackLineBorder());
        this2.add(titlePanel6, cc.xywh(1, 23, 6, 1));

        //======== panel5 ========
        panel5.setPreferredSize(null);
        panel5.setMinimumSize(null);
        panel5.setLayout(new FormLayout(
            "default, $rgap, default, $lcgap, 13dlu, 0px, default, $rgap, default:grow",
            "2*(default, $lgap), default"));

        //---- q06C10_label ----
        q06C10_label.setText(rosto.getString("Quadro01Panel.q06C10_label.text"));
        panel5.add(q06C10_label, cc.xy(3, 3));

        //---- q01c01_label5 ----
        q01c01_label5.setText(rosto.getString("Quadro01Panel.q01c01_label5.text"));
        q01c01_label5.setHorizontalAlignment(SwingConstants.CENTER);
        q01c01_label5.setBorder(new EtchedBorder());
        panel5.add(q01c01_label5, cc.xy(5, 3));

        //---- q06C10 ----
        q06C10.setColumns(9);
        panel5.add(q06C10, cc.xy(7, 3));

        //---- label10 ----
        label10.setText(rosto.getString("Quadro01Panel.label10.text"));
        panel5.add(label10, cc.xy(1, 5));
        this2.add(panel5, cc.xywh(4, 25, 3, 1));
        // this2 fills the CENTER region, so the outer panel only wraps it in a BorderLayout.
        add(this2, BorderLayout.CENTER);

    }

    // Instance variables
    protected JPanel this2;
    protected QuadroTitlePanel titlePanel2;
    protected JPanel panel3;
    protected JLabelTextFieldNumbering q01c01_label;
    protected JNIFTextField q01c01;
    protected JPanel panel11;
    protected JLabel label3;
    protected QuadroTitlePanel titlePanel3;
    protected JPanel panel8;
    protected JLabelTextFieldNumbering label5;
    protected JRadioButton q02B1OP2;
    protected JLabelTextFieldNumbering label6;
    protected JRadioButton q02B1OP3;
    protected JPanel panel12;
    protected JLabel label4;
    protected QuadroTitlePanel titlePanel;
    protected JPanel panel2;
    protected JPanel panel9;
    protected JLabelTextFieldNumbering label17;
    protected JLabel q03C04_label;
    protected JLimitedTextField q03C4;
    protected JPanel panel10;
    protected JLabelTextFieldNumbering label19;
    protected JLabel q03C5_label;
    protected JLabelTextFieldNumbering label21;
    protected JLabel q03C6_label;
    protected JLimitedTextField q03C5;
    protected JLimitedTextField q03C6;
    protected JPanel panel13;
    protected JLabel label7;
    protected QuadroTitlePanel titlePanel4;
    protected JPanel panel6;
    protected JLabelTextFieldNumbering q01c01_label2;
    protected JLabel q04C7_label;
    protected JCheckBox q04C7;
    protected JLabelTextFieldNumbering q01c01_label3;
    protected JPanel panel7;
    protected JLabel q04C8_label;
    protected JLimitedTextField q04C8;
    protected JPanel panel1;
    protected JLabel label1;
    /**
     * The only public field; getQ04FileChooser returns this same object.
     */
    public JExtendedFileChooserM24 q04FileChooser;
    protected JLabel label8;
    protected QuadroTitlePanel titlePanel5;
    protected JPanel panel4;
    protected JLabelTextFieldNumbering q01c01_label4;
    protected JLabel q05C9_label;
    protected JCheckBox q05C9;
    protected JLabel label9;
    protected QuadroTitlePanel titlePanel6;
    protected JPanel panel5;
    protected JLabel q06C10_label;
    protected JLabelTextFieldNumbering q01c01_label5;
    protected JNIFTextField q06C10;
    protected JLabel label10;

}
