/*
 * Edits table 2, the year, through a drop-down bound to a Table_2, following the same build, fill
 * and listen order as the other rosto tables. Choices are a blank entry followed by fixed years
 * from 2012 down to 2004; EnhancedUITable_2 overrides initializeFields to compute them instead.
 * Unlike the number tables, the drop-down gets an action listener, so a selection reaches this
 * table's actionPerformed.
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

import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_2;
import pt.opensoft.swing.base.DropDown_Field;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.UITable;

public class UITable_2 extends UITable
{
  protected Table_2 data;
  public DropDown_Field fQ02_Ano;


  public UITable_2(Form parent, Table_2 data, boolean readOnly)
  {
    super(parent, " Ano ", " 2 ");
    this.data = data;

    // Runs before the layout reads fQ02_Ano, so an override that does not assign it makes the
    // constructor fail with a NullPointerException.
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

    JPanel p1 = new JPanel();
    setConstraints(cs, 1, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
    p.add(p1, cs);

    p1.setLayout(new GridBagLayout());

    // The field's label, num and drop-down sit side by side in an inner panel placed between two
    // empty labels.
    setConstraints(cs, 0, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
    p1.add(fQ02_Ano.label, cs);

    setConstraints(cs, 1, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
    p1.add(fQ02_Ano.num, cs);

    setConstraints(cs, 2, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
    p1.add(fQ02_Ano.component, cs);
    addFocusHook("fQ02_Ano", fQ02_Ano.getFocusableComponent());

    setConstraints(cs, 2, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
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
    this.fQ02_Ano = new DropDown_Field("Ano", "2 ");
    fQ02_Ano.setSize(4);

    // preenchimento das combos
    fQ02_Ano.addStringChoice(null, null);
    // The list offers only 2004 to 2012, newest first, after the blank.
    fQ02_Ano.addShortChoice( (short) 2012, null);
    fQ02_Ano.addShortChoice( (short) 2011, null);
    fQ02_Ano.addShortChoice( (short) 2010, null);
    fQ02_Ano.addShortChoice( (short) 2009, null);
    fQ02_Ano.addShortChoice( (short) 2008, null);
    fQ02_Ano.addShortChoice( (short) 2007, null);
    fQ02_Ano.addShortChoice( (short) 2006, null);
    fQ02_Ano.addShortChoice( (short) 2005, null);
    fQ02_Ano.addShortChoice( (short) 2004, null);
  }

  protected void addListeners()
  {
    fQ02_Ano.addActionListener(this);

  }


  protected final void updateData()
  {
    // A blank selection only clears hasFQ02_Ano; the year already stored stays in the data.
    if (! fQ02_Ano.isEmpty())
      data.setFQ02_Ano(fQ02_Ano.getShortValue());
    else
      data.hasFQ02_Ano = false;
  }


  protected void updateCrossBindings(){updateCrossBindings(null);}
  protected void updateCrossBindings(JComponent c){}

  protected final void updateView()
  {
    if (data == null)
      return;

    // Without a stored year the drop-down is reset rather than left on a previous selection.
    if (data.hasFQ02_Ano)
      fQ02_Ano.setShortValue(data.getFQ02_Ano());
    else
      fQ02_Ano.reset();
  }


  protected final void applyValidationsAndBehaviour(){}


  void fillDependencies(){}


  public Object getData()
  {
    return this.data;
  }

  /**
   * Replaces the data reference without refreshing the drop-down; call updateView afterwards to
   * show the new year.
   */
  public void setData(Object data)
  {
    this.data = (Table_2)data;
  }

  public void actionPerformed(ActionEvent e){super.actionPerformed(e);super.actionPerformed(e);}
  }
