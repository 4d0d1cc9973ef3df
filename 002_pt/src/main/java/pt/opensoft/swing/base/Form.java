/*
 * A tabbed panel of tables: each table goes into its own scroll pane and tab, and is stored in
 * both tables and panes under the same key. The focus methods use panes to select the tab and
 * tables to pass the request on to the table. findTable also reaches tables in other forms through
 * the FormContainer. beforeUpdate, refresh and disableAll are applied to every registered table.
 * The constructor creates both maps and the tab pane, so it must run before any tab is added.
 */
package pt.opensoft.swing.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

import pt.opensoft.util.SimpleLog;

public class Form extends JPanel {
   public Hashtable tables;
   public Hashtable panes;
   public JTabbedPane tabs;
   public String title;
   public FormContainer container;
   public String key;

   public String getTitle() {
      return this.title;
   }

   public String getKey() {
      return this.key;
   }

   /**
    * Keeps the preferred height but lowers the preferred width to the minimum width.
    */
   private static final void fitPreferredHeight(UITable table) {
      table.setPreferredSize(new Dimension((int)table.getMinimumSize().getWidth(), (int)table.getPreferredSize().getHeight()));
   }

   /**
    * Same as addTab, except that the preferred width is narrowed first.
    */
   public void addTable(String label, String tableKey, UITable component) {
      fitPreferredHeight(component);
      addTab(label, tableKey, component);
   }

   public void addTab(String tabLabel, String tableKey, UITable component) {
      JScrollPane scroll = new JScrollPane(component);
      // Makes one unit scroll step as large as a block step, so arrow and wheel scrolling move a
      // block at a time.
      scroll.getVerticalScrollBar().setUnitIncrement(scroll.getVerticalScrollBar().getBlockIncrement());
      // Both maps use tableKey, which is what lets getSelectedTableKey map a selected pane back to
      // its key.
      this.tables.put(tableKey, component);
      this.panes.put(tableKey, scroll);
      scroll.getAccessibleContext().setAccessibleDescription("Quadro " + tabLabel);
      this.tabs.addTab("Quadro " + tabLabel, null, scroll, component.getDescription());
      this.repaint();
   }

   /**
    * Selects the table's tab and then asks the table to focus the given cell or field. A missing
    * pane or table is only logged, and the method carries on with the next step.
    */
   public void focusCellOrField(String tableKey, String fieldKey, int row, String columnKey, String field) {
      JComponent component = (JComponent) this.panes.get(tableKey);

      if (component != null) {
         this.tabs.setSelectedComponent(component);
      } else {
         SimpleLog.log("Focusing on an unexistent table " + tableKey);
      }

      UITable table = (UITable) this.tables.get(tableKey);

      if (table != null) {
         table.focusCellOrField((JScrollPane) component, fieldKey, row, columnKey, field);
      } else {
         SimpleLog.log("Focusing on an unexistent table " + tableKey);
      }
   }

   public void focusField(String tableKey, String fieldKey) {
      JComponent component = (JComponent) this.panes.get(tableKey);

      if (component != null) {
         this.tabs.setSelectedComponent(component);
      } else {
         SimpleLog.log("Focusing on an unexistent table " + tableKey);
      }

      UITable table = (UITable) this.tables.get(tableKey);

      if (table != null) {
         table.focusField((JScrollPane) component, fieldKey);
      } else {
         SimpleLog.log("Focusing on an unexistent table " + tableKey);
      }
   }

   /**
    * Keys with a dot after the first character are resolved recursively. For "A.B.C", form "A" is
    * looked up in the container and asked for "B.C", which in turn asks its container for form "B"
    * and table "C". A key starting with a dot has indexOf 0, so it is looked up directly. Null is
    * returned if a form or table is not found.
    */
   public UITable findTable(String key) {
      // A key of the form "form.table" refers to a table in another form
      if (key.indexOf(46) > 0) {
         Form form = this.container.findForm(key.substring(0, key.indexOf(46)));

         if (form != null) {
            return form.findTable(key.substring(key.indexOf(46) + 1, key.length()));
         } else {
            return null;
         }
      } else {
         return (UITable)this.tables.get(key);
      }
   }

   /**
    * Looks up the key by identity among the panes. It throws when the selected tab is not a
    * registered pane, and also when nothing is selected, because Hashtable values are never null.
    */
   public String getSelectedTableKey() {
      JComponent component = (JComponent) this.tabs.getSelectedComponent();
      Object key;
      Iterator i = this.panes.keySet().iterator();

      while (i.hasNext()) {
         key = i.next();
         if (this.panes.get(key) == component) {
            return (String) key;
         }
      }

      throw new RuntimeException("No table selected!");
   }

   public void beforeUpdate() {
      Iterator i = this.tables.keySet().iterator();

      while (i.hasNext()) {
         String tableKey = (String) i.next();

         UITable table = (UITable) this.tables.get(tableKey);

         table.beforeUpdate();
      }
   }

   public void refresh() {
      Iterator i = this.tables.keySet().iterator();

      while (i.hasNext()) {
         String tableKey = (String) i.next();

         UITable table = (UITable) this.tables.get(tableKey);

         table.refresh();
      }
   }

   public void disableAll() {
      Iterator i = this.tables.values().iterator();

      while (i.hasNext()) {
         UITable box = (UITable) i.next();

         box.disableAll();
      }
   }

   /**
    * Passes "0" as the form argument.
    */
   public Form(String key, String title, ChangeListener changeListener, FormContainer container) {
      this(key, title, "0", changeListener, container);
   }

   public Form(String id, String title, String form, ChangeListener changeListener, FormContainer container) {
      this.title = title;
      this.tabs = new JTabbedPane();
      this.tabs.addChangeListener(changeListener);
      this.tables = new Hashtable();
      this.panes = new Hashtable();
      this.container = container;
      this.key = id;
      this.setLayout(new BorderLayout());
      // An empty panel reserves the NORTH slot above the tabs.
      JPanel anexos = new JPanel();
      anexos.setLayout(new BorderLayout());
      this.add(anexos, BorderLayout.NORTH);
      this.add(this.tabs, BorderLayout.CENTER);
      // The background is changed only when the look-and-feel defines this key.
      Color color = UIManager.getColor("FormPanelNomeAnexo.background");

      if (color != null) {
         this.setBackground(color);
      }
   }
}
