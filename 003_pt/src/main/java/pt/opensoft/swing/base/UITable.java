/*
 * Abstract panel for one numbered section of a form that listens to its own fields. Components are
 * registered by id in componentHooks, and focus, action and key events from them run update.
 * update refreshes data, validations and cross bindings in that order, then schedules updateView
 * on the event thread. The focus methods look up a field by id, or a table cell and a sub-field
 * inside that cell's nested editor. They give it focus, scroll toward it and expand any collapsed
 * JXCollapsiblePane ancestors. buildHeader draws the number-and-description title from UIManager
 * keys with GUIParameters fallbacks, and static helpers build GridBag constraints and labels.
 */
package pt.opensoft.swing.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.JXCollapsiblePane;
import pt.opensoft.swing.Util;
import pt.opensoft.util.SimpleLog;
import pt.opensoft.util.StringUtil;

public abstract class UITable extends JPanel implements FocusListener, 
														ActionListener,
														KeyListener {

  /**
   * Description and number shown by buildHeader; num also tags every log line written by the
   * listeners.
   */
  private String desc;
  private String num;

  protected Form parent;
  
  /**
   * Maps each field id String to its JComponent. Every value must be a JComponent because all
   * loops cast to it, and reverse lookups from component to id compare by identity. As a Hashtable
   * it rejects null ids and null components.
   */
  protected Hashtable componentHooks;
  /**
   * Last component that gained focus or that setSelectedField chose; getSelectedFieldId reports it
   * only while it still has focus.
   */
  private JComponent selectedComponent;

  /**
   * Value of the last JMoneyTextField to gain focus, written by focusGained and put back on ESC in
   * keyReleased. One slot is shared by all money fields of this table.
   */
  private String oldValue;  
  
  protected UITable(Form parent, String description, String number)
    {
	  this.parent = parent;
	  desc = description;
	  num = number;
	  componentHooks = new Hashtable();
  	}

  protected abstract void updateData();

  protected abstract void updateCrossBindings();

  /**
   * Receives the component that triggered the update, or null from update(); this default ignores
   * it and recalculates all bindings.
   */
  protected void updateCrossBindings(JComponent source)
  {
    updateCrossBindings();
  }

  protected abstract void applyValidationsAndBehaviour(); 
							 
  protected abstract void updateView();
  
  public void disableAll() 
  {
    // Only hooked components are touched. They also become non-focusable so keyboard traversal
    // skips them, and text components are made read-only as well as disabled.
    Collection components = componentHooks.values();
    for (Iterator iter = components.iterator(); iter.hasNext();) {
      JComponent element = (JComponent) iter.next();
      element.setEnabled(false); 
      element.setFocusable(false);
      if (element instanceof JTextComponent) {
        ((JTextComponent)element).setEditable(false);
      }  
    } 
  }

  public void enableAll() 
  {
      Collection components = componentHooks.values();
      for (Iterator iter = components.iterator(); iter.hasNext();)
      {
        JComponent fId = (JComponent) iter.next();
        fId.setEnabled(true);
        fId.setFocusable(true);
        if (fId instanceof JTextComponent)
        {
          ((JTextComponent)fId).setEditable(true);
        }
      }
  }
  
  /**
   * A second call with the same id replaces the earlier component, so only the last one can be
   * focused or found by id.
   */
  public void addFocusHook(String fieldId, JComponent component) 
  {
      componentHooks.put(fieldId, component);
  }

  public void requestFocus(JScrollPane scrollPane, String fieldId)
  {
      JComponent component = (JComponent)componentHooks.get(fieldId);
      
      if (component != null)
      {
          // Focus is requested before scrolling. A JTextField also gets its whole text selected,
          // so typing replaces it.
          component.requestFocus();
          
          if (component instanceof JTextField)
          {
            ((JTextField)component).selectAll();
          }
          
          // A hooked JScrollPane passes focus on to the view inside its viewport, such as a
          // wrapped text area.
          if (component instanceof JScrollPane)
          {
            ((JScrollPane)component).getViewport().getView().requestFocus();
          }
          
          // The outer viewport is first reset to its top. The field's bounds relative to this
          // panel are then shifted up by half the viewport height (200 pixels for a 400-pixel
          // viewport) before being scrolled into view.
          scrollPane.getViewport().setViewPosition(new Point(0,0));
          
          Rectangle bounds = Util.getBoundsRelativeToContainer(component, this);
          bounds.translate(0,-1*((int)(scrollPane.getViewport().getHeight()/2)));
          
          this.scrollRectToVisible(bounds);

          // Walks every ancestor up to the root and expands each JXCollapsiblePane, so a field
          // inside a collapsed section becomes visible.
          Container c1 = component.getParent();
          while (c1 != null)
          {
            if (c1 instanceof JXCollapsiblePane)
            {
              ((JXCollapsiblePane)c1).setCollapsed(false);
            }
            
            c1 = c1.getParent();
          }          
      }
      else
      {
          // An unknown id is only logged; focus and scroll position stay as they were.
          SimpleLog.log("Focusing on an unexistent field " + fieldId);
      }
  }

  public void requestFocusOnTable(JScrollPane scrollPane, String fieldId, int rowIndex, String columnId, String subFieldId)
  {
      // A null subFieldId means the cell itself is the target; otherwise the cell's editor holds a
      // nested table whose sub-field is focused.
      if (subFieldId == null)
      {
          requestFocusOnTable(scrollPane, fieldId, rowIndex, columnId);
      }
      else
      {
          requestFocusOnQuadro(scrollPane, fieldId, rowIndex, columnId, subFieldId);
      }
  }
  
  protected void requestFocusOnTable(JScrollPane scrollPane, String fieldId, int rowIndex, String columnId)
  {
      // Only NullPointerException is handled below, so a missing editor or component ends in a log
      // line rather than an exception to the caller.
      try
      {
          JComponent component = (JComponent)componentHooks.get(fieldId);
          
          if (component != null)
          {
              // Only hooks that are a Group_Field.JTablePanel count as tables; anything else is
              // logged and ignored.
              if (component instanceof Group_Field.JTablePanel)
              {
                  JTable table = ((Group_Field.JTablePanel)component).getTable();
                  table.requestFocusInWindow();
                  
                  // An empty table has no cell to edit, so nothing is selected; rowIndex itself is
                  // not range-checked here.
                  if (table.getModel().getRowCount() > 0)
                  {
                      // The model must be an ExtensibleTableModel, which maps the column id to a
                      // column index. Any other model type fails with a ClassCastException that
                      // the catch does not handle.
                      int colIndex = ((ExtensibleTableModel)table.getModel()).getColumnIndex(columnId);
                      
                      table.changeSelection(rowIndex, colIndex, false, true);
                      // Starting the edit makes the cell editor the component that takes focus. If
                      // editing does not start, getEditorComponent returns null, and the resulting
                      // NullPointerException is caught and logged.
                      table.editCellAt(rowIndex, colIndex);
                      table.getEditorComponent().requestFocus();
                      
                      scrollPane.getViewport().setViewPosition(new Point(0,0));
                      
                      Rectangle bounds = Util.getBoundsRelativeToContainer(component, this);
                      bounds.translate(0,-1*((int)(scrollPane.getViewport().getHeight()/2)));
                      this.scrollRectToVisible(bounds);
                      
                      Container c1 = component.getParent();
                      while (c1 != null)
                      {
                        if (c1 instanceof JXCollapsiblePane)
                        {
                          ((JXCollapsiblePane)c1).setCollapsed(false);
                        }
                        
                        c1 = c1.getParent();
                      }   
                  }
                  else
                  {
                      SimpleLog.log("Focusing on a tabular field with " + table.getModel().getRowCount() + " rows!");
                  }
              }
              else
              {
                  SimpleLog.log("Focusing on a non tabular field.");
              }
          }
          else
          {
              SimpleLog.log("Focusing on an unexistent field "
                      +fieldId);
          }
      }
      catch(NullPointerException e)
      {
          SimpleLog.log("NullPointerException: [fieldid="
                  +fieldId+"|rowIndex="+rowIndex+"|columnId]\n"
                  + e.getStackTrace());
      }
  }

  protected void requestFocusOnQuadro(JScrollPane scrollPane, String fieldId, int rowIndex, String columnId, String subFieldId)
  {
      try
      {
          JComponent component = (JComponent)componentHooks.get(fieldId);
          
          if (component != null)
          {
              if (component instanceof Group_Field.JTablePanel)
              {
                  JTable table = ((Group_Field.JTablePanel)component).getTable();                  
                  table.requestFocusInWindow();
                  
                  if (table.getModel().getRowCount() > 0)
                  {
                      ExtensibleTableModel model = (ExtensibleTableModel)table.getModel();
                      int colIndex = model.getColumnIndex(columnId);
                      
                      table.changeSelection(rowIndex, colIndex, false, true);
                      table.editCellAt(rowIndex, colIndex);
                      
                      // The nested cell's editor must itself be a UITable; its own componentHooks
                      // are searched for subFieldId.
                      UITable quadro = ((UITable)table.getEditorComponent());

                      // The table panel's scroll pane is the inner viewport, which must also move
                      // so the sub-field shows inside the cell.
                      JScrollPane quadroScrollPane = ((Group_Field.JTablePanel)component).getScroll();
                      
                      JComponent subComponent = (JComponent) quadro.componentHooks.get(subFieldId);
                      
                      if (subComponent != null)
                      {
                          subComponent.requestFocus();
                          
                          if (subComponent instanceof JTextField)
                          {
                            ((JTextField)subComponent).selectAll();
                          }
                          
                          // Scrolling happens twice. First the outer pane scrolls to the
                          // sub-field's bounds relative to this panel. Then the inner pane scrolls
                          // to its bounds relative to the nested table. Each rectangle is shifted
                          // up by half of its own viewport height.
                          Rectangle bounds = Util.getBoundsRelativeToContainer(subComponent, this);

                          scrollPane.getViewport().setViewPosition(new Point(0,0));
                          
                          bounds.translate(0,-1*((int)(scrollPane.getViewport().getHeight()/2)));
                          this.scrollRectToVisible(bounds);

                          bounds = Util.getBoundsRelativeToContainer(subComponent, quadro);
                          quadroScrollPane.getViewport().setViewPosition(new Point(0,0));
                          
                          bounds.translate(0,-1*((int)(quadroScrollPane.getViewport().getHeight()/2)));
                          quadro.scrollRectToVisible(bounds);
                          
                          Container c1 = subComponent.getParent();
                          while (c1 != null)
                          {
                            if (c1 instanceof JXCollapsiblePane)
                            {
                              ((JXCollapsiblePane)c1).setCollapsed(false);
                            }
                            
                            c1 = c1.getParent();
                          }

                      }
                      else
                      {
                          SimpleLog.log("Focusing on an unexistent field "
                                  +fieldId);
                      }
                  }
                  else
                  {
                      SimpleLog.log("Focusing on a tabular field with " + table.getModel().getRowCount() + " rows!");
                  }
              }
              else
              {
                  SimpleLog.log("Focusing on a non tabular field.");
              }
          }
          else
          {
              SimpleLog.log("Focusing on an unexistent field "
                      +fieldId);
          }
      }
      catch(NullPointerException e)
      {
          SimpleLog.log("NullPointerException: [fieldid="
                  +fieldId+"|rowIndex="+rowIndex+"|columnId]\n"
                  + e.getStackTrace());
      }
  }

  
  // ActionListener 
  public void actionPerformed(ActionEvent e) 
  {
    SimpleLog.log("Action Performed on table "+num+" - " + e);
    // Action events from text fields and areas are ignored; those fields update through focusLost
    // and keyReleased, while every other source updates here.
    if (!(e.getSource() instanceof JTextField) && !(e.getSource() instanceof JTextArea))
    {
      if (e.getSource() instanceof JComponent)
      {
          JComponent comp = (JComponent)e.getSource();
          // Passing the source lets an overriding updateCrossBindings(JComponent) limit its work
          // to that field.
          update(comp);
      }
      else
      {
        update();
      }
    }
  }
  
  // FocusListener
  public void focusLost(FocusEvent e) 
  {
      SimpleLog.log("Focus Lost on table "+num+" - " + e);
      // The mirror of actionPerformed: only text fields and areas update when they lose focus.
      if (!(e.getSource() instanceof JTextField) && !(e.getSource() instanceof JTextArea))
      {
          return;
      }
      if (e.getSource() instanceof JComponent)
      {
          JComponent comp = (JComponent)e.getSource();
          update(comp);
      }
      else
      {
          update();
      }
  }
  
  public void focusGained(FocusEvent e) 
  {
      SimpleLog.log("Focus Gained on table "+num+" - " + e);
      // The component is cast to JComponent, so this listener must only be attached to Swing
      // components.
      if (e.getComponent() != null)
      {
          selectedComponent = (JComponent)e.getComponent();
      }

      // Remembers the money value on entry, so ESC can restore it.
      if (e.getSource() instanceof JMoneyTextField)
      {
        JMoneyTextField comp = (JMoneyTextField)e.getSource();
        oldValue = comp.getValue();
      }
  }
  
  // KeyListener
  public void keyTyped(KeyEvent e) 
  {
    SimpleLog.log("KeyTyped on table "+num+": " + e);
  }
  
  public void keyPressed(KeyEvent e) 
  {}
  
  public void keyReleased(KeyEvent e) 
  {
      SimpleLog.log("KeyReleased on table "+num+": " + e);

      int keycode = e.getKeyCode();

      // ESC restores the value the money field had when it gained focus
      if (keycode == KeyEvent.VK_ESCAPE && e.getSource() instanceof JMoneyTextField)
      {
        JMoneyTextField comp = (JMoneyTextField)e.getSource();
        comp.setValue(oldValue);
      }

      // Only top-row digits, Backspace and Enter trigger an update. Numeric keypad digits have
      // other key codes, and letters, Delete or ESC do not qualify. A value restored by ESC is
      // therefore only recalculated at the next update.
      if ((keycode >= KeyEvent.VK_0 && keycode <= KeyEvent.VK_9) ||
          keycode == KeyEvent.VK_BACK_SPACE || keycode == KeyEvent.VK_ENTER)
      {
        if (e.getSource() instanceof JComponent)
        {
            update((JComponent)e.getSource());
        }
        else
        {
          update();
        }
      }
  }

  
  /**
   * Update data, validations and bindings for the given source
   * component, then refresh the view.
   */
  public void update(JComponent src)
  {
    // Data is read from the fields first, so validations and cross bindings see the new values.
    updateData();
    applyValidationsAndBehaviour(); 
    updateCrossBindings(src);
    // show updates
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          updateView();
        }
     });  
  }

  /**
   * Default update: recalculate all
   * - update with a null source
   */
  public void update()
  {
    // A null source reaches updateCrossBindings(JComponent), whose default recalculates all
    // bindings.
    update((JComponent) null);
  }
  
  public String getSelectedFieldId() 
  {
      // Returns null when nothing was selected or focus has moved on; a field that gained focus
      // and then lost it to another window yields null.
      if (selectedComponent != null && selectedComponent.hasFocus())
      {
          Iterator iter = componentHooks.keySet().iterator();
          while (iter.hasNext()) 
          {
              String id = (String) iter.next();
              if (componentHooks.get(id) == selectedComponent)
              {
                  return id;
              }                
          }
          
          // Reached when the focused component has this table as its focus listener but was never
          // registered with addFocusHook.
          throw new RuntimeException("selected component doesn't exist in componentHooks!");
      }
      else
      {
          return null;
      }
  }
  
  public void setSelectedField(JComponent component) 
  {
    if (component == null)
    {
      return;
    }

    // A component that is not hooked is ignored silently, leaving the selection unchanged.
    Iterator iter = componentHooks.keySet().iterator();
    while (iter.hasNext()) 
    {
        String id = (String) iter.next();
        if (componentHooks.get(id) == component)
        {
            selectedComponent = component;
            selectedComponent.requestFocus();
            return;
        }                
    }
  }
  
  /* 
   * Builds a generic header with:
   * - numero - the table number
   * - description - the table description
   */  
  public JPanel buildHeader() 
  {
      JPanel topPanel = new JPanel();
      topPanel.setLayout(new BorderLayout());

      topPanel.setBackground(GUIParameters.TABLE_TITLE_BG_COLOR);

      // opaque of the header panel?
      String opaque = UIManager.getString("SubTitle.opaque");
      // Boolean.valueOf never throws and is true only for "true" in any letter case, so a value
      // such as "yes" makes the header non-opaque. A missing key keeps the panel's default.
      if (!StringUtil.isEmpty(opaque))
      {
          try
          {
              topPanel.setOpaque(Boolean.valueOf(opaque).booleanValue());
          }
          catch (Exception e)
          {
          }
      }
      
      Font fontN = UIManager.getFont("SubTitle.fontNum");
      Font fontD = UIManager.getFont("SubTitle.fontLabel");
      if (fontD == null)
      {
        // Without a theme font, the description uses the default label font derived with
        // GUIParameters.TABLE_TITLE_FONT_SIZE, and the number falls back to a bold copy of it.
        fontD = UIManager.getFont("Label.font").deriveFont(GUIParameters.TABLE_TITLE_FONT_SIZE);
      }
      if (fontN == null)
      {
        fontN = fontD.deriveFont(Font.BOLD);
      }
      
      Color fgColN = UIManager.getColor("SubTitleNum.foregroundColor");
      Color bgColN = UIManager.getColor("SubTitleNum.backgroundColor");
      Color fgColD = UIManager.getColor("SubTitleDesc.foregroundColor");
      Color bgColD = UIManager.getColor("SubTitleDesc.backgroundColor");

      JLabel numTable = new JLabel(this.num);
      numTable.setFont(fontN);      
      numTable.setForeground(fgColN != null ? fgColN : GUIParameters.TABLE_TITLE_FG_COLOR);
      numTable.setHorizontalAlignment(GUIParameters.TABLE_TITLE_HORIZONTAL_ALIGN);

      // opaque of the number?
      opaque = UIManager.getString("SubTitleNum.opaque");
      // The number label stays non-opaque unless the key is "true", so a
      // SubTitleNum.backgroundColor only shows when that key allows it.
      if (!StringUtil.isEmpty(opaque))
      {
          try
          {
              numTable.setOpaque(Boolean.valueOf(opaque).booleanValue());
          }
          catch (Exception e)
          {
              numTable.setOpaque(false);
          }
      }
      else
      {
          numTable.setOpaque(false);
      }
      if (bgColN != null)
      {
          numTable.setBackground(bgColN);
      }
      
      // border for the Label?
      String useBorder = UIManager.getString("SubTitleNum.useBorder");
      // The table-header cell border is applied when the key is missing or "true"; any other value
      // leaves the label without it.
      if (!StringUtil.isEmpty(useBorder))
      {
          try
          {
              if (Boolean.valueOf(useBorder).booleanValue())
              {
                  numTable.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
              }
          }
          catch (Exception e)
          {
			  numTable.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
          }
      }
      else
      {
          numTable.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
      }

      // WEST keeps the number at its preferred width, while the description in CENTER takes the
      // rest.
      topPanel.add(numTable, BorderLayout.WEST);


      JLabel labelValue = new JLabel(this.desc);

      // border for the Label?
      useBorder = UIManager.getString("SubTitleDesc.useBorder");
      if (!StringUtil.isEmpty(useBorder))
      {
          try
          {
              if (Boolean.valueOf(useBorder).booleanValue())
              {
            	  labelValue.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
              }
          }
          catch (Exception e)
          {
        	  labelValue.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
          }
      }
      else
      {
    	  labelValue.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
      }
      
      labelValue.setFont(fontD);
      
      opaque = UIManager.getString("SubTitleDesc.opaque");
      if (!StringUtil.isEmpty(opaque))
      {
          try
          {
        	  labelValue.setOpaque(Boolean.valueOf(opaque).booleanValue());
          }
          catch (Exception e)
          {
        	  labelValue.setOpaque(false);
          }
      }
      else
      {
    	  labelValue.setOpaque(false);
      }
      
      labelValue.setForeground(fgColD != null ? fgColD : GUIParameters.TABLE_TITLE_FG_COLOR);
      
      if (bgColD != null)
      {
    	  labelValue.setBackground(bgColD);
      }
      
      // The value must be an integer SwingConstants alignment, e.g. "0" for CENTER or "2" for
      // LEFT. A non-number throws NumberFormatException and falls back to
      // GUIParameters.TABLE_TITLE_HORIZONTAL_ALIGN.
      String hAlign = UIManager.getString("SubTitleDesc.horizontalAlignment");
      if (!StringUtil.isEmpty(hAlign))
      {
          try
          {
        	  labelValue.setHorizontalAlignment(Integer.parseInt(hAlign));
          }
          catch (Exception e)
          {
        	  labelValue.setHorizontalAlignment(GUIParameters.TABLE_TITLE_HORIZONTAL_ALIGN);
          }
      }
      else
      {
    	  labelValue.setHorizontalAlignment(GUIParameters.TABLE_TITLE_HORIZONTAL_ALIGN);
      }

      topPanel.add(labelValue, BorderLayout.CENTER);
      
      
      return topPanel;
  }  

  public static void setConstraints(GridBagConstraints gbc,
			int x, int y, int w, int h, double weightx, double weighty) 
  {
    // Default cell: 5-pixel insets on all sides, filling both directions.
    setConstraints(gbc, x, y, w, h, weightx, weighty, 5,5,5,5, GridBagConstraints.BOTH);
	} 
  
  public static void setConstraints(GridBagConstraints gbc,
			int x, int y, int w, int h, double weightx, double weighty, int left, int right, int top, int bottom, int filling) {
		
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.weightx = weightx;
		gbc.weighty = weighty;

		gbc.ipady=2;
		gbc.ipadx=2;
		// Parameters arrive in left, right, top, bottom order but Insets takes top, left, bottom,
		// right, so they are reordered here. Both internal paddings are always 2.
		gbc.insets = new Insets(top,left,bottom,right);
		gbc.fill = filling;
		
	}  
  public static JLabel localLabel(String text, int alignment) {
	    return localLabel(text, alignment, null);
	  }

	  public static JLabel localLabel(String text, int alignment, Border b) {
	    return localLabel(text, alignment, b, true);
	  }

    public static JLabel localLabel(String text, int alignment, Border b, boolean opaque) {
      return localLabel(text, alignment, b, opaque, null);
      }

  public static JLabel localLabel(String text, int alignment, Border b, Color bg) {
	    return localLabel(text, alignment, b, true, bg);
	  }
   
    /**
     * The shorter overloads fill in defaults: opaque defaults to true and background to null. A
     * null border becomes an etched border, and a null background keeps the look-and-feel colour.
     */
    public static JLabel localLabel(String text, int alignment, Border b, boolean opaque, Color bg) {
     JLabel l = new JLabel(text);
      if (bg!=null) l.setBackground(bg);
      l.setHorizontalAlignment(alignment);
      if (b!=null) l.setBorder(b);
      else {
        l.setBorder(BorderFactory.createEtchedBorder());
      }
      // Empty text gets no tooltip; null text fails here with a NullPointerException.
      if (!text.equals("")) l.setToolTipText(text);
      l.setOpaque(opaque);
      return l;
  }	  
  
    
  public String getDesc() 
  {
    return desc;
  }
  
  /**
   * The default holds no data and setData does nothing; a subclass that holds a value overrides
   * both.
   */
  public Object getData() 
  {
      return null;
  }
  
  public void setData(Object data)
  {
  }


    public void setParent(Form parent)
    {
        this.parent = parent;
    }

    public Form getParentForm()
    {
        return parent;
    }
}
