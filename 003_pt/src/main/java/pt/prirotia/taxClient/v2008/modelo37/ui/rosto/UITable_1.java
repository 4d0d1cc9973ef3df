/*
 * Edits table 1, the declarant's taxpayer number, through one NIF field bound to a Table_1. The
 * constructor creates the field, lays it out under the header, fills it from the data and then
 * attaches a focus listener. updateData copies the field into the data and updateView copies the
 * data into the field, with an empty field clearing the data's presence flag.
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

import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_1;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.NIF_Field;
import pt.opensoft.swing.base.UITable;

public class UITable_1 extends UITable
{
  protected Table_1 data;
  public NIF_Field fQ01_Declarante;


  public UITable_1(Form parent, Table_1 data, boolean readOnly)
  {
    super(parent, " Número de Identificação Fiscal do Declarante ", " 1 ");
    this.data = data;

    // Must run before the layout below, which reads the field's label, num and component; an
    // override must assign fQ01_Declarante or the constructor fails.
    initializeFields(readOnly);

    setLayout(new BorderLayout());

    JComponent c = buildHeader();
    add(c, BorderLayout.NORTH);


    // An empty label, the field panel and another empty label go in the first row of this bordered
    // panel, and a blank JPanel follows in the next row.
    JPanel p = new JPanel();
    p.setBorder(new LineBorder(Color.BLACK));

    GridBagConstraints cs = new GridBagConstraints();
    cs.fill = GridBagConstraints.NONE;
    p.setLayout(new GridBagLayout());

    setConstraints(cs, 0, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
    p.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), cs);

    JPanel p1 = new JPanel();
    setConstraints(cs, 1, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
    p.add(p1, cs);

    p1.setLayout(new GridBagLayout());

    setConstraints(cs, 0, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
    p1.add(fQ01_Declarante.label, cs);

    setConstraints(cs, 1, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
    p1.add(fQ01_Declarante.num, cs);

    setConstraints(cs, 2, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
    p1.add(fQ01_Declarante.component, cs);
    addFocusHook("fQ01_Declarante", fQ01_Declarante.getFocusableComponent());

    setConstraints(cs, 2, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
    p.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), cs);

    setConstraints(cs, 0, 1, 1, 1, 1.0, 1.0);
    p.add(new JPanel(), cs);
    add(p);

    fillDependencies();
    // The field is filled from the data before the listener is attached.
    updateView();
    addListeners();
  }


  protected void initializeFields(boolean readOnly)
  {
    this.fQ01_Declarante =
      new NIF_Field("Número de Identificação Fiscal do Declarante", "1");
  }

  protected void addListeners()
  {
    fQ01_Declarante.addFocusListener(this);
  }


  protected final void updateData()
  {
    // An empty field only sets hasFQ01_Declarante to false; the stored value itself is left in
    // place.
    if (! fQ01_Declarante.isEmpty())
      data.setFQ01_Declarante(fQ01_Declarante.getValue());
    else
      data.hasFQ01_Declarante = false;
  }


  protected void updateCrossBindings(){updateCrossBindings(null);}
  protected void updateCrossBindings(JComponent c){}

  protected final void updateView()
  {
    // With no data the field keeps whatever it currently shows.
    if (data == null)
      return;

    if (data.hasFQ01_Declarante)
      fQ01_Declarante.setValue(data.getFQ01_Declarante());
    else
      fQ01_Declarante.reset();
  }


  protected final void applyValidationsAndBehaviour(){}


  void fillDependencies(){}


  public Object getData()
  {
    return this.data;
  }

  /**
   * Only swaps the reference; the field keeps showing the old data until updateView runs, and a
   * non-Table_1 argument throws ClassCastException.
   */
  public void setData(Object data)
  {
    this.data = (Table_1)data;
  }

  public void actionPerformed(ActionEvent e){super.actionPerformed(e);super.actionPerformed(e);}
  }
