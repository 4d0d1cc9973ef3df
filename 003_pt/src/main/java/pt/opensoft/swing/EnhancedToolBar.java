/*
 * Builds a non-floating Swing toolbar from an ordered action map, turning each action into either
 * a button or a separator. When an extra action array is given, those actions are pushed to the
 * far end with horizontal glue. The extra actions split three ways: an
 * IOpenDeclsElectronicasAction becomes an EnhancedButton, an ISearchHelpAction adds the text field
 * and button it already holds, and any other action becomes a plain button. The constructor calls
 * two protected hooks for each plain button, so subclasses can change icon display and horizontal
 * text placement.
 */
package pt.opensoft.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import pt.prirotia.taxClient.common.gui.actions.IOpenDeclsElectronicasAction;
import pt.prirotia.taxClient.common.gui.actions.ISearchHelpAction;
import pt.opensoft.util.ListMap;
import pt.opensoft.util.StringUtil;

/**
 * A toolbar built from a map of actions, optionally followed by right-aligned extra actions such as
 * a help search field.
 * 
 * @see EnhancedAction
 */
public class EnhancedToolBar extends JToolBar
{
  /**
   * Constructor
   */
  public EnhancedToolBar(final String name, final int orientation) {
    // Creates an empty toolbar that keeps JToolBar's own defaults, including floatability, unlike
    // the action-driven constructors.
    super(name, orientation);
  }

  /**
   * Constructor for a horizontal toolbar
   * 
   * @param actions
   */
  public EnhancedToolBar(final ListMap actions, final EnhancedAction[] searchActionHolder, final int textPosition) {
    // Fixes the orientation to HORIZONTAL.
    this(actions, searchActionHolder, HORIZONTAL, textPosition);
  }

  /**
   * Constructor with orientation parameters
   * 
   * @param actions
   * @param orientation
   */
  public EnhancedToolBar(final ListMap actions, final EnhancedAction[] searchActionHolder, final int orientation,
      final int textPosition) {
    // Defaults are rollover on, a null border, and no separator after each button.
    this(actions, searchActionHolder, orientation, textPosition, true, null, false);
  }

  /**
   * Constructor with rollover, border and separator options
   * 
   * @param actions
   * @param orientation
   */
  public EnhancedToolBar(final ListMap actions, final EnhancedAction[] searchActionHolder, final int orientation,
      final int textPosition, final boolean rollover, final Border border, final boolean makeButtonsToggleButton) {
    super("Standard", orientation);
    setFloatable(false);
    setRollover(rollover);
    setBorder(border);
    // The order of elements() decides the button order, and separators land wherever a
    // SeparatorAction sits in that list.
    List actCollection = actions.elements();
    EnhancedAction action;
    JButton button;
    for (Iterator it = actCollection.iterator(); it.hasNext(); ) {
      action = (EnhancedAction)it.next();
      // The SeparatorAction test comes before showInToolbar, so a separator is added whatever that
      // flag says.
      if (action instanceof SeparatorAction) {
        addSeparator();
      } else if (action.showInToolbar()) {
        button = new JButton(action);
        if (showIcon()) {
          button.setIcon(action.getIconBig());
        }
        // The vertical position takes textPosition directly, and the hook derives the horizontal
        // one. For example, BOTTOM gives a horizontal CENTER, so the text sits centred under the
        // icon.
        button.setHorizontalTextPosition(getHorizontalTextPosition(textPosition));
        button.setVerticalTextPosition(textPosition);
        if (action.showWithName()) {
          button.setText(action.getText());
        } else {
          // A null text leaves an icon-only button, replacing the name that JButton took from the
          // action's NAME property.
          button.setText(null);
        }

        button.setMargin(new Insets(2, 6, 2, 6));
        button.setToolTipText(action.getTooltip());
        // These look-and-feel keys are optional and are applied only when present, so otherwise
        // the button keeps its default colour and font.
        Color c = UIManager.getColor("Button.Toolbar.foreground");
        if (c != null) {
          button.setForeground(c);
        }
        Font f = UIManager.getFont("Button.Toolbar.font");
        if (f != null) {
          button.setFont(f);
        }
        add(button);
        // When this flag is true, every button is followed by its own separator.
        if (makeButtonsToggleButton) {
          addSeparator();
        }
      }
    }

    if (searchActionHolder != null) {
      // The glue takes up the free space, so in a horizontal bar the extra actions are
      // right-aligned.
      add(Box.createHorizontalGlue());
      for (int actionNumber = 0; actionNumber < searchActionHolder.length; actionNumber++) {
        action = searchActionHolder[actionNumber];
        // Null slots in the array are skipped.
        if (action != null) {
          if (action instanceof IOpenDeclsElectronicasAction) {
            EnhancedButton enhancedButton = new EnhancedButton(action);
            add(enhancedButton);
          } else if (action instanceof ISearchHelpAction) {
            // Uses the text field and button the action already holds instead of creating new
            // ones.
            JTextField pesquisarInput = action._input;
            pesquisarInput.setColumns(24);
            JButton pesquisarButton = action._button;
            String iconPesquisar = GUIParameters.ICON_PESQUISA_AJUDA;
            // Takes the icon name from the static value set when GUIParameters is constructed, and
            // falls back to lupa.png when StringUtil reports that value empty.
            pesquisarButton.setIcon(IconFactory.getIconBig(StringUtil.isEmpty(iconPesquisar) ? "lupa.png" : iconPesquisar));
            if (action.showWithName()) {
              pesquisarInput.setText("pesquisar"); //$NON-NLS-1$
            } else {
              pesquisarInput.setText(null);
            }
            // The maximum size stops the glue layout from stretching the field beyond 148 by 24.
            pesquisarInput.setMaximumSize(new Dimension(148, 24));
            pesquisarInput.setMinimumSize(new Dimension(54, 4));
            pesquisarButton.setMargin(new Insets(2, 6, 2, 6));
            pesquisarInput.setToolTipText(action.getTooltip());
            pesquisarButton.setToolTipText(action.getTooltip());
            add(pesquisarInput);
            add(pesquisarButton);
            // A search group is always followed by a separator, whatever makeButtonsToggleButton
            // says.
            addSeparator();
          } else if (action.showInToolbar()) {
            // Same treatment as the main list, except that the UIManager colour and font are not
            // applied here.
            button = new JButton(action);
            if (showIcon()) {
              button.setIcon(action.getIconBig());
            }
            button.setHorizontalTextPosition(getHorizontalTextPosition(textPosition));
            button.setVerticalTextPosition(textPosition);
            if (action.showWithName()) {
              button.setText(action.getText());
            } else {
              button.setText(null);
            }

            button.setMargin(new Insets(2, 6, 2, 6));
            button.setToolTipText(action.getTooltip());
            add(button);
            if (makeButtonsToggleButton) {
              addSeparator();
            }
          }
        }
      }
    }
  }

  /**
   * Hook that returns true here, so every plain button gets the action's big icon.
   */
  protected boolean showIcon() {
    return true;
  }

  /**
   * CENTER maps to TRAILING, placing the text beside the icon. Any other value maps to CENTER, so
   * TOP or BOTTOM centre the text above or below the icon.
   */
  protected int getHorizontalTextPosition(final int textPosition) {
    return textPosition == SwingConstants.CENTER ? SwingConstants.TRAILING : SwingConstants.CENTER;
  }
}
