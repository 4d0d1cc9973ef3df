/*
 * Swing form that collects the taxpayer's NIF and password and, when the declaration is delivered
 * by a TOC, that TOC's NIF and password. initComponents builds the components and places them on a
 * JGoodies FormLayout grid, and it adds the TOC section only when the constructor flag is true.
 * Ticking fromTOC shows the TOC fields and locks the taxpayer password; unticking hides them and
 * unlocks it. Subclasses can change the taxpayer labels and add components through protected
 * hooks.
 */
package pt.opensoft.taxclient.actions.util.pf;

import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class PFSubmitPanel extends JPanel {

  private JLabel label1;
  protected JTextField nifSujPass;
  private JLabel label2;
  protected JPasswordField passSujPass;
  private JComponent separator2;
  private JLabel label3;
  protected JCheckBox fromTOC;
  private JLabel nifTOCLabel;
  protected JTextField nifTOC;
  protected JLabel passTOCLabel;
  protected JPasswordField passTOC;

  public PFSubmitPanel() {
    this(true);
  }

  /**
   * With the flag false, the TOC components are still created, so the getters never return null,
   * but they are not added to the panel.
   */
  public PFSubmitPanel(boolean hasTOCSubmissionCapability) {
    initComponents(hasTOCSubmissionCapability);
    fromTOC.setEnabled(true);
  }

  public JTextField getNifSujPass() {
    return nifSujPass;
  }

  public JPasswordField getPassSujPass() {
    return passSujPass;
  }

  public JCheckBox getFromTOC() {
    return fromTOC;
  }

  public JTextField getNifTOC() {
    return nifTOC;
  }

  public JPasswordField getPassTOC() {
    return passTOC;
  }

  private void fromTOCActionPerformed(ActionEvent e) {
    if (fromTOC.isSelected()) {
      alterarEstadoCamposTOC(true);
    } else {
      alterarEstadoCamposTOC(false);
    }
  }

  /**
   * Can be called directly to set the TOC section's state without a checkbox event. Visibility
   * changes only here, so the TOC fields keep their default visibility until the first call.
   */
  public void alterarEstadoCamposTOC(boolean estado) {
    nifTOC.setEditable(estado);
    nifTOC.setVisible(estado);
    passTOC.setEditable(estado);
    passTOC.setVisible(estado);
    nifTOCLabel.setVisible(estado);
    passTOCLabel.setVisible(estado);

    if (estado) {
      passSujPass.setEditable(false);
    } else {
      passSujPass.setEditable(true);
    }
  }

  private void initComponents(boolean hasTOCSubmissionCapability) {
    DefaultComponentFactory compFactory = DefaultComponentFactory.getInstance();
    label1 = new JLabel();
    nifSujPass = new JTextField();
    label2 = new JLabel();
    passSujPass = new JPasswordField();
    separator2 = compFactory.createSeparator("Submissão por TOC");
    label3 = new JLabel();
    fromTOC = new JCheckBox();
    nifTOCLabel = new JLabel();
    nifTOC = new JTextField();
    passTOCLabel = new JLabel();
    passTOC = new JPasswordField();

    CellConstraints cc = new CellConstraints();

    //======== this ========
    setBackground(Color.white);
    // Seven columns, with labels in column 3 and fields in column 5. The rows are a top gap, ten
    // pairs of line gap and content row, then two gaps. That puts content rows on odd numbers 3 to
    // 21, and rows 7, 11, 15 and 21 stay empty here.
    setLayout(new FormLayout(
        "$rgap, $lcgap, 121dlu, $lcgap, 102dlu, $lcgap, $rgap",
        "$rgap, 10*($lgap, default), $lgap, $rgap"));

    //---- label1 ----
    label1.setText(getTextSujPass());
    add(label1, cc.xy(3, 3));
    add(nifSujPass, cc.xy(5, 3));

    //---- label2 ----
    label2.setText(getTextPassSujPass());
    add(label2, cc.xy(3, 5));
    add(passSujPass, cc.xy(5, 5));
    // Empty hook, called after the taxpayer rows so that subclasses can add their own components
    // to the grid.
    addSujPassB();

    if (hasTOCSubmissionCapability) {
      //---- separator2 ----
      add(separator2, cc.xywh(3, 9, 3, 1));

      //---- label3 ----
      label3.setText("Declaração Entregue por TOC:");
      add(label3, cc.xy(3, 13));

      //---- fromTOC ----
      fromTOC.setBackground(Color.white);
      fromTOC.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          fromTOCActionPerformed(e);
        }
      });
      add(fromTOC, cc.xy(5, 13));

      //---- nifTOCLabel ----
      nifTOCLabel.setText("NIF do TOC:");
      add(nifTOCLabel, cc.xy(3, 17));
      add(nifTOC, cc.xy(5, 17));

      //---- passTOCLabel ----
      passTOCLabel.setText("Senha do TOC:");
      add(passTOCLabel, cc.xy(3, 19));
      add(passTOC, cc.xy(5, 19));
    }
  }


  protected String getTextSujPass() {
    return "NIF do Sujeito Passivo:";
  }

  protected String getTextPassSujPass() {
    return "Senha do Sujeito Passivo:";
  }

  protected void addSujPassB() {
  }
}
