/*
 * Edits table 3, the tax-office code, through a numeric field of size 4 bound to a Table_3 and
 * read as a short. It follows the same build, fill and listen order as the other rosto tables, but
 * lays the field out differently: the label goes straight into the bordered panel, and num and
 * input share a separate border-layout panel, giving four cells between the outer empty labels.
 */
package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_3;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.Numeric_Field;
import pt.opensoft.swing.base.UITable;

public class UITable_3 extends UITable
{
  protected Table_3 data;
  public Numeric_Field fQ03_SF;


  public UITable_3(Form parent, Table_3 data, boolean readOnly)
  {
    super(parent, " Código do Serviço de Finanças da Sede ou Domicílio Fiscal ", " 3 ");
    this.data = data;

    // Must assign fQ03_SF before the layout code below reads its label, num and component.
    initializeFields(readOnly);

    setLayout(new BorderLayout());

    JComponent c = buildHeader();
    add(c, BorderLayout.NORTH);


    JPanel p = new JPanel();
    p.setBorder(new LineBorder(Color.BLACK));

    GridBagConstraints cs = new GridBagConstraints();
    cs.fill = GridBagConstraints.NONE;
    p.setLayout(new GridBagLayout());

    setConstraints(cs, 0, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
    p.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), cs);

    setConstraints(cs, 1, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
    p.add(fQ03_SF.label, cs);

    JPanel p1 = new JPanel();
    setConstraints(cs, 2, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
    p.add(p1, cs);

    p1.setLayout(new BorderLayout());

    // The num component takes the left edge and the input fills the rest of the inner panel.
    p1.add(fQ03_SF.num, BorderLayout.WEST);
    p1.add(fQ03_SF.component, BorderLayout.CENTER);
    addFocusHook("fQ03_SF", fQ03_SF.getFocusableComponent());

    setConstraints(cs, 3, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
    p.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), cs);

    setConstraints(cs, 0, 1, 1, 1, 1.0, 1.0);
    p.add(new JPanel(), cs);
    add(p);

    fillDependencies();
    updateView();
    addListeners();
  }


  protected void initializeFields(boolean readOnly)
  {
    this.fQ03_SF =
      new Numeric_Field("Código do Serviço de Finanças", "3", 0, false);
    fQ03_SF.setSize(4);
  }

  protected void addListeners()
  {
    fQ03_SF.addFocusListener(this);
  }


  protected final void updateData()
  {
    // An empty field only clears hasFQ03_SF and leaves the stored code as it was.
    if (! fQ03_SF.isEmpty())
      data.setFQ03_SF(fQ03_SF.getShortValue());
    else
      data.hasFQ03_SF = false;
  }


  protected void updateCrossBindings(){updateCrossBindings(null);}
  protected void updateCrossBindings(JComponent c){}

  protected final void updateView()
  {
    if (data == null)
      return;

    // A missing code resets the field instead of leaving the previous entry visible.
    if (data.hasFQ03_SF)
      fQ03_SF.setShortValue(data.getFQ03_SF());
    else
      fQ03_SF.reset();
  }


  protected final void applyValidationsAndBehaviour(){}


  void fillDependencies(){}


  public Object getData()
  {
    return this.data;
  }

  /**
   * Swapping the data does not refresh the field; updateView must follow.
   */
  public void setData(Object data)
  {
    this.data = (Table_3)data;
  }

  public void actionPerformed(ActionEvent e){super.actionPerformed(e);super.actionPerformed(e);}
  }
