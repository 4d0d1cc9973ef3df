/*
 * A base panel for one titled section of a form, where registered input components commit edits
 * through a fixed hook sequence. Subclasses put each input into componentHooks by field id, and
 * this panel is added to those inputs as a focus, action and key listener. Those events end in
 * commitChange, which calls beforeUpdate, afterEdit and onComponentChanged, then runs afterUpdate
 * later on the event thread. The focus methods look a field id up in the same map, focus the
 * component or a table cell, scroll it into view and expand enclosing collapsible panes. Static
 * helpers build grid-bag constraints, labels and the number/description title bar.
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

public abstract class UITable extends JPanel
        implements FocusListener, ActionListener, KeyListener {
    /**
     * Shown in the Center of the title bar built by createTitlePanel.
     */
    private String description;
    /**
     * Shown in the West of the title bar and included in every event log line.
     */
    private String number;
    public Form form;
    /**
     * Maps field id strings to the registered JComponents. It is public, so focusNestedCell can
     * look up fields in a nested UITable that is used as a cell editor.
     */
    public Hashtable componentHooks;
    /**
     * Last component that gained focus. getSelectedKey reads it.
     */
    private JComponent focusedComponent;
    /**
     * Value a JMoneyTextField held when it gained focus. Escape in keyReleased puts it back.
     */
    private String lastValue;

    public abstract void beforeUpdate();

    public abstract void refresh();

    /**
     * Default reaction to a commit: refreshes the whole section, whatever component changed, and
     * ui_component may be null.
     */
    public void onComponentChanged(JComponent ui_component) {
        refresh();
    }

    public abstract void afterEdit();

    public abstract void afterUpdate();


    /**
     * Locks every registered component: disabled, removed from focus traversal, and made read-only
     * when it is a text component.
     */
    public void disableAll() {
        for (Iterator iterator = componentHooks.values().iterator(); iterator.hasNext(); ) {
            JComponent jcomponent = (JComponent) iterator.next();
            jcomponent.setEnabled(false);
            jcomponent.setFocusable(false);
            if (jcomponent instanceof JTextComponent)
                ((JTextComponent) jcomponent).setEditable(false);
        }
    }

    /**
     * Adding an id a second time replaces the earlier component for that id.
     */
    public void registerComponent(String s, JComponent jcomponent) {
        componentHooks.put(s, jcomponent);
    }

    /**
     * Unknown ids are only logged. jscrollpane must be the scroll pane whose viewport shows this
     * panel.
     */
    public void focusField(JScrollPane jscrollpane, String fieldid) {
        JComponent jcomponent = (JComponent) componentHooks.get(fieldid);
        if (jcomponent != null) {
            jcomponent.requestFocus();
            if (jcomponent instanceof JTextField)
                ((JTextField) jcomponent).selectAll();

            // For a scroll-pane field, the focus goes to the component it wraps.
            if (jcomponent instanceof JScrollPane)
                ((JScrollPane) jcomponent).getViewport().getView().requestFocus();
            // scroll so that the field sits around the middle of the viewport
            jscrollpane.getViewport().setViewPosition(new Point(0, 0));
            Rectangle rectangle = Util.getRelativeBounds(jcomponent, this);
            rectangle.translate(0, -1 * (jscrollpane.getViewport().getHeight() / 2));
            scrollRectToVisible(rectangle);

            // Every collapsible ancestor is expanded, not just the nearest one, so a field inside
            // nested collapsed panes becomes visible.
            Object obj = jcomponent.getParent();
            for (; obj != null; obj = ((Container) (obj)).getParent())
                if (obj instanceof JXCollapsiblePane)
                    ((JXCollapsiblePane) obj).setCollapsed(false);

        } else {
            SimpleLog.log((new StringBuffer("Focusing on an unexistent field ")).append(fieldid).toString());
        }
    }

    /**
     * A null nestedComponent means the cell itself is the target. Otherwise the target is a field
     * inside the UITable that edits that cell.
     */
    public void focusCellOrField(JScrollPane jscrollpane, String s, int rowIndex, String columnId, String nestedComponent) {
        if (nestedComponent == null)
            focusTableCell(jscrollpane, s, rowIndex, columnId);
        else
            focusNestedCell(jscrollpane, s, rowIndex, columnId, nestedComponent);
    }

    /**
     * Works only for fields registered as Group_Field.JTablePanel that have at least one row.
     * Other cases are logged and nothing is focused.
     */
    public void focusTableCell(JScrollPane jscrollpane, String s, int rowIndex, String columnId) {
        try {
            JComponent jcomponent = (JComponent) componentHooks.get(s);
            if (jcomponent != null) {
                if (jcomponent instanceof Group_Field.JTablePanel) {
                    JTable jtable = ((Group_Field.JTablePanel) jcomponent).getTable();
                    jtable.requestFocusInWindow();
                    if (jtable.getModel().getRowCount() > 0) {
                        // The column is resolved by id through ExtensibleTableModel, so the model
                        // must be that type.
                        int i = ((ExtensibleTableModel) jtable.getModel()).findColumnIndex(columnId);
                        // Selects the single cell (toggle false, extend true), then starts editing
                        // it so that the editor component exists and can take the focus.
                        jtable.changeSelection(rowIndex, i, false, true);
                        jtable.editCellAt(rowIndex, i);
                        jtable.getEditorComponent().requestFocus();
                        jscrollpane.getViewport().setViewPosition(new Point(0, 0));
                        Rectangle rectangle = Util.getRelativeBounds(jcomponent, this);
                        rectangle.translate(0, -1 * (jscrollpane.getViewport().getHeight() / 2));
                        scrollRectToVisible(rectangle);
                        Object obj = jcomponent.getParent();
                        for (; obj != null; obj = ((Container) (obj)).getParent())
                            if (obj instanceof JXCollapsiblePane)
                                ((JXCollapsiblePane) obj).setCollapsed(false);

                    } else {
                        SimpleLog.log((new StringBuffer("Focusing on a tabular field with ")).append(jtable.getModel().getRowCount()).append(" rows!").toString());
                    }
                } else {
                    SimpleLog.log("Focusing on a non tabular field.");
                }
            } else {
                SimpleLog.log((new StringBuffer("Focusing on an unexistent field ")).append(s).toString());
            }
        } catch (NullPointerException e) {
            SimpleLog.log((new StringBuffer("NullPointerException: [fieldid=")).append(s).append("|rowIndex=").append(rowIndex).append("|columnId]\n").append(e.getStackTrace()).toString());
        }
    }

    /**
     * Same lookup as focusTableCell, but the editor of the chosen cell is cast to a UITable, and
     * nestedComponent is resolved in that editor's own componentHooks.
     */
    public void focusNestedCell(JScrollPane jscrollpane, String s, int rowIndex, String columnId, String nestedComponent) {
        try {
            JComponent jcomponent = (JComponent) componentHooks.get(s);
            if (jcomponent != null) {
                if (jcomponent instanceof Group_Field.JTablePanel) {
                    JTable jtable = ((Group_Field.JTablePanel) jcomponent).getTable();
                    jtable.requestFocusInWindow();
                    if (jtable.getModel().getRowCount() > 0) {
                        int i = ((ExtensibleTableModel) jtable.getModel()).findColumnIndex(columnId);
                        jtable.changeSelection(rowIndex, i, false, true);
                        jtable.editCellAt(rowIndex, i);
                        UITable uitable1 = (UITable) jtable.getEditorComponent();
                        JScrollPane jscrollpane1 = ((Group_Field.JTablePanel) jcomponent).getScrollPane();
                        JComponent jcomponent1 = (JComponent) uitable1.componentHooks.get(nestedComponent);
                        if (jcomponent1 != null) {
                            jcomponent1.requestFocus();
                            if (jcomponent1 instanceof JTextField)
                                ((JTextField) jcomponent1).selectAll();
                            // Two scrolls follow: the outer panel inside jscrollpane, then the
                            // nested editor inside the table panel's own scroll pane, each offset
                            // by half its viewport height.
                            Rectangle rectangle = Util.getRelativeBounds(jcomponent1, this);
                            jscrollpane.getViewport().setViewPosition(new Point(0, 0));
                            rectangle.translate(0, -1 * (jscrollpane.getViewport().getHeight() / 2));
                            scrollRectToVisible(rectangle);
                            Rectangle rectangle1 = Util.getRelativeBounds(jcomponent1, uitable1);
                            jscrollpane1.getViewport().setViewPosition(new Point(0, 0));
                            rectangle1.translate(0, -1 * (jscrollpane1.getViewport().getHeight() / 2));
                            uitable1.scrollRectToVisible(rectangle1);
                            Object obj = jcomponent1.getParent();
                            for (; obj != null; obj = ((Container) (obj)).getParent())
                                if (obj instanceof JXCollapsiblePane)
                                    ((JXCollapsiblePane) obj).setCollapsed(false);

                        } else {
                            SimpleLog.log((new StringBuffer("Focusing on an unexistent field ")).append(s).toString());
                        }
                    } else {
                        SimpleLog.log((new StringBuffer("Focusing on a tabular field with ")).append(jtable.getModel().getRowCount()).append(" rows!").toString());
                    }
                } else {
                    SimpleLog.log("Focusing on a non tabular field.");
                }
            } else {
                SimpleLog.log((new StringBuffer("Focusing on an unexistent field ")).append(s).toString());
            }
        } catch (NullPointerException e) {
            SimpleLog.log((new StringBuffer("NullPointerException: [fieldid=")).append(s).append("|rowIndex=").append(rowIndex).append("|columnId]\n").append(e.getStackTrace()).toString());
        }
    }

    /**
     * Text fields and text areas are ignored here, because they commit on focus loss or on keys.
     * Any other JComponent commits at once, and a source that is not a JComponent commits with
     * null.
     */
    public void actionPerformed(ActionEvent actionevent) {
        SimpleLog.log((new StringBuffer("Action Performed on table ")).append(number).append(" - ").append(actionevent).toString());
        if (actionevent.getSource() instanceof JTextField) ;
        else if (actionevent.getSource() instanceof JTextArea) ;
        else if (actionevent.getSource() instanceof JComponent)
            commitChange((JComponent) actionevent.getSource());
        else
            commitWithoutSource();
    }

    public void focusLost(FocusEvent focusevent) {
        SimpleLog.log((new StringBuffer("Focus Lost on table ")).append(number).append(" - ").append(focusevent).toString());
        // only text components commit their value when focus leaves them
        if (!(focusevent.getSource() instanceof JTextField) && !(focusevent.getSource() instanceof JTextArea))
            return;
        // Only reached for text fields and text areas, which are always JComponents.
        if (focusevent.getSource() instanceof JComponent)
            commitChange((JComponent) focusevent.getSource());
        else
            commitWithoutSource();
    }

    /**
     * getComponent is cast to JComponent, so listened components are expected to be Swing
     * components.
     */
    public void focusGained(FocusEvent focusevent) {
        SimpleLog.log((new StringBuffer("Focus Gained on table ")).append(number).append(" - ").append(focusevent).toString());
        if (focusevent.getComponent() != null)
            focusedComponent = (JComponent) focusevent.getComponent();
        if (focusevent.getSource() instanceof JMoneyTextField) {
            JMoneyTextField jmoneytextfield = (JMoneyTextField) focusevent.getSource();
            lastValue = jmoneytextfield.getValue();
        }
    }

    /**
     * Intentionally empty. Commits happen on key release, after the field's text has changed.
     */
    public void keyPressed(KeyEvent keyevent) {
    }

    public void keyTyped(KeyEvent keyevent) {
        SimpleLog.log((new StringBuffer("KeyTyped on table ")).append(number).append(": ").append(keyevent).toString());
    }

    public void keyReleased(KeyEvent keyevent) {
        SimpleLog.log((new StringBuffer("KeyReleased on table ")).append(number).append(": ").append(keyevent).toString());
        int i = keyevent.getKeyCode();
        // Escape restores the value the money field had when it gained focus
        if (i == 27 && (keyevent.getSource() instanceof JMoneyTextField))
            ((JMoneyTextField) keyevent.getSource()).setValue(lastValue);
        // digits, backspace and enter commit the change
        if (i >= 48 && i <= 57 || i == 8 || i == 10)
            if (keyevent.getSource() instanceof JComponent)
                commitChange((JComponent) keyevent.getSource());
            else
                commitWithoutSource();
    }

    /**
     * The hook order is fixed: beforeUpdate, afterEdit, onComponentChanged. afterUpdate is queued
     * with invokeLater, so it runs after the event being handled and any events already queued.
     */
    public void commitChange(JComponent ui_component) {
        beforeUpdate();
        afterEdit();
        onComponentChanged(ui_component);
        SwingUtilities.invokeLater(new Runnable() {

            public final void run() {
                afterUpdate();
            }
        });
    }

    /**
     * Subclass hooks must accept a null component in this path.
     */
    public void commitWithoutSource() {
        commitChange(null);
    }

    /**
     * Returns null when nothing was focused or the recorded component has since lost focus.
     * Otherwise it returns the id whose value is that same instance, compared by identity.
     */
    public String getSelectedKey() {
        if (focusedComponent == null)
            return null;
        if (!focusedComponent.hasFocus())
            return null;
        String s;
        for (Iterator iterator = componentHooks.keySet().iterator(); iterator.hasNext(); ) {
            s = (String) iterator.next();
            if (componentHooks.get(s) == focusedComponent)
                return s;
        }

        // Reached when focus was gained by a component that was never registered with
        // registerComponent.
        throw new RuntimeException("selected component doesn't exist in componentHooks!");
    }

    /**
     * Null and unregistered components are ignored, so focus only moves to a component found in
     * componentHooks.
     */
    public void setFocusedComponent(JComponent ui_component) {
        if (ui_component == null)
            return;
        String s;
        for (Iterator iterator = componentHooks.keySet().iterator(); iterator.hasNext(); ) {
            s = (String) iterator.next();
            if (componentHooks.get(s) == ui_component) {
                focusedComponent = ui_component;
                focusedComponent.requestFocus();
                return;
            }
        }

    }

    /**
     * Builds the title bar from UIManager look-and-feel keys, falling back to GUIParameters
     * defaults whenever a key is missing.
     */
    public JPanel createTitlePanel() {
        JPanel jpanel = new JPanel();
        jpanel.setLayout(new BorderLayout());
        jpanel.setBackground(GUIParameters.TITLE_BACKGROUND);
        String opaque = UIManager.getString("SubTitle.opaque");
        // A blank or missing key leaves the panel's default opacity unchanged.
        if (!StringUtil.isBlank(opaque))
            try {
                jpanel.setOpaque(Boolean.valueOf(opaque).booleanValue());
            } catch (Exception ex) {
            }

        Font font = UIManager.getFont("SubTitle.fontNum");
        Font font1 = UIManager.getFont("SubTitle.fontLabel");
        // The description font falls back to Label.font at TITLE_FONT_SIZE, and the number font
        // falls back to the bold form of the description font.
        if (font1 == null)
            font1 = UIManager.getFont("Label.font").deriveFont(GUIParameters.TITLE_FONT_SIZE);
        if (font == null)
            font = font1.deriveFont(1);

        Color color = UIManager.getColor("SubTitleNum.foregroundColor");
        Color color1 = UIManager.getColor("SubTitleNum.backgroundColor");
        Color color2 = UIManager.getColor("SubTitleDesc.foregroundColor");
        Color color3 = UIManager.getColor("SubTitleDesc.backgroundColor");

        JLabel jlabel = new JLabel(number);
        jlabel.setFont(font);
        jlabel.setForeground(color != null ? color : GUIParameters.TITLE_FOREGROUND);
        jlabel.setHorizontalAlignment(GUIParameters.TITLE_ALIGNMENT);
        // For both labels, a missing or blank opaque key makes the label transparent.
        opaque = UIManager.getString("SubTitleNum.opaque");
        if (!StringUtil.isBlank(opaque))
            try {
                jlabel.setOpaque(Boolean.valueOf(opaque).booleanValue());
            } catch (Exception ex) {
                jlabel.setOpaque(false);
            }
        else {
            jlabel.setOpaque(false);
        }

        if (color1 != null)
            jlabel.setBackground(color1);
        // For both labels, a missing or blank useBorder key means the table-header cell border is
        // applied. Only a value that parses as false removes it.
        opaque = UIManager.getString("SubTitleNum.useBorder");
        if (!StringUtil.isBlank(opaque))
            try {
                if (Boolean.valueOf(opaque).booleanValue())
                    jlabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            } catch (Exception ex) {
                jlabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            }
        else {
            jlabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        }
        jpanel.add(jlabel, "West");
        jlabel = new JLabel(description);

        opaque = UIManager.getString("SubTitleDesc.useBorder");
        if (!StringUtil.isBlank(opaque))
            try {
                if (Boolean.valueOf(opaque).booleanValue())
                    jlabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            } catch (Exception ex) {
                jlabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            }
        else {
            jlabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        }
        jlabel.setFont(font1);
        opaque = UIManager.getString("SubTitleDesc.opaque");
        if (!StringUtil.isBlank(opaque))
            try {
                jlabel.setOpaque(Boolean.valueOf(opaque).booleanValue());
            } catch (Exception ex) {
                jlabel.setOpaque(false);
            }
        else {
            jlabel.setOpaque(false);
        }
        jlabel.setForeground(color2 != null ? color2 : GUIParameters.TITLE_FOREGROUND);
        if (color3 != null)
            jlabel.setBackground(color3);
        // The alignment key must hold a SwingConstants integer. A value that does not parse falls
        // back to TITLE_ALIGNMENT.
        opaque = UIManager.getString("SubTitleDesc.horizontalAlignment");
        if (!StringUtil.isBlank(opaque))
            try {
                jlabel.setHorizontalAlignment(Integer.parseInt(opaque));
            } catch (Exception exception) {
                jlabel.setHorizontalAlignment(GUIParameters.TITLE_ALIGNMENT);
            }
        else {
            jlabel.setHorizontalAlignment(GUIParameters.TITLE_ALIGNMENT);
        }
        jpanel.add(jlabel, "Center");
        return jpanel;
    }

    /**
     * Shorthand with 5-pixel insets on every side and fill 1 (GridBagConstraints.BOTH).
     */
    public static void setConstraints(GridBagConstraints gridbagconstraints, int x, int y, int gridwidth, int gridheight, double weightx, double weighty) {
        setConstraints(gridbagconstraints, x, y, gridwidth, gridheight, weightx, weighty, 5, 5, 5, 5, 1);
    }

    /**
     * The arguments come in the order left, right, top, bottom but are stored as Insets(top, left,
     * bottom, right). Internal padding is always 2 pixels each way.
     */
    public static void setConstraints(GridBagConstraints gridbagconstraints, int x, int y, int gridwidth, int gridheight, double weightx, double weighty, int left, int right, int top, int bottom, int fill) {
        gridbagconstraints.gridx = x;
        gridbagconstraints.gridy = y;
        gridbagconstraints.gridwidth = gridwidth;
        gridbagconstraints.gridheight = gridheight;
        gridbagconstraints.weightx = weightx;
        gridbagconstraints.weighty = weighty;
        gridbagconstraints.ipady = 2;
        gridbagconstraints.ipadx = 2;
        gridbagconstraints.insets = new Insets(top, left, bottom, right);
        gridbagconstraints.fill = fill;
    }

    public static JLabel createLabel(String s, int i, Border border) {
        return createLabel(s, i, border, true);
    }

    public static JLabel createLabel(String s, int i, Border border, boolean flag) {
        return createLabel(s, i, border, flag, null);
    }

    /**
     * A null border gives an etched border, and a null color keeps the default background. s must
     * not be null, since it is compared with the empty string to decide on a tooltip.
     */
    public static JLabel createLabel(String s, int i, Border border, boolean flag, Color color) {
        JLabel jlabel = new JLabel(s);
        if (color != null)
            jlabel.setBackground(color);
        jlabel.setHorizontalAlignment(i);
        if (border != null)
            jlabel.setBorder(border);
        else
            jlabel.setBorder(BorderFactory.createEtchedBorder());
        if (!s.equals(""))
            jlabel.setToolTipText(s);
        jlabel.setOpaque(flag);
        return jlabel;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Starts with an empty componentHooks, so components must be registered after construction
     * before the focus and lookup methods can find them.
     */
    public UITable(Form form1, String s, String s1) {
        form = form1;
        description = s;
        number = s1;
        componentHooks = new Hashtable();

    }
}
